/*
 * Forwards a click on the bound view to ErrorDialog.btnErrorRefresh. DebouncingOnClickListener
 * drops taps that arrive in quick succession before doClick runs.
 */
package pridevia.popupimageview.imageview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ErrorDialogRefreshClickListener extends DebouncingOnClickListener
{
    final ErrorDialog_ViewBinding binding;
    final ErrorDialog dialog;

    ErrorDialogRefreshClickListener(ErrorDialog_ViewBinding binding, ErrorDialog dialog)
    {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view)
    {
        dialog.btnErrorRefresh();
    }
}
