/*
 * Records where each touch lands in the activity's centerX and centerY, truncated to whole pixels;
 * for example, x 120.7 becomes 120.
 */
package pridevia.popupimageview.imageview;

import android.view.MotionEvent;
import android.view.View;

class GifViewTouchListener implements View.OnTouchListener
{
    final GifViewActivity activity;

    GifViewTouchListener(GifViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        activity.centerX = (int) motionEvent.getX();
        activity.centerY = (int) motionEvent.getY();
        // Returning false leaves the event unconsumed, so click handlers on the same view still
        // receive it.
        return false;
    }
}
