/*
 * Opens the libraries screen when its preference is clicked, passing the fragment's context, the
 * raw libs resource and the title string, and returns true to mark the click as handled.
 */
package pridevia.popupimageview.settings;

import android.support.v7.preference.Preference;

import pridevia.myboutlibs.MyBoutLibsActivity;

import pl.siltax.popupimageview.R;

class AboutLibsClickListener implements Preference.OnPreferenceClickListener {
    final MainPreferencesFragment fragment;

    AboutLibsClickListener(MainPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        MyBoutLibsActivity.start(fragment.getContext(), R.raw.libs, R.string.pref_aboutlibs_name);
        return true;
    }
}
