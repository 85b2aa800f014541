/*
 * Registered on a container view, it waits for that view's next layout pass, removes itself, and
 * only then passes the stored GifDrawable to the activity's fitMediaToContainer.
 */
package pridevia.popupimageview.imageview;

import android.view.View;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Fits the GIF once the container has been laid out, then stops listening.
 */
class GifLayoutChangeListener implements View.OnLayoutChangeListener
{
    final GifViewActivity activity;
    final GifDrawable drawable;

    GifLayoutChangeListener(GifViewActivity activity, GifDrawable drawable)
    {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // Unregistering before fitting means later layout changes, including any the fitting
        // itself causes, don't call fitMediaToContainer again.
        view.removeOnLayoutChangeListener(this);
        activity.fitMediaToContainer(drawable);
    }
}
