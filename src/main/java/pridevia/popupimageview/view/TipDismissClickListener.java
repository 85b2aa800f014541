/*
 * Closes the host tip dialog when the footer button is clicked.
 */
package pridevia.popupimageview.view;

import android.view.View;

/** Dismiss button on click */
class TipDismissClickListener implements View.OnClickListener {
    final TipDialog host;

    TipDismissClickListener(TipDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.dismiss();
    }
}
