/*
 * Dismisses the owning BottomSheet once its behavior reports the hidden state, whether the sheet
 * was dragged down or hidden in code; slide progress is ignored.
 */
package pridevia.popupimageview.imageview;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

class BottomSheetBehaviorCallback extends BottomSheetBehavior.BottomSheetCallback
{
    final BottomSheet sheet;

    BottomSheetBehaviorCallback(BottomSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState)
    {
        switch (newState)
        {
            // Only STATE_HIDDEN acts; expanded, collapsed, dragging and settling states fall
            // through with no effect.
            case BottomSheetBehavior.STATE_HIDDEN:
                sheet.dismiss();
                break;
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset)
    {

    }
}
