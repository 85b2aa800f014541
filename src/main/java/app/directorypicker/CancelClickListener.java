/*
 * Forwards each click to cancel() on the dialog passed to the constructor; which view was clicked
 * is ignored.
 */
package app.directorypicker;

import android.view.View;

/**
 * Cancels the chooser on click.
 */
class CancelClickListener implements View.OnClickListener {

    final FileChooserDialog chooser;

    CancelClickListener(FileChooserDialog dialog){
        chooser = dialog;
    }

    @Override
    public void onClick(View view) {
        chooser.cancel();
    }
}
