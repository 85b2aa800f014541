/*
 * Static helpers shared by the app's screens: they check the network type, copy or delete files
 * behind a storage-permission check, look up app labels and icons, guess MIME types from
 * extensions, turn file or content URIs into Files, and read preference-backed settings. The save
 * and delete entry points first test both storage permissions. If either is missing, they request
 * them with codes 2 and 1 and return without touching the file, so the caller must call again once
 * permission is granted. File operations report their outcome to the user through a Toast rather
 * than a return value.
 */
package pridevia.popupimageview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import pridevia.popupimageview.imageview.ImageViewActivity;

import pl.siltax.popupimageview.R;

/**
 * Declared abstract and holding only static members and the nested enum, so it is used without
 * creating instances.
 */
public abstract class AppUtils {
    /**
     * Without the network-state permission, false is returned before any system service is
     * queried.
     */
    public static boolean isOnMobileData(Context context) {
        // If permission isn't granted, it's definitely not on mobile data
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED)
            return false;

        try {
            // getActiveNetworkInfo returns null when no network is active; the resulting
            // NullPointerException is caught below. As a result, "no connection" and "not on
            // mobile" both come back as false.
            return (((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE);
        } catch (NullPointerException ignore) {
        }
        return false;
    }

    /**
     * Copies the whole source in one transferTo call from position 0 for inChannel.size() bytes.
     * Any IOException from opening, transferring or closing is caught and shown as a failure
     * Toast, so nothing is thrown to callers.
     */
    private static void copyFile(Activity activity, File srcFile, File dstFile) {
        try {
            FileChannel inChannel = new FileInputStream(srcFile).getChannel();
            FileChannel outChannel = null;

            try {
                outChannel = new FileOutputStream(dstFile).getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } finally {
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            }

            // Reached only when the transfer and both closes finished without an IOException.
            Toast.makeText(activity, "Saved " + dstFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();

        } catch (IOException ex) {
            ex.printStackTrace();
            Toast.makeText(activity, "Failed to save image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null when no installed package has this name.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        return null;
    }

    /**
     * Video is recognised only for webm and mp4. Example: "clip.WEBM" gives "webm", then
     * "video/webm"; "cat.jpg" gives "jpeg", then "image/jpeg". Any other extension becomes
     * image/<ext>, and a name with no dot returns null.
     */
    public static String getMimeType(String path) {
        String extension = getFileExtension(path);
        if (extension == null)
            return null;

        if (extension.equalsIgnoreCase("webm") || extension.equalsIgnoreCase("mp4"))
            return "video/" + extension;
        else
            return "image/" + extension;
    }

    /**
     * A null package name returns null without a lookup, which lets FilePreferences pass null when
     * no component is stored.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        if (packageName == null)
            return null;

        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both write and read access must be granted for true.
     */
    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The request code is handed back to the activity's permission-result callback. In this code 1
     * means delete, 2 means save, and 3 means the save-folder picker.
     */
    public static void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                requestCode
        );
    }

    /**
     * Without permission, the copy is not deferred: it is dropped, and only the permission dialog
     * appears.
     */
    public static void saveFileWithPermission(Activity activity, File source, File target) {
        if (!hasStoragePermission(activity)) {
            requestStoragePermission(activity, 2);
            return;
        }

        copyFile(activity, source, target);
    }

    public static void deleteFileWithPermission(Activity activity, File file) {
        if (!hasStoragePermission(activity)) {
            requestStoragePermission(activity, 1);
            return;
        }

        deleteFile(activity, file);
    }

    /**
     * A missing file gets its own Toast, distinct from a failed delete.
     */
    private static void deleteFile(Activity activity, File file) {
        if (!file.exists()) {
            Toast.makeText(activity, "No File to delete", Toast.LENGTH_SHORT).show();
            return;
        }

        if (file.delete())
            Toast.makeText(activity, "Deleted " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity, "Failed to delete file", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the target from the save-folder preference plus the last path segment of the
     * activity's data URI. For example, a URI ending in /images/cat.png with save folder
     * /sdcard/Pictures gives /sdcard/Pictures/cat.png.
     */
    public static File getImageFile(ImageViewActivity activity) {
        File saveDir = new File(PreferenceUtils.getSaveFolder(activity));
        return new File(saveDir, activity.getDataUri().getLastPathSegment());
    }

    /**
     * A file URI maps straight to its path. A content URI is resolved through the MediaStore DATA
     * column of the first row. Any other scheme, an empty cursor, a null DATA value or an
     * exception during the query yields null.
     */
    public static File uriToFile(Context context, Uri uri) {
        if (uri.getScheme().equals("file"))
            return new File(uri.getPath());

        if (uri.getScheme().equals("content")) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(
                        uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA},
                        null,
                        null,
                        null
                );
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    return path == null ? null : new File(path);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, including the early return from inside the
                // try block.
                if (cursor != null)
                    cursor.close();
            }
        }

        return null;
    }

    /**
     * The three circular options map to the platform's short, medium and long animation times. Any
     * other value gives 0.
     */
    public static int getAnimationDuration(Context context, String animType) {
        Resources r = context.getResources();

        if (animType.equals(r.getString(R.string.pref_animation_value_circular_short)))
            return r.getInteger(android.R.integer.config_shortAnimTime);
        if (animType.equals(r.getString(R.string.pref_animation_value_circular_medium)))
            return r.getInteger(android.R.integer.config_mediumAnimTime);
        if (animType.equals(r.getString(R.string.pref_animation_value_circular_long)))
            return r.getInteger(android.R.integer.config_longAnimTime);

        return 0;
    }

    /**
     * Takes the text after the last dot, lowercases it and turns "jpg" into "jpeg". For example,
     * "Photo.JPG" gives "jpeg" and "a.tar.gz" gives "gz". A name without a dot returns null, and a
     * name ending in a dot returns an empty string.
     */
    public static String getFileExtension(String fileName) {
        if (fileName.lastIndexOf('.') == -1)
            return null;
        return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase().replace("jpg", "jpeg");
    }

    /**
     * The comparison is exact and case-sensitive, so "HTTP" does not match. ftp is counted
     * alongside http and https.
     */
    public static boolean isHttpUrl(String scheme) {
        return scheme.equals("http") || scheme.equals("https") || scheme.equals("ftp");
    }

    /**
     * Each constant pairs the string resource holding its preference key with the resource holding
     * its default value.
     */
    public enum TapBehavior {
        IMAGE               (R.string.pref_image_tap_behavior, R.string.pref_image_tap_behavior_default),
        BACKGROUND          (R.string.pref_background_tap_behavior, R.string.pref_background_tap_behavior_default),
        TOP                 (R.string.pref_side_tap_top, R.string.pref_side_tap_top_default),
        LEFT                (R.string.pref_side_tap_left, R.string.pref_side_tap_left_default),
        RIGHT               (R.string.pref_side_tap_right, R.string.pref_side_tap_right_default),
        BOTTOM              (R.string.pref_side_tap_bottom, R.string.pref_side_tap_bottom_default);

        final int keyRes, defaultRes;

        TapBehavior(int keyRes, int defaultRes) {
            this.keyRes = keyRes;
            this.defaultRes = defaultRes;
        }

        /**
         * Reads default shared preferences under the key resource and falls back to the default
         * resource's string when the key is unset.
         */
        public String getPreferenceValue(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    context.getString(keyRes),
                    context.getString(defaultRes)
            );
        }
    }
}
