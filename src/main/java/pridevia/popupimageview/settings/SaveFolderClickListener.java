/*
 * With both storage permissions, opens the directory chooser starting at the current save folder.
 * Otherwise it requests those permissions with code 3 and shows nothing, so the user has to click
 * again after granting. The click is consumed in both cases.
 */
package pridevia.popupimageview.settings;

import android.support.v7.preference.Preference;

import app.directorypicker.FileChooserDialog;

import pridevia.popupimageview.AppUtils;
import pridevia.popupimageview.PreferenceUtils;

class SaveFolderClickListener implements Preference.OnPreferenceClickListener {
    final FilePreferences holder;

    SaveFolderClickListener(FilePreferences holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (AppUtils.hasStoragePermission(holder.fragment.getActivity()))
            FileChooserDialog.newInstance(PreferenceUtils.getSaveFolder(holder.fragment.getContext()))
                    .show(holder.fragment.getFragmentManager(), "pridevia.directorypicker.DirectoryPickerDialog:TAG");
        else AppUtils.requestStoragePermission(holder.fragment.getActivity(), 3);
        return true;
    }
}
