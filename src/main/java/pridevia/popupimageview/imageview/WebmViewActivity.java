/*
 * Plays a downloaded video through a MediaPlayerFragment hosted in this activity, filling in
 * ImageViewActivity's hooks. applyPreferences wires the tap panels and touch foreground, and adds
 * the player fragment on a fresh start. decodeFile hands the file to that fragment, and resetViews
 * clears and rebuilds it. Player callbacks drive the rest: loading shows the bottom sheet,
 * completion exits with the animation, a stop request hides the loading indicator and errors go to
 * showError.
 */
package pridevia.popupimageview.imageview;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import java.io.File;

import pridevia.mymediaplayer.CustomMediaControls;
import pridevia.mymediaplayer.MediaPlayerFragment;

import pridevia.popupimageview.AppUtils;
import pridevia.popupimageview.PreferenceUtils;
import pridevia.popupimageview.preferences.browserpicker.BrowserPickerDialog;

import pl.siltax.popupimageview.R;

public class WebmViewActivity extends ImageViewActivity implements MediaPlayerFragment.MediaPlayerHost, CustomMediaControls.MediaControlsListener
{
    View panelLeft;
    View panelRight;
    View panelTop;
    View panelBottom;
    View touchForeground;

    @Override
    protected int getMaxDownloadSize()
    {
        // On mobile data the file limit caps the threshold. For example, threshold 10 and limit 5
        // give 5, threshold -1 and limit 5 give 5, and limit -1 keeps the threshold. Off mobile
        // data the threshold is returned unchanged.
        int streamThreshold = PreferenceUtils.getVideoStreamThreshold(this);
        int limit = PreferenceUtils.getFileLimit(this);

        if (AppUtils.isOnMobileData(this))
        {
            if (limit >= 0 && streamThreshold >= 0)
                streamThreshold = Math.min(limit, streamThreshold);
            else if (limit >= 0)
                streamThreshold = limit;
        }

        return streamThreshold;
    }

    /**
     * Both the app and the picker preference keys point at the video player preference for this
     * activity.
     */
    @Override
    int getLocalAppPrefRes()
    {
        return R.string.pref_videoplayer;
    }

    @Override
    int getLocalPickerPrefRes()
    {
        return R.string.pref_videoplayer;
    }

    @Override
    String getOpenActionLabel()
    {
        // Remote sources are labeled as opening in the browser, local ones as opening in the video
        // player.
        return getString(isRemote() ? R.string.open_in_browser : R.string.open_in_videoplayer);
    }

    @Override
    protected void setupViews()
    {
        setContentView(R.layout.activity_image_view_webm);
        ButterKnife.bind(this);
    }

    @Override
    void resetViews()
    {
        // The fragment is reset, then detached and reattached in one commitNow, so its view is
        // rebuilt before resetViews returns.
        MediaPlayerFragment fragment = getMediaPlayerFragment();
        fragment.reset();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.detach(fragment);
        ft.attach(fragment);
        ft.commitNow();
    }

    @Override
    protected void applyPreferences(SharedPreferences prefs, Bundle savedInstanceState)
    {
        // Hardware volume keys adjust the media stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Each edge panel and the background is bound with its own TapBehavior value.
        bindClickAction(panelLeft, AppUtils.TapBehavior.LEFT);
        bindClickAction(panelRight, AppUtils.TapBehavior.RIGHT);
        bindClickAction(panelTop, AppUtils.TapBehavior.TOP);
        bindClickAction(panelBottom, AppUtils.TapBehavior.BOTTOM);
        bindClickAction(background, AppUtils.TapBehavior.BACKGROUND);

        // The player fragment is added only on a fresh start. Its tag must match the one used in
        // getMediaPlayerFragment.
        if (savedInstanceState == null)
        {
            // These preferences are read only when the fragment is created here.
            boolean pauseAudio = PreferenceUtils.getBooleanPref(this, R.string.pref_video_pause_audio, R.bool.pref_video_pause_audio_default);
            boolean showProgress = PreferenceUtils.getBooleanPref(this, R.string.pref_video_sticky_progress, R.bool.pref_video_sticky_progress_default);
            MediaPlayerFragment mediaFrag = MediaPlayerFragment.newInstance(pauseAudio, showProgress, PreferenceUtils.getProgressColor(this));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.webmview_mediaplayer_fragment, mediaFrag, "pridevia.mymediaplayer.CustomMediaPlayerFragment:TAG");
            // commitNow adds the fragment synchronously, so getMediaPlayerFragment finds it as
            // soon as applyPreferences returns.
            ft.commitNow();
        }

        touchForeground.setOnTouchListener(new WebmTouchListener(this));
    }

    /**
     * Looks up the player fragment by tag. It throws a NullPointerException when the fragment is
     * absent, so callers never get null.
     */
    private MediaPlayerFragment getMediaPlayerFragment()
    {
        MediaPlayerFragment fragment = (MediaPlayerFragment) getSupportFragmentManager()
                .findFragmentByTag("pridevia.mymediaplayer.CustomMediaPlayerFragment:TAG");

        if (fragment == null)
            throw new NullPointerException("Media player is missing!");

        return fragment;
    }

    @Override
    public void onMediaCompleted()
    {
        // Reaching the end of playback closes the viewer with the exit animation.
        exitWithAnimation();
    }

    @Override
    public void onPlayRequested()
    {

    }

    @Override
    protected void decodeFile(File file)
    {
        // This throws if no player fragment exists, so it depends on applyPreferences having added
        // one or on a restored instance.
        getMediaPlayerFragment().setMediaFile(file);
    }

    @Override
    public void onMediaLoaded()
    {
        // The bottom sheet appears only once the media has loaded.
        showBottomSheet();
    }

    @Override
    public void onStopRequested()
    {
        hideLoading();
    }

    @Override
    void showAppPicker()
    {
        // Remote media picks among browsers and local media among video players, matching
        // getOpenActionLabel.
        BrowserPickerDialog dialog = BrowserPickerDialog.newInstance(isRemote() ? R.string.pref_browser : R.string.pref_videoplayer);
        dialog.show(getSupportFragmentManager(), "pridevia.popupimageview.preferences.browserpicker.AppPickerDialog:TAG");
    }

    @Override
    public void showWarningDialog(int error, String errorMessage, long size)
    {
        super.showWarningDialog(error, errorMessage, size);
    }

    @Override
    public void onMediaError(String error)
    {
        // Player error text goes through the activity's common error display.
        showError(error);
    }
}
