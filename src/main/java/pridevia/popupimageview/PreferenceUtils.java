/*
 * Static helpers over the default SharedPreferences, each keyed by a string resource and falling
 * back to a resource default when nothing is stored. Numeric settings are held as strings and
 * turned into int by Integer.parseInt, which throws NumberFormatException if the stored or default
 * string is not a whole number. Colors are read as stored ints instead. MainActivity writes the
 * save folder and test-image URL that getSaveFolder and getTestImageUrl read back.
 */
package pridevia.popupimageview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import pl.siltax.popupimageview.R;

public abstract class PreferenceUtils {

    /**
     * Reads a stored value of the form package:class, e.g. a.b:a.b.Main becomes {a.b, a.b.Main},
     * and returns that pair only when the package manager resolves an activity for it; returns
     * null when nothing is stored or the activity does not resolve.
     */
    public static String[] resolveStoredComponent(Context context, int key) {
        String componentPref = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(key), null);

        String[] componentPair = null;

        if (componentPref != null) {
            componentPair = componentPref.split(":");
            Intent intent = new Intent();
            // A stored value without a colon splits into one element, so reading index 1 throws
            // ArrayIndexOutOfBoundsException.
            intent.setComponent(new ComponentName(componentPair[0], componentPair[1]));
            ActivityInfo info = intent.resolveActivityInfo(context.getPackageManager(), 0);

            if (info == null)
                componentPair = null;
        }
        return componentPair;
    }

    public static int getCacheSize(Context context) {
        String cacheSize = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_cachesize),
                        context.getString(R.string.pref_cachesize_default));
        return Integer.parseInt(cacheSize);
    }

    public static int getFileLimit(Context context) {
        // Returns -1 when not on mobile data, without reading the stored limit.
        if (!AppUtils.isOnMobileData(context))
            return -1;

        String limit = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_limit),
                        context.getString(R.string.pref_limit_default));
        return Integer.parseInt(limit);
    }

    public static int getProgressColor(Context context) {

        // Same lookup as readProgressColor, with the default preferences supplied.
        return readProgressColor(context,
                PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static String getSaveFolder(Context context) {

        // The default is the absolute path of the public Downloads directory, computed on each
        // call.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_savefolder),
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                .getAbsolutePath());
    }

    public static String getTestImageUrl(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                context.getString(R.string.pref_testimage), context.getString(R.string.test_imageUrl));
    }

    public static int getVideoStreamThreshold(Context context) {

        String threshold = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_video_stream_treshold),
                        context.getString(R.string.pref_video_stream_treshold_default));
        return Integer.parseInt(threshold);
    }

    public static int readStatusColor(Context context, SharedPreferences prefs) {

        // Read as a stored int; the default comes from the pref_statuscolor_default color
        // resource. The caller supplies prefs, so any preferences file can be read.
        return prefs.getInt(context.getString(R.string.pref_statuscolor),
                ContextCompat.getColor(context, R.color.pref_statuscolor_default));
    }

    public static int getConnectionTimeoutMs(Context context) {
        // Comes from an integer resource, not from stored preferences.
        return context.getResources().getInteger(R.integer.connection_timeout_ms);
    }

    public static int readProgressColor(Context context, SharedPreferences prefs) {
        return prefs.getInt(context.getString(R.string.pref_progresscolor),
                ContextCompat.getColor(context, R.color.accent));
    }

    public static int getIntPref(Context context, int key, int defValue) {

        // Both key and defValue are string resource ids; the default string is parsed exactly like
        // a stored one.
        String prefString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(key), context.getString(defValue));

        return Integer.parseInt(prefString);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        // Unlike the getters, the key is a raw string rather than a resource id; apply writes in
        // the background and reports no failure.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBooleanPref(Context context, int key, int defValue) {

        // defValue names a boolean resource, not a string one.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(key), context.getResources().getBoolean(defValue));
    }
}
