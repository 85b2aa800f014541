/*
 * Hides the activity's container and finishes the activity once the exit animation ends; start and
 * repeat events do nothing.
 */
package pridevia.popupimageview.imageview;

import android.view.View;
import android.view.animation.Animation;

class FinishOnAnimationEndListener implements Animation.AnimationListener
{
    final ImageViewActivity activity;

    FinishOnAnimationEndListener(ImageViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The container is set GONE before finish, so it stays hidden while the activity window
        // closes.
        activity.container.setVisibility(View.GONE);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
