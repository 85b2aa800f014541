/*
 * Wraps the given activity's finish() in a Runnable, so code that only accepts a Runnable can
 * close the viewer.
 */
package pridevia.popupimageview.imageview;

class ActivityFinishRunnable implements Runnable
{
    final ImageViewActivity activity;

    ActivityFinishRunnable(ImageViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.finish();
    }
}
