/*
 * Looks up the files-screen preferences by key in a PreferenceScreenFragment and attaches
 * listeners. The listeners receive this holder and reach back through its fragment and
 * testImagePref fields. The constructor uses findPreference results without null checks, so it
 * must run after the fragment has loaded the files subscreen. updateSummaries is called by the
 * fragment on resume and on request, and it re-reads stored components, the save folder and the
 * permission state.
 */
package pridevia.popupimageview.settings;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.Preference;

import pridevia.popupimageview.AppUtils;
import pridevia.popupimageview.PreferenceUtils;

import pl.siltax.popupimageview.R;

// Sets up and refreshes the preferences of the files screen
class FilePreferences {
    /**
     * limitPref gets no listener; only its enabled state and summary are managed, in
     * updateSummaries.
     */
    Preference browserPref, galleryPref, videoPlayerPref, saveFolderPref, limitPref, resetTestPref;
    PreferenceScreenFragment fragment;
    EditTextPreference testImagePref;

    FilePreferences(PreferenceScreenFragment fragment) {
        this.fragment = fragment;

        browserPref = this.fragment.findPreference(this.fragment.getString(R.string.pref_browser));
        browserPref.setOnPreferenceClickListener(new BrowserClickListener(this));

        galleryPref = this.fragment.findPreference(this.fragment.getString(R.string.pref_gallery));
        galleryPref.setOnPreferenceClickListener(new GalleryClickListener(this));

        videoPlayerPref = this.fragment.findPreference(this.fragment.getString(R.string.pref_videoplayer));
        videoPlayerPref.setOnPreferenceClickListener(new VideoPlayerClickListener(this));

        saveFolderPref = this.fragment.findPreference(this.fragment.getString(R.string.pref_savefolder));
        saveFolderPref.setOnPreferenceClickListener(new SaveFolderClickListener(this));

        testImagePref = (EditTextPreference) this.fragment.findPreference(this.fragment.getString(R.string.pref_testimage));
        testImagePref.setOnPreferenceChangeListener(new TestImageChangeListener(this));
        // The summary starts as the stored test URL; TestImageChangeListener keeps it current
        // after that.
        testImagePref.setSummary(PreferenceUtils.getTestImageUrl(this.fragment.getContext()));

        limitPref = this.fragment.findPreference(this.fragment.getString(R.string.pref_limit));

        resetTestPref = this.fragment.findPreference(this.fragment.getString(R.string.pref_reset_test));
        resetTestPref.setOnPreferenceClickListener(new ResetTestClickListener(this));
    }

    public void updateSummaries() {
        updateSummary(
                browserPref,
                PreferenceUtils.resolveStoredComponent(fragment.getContext(), R.string.pref_browser),
                fragment.getString(R.string.pref_pickbrowser)
        );
        updateSummary(
                galleryPref,
                PreferenceUtils.resolveStoredComponent(fragment.getContext(), R.string.pref_gallery),
                fragment.getString(R.string.pref_pickgallery)
        );
        updateSummary(
                videoPlayerPref,
                PreferenceUtils.resolveStoredComponent(fragment.getContext(), R.string.pref_videoplayer),
                fragment.getString(R.string.pref_pickvideoplayer)
        );
        // The save folder is re-read on every refresh, so a folder picked in the chooser appears
        // once the fragment resumes.
        saveFolderPref.setSummary(PreferenceUtils.getSaveFolder(fragment.getContext()));

        // When the system reports that a rationale should be shown for the network-state
        // permission, the data-limit option is disabled and its summary explains the permission.
        // Otherwise it is re-enabled and its summary is set back to "%s".
        if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), Manifest.permission.ACCESS_NETWORK_STATE)) {
            limitPref.setEnabled(false);
            limitPref.setSummary(fragment.getString(R.string.pref_mobiledata_permission));
        } else {
            limitPref.setEnabled(true);
            limitPref.setSummary("%s");
        }
    }

    /**
     * component[0] is used as the package name. A null component shows the caption text and clears
     * the icon, because getAppIcon returns null for a null package. A stored package that is no
     * longer installed leaves both the label and the icon null.
     */
    private void updateSummary(Preference preference, String[] component, String captionText) {
        preference.setSummary(component != null ?
                AppUtils.getAppLabel(fragment.getContext(), component[0]) :
                captionText
        );
        preference.setIcon(
                AppUtils.getAppIcon(fragment.getContext(), component == null ? null : component[0])
        );
    }
}
