// Stand-in for com.takisoft.fix.support.v7.preference.PreferenceFragmentCompat from
// com.takisoft.fix:preference-v7, which is not served. Only what the app's fragments use: the
// preferences are created in onCreatePreferencesFix, which onCreatePreferences hands on to.
package com.takisoft.fix.support.v7.preference;

import android.os.Bundle;

public abstract class PreferenceFragmentCompat
        extends android.support.v7.preference.PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        onCreatePreferencesFix(savedInstanceState, rootKey);
    }

    public abstract void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey);
}
