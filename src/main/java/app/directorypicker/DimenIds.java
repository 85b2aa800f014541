package app.directorypicker;

import pl.siltax.popupimageview.R;

/**
 * Dimension ids, read by NewFolderBar.
 */
public final class DimenIds {
    public static final int directorypicker_newfolder_bar_height = R.dimen.directorypicker_newfolder_bar_height;
}
