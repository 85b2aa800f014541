package app.directorypicker;

import android.view.View;

import java.io.File;

/**
 * Handles clicks on a file row: enters a folder, or selects a file and shows its details.
 */
class FileRowActionListener implements View.OnClickListener {

    final FileBrowser owner;
    final File file;
    final FileBrowser.FileRowHolder rowHolder;

    /**
     * File and holder are both fixed here, so a row reused for another file needs a new listener.
     */
    FileRowActionListener(FileBrowser owner, File file, FileBrowser.FileRowHolder fileRowHolder) {
        this.owner = owner;
        this.file = file;
        this.rowHolder = fileRowHolder;
    }

    @Override
    public void onClick(View view) {
        owner.onRowAction(file, rowHolder);
    }
}
