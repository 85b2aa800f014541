/*
 * Each time the sheet's dialog is shown, plays TipAnimations.slideInDown on the sheet's
 * bottomUriLayout, so the URI row animates in on every show.
 */
package pridevia.popupimageview.imageview;

import android.content.DialogInterface;

import pridevia.popupimageview.view.TipAnimations;

class BottomSheetShowListener implements DialogInterface.OnShowListener
{
    final BottomSheet sheet;

    BottomSheetShowListener(BottomSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
        TipAnimations.slideInDown(sheet.bottomUriLayout, true);
    }
}
