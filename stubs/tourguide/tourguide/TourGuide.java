/*
 * Stand-in for the tour-guide library, which no registry reachable here serves. Only the members
 * FragmentIMEI calls: playOn lays the overlay over the activity's window and shows the tooltip
 * below the target view; cleanUp removes both.
 */
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TourGuide {
    public enum Technique { Click }

    public Activity activity;
    public ToolTip toolTip;
    public Overlay overlay;
    public View overlayView;
    public TextView toolTipView;

    public static TourGuide init(Activity activity) {
        TourGuide tourGuide = new TourGuide();
        tourGuide.activity = activity;
        return tourGuide;
    }

    public TourGuide with(Technique technique) {
        return this;
    }

    /**
     * Ignored here, so no pointer is ever drawn; the library draws a given pointer on the target.
     */
    public TourGuide setPointer(Pointer pointer) {
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public TourGuide playOn(final View target) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // Unlike the library, this layer has no hole around the target, so it covers the target
        // and takes its taps.
        if (overlay != null) {
            overlayView = new View(activity);
            overlayView.setBackgroundColor(0x99000000);
            overlayView.setOnClickListener(v -> {
                if (overlay.onClickListener != null) overlay.onClickListener.onClick(v);
            });
            root.addView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (toolTip != null) {
            SpannableStringBuilder text = new SpannableStringBuilder(toolTip.title);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
            text.append("\n").append(toolTip.description);
            toolTipView = new TextView(activity);
            toolTipView.setText(text);
            toolTipView.setTextColor(Color.BLACK);
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            toolTipView.setPadding(padding, padding, padding, padding);
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setCornerRadius(padding);
            toolTipView.setBackground(box);
            toolTipView.setOnClickListener(v -> {
                if (toolTip.onClickListener != null) toolTip.onClickListener.onClick(v);
            });
            root.addView(toolTipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The target's place is known only after layout.
            target.post(() -> {
                int[] location = new int[2];
                target.getLocationInWindow(location);
                toolTipView.setTranslationY(location[1] + target.getHeight());
            });
        }
        return this;
    }

    public void cleanUp() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.removeView(overlayView);
        root.removeView(toolTipView);
    }
}
