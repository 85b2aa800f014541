package app.directorypicker;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

    final FileChooserDialog chooser;

    NegativeClickListener(FileChooserDialog dialog){
        chooser = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // This reports the default choice, which carries no folder. The listener must be non-null
        // when the button is pressed.
        chooser.listener.onDefaultDirectoryChosen();
    }
}
