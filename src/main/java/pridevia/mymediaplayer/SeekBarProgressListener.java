/*
 * Seek bar listener that seeks the controls' player and updates the shown progress only for
 * changes the user makes, so programmatic progress updates never trigger a seek.
 */
package pridevia.mymediaplayer;

import android.widget.SeekBar;

class SeekBarProgressListener extends SeekBarAdapter {
    final CustomMediaControls controls;

    SeekBarProgressListener(CustomMediaControls hostControls) {
        controls = hostControls;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            controls.player.seekTo(progress);
            controls.updateProgress();
        }
    }
}
