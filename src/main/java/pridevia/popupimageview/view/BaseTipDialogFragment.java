/*
 * Builds a tip dialog as an AlertDialog around a content view that subclasses supply through
 * createContentView. When the dialog is created fresh rather than restored, it attaches a
 * TipDialogShowListener. On show, that listener calls animateIn to grow and fade the window in,
 * then revealHeader to play a circular reveal on the header. After a restore neither animation
 * runs.
 */
package pridevia.popupimageview.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import pl.siltax.popupimageview.R;

/** Base dialog fragment for tip dialogs.
 *  Needs implementation of content view creator */
public abstract class BaseTipDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The view is built before the builder so the same instance can go into the dialog and
        // into the show listener.
        ViewGroup v = createContentView(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(v);
        Dialog dialog = builder.create();

        // dialog show listener for header animations
        // and no animations on rotate
        if (savedInstanceState == null) {
            dialog.setOnShowListener(
                    new TipDialogShowListener(this, dialog, v));
        }

        return dialog;
    }

    public abstract ViewGroup createContentView(Bundle savedInstanceState);

    void animateIn(Dialog d) {
        View content = d.getWindow().getDecorView();
        // Integer division sets the start offset: a window 600 px tall starts 200 px below its
        // place and eases back to zero.
        content.setTranslationY(content.getHeight() / 3);
        content.setAlpha(0f);
        content.setScaleX(0.7f);
        content.setScaleY(0.7f);
        content.animate()
                .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                .setInterpolator(new LinearOutSlowInInterpolator())
                .alpha(1f)
                .translationY(0f)
                .scaleX(1f)
                .scaleY(1f);
    }

    /** Creates Reveal Effect on header layout animation */
    protected void revealHeader(ViewGroup group) {
        // Subclass layouts must contain this header id for the reveal to have a target.
        View v = group.findViewById(R.id.layTipHeader);
        TipAnimations.revealInDefault(v, true);
    }
}
