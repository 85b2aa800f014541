/*
 * Opens the stored link through ResourceUtils.openUrl when a link button is tapped; bindLink
 * attaches it only for non-null links.
 */
package pridevia.myboutlibs;

import android.view.View;

class UrlClickListener implements View.OnClickListener {
    final Library.LibraryViewHolder holder;
    final String url;

    UrlClickListener(Library.LibraryViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        ResourceUtils.openUrl(v.getContext(), url);
    }
}
