/*
 * Click listener that shows the given controls whenever its view is tapped, holding nothing but
 * that reference.
 */
package pridevia.mymediaplayer;

import android.view.View;

class ControlsShowClickListener implements View.OnClickListener {
    final CustomMediaControls controls;

    ControlsShowClickListener(CustomMediaControls hostControls) {
        controls = hostControls;
    }

    @Override
    public void onClick(View v) {
        controls.show();
    }
}
