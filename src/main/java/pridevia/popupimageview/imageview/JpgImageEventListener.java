/*
 * Connects SubsamplingScaleImageView events to JpgPngViewActivity. A load failure shows the decode
 * error string, and onReady, fired once the image can be drawn, hides the loading indicator. Other
 * events keep the empty defaults.
 */
package pridevia.popupimageview.imageview;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import pl.siltax.popupimageview.R;

class JpgImageEventListener extends SubsamplingScaleImageView.DefaultOnImageEventListener
{
    final JpgPngViewActivity activity;

    JpgImageEventListener(JpgPngViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onImageLoadError(Exception e)
    {
        activity.showErrorResource(R.string.error_decode);
    }

    @Override
    public void onReady()
    {
        activity.hideLoading();
    }
}
