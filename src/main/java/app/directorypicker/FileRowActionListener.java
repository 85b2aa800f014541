package app.directorypicker;

import android.view.View;

import java.io.File;

/**
 * Handles click events on an action in any row.
 */
class FileRowActionListener implements View.OnClickListener {

    final FileBrowser owner;
    final File file;
    final FileBrowser.FileRowHolder rowHolder;

    /**
     * File and holder are both fixed here, so a row reused for another file needs a new listener.
     */
    FileRowActionListener(FileBrowser view, File file, FileBrowser.FileRowHolder fileRowHolder) {
        owner = view;
        this.file = file;
        this.rowHolder = fileRowHolder;
    }

    @Override
    public void onClick(View view) {
        owner.onRowAction(file, rowHolder);
    }
}
