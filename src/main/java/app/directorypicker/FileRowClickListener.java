package app.directorypicker;

import android.view.View;

import java.io.File;

/**
 * Handles clicks on a file row's icon, which only update the details panel.
 */
class FileRowClickListener implements View.OnClickListener {
    final FileBrowser owner;
    final File file;


    /**
     * The file is fixed at construction, so a row rebound to another file needs a new listener.
     */
    FileRowClickListener(FileBrowser owner, File file){
        this.owner = owner;
        this.file = file;
    }

    /** Updates the details panel with details of this row's file. */
    @Override
    public void onClick(View view) {
        owner.details.bind(file);
    }
}
