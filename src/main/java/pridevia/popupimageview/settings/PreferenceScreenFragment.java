/*
 * Shows one subscreen of prefs_main, chosen by the root key in its arguments. The preference list
 * is wrapped in a layout with a toolbar titled by that key and an animated divider. For the files
 * subscreen it builds FilePreferences, whose listeners reach back through this fragment. onResume
 * and refreshFilePreferences refresh its summaries, and setTestImageUrl stores a URL and notifies
 * its listener. On every other subscreen filePreferences stays null, so those three methods do
 * nothing.
 */
package pridevia.popupimageview.settings;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thebluealliance.spectrum.SpectrumPreferenceCompat;

import pl.siltax.popupimageview.R;

public class PreferenceScreenFragment extends com.takisoft.fix.support.v7.preference.PreferenceFragmentCompat {
    private FilePreferences filePreferences;

    /**
     * The key is stored under the root argument of PreferenceFragmentCompat, which the library
     * hands back as rootKey in onCreatePreferencesFix. getPreferenceRoot reads the same entry.
     */
    public static PreferenceScreenFragment newInstance(String key) {
        PreferenceScreenFragment preferenceFragment = new PreferenceScreenFragment();

        Bundle args = new Bundle();
        args.putString("android.support.v7.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", key);
        preferenceFragment.setArguments(args);

        return preferenceFragment;
    }

    @Override
    public void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefs_main, rootKey);

        // Lollipop-only preferences are appended to the look-and-feel screen on API 21 and above
        // only.
        if (rootKey.equals(getString(R.string.pref_lookandfeel_key)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            addPreferencesFromResource(R.xml.prefs_lollipop);

        if (rootKey.equals(getString(R.string.pref_navigation_files))) {
            filePreferences = new FilePreferences(this);
        }
    }

    public String getPreferenceRoot() {
        return getArguments().getString("android.support.v7.preference.PreferenceFragmentCompat.PREFERENCE_ROOT");
    }

    public void refreshFilePreferences() {
        if (filePreferences != null)
            filePreferences.updateSummaries();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View listView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without being attached, so it can be returned as this fragment's
        // view. The list created by super is moved into its container below.
        View screenView = inflater.inflate(R.layout.fragment_preference_screen, container, false);

        Toolbar toolbarPreferenceScreen = screenView.findViewById(R.id.toolbarPreferenceScreen);
        if (toolbarPreferenceScreen != null) {
            toolbarPreferenceScreen.setTitle(getPreferenceRoot());
            toolbarPreferenceScreen.setNavigationOnClickListener(new ToolbarNavigationListener(this));
        }

        // Only on first creation does the divider grow from zero width to full, starting after 250
        // ms and lasting 150 ms; a restored fragment shows it as laid out.
        if (savedInstanceState == null) {
            View divider = screenView.findViewById(R.id.viewPreferenceScreenDivider);
            if (divider != null) {
                divider.setScaleX(0);
                divider.animate().scaleX(1).setStartDelay(250).setDuration(150);
            }
        }

        ViewGroup listContainer = screenView.findViewById(R.id.layPreferenceScreenContainer);

        // The list fills its container in both directions.
        listView.setLayoutParams(new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        listContainer.addView(listView);

        return screenView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (filePreferences != null)
            filePreferences.updateSummaries();
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        RecyclerView recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState);

        // With clipToPadding off, the bottom padding adds scroll room after the last item instead
        // of cutting the list short.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(
                0,
                0,
                0,
                getResources().getDimensionPixelSize(R.dimen.preference_recycler_bottompadding)
        );

        return recyclerView;
    }

    // Lets Spectrum show its color picker dialog for its preferences
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (!SpectrumPreferenceCompat.onDisplayPreferenceDialog(preference, this))
            super.onDisplayPreferenceDialog(preference);
    }

    public void setTestImageUrl(String url) {
        if (filePreferences != null) {
            filePreferences.testImagePref.setText(url);
            // setText stores the value without invoking the change listener, so the listener is
            // called explicitly to update the summary.
            filePreferences.testImagePref.callChangeListener(url);
        }
    }
}
