/*
 * Runs TipAnimations.revealInScaled on the activity's container with the duration fixed at
 * construction, so the reveal can be handed off as a Runnable.
 */
package pridevia.popupimageview.imageview;

import pridevia.popupimageview.view.TipAnimations;

class ContainerRevealRunnable implements Runnable
{
    final ImageViewActivity activity;
    final int duration;

    ContainerRevealRunnable(ImageViewActivity activity, int duration)
    {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run()
    {
        TipAnimations.revealInScaled(activity.container, 0.5f, 0.85f, duration, false);
    }
}
