package pridevia.mymediaplayer;

import android.view.View;

/**
 * Click listener for the rewind button: it first reports a user interaction to the controls, then
 * asks their playback listener to rewind.
 */
class RewindClickListener implements View.OnClickListener {
    final CustomMediaControls controls;

    RewindClickListener(CustomMediaControls hostControls) {
        controls = hostControls;
    }

    @Override
    public void onClick(View v) {
        controls.onUserInteraction();
        controls.playbackListener.rewind();
    }
}
