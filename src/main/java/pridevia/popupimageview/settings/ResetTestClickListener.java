/*
 * Restores the test image URL to the test_imageUrl string through the fragment's setTestImageUrl,
 * which stores it and updates the summary, and returns true to consume the click.
 */
package pridevia.popupimageview.settings;

import android.support.v7.preference.Preference;

import pl.siltax.popupimageview.R;

class ResetTestClickListener implements Preference.OnPreferenceClickListener {
    final FilePreferences holder;

    ResetTestClickListener(FilePreferences holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        holder.fragment.setTestImageUrl(holder.fragment.getString(R.string.test_imageUrl));
        return true;
    }
}
