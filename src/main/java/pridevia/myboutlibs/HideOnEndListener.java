/*
 * Hides the details panel once a collapse animation finishes; animateHeightChange attaches it only
 * when collapsing.
 */
package pridevia.myboutlibs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnEndListener extends AnimatorListenerAdapter {
    final Library.LibraryViewHolder holder;

    HideOnEndListener(Library.LibraryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.detailsLayout.setVisibility(View.GONE);
        // Detaches itself after its single use.
        animation.removeListener(this);
    }
}
