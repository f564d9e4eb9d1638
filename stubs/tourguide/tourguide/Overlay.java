/*
 * Stand-in for the tour-guide library, which no registry reachable here serves. The dimmed layer
 * that TourGuide.playOn lays over the screen; its click listener is read at click time.
 */
package tourguide.tourguide;

import android.view.View;

/**
 * Lacks the library's colour and hole settings; playOn always uses one fixed dim colour.
 */
public class Overlay {
    public View.OnClickListener onClickListener;

    public Overlay setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
