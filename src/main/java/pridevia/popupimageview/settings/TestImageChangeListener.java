/*
 * Copies each new test image URL into the preference summary. Returning true lets the new value be
 * kept, and the cast expects the String that an EditTextPreference supplies.
 */
package pridevia.popupimageview.settings;

import android.support.v7.preference.Preference;

class TestImageChangeListener implements Preference.OnPreferenceChangeListener {
    final FilePreferences holder;

    TestImageChangeListener(FilePreferences holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        holder.testImagePref.setSummary((String) newValue);
        return true;
    }
}
