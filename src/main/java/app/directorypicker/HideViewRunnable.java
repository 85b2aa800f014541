package app.directorypicker;

import android.view.View;

/**
 * After the animation finishes, clears the row's animator and makes the row's selected
 * background invisible when the flag is false.
 */
class HideViewRunnable implements Runnable {
    final FileBrowser owner;
    final FileBrowser.FileRowHolder rowHolder;
    final boolean show;

    HideViewRunnable(FileBrowser owner, FileBrowser.FileRowHolder rowHolder, boolean show){
        this.owner = owner;
        this.rowHolder = rowHolder;
        this.show = show;
    }

    @Override
    public void run() {
        // The animator is cleared whatever the flag, so the row counts as idle. Only a false flag
        // makes the selected background invisible.
        rowHolder.animator = null;
        if(!show)
            rowHolder.selectedBackground.setVisibility(View.INVISIBLE);
    }
}
