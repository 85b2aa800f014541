/*
 * Click listener for the fast-forward button: it first reports a user interaction to the controls,
 * then asks their playback listener to fast-forward.
 */
package pridevia.mymediaplayer;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final CustomMediaControls controls;

    ForwardClickListener(CustomMediaControls hostControls) {
        controls = hostControls;
    }

    @Override
    public void onClick(View v) {
        controls.onUserInteraction();
        controls.playbackListener.fastForward();
    }
}
