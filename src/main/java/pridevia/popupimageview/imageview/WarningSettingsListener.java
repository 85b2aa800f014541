/*
 * Debouncing click listener that forwards each accepted click to the given WarningDialog's
 * btnOpenSettings. The binding reference is stored alongside the dialog.
 */
package pridevia.popupimageview.imageview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WarningSettingsListener extends DebouncingOnClickListener
{
    final WarningDialog_ViewBinding binding;
    final WarningDialog dialog;

    WarningSettingsListener(WarningDialog_ViewBinding binding, WarningDialog dialog)
    {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view)
    {
        dialog.btnOpenSettings();
    }
}
