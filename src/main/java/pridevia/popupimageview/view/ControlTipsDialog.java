/*
 * Control tips dialog that gives TipDialog its layout and preference flag, and adds a staggered
 * slide-in of two control rows after the header reveal.
 */
package pridevia.popupimageview.view;

import android.os.Bundle;
import android.view.ViewGroup;

import pl.siltax.popupimageview.R;

public class ControlTipsDialog extends TipDialog {
    public static String TAG = "pridevia.popupimageview.preferences.browserpicker.ControlTipsDialog:TAG";
    public static int prefFlag = R.string.pref_flag_controltip;

    public static ControlTipsDialog newInstance() {
        return new ControlTipsDialog();
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_tip_control;
    }

    @Override
    int getFlagResId() {
        return prefFlag;
    }

    @Override
    protected void revealHeader(ViewGroup group) {
        super.revealHeader(group);
        // The menu row starts one short animation interval after this call and the close row two
        // intervals after it.
        TipAnimations.slideInViews(group, R.id.layControlTipMenu, R.id.layControlTipClose);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the dismiss listener once state is saved, so a later dismissal is no longer
        // reported through it.
        getDialog().setOnDismissListener(null);
    }

}
