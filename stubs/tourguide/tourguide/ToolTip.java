/*
 * Stand-in for the tour-guide library, which no registry reachable here serves. The title and
 * description that TourGuide.playOn shows below the target view; its click listener is read at
 * click time.
 */
package tourguide.tourguide;

import android.view.View;

/**
 * Only title, description and click listener; the library's colour, gravity and animation settings
 * are absent.
 */
public class ToolTip {
    public String title = "";
    public String description = "";
    public View.OnClickListener onClickListener;

    public ToolTip setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
