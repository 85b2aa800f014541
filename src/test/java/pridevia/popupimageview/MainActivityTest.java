/*
 * Robolectric tests of the settings screen and of the helpers it relies on: the settings tips
 * dialog and its stored flag, the button that opens the test image, links sent to the activity,
 * stored components, animation lengths and MIME types. The static helpers form a small toolkit
 * that other tests can reuse: start() builds the activity and runs the main looper, find() and
 * clickRow() locate list rows by their text, and openScreen() opens a preference screen by its
 * title. Every test works through the app's default shared preferences, which prefs() returns.
 */
package pridevia.popupimageview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.siltax.popupimageview.R;
import pridevia.popupimageview.settings.PreferenceScreenFragment;
import pridevia.popupimageview.view.SettingsTipsDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The fragment tag that openScreen() uses to fetch whichever preference screen is open; a
     * screen registered under any other tag is not found.
     */
    public static final String SCREEN_TAG = "exampledev.popupimageview.preferences.PreferenceScreenFragment:";

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper's tasks that are already due, without moving its clock, so clicks and
     * fragment transactions take effect before the next assertion.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the settings screen; the settings tips count as seen unless tips is true. */
    public static ActivityController<MainActivity> start(Intent intent, boolean tips) {
        // A true flag means the tips were seen; it is committed before the activity is built so
        // the tips dialog is not shown on start.
        if (!tips)
            prefs().edit().putBoolean(RuntimeEnvironment.getApplication()
                    .getString(R.string.pref_flag_settingstip), true).commit();
        // A null intent becomes a plain ACTION_MAIN; setup() takes the activity through create,
        // start, resume and visible.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                intent == null ? new Intent(Intent.ACTION_MAIN) : intent).setup();
        idle();
        return c;
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * or null when there is none; contentEquals also matches styled text.
     */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Clicks the list row that shows the text. */
    public static void clickRow(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // Climbs from the text to the row, which is the view whose parent is the RecyclerView and
        // which takes the click; the text must therefore sit inside a RecyclerView.
        while (!(v.getParent() instanceof RecyclerView))
            v = (View) v.getParent();
        v.performClick();
        idle();
    }

    public static PreferenceScreenFragment openScreen(MainActivity a, String title) {
        clickRow(a.findViewById(R.id.layMainContainer), title);
        // Null when the click opened no screen under SCREEN_TAG.
        return (PreferenceScreenFragment) a.getSupportFragmentManager().findFragmentByTag(SCREEN_TAG);
    }

    @Test
    public void launcherShowsPreferenceListAndFab() {
        MainActivity a = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), false).get();
        View list = a.findViewById(R.id.layMainContainer);
        for (String title : new String[]{"Look and feel", "Controls", "Video", "Files", "Reset tips", "About libraries"})
            assertTrue(title, find(list, title).isShown());
        assertTrue(a.findViewById(R.id.btnFAB).isShown());
    }

    @Test
    public void settingsTipsShowOnceTheirBoxStoresTheFlagAndResetShowsThem() {
        // With tips true the flag is not preset, so the tips dialog opens on start.
        MainActivity a = start(null, true).get();
        String flag = a.getString(R.string.pref_flag_settingstip);
        DialogFragment tips = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(SettingsTipsDialog.TAG);
        View dialog = tips.getDialog().getWindow().getDecorView();
        // Showing the dialog already stores the flag as true, so a tick on the box clears it to
        // false and a second tick sets it back to true before the footer button closes the dialog.
        assertTrue(prefs().getBoolean(flag, false));
        dialog.findViewById(R.id.chkTipFooter).performClick();
        assertFalse(prefs().getBoolean(flag, true));
        dialog.findViewById(R.id.chkTipFooter).performClick();
        dialog.findViewById(R.id.btnTipFooter).performClick();
        idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag(SettingsTipsDialog.TAG));

        a = start(null, true).get();
        // The flag, left true, keeps the dialog from showing on the next start.
        assertNull(a.getSupportFragmentManager().findFragmentByTag(SettingsTipsDialog.TAG));

        String controlFlag = a.getString(R.string.pref_flag_controltip);
        prefs().edit().putBoolean(controlFlag, true).commit();
        // Reset tips removes stored tip flags altogether (contains is false rather than the value
        // being false) and shows the settings tips again.
        clickRow(a.findViewById(R.id.layMainContainer), "Reset tips");
        assertFalse(prefs().contains(controlFlag));
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(SettingsTipsDialog.TAG));
    }

    @Test
    public void fabOpensViewerForTestImageByType() {
        MainActivity a = start(null, false).get();
        String[][] cases = {
                {"http://h/a.gif", "GifViewActivity", "image/gif"},
                {"http://h/b.mp4", "WebmViewActivity", "video/mp4"},
                {"http://h/c.webm", "WebmViewActivity", "video/webm"},
                {"http://h/d.jpg", "JpgPngViewActivity", "image/jpeg"}};
        for (String[] c : cases) {
            prefs().edit().putString(a.getString(R.string.pref_testimage), c[0]).commit();
            a.findViewById(R.id.btnFAB).performClick();
            idle();
            // getNextStartedActivity takes the intent off the queue, so each case reads only the
            // intent its own click started.
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals("pridevia.popupimageview.imageview." + c[1], view.getComponent().getClassName());
            assertEquals(c[2], view.getType());
            assertEquals(c[0], view.getDataString());
            // BottomSheet hides its settings button on this extra
            assertTrue(view.getBooleanExtra("pridevia.popupimageview:EXTRA_DISABLE_SETTINGSBUTTON", false));
        }
    }

    @Test
    public void linkSentToMainActivityBecomesTestImageUrl() {
        // A VIEW intent sent to the settings activity stores its link as the test image URL.
        ActivityController<MainActivity> c = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://h/one.gif")), false);
        String key = c.get().getString(R.string.pref_testimage);
        assertEquals("http://h/one.gif", prefs().getString(key, null));

        PreferenceScreenFragment files = openScreen(c.get(), "Files");
        // pause, newIntent and resume deliver a link to the running activity. The open Files
        // screen must show the new value in its summary as well as store it.
        c.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://h/two.png"))).resume();
        idle();
        assertEquals("http://h/two.png", prefs().getString(key, null));
        assertEquals("http://h/two.png", files.findPreference(key).getSummary().toString());

        // Another screen open: the link is still stored
        openScreen(c.get(), "Look and feel");
        c.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://h/three.png"))).resume();
        idle();
        assertEquals("http://h/three.png", prefs().getString(key, null));
    }

    @Test
    public void resolveStoredComponentNeedsAStoredInstalledActivity() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertNull(PreferenceUtils.resolveStoredComponent(ctx, R.string.pref_browser));
        prefs().edit().putString(ctx.getString(R.string.pref_browser), "org.sample:org.sample.Main").commit();
        assertNull(PreferenceUtils.resolveStoredComponent(ctx, R.string.pref_browser));
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(new ComponentName("org.sample", "org.sample.Main"));
        assertArrayEquals(new String[]{"org.sample", "org.sample.Main"},
                PreferenceUtils.resolveStoredComponent(ctx, R.string.pref_browser));
    }

    @Test
    public void animationDurationFollowsCircularSetting() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Each circular setting maps to the system's short, medium or long animation time, while
        // the fade setting gives 0.
        int[][] cases = {
                {R.string.pref_animation_value_circular_short, android.R.integer.config_shortAnimTime},
                {R.string.pref_animation_value_circular_medium, android.R.integer.config_mediumAnimTime},
                {R.string.pref_animation_value_circular_long, android.R.integer.config_longAnimTime}};
        for (int[] c : cases)
            assertEquals(ctx.getResources().getInteger(c[1]),
                    AppUtils.getAnimationDuration(ctx, ctx.getString(c[0])));
        assertEquals(0, AppUtils.getAnimationDuration(ctx, ctx.getString(R.string.pref_animation_value_fade)));
    }

    @Test
    public void mimeTypeFollowsLastExtension() {
        assertEquals("image/jpeg", AppUtils.getMimeType("http://h/cat.jpg"));
        // The extension is matched regardless of case.
        assertEquals("video/mp4", AppUtils.getMimeType("clip.MP4"));
        // Only the text after the last dot counts: "tar.gz" is read as "gz", which here gives
        // "image/gz"; a name without a dot gives null.
        assertEquals("image/gz", AppUtils.getMimeType("archive.tar.gz"));
        assertNull(AppUtils.getMimeType("noextension"));
    }
}
