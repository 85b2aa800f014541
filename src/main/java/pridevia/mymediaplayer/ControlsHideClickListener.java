/*
 * Click listener that hides the given controls whenever its view is tapped, holding nothing but
 * that reference.
 */
package pridevia.mymediaplayer;

import android.view.View;

class ControlsHideClickListener implements View.OnClickListener {
    final CustomMediaControls controls;

    ControlsHideClickListener(CustomMediaControls hostControls) {
        controls = hostControls;
    }

    @Override
    public void onClick(View v) {
        controls.hide();
    }
}
