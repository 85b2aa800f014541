/*
 * Shows a downloaded still image in a SubsamplingScaleImageView by filling in the hooks
 * ImageViewActivity calls. setupViews inflates and binds the layout. applyPreferences sets the pan
 * limit and zoom, attaches listeners and reads any saved view state. decodeFile then loads the
 * file with that state, so the state must be read before decoding for zoom and position to survive
 * recreation. resetViews and finish release the view's decoded bitmaps.
 */
package pridevia.popupimageview.imageview;

import android.content.SharedPreferences;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import pridevia.popupimageview.PreferenceUtils;

import pl.siltax.popupimageview.R;

public class JpgPngViewActivity extends ImageViewActivity
{
    SubsamplingScaleImageView image;
    /**
     * Zoom and center read from the saved bundle; this is null on a fresh start, and setImage then
     * opens at the view's default scale.
     */
    ImageViewState imageState;

    @Override
    protected void setupViews()
    {
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);
    }

    @Override
    void resetViews()
    {
        // Releases the decoded tiles, then redraws the now empty view ahead of a new decode.
        image.recycle();
        image.invalidate();
    }

    @Override
    protected void applyPreferences(SharedPreferences prefs, Bundle savedInstanceState)
    {
        // The pan value selects one of the view's pan limit modes. The DPI value caps how far the
        // user can zoom in.
        int pan = PreferenceUtils.getIntPref(this, R.string.pref_imagepan, R.string.pref_imagepan_default);
        image.setPanLimit(pan);

        int density = PreferenceUtils.getIntPref(this, R.string.pref_imagezoom, R.string.pref_imagezoom_default);
        image.setMinimumDpi(density);

        image.setOnTouchListener(ImageTouchListener.create(this));
        image.setOnImageEventListener(new JpgImageEventListener(this));

        // The key must match the one written in onSaveInstanceState.
        if (savedInstanceState != null)
            imageState = (ImageViewState) savedInstanceState.getSerializable("pridevia.popupimageview:SAVE_IMAGE_STATE");
    }

    @Override
    protected void decodeFile(File file)
    {
        image.setImage(ImageSource.uri(file.getAbsolutePath()), imageState);
    }

    @Override
    public void finish()
    {
        image.recycle();
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Until the file is ready there is no image position to keep, so the key is left out and
        // imageState stays null after recreation.
        if (isFileReady())
            outState.putSerializable("pridevia.popupimageview:SAVE_IMAGE_STATE", image.getState());
    }
}
