/*
 * Settings tip dialog that gives TipDialog its layout and preference flag and, after the header
 * reveal, slides in its message and option rows.
 */
package pridevia.popupimageview.view;

import android.view.ViewGroup;

import pl.siltax.popupimageview.R;

public class SettingsTipsDialog extends TipDialog {
    public static String TAG = "pridevia.popupimageview.preferences.browserpicker.SettingsTipsDialog:TAG";
    public static int prefFlag = R.string.pref_flag_settingstip;

    public static SettingsTipsDialog newInstance() {
        return new SettingsTipsDialog();
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_tip_settings;
    }

    @Override
    int getFlagResId() {
        return prefFlag;
    }

    @Override
    protected void revealHeader(ViewGroup group) {
        super.revealHeader(group);
        TipAnimations.slideInViews(group, R.id.txtSettingsTipsMessage,
                R.id.laySettingsTipsHttp,
                R.id.laySettingsTipsChooser,
                R.id.laySettingsTipsImage);
        // This separate call restarts the offset, so the fab slides in with the message one short
        // interval after the call, while the other rows follow at two to four intervals.
        TipAnimations.slideInViews(group, R.id.laySettingsTipsFab);
    }
}
