/*
 * On click, shows a BrowserPickerDialog tied to the video-player preference key, using the
 * fragment manager of the holder's fragment. It uses the same tag as the browser and gallery
 * listeners and returns true to consume the click.
 */
package pridevia.popupimageview.settings;

import android.support.v7.preference.Preference;

import pridevia.popupimageview.preferences.browserpicker.BrowserPickerDialog;

import pl.siltax.popupimageview.R;

class VideoPlayerClickListener implements Preference.OnPreferenceClickListener {
    final FilePreferences holder;

    VideoPlayerClickListener(FilePreferences holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        BrowserPickerDialog.newInstance(R.string.pref_videoplayer)
                .show(holder.fragment.getFragmentManager(),
                        "pridevia.popupimageview.preferences.browserpicker.AppPickerDialog:TAG");
        return true;
    }
}
