package pridevia.mymediaplayer;

import android.view.View;

/**
 * Click handler of the play/pause button, and the skips behind rewind and forward. The steps are
 * those of the platform's MediaController: 5 s back, 15 s ahead, kept within the media.
 */
class PlaybackListener implements View.OnClickListener {
    static final int REWIND_MS = 5000;
    static final int FORWARD_MS = 15000;

    final CustomMediaControls controls;

    PlaybackListener(CustomMediaControls hostControls) {
        controls = hostControls;
    }

    @Override
    public void onClick(View v) {
        controls.onUserInteraction();
        if (controls.player.isPlaying()) {
            controls.player.pause();
        } else {
            controls.player.start();
        }
        controls.updateProgress();
    }

    void fastForward() {
        controls.player.seekTo(Math.min(controls.player.getCurrentPosition() + FORWARD_MS,
                controls.player.getDuration()));
        controls.updateProgress();
    }

    void rewind() {
        controls.player.seekTo(Math.max(controls.player.getCurrentPosition() - REWIND_MS, 0));
        controls.updateProgress();
    }
}
