/*
 * Writes the checkbox state under the host dialog's flag key each time the box changes.
 */
package pridevia.popupimageview.view;

import android.widget.CompoundButton;

import pridevia.popupimageview.PreferenceUtils;

/** Stores the checkbox state in the dialog's preference flag */
class TipCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TipDialog host;

    TipCheckedChangeListener(TipDialog host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The key is the string behind getFlagResId, so the host must be attached to a context
        // when the box changes.
        PreferenceUtils.setBooleanPref(host.getContext(), host.getString(host.getFlagResId()),
                isChecked);
    }
}
