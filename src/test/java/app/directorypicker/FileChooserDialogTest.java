/*
 * Robolectric tests that drive the directory picker dialog through MainActivity's settings on a
 * fresh external storage tree, where Pics holds an empty folder sub, a 2048-byte cat.jpg and a
 * 10-byte notes.txt. setUp writes the files and preferences, start builds the activity with or
 * without storage permission, saveFolderPref walks Settings to the Files screen, and open taps the
 * preference and returns the showing dialog. Every UI step pumps the main looper before asserting,
 * so posted work and fragment transactions have run. The last two tests call FileNameComparator
 * and FileTypes directly, without any UI.
 */
package app.directorypicker;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import pl.siltax.popupimageview.R;
import pridevia.popupimageview.MainActivity;
import pridevia.popupimageview.PreferenceUtils;
import pridevia.popupimageview.imageview.JpgPngViewActivity;
import pridevia.popupimageview.view.SettingsTipsDialog;

@RunWith(RobolectricTestRunner.class)
public class FileChooserDialogTest {
    /**
     * Fragment tag under which open and shown look up the picker dialog.
     */
    private static final String TAG = "pridevia.directorypicker.DirectoryPickerDialog:TAG";
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Used for string resources, default preferences and granting permissions through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * root is the emulated external storage directory; pics is the save folder the picker opens
     * in.
     */
    private File root, pics;
    /**
     * Kept so the permission test can pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws IOException {
        root = Environment.getExternalStorageDirectory();
        pics = new File(root, "Pics");
        // mkdirs creates Pics and Pics/sub together and returns false if they exist already or
        // can't be made, so the test stops before any listing is compared.
        assertTrue(new File(pics, "sub").mkdirs());
        // 2048 bytes gives a known size that the details row later compares with
        // Formatter.formatFileSize.
        write(new File(pics, "cat.jpg"), 2048);
        write(new File(pics, "notes.txt"), 10);
        // commit() writes synchronously, so the save folder and the SettingsTipsDialog flag are
        // stored before start builds MainActivity.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_savefolder), pics.getPath())
                .putBoolean(app.getString(SettingsTipsDialog.prefFlag), true).commit();
    }

    /**
     * Writes size zero bytes; only the file's length matters to the tests.
     */
    private static void write(File f, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
    }

    /**
     * idleFor advances the main looper's clock by one second and runs every task due by then, so
     * clicks, fragment commits and delayed posts complete before the next assertion.
     */
    private static void pump() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Permissions must be granted before the activity is built so it sees them on creation;
     * start(false) leaves storage access denied.
     */
    private void start(boolean granted) {
        if (granted)
            shadowOf(app).grantPermissions(STORAGE);
        // setup() takes the activity through create, start and resume, so its settings fragment
        // exists when pump returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pump();
    }

    /** Settings, Files: the save-folder preference. */
    private Preference saveFolderPref() {
        // The main settings list is found under "TAG_PREFFRAG"; clicking its Files entry opens a
        // second preference screen, and pump lets that transaction run before it is looked up
        // under its own tag.
        PreferenceFragmentCompat main = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentByTag("TAG_PREFFRAG");
        main.findPreference(app.getString(R.string.pref_navigation_files)).performClick();
        pump();
        PreferenceFragmentCompat files = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentByTag("exampledev.popupimageview.preferences.PreferenceScreenFragment:");
        return files.findPreference(app.getString(R.string.pref_savefolder));
    }

    /**
     * Clicks the save-folder preference, pumps, and returns the dialog only after shown has
     * checked that it is showing.
     */
    private AlertDialog open(Preference saveFolder) {
        saveFolder.performClick();
        pump();
        return shown(TAG);
    }

    /**
     * If no fragment exists under the tag, findFragmentByTag returns null and getDialog throws, so
     * a dialog that never opened fails the test here.
     */
    private AlertDialog shown(String tag) {
        AlertDialog d = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(tag)).getDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static String text(AlertDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the RecyclerView's attached children, in display order, which covers every entry
     * for the few files these tests create.
     */
    private static List<String> names(AlertDialog d) {
        RecyclerView list = d.findViewById(ViewIds.directorypicker_recycler_dir_content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i)
                    .findViewById(ViewIds.directorypicker_recyclerview_item_text_primary)).getText().toString());
        return names;
    }

    /**
     * Works because names walks the children in the same order as getChildAt; an unknown name
     * gives index -1, getChildAt returns null and the click throws.
     */
    private static void tapRow(AlertDialog d, String name) {
        RecyclerView list = d.findViewById(ViewIds.directorypicker_recycler_dir_content);
        list.getChildAt(names(d).indexOf(name)).performClick();
        pump();
    }

    private static void tap(AlertDialog d, int id) {
        d.findViewById(id).performClick();
        pump();
    }

    @Test
    public void opensAtSaveFolderAndNavigatesIntoUpAndHome() {
        start(true);
        AlertDialog d = open(saveFolderPref());
        // The dialog starts in the folder stored in setUp, not at storage root.
        assertEquals(pics.getPath(), text(d, ViewIds.directorypicker_text_dirpath));
        // Folders come before files, so sub precedes cat.jpg and notes.txt.
        assertEquals(Arrays.asList("sub", "cat.jpg", "notes.txt"), names(d));

        tapRow(d, "sub");
        assertEquals(new File(pics, "sub").getPath(), text(d, ViewIds.directorypicker_text_dirpath));
        // sub is empty, so the empty-folder layout replaces the list.
        assertEquals(View.VISIBLE, d.findViewById(ViewIds.directorypicker_recyclerview_emptylayout).getVisibility());

        tap(d, ViewIds.directorypicker_button_up);
        assertEquals(pics.getPath(), text(d, ViewIds.directorypicker_text_dirpath));
        assertEquals(View.GONE, d.findViewById(ViewIds.directorypicker_recyclerview_emptylayout).getVisibility());

        tapRow(d, "sub");
        // Home from Pics/sub jumps to storage root rather than one level up, and the root listing
        // contains Pics.
        tap(d, ViewIds.directorypicker_button_home);
        assertEquals(root.getPath(), text(d, ViewIds.directorypicker_text_dirpath));
        assertTrue(names(d).contains("Pics"));
    }

    @Test
    public void newFolderBarCreatesOnlyNewNonEmptyNames() {
        start(true);
        AlertDialog d = open(saveFolderPref());
        View bar = d.findViewById(ViewIds.directorypicker_layout_newfolderbar);
        View accept = d.findViewById(ViewIds.directorypicker_button_createfolder_accept);
        EditText name = ((TextInputLayout) d.findViewById(ViewIds.directorypicker_textinputlayout_createfolder)).getEditText();
        assertEquals(View.GONE, bar.getVisibility());

        // The floating button opens the bar, and accept stays disabled until the name field holds
        // text.
        tap(d, ViewIds.directorypicker_button_createfolder_fab);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(accept.isEnabled());
        name.setText("new");
        assertTrue(accept.isEnabled());
        tap(d, ViewIds.directorypicker_button_createfolder_accept);
        assertTrue(new File(pics, "new").isDirectory());
        // The new folder sorts first with the other folders; after success the bar closes and
        // accept is disabled again.
        assertEquals(Arrays.asList("new", "sub", "cat.jpg", "notes.txt"), names(d));
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(accept.isEnabled());

        // The name exists now: Done fails, and the bar stays open with the name.
        tap(d, ViewIds.directorypicker_button_createfolder_fab);
        name.setText("new");
        // Done on the keyboard goes through the editor action rather than the accept button, and
        // it reaches the same create attempt, which now fails and shows a toast.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        pump();
        assertEquals("Could not create new", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("new", name.getText().toString());
    }

    @Test
    public void viewButtonShowsOnlyForImagesAndOpensTheViewer() {
        start(true);
        AlertDialog d = open(saveFolderPref());
        View view = d.findViewById(ViewIds.directorypicker_dialog_details_button_view);
        tapRow(d, "notes.txt");
        // INVISIBLE rather than GONE, so the button keeps its space in the details row for a
        // non-image file.
        assertEquals(View.INVISIBLE, view.getVisibility());

        tapRow(d, "cat.jpg");
        assertEquals("cat.jpg", text(d, ViewIds.directorypicker_dialog_details_text_primary));
        assertEquals(Formatter.formatFileSize(activity, 2048),
                text(d, ViewIds.directorypicker_dialog_details_text_secondary));
        assertEquals(View.VISIBLE, view.getVisibility());
        // Scale 1 after pump shows that the button's appearance has fully finished.
        assertEquals(1f, view.getScaleX(), 0f);

        tap(d, ViewIds.directorypicker_dialog_details_button_view);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        // Viewing starts JpgPngViewActivity with the file's Uri and closes the picker.
        assertEquals(JpgPngViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(pics, "cat.jpg")), viewer.getData());
        assertFalse(d.isShowing());
    }

    @Test
    public void chooseStoresTheFolderCancelNothingDefaultDownloads() {
        start(true);
        Preference saveFolder = saveFolderPref();
        String sub = new File(pics, "sub").getPath();

        AlertDialog d = open(saveFolder);
        tapRow(d, "sub");
        // Choose stores the folder being shown, Pics/sub, as the save folder and as the preference
        // summary.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pump();
        assertFalse(d.isShowing());
        assertEquals(sub, PreferenceUtils.getSaveFolder(activity));
        assertEquals(sub, saveFolder.getSummary().toString());

        d = open(saveFolder);
        // Reopening starts in the stored folder.
        assertEquals(sub, text(d, ViewIds.directorypicker_text_dirpath));
        tap(d, ViewIds.directorypicker_button_up);
        // Neutral after moving up to Pics closes the dialog without storing Pics, so sub stays
        // saved.
        d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        pump();
        assertFalse(d.isShowing());
        assertEquals(sub, PreferenceUtils.getSaveFolder(activity));

        d = open(saveFolder);
        // Negative resets the save folder to the public Downloads directory and updates the
        // summary to match.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pump();
        String downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        assertEquals(downloads, PreferenceUtils.getSaveFolder(activity));
        assertEquals(downloads, saveFolder.getSummary().toString());
    }

    @Test
    public void withoutPermissionTheTapAsksAndTheGrantOpensThePicker() {
        start(false);
        saveFolderPref().performClick();
        pump();
        // Without permission, the click requests access with request code 3 and opens no dialog
        // yet.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3, request.requestCode);

        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Two grant results, one per requested storage permission.
        activity.onRequestPermissionsResult(3, request.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        // pause().resume() gives the activity a fresh resume after the grant, as happens when the
        // system permission dialog closes; the picker then shows at the saved folder.
        controller.pause().resume();
        pump();
        assertEquals(pics.getPath(), text(shown("exampledev.directorypicker.DirectoryPickerDialog:TAG"),
                ViewIds.directorypicker_text_dirpath));
    }

    @Test
    public void sortsFoldersFirstThenHiddenThenByNameIgnoringCase() throws IOException {
        File dir = new File(root, "sort");
        for (String d : new String[]{"zdir", ".hdir", "Cdir"})
            assertTrue(new File(dir, d).mkdirs());
        for (String f : new String[]{"b.txt", ".hid", "A.txt"})
            write(new File(dir, f), 1);
        // listFiles returns no fixed order, so the comparator alone decides the asserted order.
        List<File> files = Arrays.asList(dir.listFiles());
        Collections.sort(files, new FileNameComparator(null));
        List<String> names = new ArrayList<>();
        for (File f : files)
            names.add(f.getName());
        // Folders before files; within each group, dot-prefixed names first, then names ignoring
        // case, so Cdir precedes zdir and A.txt precedes b.txt.
        assertEquals(Arrays.asList(".hdir", "Cdir", "zdir", ".hid", "A.txt", "b.txt"), names);
    }

    @Test
    public void fileTypesFollowTheAppsExtensionRules() {
        // Extensions match regardless of case; image and video are exclusive, and a name with no
        // extension counts as neither.
        for (String image : new String[]{"a.JPG", "a.jpeg", "a.png", "a.gif"})
            assertTrue(image, FileTypes.isImage(new File(image)) && !FileTypes.isVideo(new File(image)));
        for (String video : new String[]{"a.webm", "a.MP4"})
            assertTrue(video, FileTypes.isVideo(new File(video)) && !FileTypes.isImage(new File(video)));
        for (String other : new String[]{"a.txt", "README"})
            assertFalse(other, FileTypes.isImage(new File(other)) || FileTypes.isVideo(new File(other)));
        // Hiddenness depends on the file's own name starting with a dot, not on a dot anywhere
        // else in the path.
        assertTrue(FileTypes.isHidden(new File("/x/.nomedia")));
        assertFalse(FileTypes.isHidden(new File("/x.y/a")));

        // homeOf maps anything under external storage, root included, to root, a path under a
        // /storage volume to that volume's top folder, and any other path back to root.
        assertEquals(root, FileTypes.homeOf(new File(root, "a/b")));
        assertEquals(root, FileTypes.homeOf(root));
        assertEquals(new File("/storage/1234-ABCD"), FileTypes.homeOf(new File("/storage/1234-ABCD/DCIM")));
        assertEquals(root, FileTypes.homeOf(new File("/data/x")));
    }
}
