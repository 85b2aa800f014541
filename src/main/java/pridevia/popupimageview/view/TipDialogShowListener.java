package pridevia.popupimageview.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

/** Starts the dialog's entry animation and the header reveal when the dialog is shown */
class TipDialogShowListener implements DialogInterface.OnShowListener {
    final BaseTipDialogFragment owner;
    final Dialog dialog;
    final ViewGroup group;

    TipDialogShowListener(BaseTipDialogFragment owner, Dialog dialog, ViewGroup group) {
        this.owner = owner;
        this.dialog = dialog;
        this.group = group;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Only attached on first creation; after a state restore the dialog appears without these
        // animations.
        owner.animateIn(dialog);
        owner.revealHeader(group);
    }
}
