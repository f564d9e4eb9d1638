/*
 * Stand-in for the styled-toast library, which no registry reachable here serves. Only the member
 * the app calls: a toast styled for errors (white text on a red box), with an alert icon beside
 * the text when asked.
 */
package ui.toast.styled;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class StyledToast {

    public static Toast make(Context context, CharSequence text, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xFFC62828);
        box.setCornerRadius(padding);
        view.setBackground(box);
        if (withIcon) {
            view.setCompoundDrawablePadding(padding);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(android.R.drawable.ic_dialog_alert, 0, 0, 0);
        }
        toast.setView(view);
        return toast;
    }
}
