/*
 * Forwards a click on the bound view to InputDialog.btnErrorCancel. DebouncingOnClickListener
 * drops taps that arrive in quick succession before doClick runs.
 */
package pridevia.popupimageview.imageview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InputDialogCancelClickListener extends DebouncingOnClickListener
{
    final InputDialog_ViewBinding binding;
    final InputDialog dialog;

    InputDialogCancelClickListener(InputDialog_ViewBinding binding, InputDialog dialog)
    {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view)
    {
        dialog.btnErrorCancel();
    }
}
