/*
 * Debouncing click listener that forwards each accepted click to the given WarningDialog's
 * errorBrowserPicker. The binding reference is stored alongside the dialog.
 */
package pridevia.popupimageview.imageview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WarningBrowserPickerListener extends DebouncingOnClickListener
{
    final WarningDialog_ViewBinding binding;
    final WarningDialog dialog;

    WarningBrowserPickerListener(WarningDialog_ViewBinding binding, WarningDialog dialog)
    {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view)
    {
        dialog.errorBrowserPicker();
    }
}
