/*
 * Abstract fragment that shows video on a TextureView beneath media controls and decides when a
 * subclass may start playback. Setting a file records a visibility request, then either starts
 * playback at once if the surface is ready or makes the surface visible so its texture can be
 * created. The request flag outlives view recreation, so a rebuilt view shows the surface again.
 * Taps on the root view go to the host activity and toggle the controls.
 */
package pridevia.mymediaplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;

/**
 * A media playback fragment that plays video on a TextureView.
 */
public abstract class MediaPlayerFragment extends android.support.v4.app.Fragment implements TextureView.SurfaceTextureListener {

    File mediaFile; // The video path of requested media
    CustomMediaControls controls;
    TextureView surface; // Surface used to display the video
    String mediaPath;
    /**
     * Bundle returned by MediaStateStore.restore for the saved instance state; reset sets it back
     * to null.
     */
    Bundle savedState;
    /**
     * Set in both onAttach overloads by casting the activity, so an activity that does not
     * implement MediaPlayerHost throws ClassCastException.
     */
    MediaPlayerHost host;
    /**
     * Cleared in onCreateView, reset and onSurfaceTextureDestroyed; while true, showSurface starts
     * playback directly.
     */
    boolean surfaceReady;
    /**
     * Remembers that a file was requested, so onCreateView shows the surface again after the view
     * is rebuilt.
     */
    boolean visibleRequested;
    boolean pendingRelease;
    public static MediaPlayerFragment newInstance(boolean pauseOnAudio, boolean useStickyProgress, int progressColor) {
        return createFragment(pauseOnAudio, useStickyProgress, progressColor);
    }

    private static MediaPlayerFragment createFragment(boolean pauseOnAudio, boolean useStickyProgressBar, int progressColor) {
        Bundle args = new Bundle();
        // onCreateView reads the sticky-progress and color arguments back with these exact key
        // strings, so the two places must stay in sync.
        args.putBoolean("com.example.mymediaplayer.CustomMediaPlayerFragment:ARG_PAUSE_ON_AUDIO", pauseOnAudio);
        args.putBoolean("com.example.mymediaplayer.CustomMediaPlayerFragment:ARG_STICKY_PROGRESS", useStickyProgressBar);
        args.putInt("com.example.mymediaplayer.CustomMediaPlayerFragment:ARG_PROGRESS_COLOR", progressColor);

        MediaPlayerFragment fragment;
        fragment = new VideoFragment();

        fragment.setArguments(args);
        return fragment;
    }

    private void showSurface() {
        // Set before the surface checks so that the request is kept even when no view exists yet.
        visibleRequested = true;
        if (surfaceReady) {
            startPlayback();
        } else if (surface != null) {
            // Making the view visible lets TextureView create its surface texture; surface is
            // still null before onCreateView runs.
            surface.setVisibility(View.VISIBLE);
        }
    }

    abstract void startPlayback();

    @Override
    public void onAttach(Activity activity) {
        host = (MediaPlayerHost)activity;
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.mymediaplayer_mediaplayer, container, false);
        surfaceReady = false;

        surface = rootView.findViewById(ViewIds.mymediaplayer_surface);
        controls = rootView.findViewById(ViewIds.mymediaplayer_controls);
        controls.setShowStickyProgressBar(getArguments()
                .getBoolean("com.example.mymediaplayer.CustomMediaPlayerFragment:ARG_STICKY_PROGRESS"));
        controls.setProgressBarsColor(getArguments()
                .getInt("com.example.mymediaplayer.CustomMediaPlayerFragment:ARG_PROGRESS_COLOR"));

        rootView.setOnClickListener(new FragmentClickListener(this));

        // Restore mediaplayer state
        savedState = restoreState(savedInstanceState);

        // The surface starts hidden and becomes visible only if a file was already requested.
        surface.setVisibility(View.GONE);
        surface.setSurfaceTextureListener(this);

        if (visibleRequested) {
            surface.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        reset();
        super.onDestroy();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
    @Override
    public void onAttach(Context context){
        host = (MediaPlayerHost) getActivity();
        super.onAttach(context);
    }

    Bundle restoreState(Bundle state) {
        return MediaStateStore.restore(state);
    }


    public void setMediaFile(File f) {
        mediaFile = f;
        showSurface();
    }

    /**
     * Fits the video inside the parent's measured size, keeping its aspect ratio; a 1280x720 video
     * (1.78) in a 1000x500 parent (2.0) is bound by height and gets 888x500, while a 2.4 video
     * there is bound by width and gets 1000x416. The controls get the same params so they cover
     * the video area.
     */
    void resizeVideo(int videoWidth, int videoHeight) {
        View parent = (View) getView().getParent();
        float maxHeight = parent.getMeasuredHeight();
        float maxWidth = parent.getMeasuredWidth();
        float videoProportion = (float)videoWidth / (float)videoHeight;
        float screenProportion = maxWidth / maxHeight;

        // resize video to fit inside parent view coordinates
        FrameLayout.LayoutParams lp;

        if (videoProportion < screenProportion)
        lp = new FrameLayout.LayoutParams(
            (int)(videoProportion * maxHeight),
            (int)maxHeight
        );
        else lp = new FrameLayout.LayoutParams(
            (int)maxWidth,
            (int)(maxWidth / videoProportion)
        );
        surface.setLayoutParams(lp);
        controls.setLayoutParams(lp);
    }

    /**
     * Called from onDestroy; it requires onCreateView to have run, because controls and surface
     * are used directly.
     */
    public void reset() {
        controls.reset();
        visibleRequested = false;
        surfaceReady = false;
        mediaFile = null;
        mediaPath = null;
        surface.setVisibility(View.GONE);
        savedState = null;
    }

    /**
     * A callback interface that all activities containing this fragment must implement. This mechanism
     * allows fragment to communicate with its host activity.
     */
    public interface MediaPlayerHost {
        void onMediaError(String error);
        void onPlayRequested();
        void onStopRequested();
    }
}
