package app.directorypicker;

import android.content.DialogInterface;

/**
 * Positive result, passes the current directory to the listener.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {

    final FileChooserDialog chooser;

    PositiveClickListener(FileChooserDialog dialog){
        chooser = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // This reports currentDir as it is at click time. A null listener throws
        // NullPointerException here.
        chooser.listener.onDirectoryChosen(chooser.currentDir);
    }
}
