/*
 * Sets the controls' top bar to GONE when a hide animation ends, so it leaves the layout only
 * after it has animated out.
 */
package pridevia.mymediaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TopBarHideListener extends AnimatorListenerAdapter {
    final CustomMediaControls controls;

    TopBarHideListener(CustomMediaControls hostControls) {
        controls = hostControls;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controls.topBar.setVisibility(View.GONE);
    }
}
