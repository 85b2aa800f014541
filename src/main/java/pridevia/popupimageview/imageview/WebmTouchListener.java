/*
 * Copies each touch position onto the activity as integer centerX and centerY. It returns false,
 * so the touch is not consumed and other handlers still receive it.
 */
package pridevia.popupimageview.imageview;

import android.view.MotionEvent;
import android.view.View;

class WebmTouchListener implements View.OnTouchListener
{
    final WebmViewActivity activity;

    WebmTouchListener(WebmViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        activity.centerX = (int) event.getX();
        activity.centerY = (int) event.getY();
        return false;
    }
}
