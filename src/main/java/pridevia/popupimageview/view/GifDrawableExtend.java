package pridevia.popupimageview.view;

import android.os.Bundle;

import java.io.File;
import java.io.IOException;

import pridevia.mymediaplayer.CustomMediaControls;
import pl.droidsonroids.gif.GifDrawable;

/** Animated gif drawable that implements the custom media controls
 *  and can save and restore its playback state.
 */

public class GifDrawableExtend extends GifDrawable implements CustomMediaControls.ExtendedControl {

    public GifDrawableExtend(File file) throws IOException {
        super(file);
    }

    /** Extracts saved state of gif drawable */
    public static Bundle extractState(Bundle savedInstanceState) {
        if (savedInstanceState == null) return null;
        // The key must match the one in saveState; null here makes restoreState start playback
        // from the beginning.
        return savedInstanceState.getBundle("pridevia.popupimageview.view.GifDrawableExtend:state");
    }

    /** Saves current state of gif drawable to {@link Bundle} */
    public Bundle saveState(Bundle outState) {
        Bundle state = new Bundle();
        // Position and paused flag are nested under one key so they cannot clash with the caller's
        // own bundle keys.
        state.putInt("SAVE_POSITION", getCurrentPosition());
        // Stored as paused rather than playing, so a missing flag defaults to resuming playback.
        state.putBoolean("SAVE_PAUSEDSTATE" , !isPlaying());
        outState.putBundle("pridevia.popupimageview.view.GifDrawableExtend:state", state);
        return outState;
    }

    /** Restores the state saved by saveState(); without a saved state
     *  playback starts from the beginning */
    public void restoreState(Bundle state) {
        if (state != null) {
            seekTo(state.getInt("SAVE_POSITION",0));
            // A saved paused drawable is only seeked, never started.
            if (!state.getBoolean("SAVE_PAUSEDSTATE", false)) {
                start();
            }
        } else {
            seekTo(0);
            start();
        }
    }

    /** {@link CustomMediaControls.ExtendedControl} implementation */
    @Override
    public boolean next() {
        // Always false; previous() likewise does nothing.
        return false;
    }

    /** {@link CustomMediaControls.ExtendedControl} implementation */
    @Override
    public void previous() {
    }

    /** {@link CustomMediaControls.ExtendedControl} implementation */
    @Override
    public boolean canSeek() {
        // Reports no seeking to the controls, although restoreState uses seekTo internally.
        return false;
    }
}
