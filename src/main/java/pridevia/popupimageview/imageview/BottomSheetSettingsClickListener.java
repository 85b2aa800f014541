/*
 * Forwards a click on the bound view to BottomSheet.onBottomSettingsClicked.
 * DebouncingOnClickListener drops taps that arrive in quick succession before doClick runs.
 */
package pridevia.popupimageview.imageview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BottomSheetSettingsClickListener extends DebouncingOnClickListener
{
    final BottomSheet_ViewBinding binding;
    final BottomSheet sheet;

    BottomSheetSettingsClickListener(BottomSheet_ViewBinding binding, BottomSheet sheet)
    {
        this.binding = binding;
        this.sheet = sheet;
    }

    @Override
    public void doClick(View view)
    {
        sheet.onBottomSettingsClicked();
    }
}
