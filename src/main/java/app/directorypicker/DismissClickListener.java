package app.directorypicker;

import android.view.View;

/**
 * Reports the details panel's file to the listener, then dismisses the chooser.
 */
class DismissClickListener implements View.OnClickListener {

    final FileDetails panel;
    final FileChooserDialog chooser;

    DismissClickListener(FileDetails panel, FileChooserDialog dialog){
        this.panel = panel;
        chooser = dialog;
    }

    @Override
    public void onClick(View view) {
        // This opens the panel's file, then closes the whole dialog, not only the details panel
        // this listener was built for.
        chooser.listener.onFileChosen(panel.file);
        chooser.dismiss();
    }
}
