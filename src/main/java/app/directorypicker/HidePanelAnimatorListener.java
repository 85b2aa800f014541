/*
 * Hides a details panel's action button once an animation ends, but only when the listener was
 * built with visible set to false.
 */
package app.directorypicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HidePanelAnimatorListener extends AnimatorListenerAdapter {
    final FileDetails panel;
    final boolean visible;

    HidePanelAnimatorListener(FileDetails panel, boolean visible) {
        this.panel = panel;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A true flag leaves the button as it is.
        if (!visible)
            panel.actionButton.setVisibility(View.INVISIBLE);
    }
}
