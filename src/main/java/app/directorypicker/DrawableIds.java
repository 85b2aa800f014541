package app.directorypicker;

import pl.siltax.popupimageview.R;

/**
 * Drawable ids for the file icons FileDetails and FileBrowser set.
 */
public final class DrawableIds {
    public static final int ic_file_text_primary = R.drawable.ic_file_text_primary;
    public static final int ic_folder_text_primary = R.drawable.ic_folder_text_primary;
    public static final int ic_image_text_primary = R.drawable.ic_image_text_primary;
    public static final int ic_video_text_primary = R.drawable.ic_video_text_primary;
}
