package pridevia.mymediaplayer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import pl.siltax.popupimageview.R;

/**
 * Media controls laid over the media: a top bar whose button hides them, a bottom bar with rewind,
 * play/pause, forward, the position texts and a seek bar, and an optional sticky progress bar that
 * stays when the bars hide. While media is set they refresh themselves, hide after a spell without
 * user interaction during playback, and report the end of playback once.
 */
public class CustomMediaControls extends FrameLayout {

    private static final int REFRESH_INTERVAL_MS = 200;
    private static final int HIDE_DELAY_MS = 3000;

    View topBar;
    View bottomBar;
    ExtendedControl player;
    PlaybackListener playbackListener;
    private MediaControlsListener mediaListener;
    private final View playPause;
    private final View rewind;
    private final View forward;
    private final SeekBar seekBar;
    private final ProgressBar stickyProgress;
    private final TextView textCurrent;
    private final TextView textTotal;
    private final ControlsRefresher refresher = new ControlsRefresher(this);
    private boolean shown;
    private long hideAt;

    public CustomMediaControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.mymediaplayer_controls, this);
        playbackListener = new PlaybackListener(this);

        ViewFinder finder = new ViewFinder(this);
        topBar = finder.findView(R.id.mymediaplayer_top_bar);
        bottomBar = finder.findView(ViewIds.mymediaplayer_control_container);
        finder.findAndListen(ViewIds.mymediaplayer_close, new ControlsHideClickListener(this));
        playPause = finder.findAndListen(ViewIds.mymediaplayer_playpause, playbackListener);
        rewind = finder.findAndListen(R.id.mymediaplayer_rewind, new RewindClickListener(this));
        forward = finder.findAndListen(R.id.mymediaplayer_forward, new ForwardClickListener(this));
        // A tap on the sticky progress bar brings the controls back
        stickyProgress = finder.findAndListen(ViewIds.mymediaplayer_sticky_progress,
                new ControlsShowClickListener(this));
        seekBar = finder.findView(ViewIds.mymediaplayer_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
        textCurrent = finder.findView(ViewIds.mymediaplayer_text_current);
        textTotal = finder.findView(ViewIds.mymediaplayer_text_total);
    }

    /** Binds the controls to the media, tells the listener it has loaded and shows the bars. */
    public void setMedia(ExtendedControl control, MediaControlsListener listener) {
        player = control;
        mediaListener = listener;
        // Media that cannot seek gets neither a draggable seek bar nor rewind and forward
        seekBar.setEnabled(control.canSeek());
        rewind.setVisibility(control.canSeek() ? VISIBLE : GONE);
        forward.setVisibility(control.canSeek() ? VISIBLE : GONE);
        listener.onMediaLoaded();
        show();
        refresh();
    }

    public void show() {
        shown = true;
        onUserInteraction();
        topBar.setVisibility(VISIBLE);
        topBar.animate().alpha(1f).setListener(null);
        bottomBar.setVisibility(VISIBLE);
        bottomBar.animate().alpha(1f).setListener(null);
    }

    public void hide() {
        shown = false;
        topBar.animate().alpha(0f).setListener(new TopBarHideListener(this));
        bottomBar.animate().alpha(0f).setListener(new BottomBarHideListener(this));
    }

    public void toggle() {
        if (shown) hide();
        else show();
    }

    /** Restarts the wait before the bars hide by themselves. */
    public void onUserInteraction() {
        hideAt = SystemClock.uptimeMillis() + HIDE_DELAY_MS;
    }

    /**
     * Brings the views up to date and runs again after REFRESH_INTERVAL_MS, until the media is
     * reset or has ended: a player that stopped at its full duration has completed.
     */
    public void refresh() {
        removeCallbacks(refresher);
        if (player == null) return;
        updateProgress();
        if (!player.isPlaying() && player.getCurrentPosition() >= player.getDuration()) {
            mediaListener.onMediaCompleted();
            return;
        }
        if (shown && player.isPlaying() && SystemClock.uptimeMillis() >= hideAt) hide();
        postDelayed(refresher, REFRESH_INTERVAL_MS);
    }

    /** Shows the player's position and duration, e.g. 65000 of 3725000 ms as 01:05 and 1:02:05. */
    public void updateProgress() {
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        stickyProgress.setMax(duration);
        stickyProgress.setProgress(position);
        textCurrent.setText(DateUtils.formatElapsedTime(position / 1000));
        textTotal.setText(DateUtils.formatElapsedTime(duration / 1000));
        // Activated shows the pause art while playing
        playPause.setActivated(player.isPlaying());
    }

    /** Unbinds the media: refreshing stops and the bars hide. */
    public void reset() {
        removeCallbacks(refresher);
        player = null;
        mediaListener = null;
        stickyProgress.setProgress(0);
        hide();
    }

    public void setShowStickyProgressBar(boolean show) {
        stickyProgress.setVisibility(show ? VISIBLE : GONE);
    }

    public void setProgressBarsColor(int color) {
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        stickyProgress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /** Receives what happens to the media. */
    public interface MediaControlsListener {
        void onMediaLoaded();
        void onMediaCompleted();
    }

    /** A media player control that can also skip between items and tells whether it seeks. */
    public interface ExtendedControl extends MediaController.MediaPlayerControl {
        boolean next();
        void previous();
        boolean canSeek();
    }
}
