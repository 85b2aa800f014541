/*
 * Checks viewer rules that hold before any image loads, by opening JpgPngViewActivity on a file:
 * URI while no storage permission is granted. It reuses pref, tagged and tap from
 * ImageViewActivityTest, and noTips runs before each test to keep the first-start tips dialog
 * away. The tests cover the sizes and priority of the tap strips, the exit animation each setting
 * gives on back, and when showErrorDialog keeps or replaces the dialog on screen.
 */
package pridevia.popupimageview.imageview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import pl.siltax.popupimageview.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridevia.popupimageview.imageview.ImageViewActivityTest.pref;
import static pridevia.popupimageview.imageview.ImageViewActivityTest.tagged;
import static pridevia.popupimageview.imageview.ImageViewActivityTest.tap;

/**
 * The viewer's rules on a local file still waiting for the storage permission (no image, so taps
 * off the strips are background taps): tap-strip margins, exit animations, dialog replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewRulesTest {
    /**
     * Tag under which the browser picker dialog is found.
     */
    private static final String PICKER = "example.popupimageview.preferences.browserpicker.AppPickerDialog:TAG";
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void noTips() {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean(ctx.getString(R.string.pref_flag_controltip), true).commit();
    }

    private static JpgPngViewActivity open() {
        // No permission is granted here, so the file is never read and the viewer shows no
        // picture.
        JpgPngViewActivity a = Robolectric.buildActivity(JpgPngViewActivity.class, 
                new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/y.jpg"))).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    private static void dismiss(JpgPngViewActivity a, String tag) {
        ((android.support.v4.app.DialogFragment) tagged(a, tag)).dismiss();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void sideStripsAreAnEighthAndEdgeStripsATenth() {
        // save does nothing for a local file
        pref(ctx.getString(R.string.pref_background_tap_behavior), "save");
        pref(ctx.getString(R.string.pref_side_tap_left), "menu");
        pref(ctx.getString(R.string.pref_side_tap_top), "browser");
        pref(ctx.getString(R.string.pref_side_tap_bottom), "close");
        JpgPngViewActivity a = open();
        // Measured sizes are used because the container's layout size is taken as is, without
        // drawing frames.
        int w = a.container.getMeasuredWidth(), h = a.container.getMeasuredHeight();
        // Large enough that w/8 and h/10 are distinct pixel positions away from the edges.
        assertTrue(w >= 80 && h >= 100);

        // Taps exactly at w/8, h/10 and h - h/10 fall just outside the strips and count as
        // background taps; with w = 320 the left strip covers x = 0 to 39, so x = 40 is
        // background.
        tap(a.image, w / 8, h / 2);
        tap(a.image, w / 2, h / 10);
        tap(a.image, w / 2, h - h / 10);
        assertNull(tagged(a, ImageViewActivity.BOTTOM_SHEET_TAG));
        assertNull(tagged(a, PICKER));
        assertFalse(a.isCancelled());

        // One pixel inside both the left and top strips, the left strip's menu opens, not the top
        // strip's browser.
        tap(a.image, w / 8 - 1, h / 10 - 1); // corner: the side strip wins
        assertTrue(tagged(a, ImageViewActivity.BOTTOM_SHEET_TAG) != null && tagged(a, PICKER) == null);
        dismiss(a, ImageViewActivity.BOTTOM_SHEET_TAG);
        tap(a.image, w / 2, h / 10 - 1);
        assertTrue(tagged(a, PICKER) != null);
        // One pixel into the bottom strip closes the viewer.
        tap(a.image, w / 2, h - h / 10 + 1);
        assertTrue(a.isCancelled());
    }

    @Test
    public void backRunsTheExitAnimationSetting() {
        for (String exit : new String[]{"system", "none", "fade", "circular_short"}) {
            pref(ctx.getString(R.string.pref_animation_exit), exit);
            JpgPngViewActivity a = open();
            a.onBackPressed();
            boolean animated = exit.equals("fade") || exit.startsWith("circular");
            // fade and the circular settings keep the activity running while they play; system and
            // none finish at once.
            assertEquals(exit, !animated, a.isFinishing());
            // Only "system" sets the flag for the system exit animation.
            assertEquals(exit, exit.equals("system"), a.useSystemExitAnimation);
            // Back cancels at once whatever the setting; the second of looper time below lets the
            // animated exits finish too.
            assertTrue(exit, a.isCancelled());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(exit, a.isFinishing());
        }
    }

    @Test
    public void sameDialogIsKeptAndAnotherReplacesIt() {
        JpgPngViewActivity a = open();
        String trace = "404 - Not Found";
        a.showErrorDialog(1, "failed", trace);
        shadowOf(getMainLooper()).idle();
        InputDialog first = (InputDialog) tagged(a, ImageViewActivity.INPUT_DIALOG_TAG);
        // The same message and trace keep the same dialog instance.
        a.showErrorDialog(1, "failed", trace);
        shadowOf(getMainLooper()).idle();
        assertSame(first, tagged(a, ImageViewActivity.INPUT_DIALOG_TAG));

        // A trace equal in content but held in a different String object brings a new dialog.
        a.showErrorDialog(1, "failed", new String(trace));
        shadowOf(getMainLooper()).idle();
        InputDialog second = (InputDialog) tagged(a, ImageViewActivity.INPUT_DIALOG_TAG);
        assertNotSame(first, second);
        // A warning replaces the error dialog under the same tag.
        a.showWarningDialog(1, "too large", 5);
        shadowOf(getMainLooper()).idle();
        assertTrue(tagged(a, ImageViewActivity.INPUT_DIALOG_TAG) instanceof WarningDialog);
        assertFalse("a replaced dialog keeps the viewer open", a.isCancelled());
    }
}
