/*
 * Shows a view when its animator starts. revealIn hides the view first and relies on this listener
 * to make it visible for the circular reveal.
 */
package pridevia.popupimageview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** On animation start set visibility of view {@link VisibleOnStartListener#view} */
final class VisibleOnStartListener extends AnimatorListenerAdapter {
    final View view;

    VisibleOnStartListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
