/*
 * Ends animateTitle's scale animation by restoring unit scale, and swaps in the collapsed text
 * size after a collapse.
 */
package pridevia.myboutlibs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.TypedValue;

class TitleAnimatorListener extends AnimatorListenerAdapter {

    final Library.LibraryViewHolder holder;
    final boolean expanded;

    TitleAnimatorListener(Library.LibraryViewHolder holder, boolean expanded) {
        this.holder = holder;
        this.expanded = expanded;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When expanding, animateTitle already set the expanded size up front, so only a collapse
        // changes the size here.
        if (!expanded) holder.nameView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                holder.getCollapsedTitleSize()
        );
        holder.nameView.setScaleX(1);
        holder.nameView.setScaleY(1);
    }
}
