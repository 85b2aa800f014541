/*
 * On click, opens a MessageDialog holding the error dialog's stackTrace, through the host
 * activity's support fragment manager. This is not debounced, so each tap shows another dialog.
 */
package pridevia.popupimageview.imageview;

import android.view.View;

class ErrorDialogStackTraceClickListener implements View.OnClickListener
{
    final ErrorDialog dialog;

    ErrorDialogStackTraceClickListener(ErrorDialog errorDialog)
    {
        this.dialog = errorDialog;
    }

    @Override
    public void onClick(View view)
    {
        MessageDialog.newInstance(dialog.stackTrace)
                .show(dialog.activity.getSupportFragmentManager(), "EXCEPTION_STACK_DIALOG");
    }
}
