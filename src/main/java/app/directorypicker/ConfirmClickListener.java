/*
 * Forwards each click to confirm() on the dialog passed to the constructor; which view was clicked
 * is ignored.
 */
package app.directorypicker;

import android.view.View;

/**
 * Confirms the chooser on click.
 */
class ConfirmClickListener implements View.OnClickListener {

    final FileChooserDialog chooser;

    ConfirmClickListener(FileChooserDialog dialog){
        chooser = dialog;
    }

    @Override
    public void onClick(View view) {
        chooser.confirm();
    }
}
