/*
 * When the dialog this listener is registered on is dismissed, shows the stored InputDialog again
 * under INPUT_DIALOG_TAG through the activity's support fragment manager, so each dismissal brings
 * the input dialog back.
 */
package pridevia.popupimageview.imageview;

import android.content.DialogInterface;

class InputDialogDismissListener implements DialogInterface.OnDismissListener
{
    final ImageViewActivity activity;
    final InputDialog dialog;

    InputDialogDismissListener(ImageViewActivity activity, InputDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        dialog.show(activity.getSupportFragmentManager(), ImageViewActivity.INPUT_DIALOG_TAG);
    }
}
