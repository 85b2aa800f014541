/*
 * Forwards a click on its preference to resetTips of the main settings fragment and reports the
 * click as handled.
 */
package pridevia.popupimageview.settings;

import android.support.v7.preference.Preference;

class ResetTipsClickListener implements Preference.OnPreferenceClickListener {
    final MainPreferencesFragment fragment;

    ResetTipsClickListener(MainPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.resetTips();
        return true;
    }
}
