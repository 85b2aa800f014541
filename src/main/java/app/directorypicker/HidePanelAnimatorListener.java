package app.directorypicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HidePanelAnimatorListener extends AnimatorListenerAdapter {
    final FileDetails panel;
    final boolean hide;

    HidePanelAnimatorListener(FileDetails panel, boolean hide) {
        this.panel = panel;
        this.hide = hide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This runs only at animation end, so the button stays visible while it plays. A false
        // flag then hides it.
        if (!hide)
            panel.actionButton.setVisibility(View.INVISIBLE);
    }
}
