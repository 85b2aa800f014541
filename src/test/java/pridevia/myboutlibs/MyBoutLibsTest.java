/*
 * Robolectric tests of the about-libraries screens, reached the way a user gets there:
 * MainActivity's settings row starts MyBoutLibsActivity, and a library's licence button starts
 * LicenseActivity. Since Robolectric only records started activities, each hop reads the intent
 * from the shadow and builds the next activity from it. group and lib fetch view holders from the
 * outer list of groups and from a group's inner list of libraries, and expanded opens the first
 * group. bind feeds one JSON object through readLibrary into a standalone LibsAdapter row, so
 * parsing edge cases are tested without the bundled library data.
 */
package pridevia.myboutlibs;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import pl.siltax.popupimageview.R;
import pridevia.popupimageview.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBoutLibsTest {

    /** Settings, About libraries, as the user opens it. */
    private MyBoutLibsActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferenceFragmentCompat prefs = (PreferenceFragmentCompat)
                main.getSupportFragmentManager().findFragmentByTag("TAG_PREFFRAG");
        RecyclerView rows = prefs.getListView();
        // The row is found by preference key because it may be off screen;
        // findViewHolderForAdapterPosition only returns a holder once the row is scrolled in and
        // laid out, hence scroll and idle first.
        int row = ((PreferenceGroup.PreferencePositionCallback) rows.getAdapter())
                .getPreferenceAdapterPosition(main.getString(R.string.pref_aboutlibs));
        rows.scrollToPosition(row);
        idle();
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The click only records the intent; the list activity is then built from it, so it
        // receives the same data a real launch would.
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyBoutLibsActivity list = Robolectric.buildActivity(MyBoutLibsActivity.class, intent).setup().get();
        idle();
        return list;
    }

    /**
     * Two seconds of looper time lets the expand and collapse animations finish before sizes and
     * visibility are read.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Returns null for a position that isn't laid out, so callers fail on first use rather than
     * here.
     */
    private static MyBoutLibsActivity.GroupViewHolder group(MyBoutLibsActivity list, int position) {
        RecyclerView groups = list.findViewById(ResourceIds.myboutlibs_activity_recyclerview);
        return (MyBoutLibsActivity.GroupViewHolder) groups.findViewHolderForAdapterPosition(position);
    }

    private static Library.LibraryViewHolder lib(MyBoutLibsActivity list, int group, int position) {
        return (Library.LibraryViewHolder) group(list, group).libs.findViewHolderForAdapterPosition(position);
    }

    /** The first group (Google) expanded, as after a tap on its expand control. */
    private static Library.LibraryViewHolder expanded(MyBoutLibsActivity list) {
        // The expand control toggles, so a second click on it collapses the group again.
        group(list, 0).expand.performClick();
        idle();
        return lib(list, 0, 0);
    }

    /**
     * Expects the library's details to be visible, as after expanded, before its licence button is
     * clicked.
     */
    private static LicenseActivity licenseScreen(MyBoutLibsActivity list, Library.LibraryViewHolder lib) {
        lib.licenseButton.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(LicenseActivity.class, intent).setup().get();
    }

    /**
     * Both activities use a toolbar with the same id, so one helper reads either title.
     */
    private static String title(android.app.Activity activity) {
        return ((Toolbar) activity.findViewById(ResourceIds.myboutlibs_activity_toolbar)).getTitle().toString();
    }

    @Test
    public void aboutLibrariesListsGroupsAndLibraries() {
        MyBoutLibsActivity list = openList();

        assertEquals("About libraries", title(list));
        RecyclerView groups = list.findViewById(ResourceIds.myboutlibs_activity_recyclerview);
        // Counts and names follow the bundled library data: six groups, with Google first holding
        // two libraries.
        assertEquals(6, groups.getAdapter().getItemCount());
        assertEquals("Google", group(list, 0).author.getText().toString());
        assertEquals(2, group(list, 0).libs.getChildCount());
        assertEquals("Android Support Library", lib(list, 0, 0).nameView.getText().toString());
        assertEquals("Jake Wharton", group(list, 1).author.getText().toString());
        assertEquals("Butter Knife", lib(list, 1, 0).nameView.getText().toString());
        // Collapsed at first, with the icon looked up from the data.
        assertEquals(View.GONE, lib(list, 0, 0).detailsLayout.getVisibility());
        // The first library is collapsed at first, yet its icon is already set.
        assertNotNull(lib(list, 0, 0).icon.getDrawable());
    }

    @Test
    public void expandShowsDetailsAndCollapseHidesThem() {
        MyBoutLibsActivity list = openList();
        Library.LibraryViewHolder lib = expanded(list);

        assertEquals(View.VISIBLE, lib.detailsLayout.getVisibility());
        // The height animation ends at the description, buttons and padding, not at 0.
        assertEquals(lib.buttonContainer.getBottom() + list.getResources().getDimensionPixelSize(
                DimensionIds.myboutlibs_lib_bottompadding), lib.detailsLayout.getHeight());
        assertEquals("Apache License 2.0", lib.licenseButton.getText().toString());
        assertEquals(View.VISIBLE, lib.wwwButton.getVisibility());
        // This library has a website link but no GitHub link, so only the web button shows.
        assertEquals(View.GONE, lib.githubButton.getVisibility());
        assertEquals(1f, lib.licenseButton.getScaleX(), 0f);
        // Other groups stay collapsed.
        assertEquals(View.GONE, lib(list, 1, 0).detailsLayout.getVisibility());

        group(list, 0).expand.performClick();
        idle();
        // A second click on the same control collapses the details again.
        assertEquals(View.GONE, lib(list, 0, 0).detailsLayout.getVisibility());
    }

    @Test
    public void licenseButtonShowsLicenseScreen() {
        MyBoutLibsActivity list = openList();
        LicenseActivity license = licenseScreen(list, expanded(list));

        assertEquals("Apache License 2.0", title(license));
        TextView text = license.findViewById(ResourceIds.myboutlibs_activity_license_text);
        assertEquals(list.getString(StringIds.myboutlibs_license_apache_2_full), text.getText().toString());
    }

    @Test
    public void linkButtonViewsItsUrl() {
        MyBoutLibsActivity list = openList();
        expanded(list).wwwButton.performClick();

        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://developer.android.com/topic/libraries/support-library"), intent.getData());
    }

    /** Binds one library read from JSON into a row of the list, expanded. */
    private static Library.LibraryViewHolder bind(MyBoutLibsActivity list, String json) throws Exception {
        LibsAdapter adapter = new LibsAdapter();
        adapter.setLibraries(new ArrayList<>(Collections.singletonList(
                MyBoutLibsActivity.readLibrary(list, new JSONObject(json)))), true);
        // group 0's library list serves only as parent for the new holder; the adapter is never
        // attached to it.
        Library.LibraryViewHolder holder = adapter.createViewHolder(group(list, 0).libs, 0);
        adapter.bindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void missingNameAndLicenseAndLinks() throws Exception {
        MyBoutLibsActivity list = openList();
        // The object holds only a licence key that readLibrary doesn't recognise.
        Library.LibraryViewHolder lib = bind(list, "{\"license\": \"gpl\"}");

        // A missing name falls back to "Unnamed library".
        assertEquals("Unnamed library", lib.nameView.getText().toString());
        // An unknown licence key gives no licence, so no button; no links, no buttons; no icon.
        assertEquals(View.GONE, lib.licenseButton.getVisibility());
        assertEquals(View.GONE, lib.wwwButton.getVisibility());
        assertEquals(View.GONE, lib.githubButton.getVisibility());
        assertEquals(View.GONE, lib.storeButton.getVisibility());
        assertEquals(View.GONE, lib.icon.getVisibility());
    }

    @Test
    public void licenseByNameOrUrl() throws Exception {
        MyBoutLibsActivity list = openList();
        // A known licence key fills both the display name and the full licence text from string
        // resources.
        Library mit = MyBoutLibsActivity.readLibrary(list, new JSONObject("{\"license\": \"mit\"}"));
        assertEquals("MIT License", mit.licenseName);
        assertEquals(list.getString(StringIds.myboutlibs_license_mit_full), mit.licenseText);
        Library unlicense = MyBoutLibsActivity.readLibrary(list, new JSONObject("{\"license\": \"unlicense\"}"));
        assertEquals("The Unlicense", unlicense.licenseName);

        // No licence key, only a URL and a notice: the licence button still shows, and the licence
        // screen is titled "License".
        Library.LibraryViewHolder lib = bind(list,
                "{\"name\": \"L\", \"licenseUrl\": \"https://example.org/l\", \"licenseNotice\": \"Notice\"}");
        assertEquals(View.VISIBLE, lib.licenseButton.getVisibility());
        LicenseActivity license = licenseScreen(list, lib);
        assertEquals("License", title(license));
        TextView text = license.findViewById(ResourceIds.myboutlibs_activity_license_text);
        // The licence text is the notice, a blank line, then the URL.
        assertEquals("Notice\n\nhttps://example.org/l", text.getText().toString());
    }

    @Test
    public void iconLookup() throws Exception {
        MyBoutLibsActivity list = openList();
        // An iconName of the form "drawable:<name>" resolves to a drawable resource, tinted with
        // the myboutlibs_icon colour.
        Library.LibraryViewHolder lib = bind(list, "{\"iconName\": \"drawable:myboutlibs_library\"}");
        assertEquals(View.VISIBLE, lib.icon.getVisibility());
        assertEquals(list.getColor(R.color.myboutlibs_icon),
                ((GradientDrawable) lib.icon.getDrawable()).getColor().getDefaultColor());

        // An empty iconName hides the icon, and an absent one is read as null rather than as an
        // empty string.
        assertEquals(View.GONE, bind(list, "{\"iconName\": \"\"}").icon.getVisibility());
        assertNull(MyBoutLibsActivity.readLibrary(list, new JSONObject("{}")).iconName);
    }
}
