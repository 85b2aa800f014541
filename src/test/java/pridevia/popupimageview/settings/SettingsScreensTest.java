/*
 * Exercises two settings sub-screens on an 800dp-high configuration. One opens Look and feel,
 * checks its toolbar title and where its view is attached, picks a swatch from the colour palette
 * dialog and reads the stored colour, then leaves through the toolbar's button. The other opens
 * Files, edits the test image URL through its text dialog, resets it, and checks how the size
 * limit preference reacts once permission rationale is reported. dialog() fetches a shown dialog
 * by fragment tag and first() finds a view of a given class.
 */
package pridevia.popupimageview.settings;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.thebluealliance.spectrum.internal.ColorItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.siltax.popupimageview.R;
import pridevia.popupimageview.MainActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pridevia.popupimageview.MainActivityTest.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SettingsScreensTest {
    /**
     * The palette and text-edit dialogs are found under these two fragment tags, which differ only
     * in their package part.
     */
    static final String SPECTRUM_TAG = "android.support.v7.preference.PreferenceFragment.DIALOG";
    static final String EDIT_TAG = "android.support.v14.preference.PreferenceFragment.DIALOG";

    static AlertDialog dialog(MainActivity a, String tag) {
        return (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Depth-first search in child order that returns the view itself when it matches, else the
     * first match among its descendants, or null when none has the type.
     */
    static View first(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void subScreenOpensWithTitleAndBackAndPicksColours() {
        MainActivity a = start(null, false).get();
        PreferenceScreenFragment screen = openScreen(a, "Look and feel");
        Toolbar toolbar = screen.getView().findViewById(R.id.toolbarPreferenceScreen);
        assertEquals("Look and feel", toolbar.getTitle());
        assertSame(a.findViewById(R.id.layMainPreferenceScreenTarget), screen.getView().getParent());
        // prefs_lollipop added on this screen only
        assertNotNull(screen.findPreference(a.getString(R.string.pref_statuscolor)));

        clickRow(screen.getView(), "Progress colour");
        View palette = dialog(a, SPECTRUM_TAG).getWindow().getDecorView();
        // Takes the first swatch's parent and its child at index 1, the second swatch in the same
        // row, which the assertion below expects to be the primary colour.
        ColorItem second = (ColorItem) ((ViewGroup) first(palette, ColorItem.class).getParent()).getChildAt(1);
        second.performClick();
        idle();
        assertEquals(a.getResources().getColor(R.color.primary),
                prefs().getInt(a.getString(R.string.pref_progresscolor), 0));

        // The first ImageButton found in the toolbar is clicked as its back button; the screen
        // fragment must then be gone.
        first(toolbar, android.widget.ImageButton.class).performClick();
        idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag(SCREEN_TAG));
    }

    @Test
    public void testImageEditAndResetAndLimitSummary() {
        MainActivity a = start(null, false).get();
        PreferenceScreenFragment files = openScreen(a, "Files");
        String key = a.getString(R.string.pref_testimage);
        Preference testImage = files.findPreference(key);
        assertEquals(a.getString(R.string.test_imageUrl), testImage.getSummary().toString());

        clickRow(files.getView(), "Test image");
        AlertDialog edit = dialog(a, EDIT_TAG);
        ((EditText) edit.findViewById(android.R.id.edit)).setText("http://h/edited.png");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://h/edited.png", testImage.getSummary().toString());
        assertEquals("http://h/edited.png", prefs().getString(key, null));

        clickRow(files.getView(), "Reset test image");
        assertEquals(a.getString(R.string.test_imageUrl), testImage.getSummary().toString());
        assertEquals(a.getString(R.string.test_imageUrl), prefs().getString(key, null));

        Preference limit = files.findPreference(a.getString(R.string.pref_limit));
        assertEquals("10 MB", limit.getSummary().toString());
        assertTrue(limit.isEnabled());
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_NETWORK_STATE, true);
        // Called after setting the rationale flag so the fragment reads the permission state
        // again; the limit then shows the permission message and is disabled.
        files.refreshFilePreferences();
        assertEquals(a.getString(R.string.pref_mobiledata_permission), limit.getSummary().toString());
        assertFalse(limit.isEnabled());
    }
}
