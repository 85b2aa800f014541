/*
 * Animated GIF viewer built on ImageViewActivity. applyPreferences wires the tap panels, the touch
 * foreground and the media-control styling, and extracts any saved GIF state. decodeFile then
 * builds the drawable, sizes it to the container, restores that state, hands it to the media
 * controls and hides the loader. resetViews releases the drawable, and onSaveInstanceState stores
 * its state. The controls report back through onMediaLoaded, which opens the bottom sheet, and
 * onMediaCompleted, which exits.
 */
package pridevia.popupimageview.imageview;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;

import pridevia.mymediaplayer.CustomMediaControls;
import pridevia.popupimageview.AppUtils;
import pridevia.popupimageview.PreferenceUtils;
import pridevia.popupimageview.view.GifDrawableExtend;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.siltax.popupimageview.R;

public class GifViewActivity extends ImageViewActivity implements CustomMediaControls.MediaControlsListener {

    GifImageView image;
    View touchForeground;
    View panelLeft;
    View panelRight;
    View panelTop;
    View panelBottom;
    CustomMediaControls mediaControls;

    /**
     * Created in decodeFile, and recycled and nulled in resetViews.
     */
    private GifDrawableExtend gifDrawable;
    /**
     * Extracted in applyPreferences and passed to the drawable when decodeFile creates it.
     */
    private Bundle savedState;

    // Bind layout
    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_image_view_gif);
        ButterKnife.bind(this);
    }

    @Override
    void resetViews() {
        // The drawable is removed from the view before it is recycled.
        image.setImageDrawable(null);

        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }

        mediaControls.reset();
    }

    @Override
    protected void decodeFile(File file) throws IOException {
        // Create drawable from gif file
        try {
            // Any IO failure here is rethrown with a fixed message.
            gifDrawable = new GifDrawableExtend(file);
        } catch (IOException e) {
            throw new IOException("Error loading GIF file");
        }

        // Sizing is requested before the drawable is set. If the container is not measured yet,
        // sizing happens on the next layout.
        fitGifWhenReady(gifDrawable);
        image.setImageDrawable(gifDrawable);

        // Restore state
        gifDrawable.restoreState(savedState);

        // Bind controls to gif
        mediaControls.setMedia(gifDrawable, this);

        // Handle taps on the image
        image.setOnClickListener(new GifViewControlsClickListener(this));

        // Hide loader
        hideLoading();
    }

    @Override
    public void onMediaLoaded() {
        showBottomSheet();
    }

    @Override
    public void onMediaCompleted() {
        exitWithAnimation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save drawable state
        if (gifDrawable != null)
            gifDrawable.saveState(outState);
    }

    @Override
    protected void applyPreferences(SharedPreferences prefs, Bundle savedInstanceState) {
        // Bind tap actions
        bindClickAction(panelLeft, AppUtils.TapBehavior.LEFT);
        bindClickAction(panelRight, AppUtils.TapBehavior.RIGHT);
        bindClickAction(panelTop, AppUtils.TapBehavior.TOP);
        bindClickAction(panelBottom, AppUtils.TapBehavior.BOTTOM);

        bindClickAction(background, AppUtils.TapBehavior.BACKGROUND);

        // State saved by a previous instance, held until decodeFile creates a drawable.
        savedState = GifDrawableExtend.extractState(savedInstanceState);

        touchForeground.setOnTouchListener(new GifViewTouchListener(this));

        // Media controls
        mediaControls.setProgressBarsColor(PreferenceUtils.readProgressColor(this, prefs));
        mediaControls.setShowStickyProgressBar(
                prefs.getBoolean(
                        getString(R.string.pref_video_sticky_progress),
                        getResources().getBoolean(R.bool.pref_video_sticky_progress_default)
                )
        );
    }

    /**
     * A measured width under 1 means the container has not been laid out yet, so fitting waits for
     * a layout change listener that carries this drawable.
     */
    private void fitGifWhenReady(GifDrawable drawable) {
        // Resize image
        if (container.getMeasuredWidth() < 1) {
            // Wait for layout to know size of container
            container.addOnLayoutChangeListener(new GifLayoutChangeListener(this, drawable));
        }
        else {
            fitMediaToContainer(drawable);
        }
    }

    void fitMediaToContainer(GifDrawable drawable) {
        if (drawable == null)
            return;

        // Gif drawable is available
        float containerHeight = container.getMeasuredHeight();
        float containerWidth = container.getMeasuredWidth();

        // Sizing example with a 1080x1920 container, whose ratio is 0.5625. A 400x200 GIF has
        // aspect 2.0, which is not narrower, so it gets 1080 wide by 540 tall. A 200x400 GIF has
        // aspect 0.5, which is narrower, so it gets 960 by 1920.
        float gifAspect = (float)drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();

        FrameLayout.LayoutParams layoutParams;
        if (gifAspect < containerWidth / containerHeight) {
            // Pin to top/bottom
            layoutParams = new FrameLayout.LayoutParams(
                    (int)(gifAspect * containerHeight), (int)containerHeight);
        }
        else {
            // Pin to left/right sides
            layoutParams = new FrameLayout.LayoutParams(
                    (int)containerWidth, (int)(containerWidth / gifAspect));
        }
        image.setLayoutParams(layoutParams);
        // The controls get the same size so that they line up with the visible image.
        mediaControls.setLayoutParams(layoutParams);
    }
}
