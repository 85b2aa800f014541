package pridevia.myboutlibs;

import android.view.View;

/**
 * Waits for the description's next layout, measures the details' full height and starts the
 * height animation with it.
 */
class HeightChangeListener implements View.OnLayoutChangeListener {
    final Library.LibraryViewHolder holder;
    final boolean expanded;
    final int bottomPadding;
    final int delay;

    HeightChangeListener(Library.LibraryViewHolder holder, boolean expanded, int bottomPadding, int delay) {
        this.holder = holder;
        this.expanded = expanded;
        this.bottomPadding = bottomPadding;
        this.delay = delay;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Runs once per toggle.
        v.removeOnLayoutChangeListener(this);
        // The details may be held at height 0, so the description is measured at its width with
        // no height limit; the buttons row and padding below it add bottomPadding.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.animateHeightChange(expanded, v.getMeasuredHeight() + bottomPadding, delay);
    }
}
