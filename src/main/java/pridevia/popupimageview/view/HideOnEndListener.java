package pridevia.popupimageview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** On animation end set visibility of view {@link HideOnEndListener#view}
 *  and run an action passed via {@link HideOnEndListener#HideOnEndListener(View, Runnable)} */
final class HideOnEndListener extends AnimatorListenerAdapter {
    final View view;
    final Runnable endAction;

    HideOnEndListener(View view, Runnable endAction) {
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the view's space in the layout.
        view.setVisibility(View.INVISIBLE);
        // endAction is optional; with null the view is only hidden.
        if (endAction != null) {
            endAction.run();
        }
    }
}
