/*
 * Forwards clicks on the proceed-download button to the WarningDialog; the
 * DebouncingOnClickListener base drops rapid repeated clicks, so doClick runs once per accepted
 * click.
 */
package pridevia.popupimageview.imageview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the proceed-download button of WarningDialog
 */

class ProceedDownloadListener extends DebouncingOnClickListener {
    final WarningDialog_ViewBinding binding;
    final WarningDialog dialog;

    ProceedDownloadListener(WarningDialog_ViewBinding binding, WarningDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.btnProceedDownload();
    }
}
