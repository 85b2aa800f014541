/*
 * Root settings screen. It loads prefs_main, wires the reset-tips and about-libraries preferences
 * to their listeners, shows the settings tips dialog on first creation until that dialog's flag is
 * set, and lets Spectrum display dialogs for its color preferences.
 */
package pridevia.popupimageview.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.preference.Preference;
import android.view.View;

import com.thebluealliance.spectrum.SpectrumPreferenceCompat;

import pridevia.popupimageview.view.ControlTipsDialog;
import pridevia.popupimageview.view.SettingsTipsDialog;

import pl.siltax.popupimageview.R;

public class MainPreferencesFragment extends com.takisoft.fix.support.v7.preference.PreferenceFragmentCompat {
    Preference resetTipsPref, aboutLibsPref;

    /**
     * Removes only the control-tips flag, so those tips appear again later, and then shows the
     * settings tips straight away. apply writes the change in the background.
     */
    final void resetTips() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = prefs.edit();

        editor.remove(getString(ControlTipsDialog.prefFlag));
        editor.apply();

        // Immediately prompt user tips
        SettingsTipsDialog settingsDialog = SettingsTipsDialog.newInstance();
        settingsDialog.show(getFragmentManager(), SettingsTipsDialog.TAG);
    }

    @Override
    public void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_main);

        resetTipsPref = findPreference(getString(R.string.pref_resettips));
        resetTipsPref.setOnPreferenceClickListener(new ResetTipsClickListener(this));

        aboutLibsPref = findPreference(getString(R.string.pref_aboutlibs));
        aboutLibsPref.setOnPreferenceClickListener(new AboutLibsClickListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restored state skips this check, so recreation after a configuration change does not add
        // a second dialog on top of one the fragment manager restores.
        if (savedInstanceState == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

            // Show the tips until the user has seen them
            if (!prefs.getBoolean(getString(SettingsTipsDialog.prefFlag), false)) {
                SettingsTipsDialog settingsDialog = SettingsTipsDialog.newInstance();
                settingsDialog.show(getFragmentManager(), SettingsTipsDialog.TAG);
            }
        }
    }

    // Lets Spectrum show its color picker dialog for its preferences
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Spectrum returns false for preferences it does not own; those fall through to the
        // default dialog handling.
        if (!SpectrumPreferenceCompat.onDisplayPreferenceDialog(preference, this)) {
            super.onDisplayPreferenceDialog(preference);
        }
    }

}
