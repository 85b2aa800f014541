/*
 * Drives the app-picker dialog of the Files settings screen under Robolectric. installBrowser
 * registers fake apps, each with one activity that takes http VIEW intents, and picker() returns
 * the root view of the dialog found by TAG so its rows and buttons can be searched. The test picks
 * a browser, checks dismissal, stored value and summary, reopens to check the marks, cancels, then
 * opens the gallery picker.
 */
package pridevia.popupimageview.preferences.browserpicker;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import pl.siltax.popupimageview.R;
import pridevia.popupimageview.MainActivity;
import pridevia.popupimageview.settings.PreferenceScreenFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pridevia.popupimageview.MainActivityTest.*;

@RunWith(RobolectricTestRunner.class)
public class BrowserPickerDialogTest {
    /**
     * The tag the picker fragment is looked up by; if it differs from the tag the dialog is shown
     * with, findFragmentByTag returns null and picker() fails with a NullPointerException.
     */
    static final String TAG = "pridevia.popupimageview.preferences.browserpicker.AppPickerDialog:TAG";

    /** Installs an app whose activity answers VIEW intents for http links. */
    static void installBrowser(String pkg, String label) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity class is the package plus ".Main", which is why the stored choice for
        // org.two reads "org.two:org.two.Main".
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(activity);
        // This label is the text the picker shows, so rows can be found and clicked by it.
        pm.getInternalMutablePackageInfo(pkg).applicationInfo.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        pm.addIntentFilterForActivity(activity, filter);
    }

    static View picker(MainActivity a) {
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(TAG)).getDialog()
                .getWindow().getDecorView();
    }

    @Test
    public void pickersListMatchingAppsStoreChoiceOrSayNoneFound() throws Exception {
        installBrowser("org.one", "Browser One");
        installBrowser("org.two", "Browser Two");
        MainActivity a = start(null, false).get();
        PreferenceScreenFragment files = openScreen(a, "Files");
        String key = a.getString(R.string.pref_browser);
        assertEquals(a.getString(R.string.pref_pickbrowser), files.findPreference(key).getSummary().toString());

        clickRow(files.getView(), "Web browser");
        assertNotNull(find(picker(a), "Browser One"));
        clickRow(picker(a), "Browser Two");
        assertNull(a.getSupportFragmentManager().findFragmentByTag(TAG));
        assertEquals("org.two:org.two.Main", prefs().getString(key, null));
        assertEquals("Browser Two", files.findPreference(key).getSummary().toString());

        // Reopened, only the stored app is checked
        clickRow(files.getView(), "Web browser");
        // Three getParent steps climb from the label to the list; this follows the row layout's
        // nesting and breaks if it changes.
        RecyclerView list = (RecyclerView) find(picker(a), "Browser Two").getParent().getParent().getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            BrowserApp.ViewHolder row = (BrowserApp.ViewHolder) list.getChildViewHolder(list.getChildAt(i));
            assertEquals(row.appName.getText().equals("Browser Two") ? View.VISIBLE : View.INVISIBLE,
                    row.checkBox.getVisibility());
        }
        picker(a).findViewById(android.R.id.button2).performClick();
        idle();

        // Only the two http browsers are installed, so the gallery picker shows the not-found
        // message instead of a list.
        clickRow(files.getView(), "Gallery");
        assertEquals(a.getString(R.string.dialog_galleryNotFound),
                ((TextView) picker(a).findViewById(android.R.id.message)).getText().toString());
    }
}
