package app.directorypicker;

import android.view.View;

/**
 * After the animation finishes, clears the row's animator and makes the row's view
 * invisible when the flag is false.
 */
class HideViewRunnable implements Runnable {
    final FileBrowser owner;
    final FileBrowser.FileRowHolder rowHolder;
    final boolean hide;

    HideViewRunnable(FileBrowser view, FileBrowser.FileRowHolder rowHolder, boolean hide){
        this.owner = view;
        this.rowHolder = rowHolder;
        this.hide = hide;
    }

    @Override
    public void run() {
        // The animator is cleared whatever the flag, so the row counts as idle. Only a false flag
        // makes the view invisible.
        rowHolder.animator = null;
        if(!hide)
            rowHolder.view.setVisibility(View.INVISIBLE);
    }
}
