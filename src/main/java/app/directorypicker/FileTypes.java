package app.directorypicker;

import android.os.Environment;
import android.view.View;

import java.io.File;

import pridevia.popupimageview.AppUtils;

/**
 * File kinds as the app sees them, and the view lookup the picker's classes share.
 */
final class FileTypes {

    /**
     * Uses the app's own type rule (AppUtils.getMimeType) on the lowercased name, so "A.JPG" counts
     * as "image/jpeg". Only the types the viewers show count as images.
     */
    static boolean isImage(File file) {
        String mime = AppUtils.getMimeType(file.getName().toLowerCase());
        return "image/jpeg".equals(mime) || "image/png".equals(mime) || "image/gif".equals(mime);
    }

    /** webm and mp4, as in AppUtils.getMimeType. */
    static boolean isVideo(File file) {
        String mime = AppUtils.getMimeType(file.getName().toLowerCase());
        return mime != null && mime.startsWith("video");
    }

    /** A name starting with a dot. */
    static boolean isHidden(File file) {
        return file.getName().startsWith(".");
    }

    /**
     * The storage the folder lies under: the primary external storage, or a volume mounted directly
     * in /storage. A folder under neither gets the primary external storage.
     */
    static File homeOf(File dir) {
        File external = Environment.getExternalStorageDirectory();
        for (File f = dir; f != null; f = f.getParentFile()) {
            if (f.equals(external) || "/storage".equals(f.getParent()))
                return f;
        }
        return external;
    }

    /**
     * Finds views by numeric id under one root view.
     */
    static class ViewFinder {
        final View root;

        ViewFinder(View root) {
            this.root = root;
        }

        View find(int id) {
            return root.findViewById(id);
        }
    }
}
