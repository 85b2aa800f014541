/*
 * Each click on the bound view calls toggle on the GifViewActivity's mediaControls.
 */
package pridevia.popupimageview.imageview;

import android.view.View;

class GifViewControlsClickListener implements View.OnClickListener
{
    final GifViewActivity activity;

    GifViewControlsClickListener(GifViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.mediaControls.toggle();
    }
}
