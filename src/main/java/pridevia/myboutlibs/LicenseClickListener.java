/*
 * Opens the library's license on tap, either as named text or loaded from its URL.
 */
package pridevia.myboutlibs;

import android.view.View;

class LicenseClickListener implements  View.OnClickListener {
    final Library.LibraryViewHolder holder;
    final Library library;

    LicenseClickListener(Library.LibraryViewHolder holder, Library library) {
        this.holder = holder;
        this.library = library;
    }

    @Override
    public void onClick(View v) {
        // bindButton shows this button when the name or the URL is non-empty, so a null name means
        // the URL path.
        if (library.licenseName != null) {
            LicenseActivity.showLicense(v.getContext(), library.licenseName, library.licenseText);
        } else {
            LicenseActivity.showLicenseFromUrl(v.getContext(), library.licenseText, library.licenseUrl, library.licenseNotice);
        }
    }
}
