/*
 * Drives the details panel's height from an integer ValueAnimator, one frame at a time.
 */
package pridevia.myboutlibs;

import android.animation.ValueAnimator;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final Library.LibraryViewHolder holder;

    HeightAnimatorListener(Library.LibraryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because animateHeightChange builds the animator with ValueAnimator.ofInt.
        holder.detailsLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        holder.detailsLayout.requestLayout();
    }
}
