/*
 * Click handler that MainActivity_ViewBinding attaches to the floating action button; Butter
 * Knife's debouncing base drops rapid repeat clicks and calls doClick, which forwards to
 * MainActivity.onFABClick.
 */
package pridevia.popupimageview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FabClickListener extends DebouncingOnClickListener {
    final MainActivity activity;
    final MainActivity_ViewBinding outerBinding;

    FabClickListener(MainActivity_ViewBinding outerBinding, MainActivity activity) {
        this.outerBinding = outerBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onFABClick();
    }
}
