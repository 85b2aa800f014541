/*
 * Hosts the settings screen and a floating button that previews an image. onCreate adds
 * MainPreferencesFragment once, and tapping a preference screen stacks one
 * PreferenceScreenFragment under a shared tag that handleIntentData, refreshPreferenceFragment and
 * onPreferenceStartScreen all look up. Storage-access and permission results only set flags;
 * onResume then applies any incoming URL, shows the button again and opens the directory picker if
 * pickerPending is set. A chosen folder is saved and the open screen refreshed, while a picked
 * file or the stored test URL is routed by MIME type to one of three viewer activities.
 */
package pridevia.popupimageview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.directorypicker.FileChooserDialog;

import java.io.File;

import pridevia.popupimageview.settings.MainPreferencesFragment;
import pridevia.popupimageview.settings.PreferenceScreenFragment;
import pridevia.popupimageview.imageview.GifViewActivity;
import pridevia.popupimageview.imageview.JpgPngViewActivity;
import pridevia.popupimageview.imageview.WebmViewActivity;
import pridevia.popupimageview.preferences.browserpicker.BrowserApp;

import pl.siltax.popupimageview.R;

public class MainActivity extends AppCompatActivity implements BrowserApp.AppSelectedCallback,
        FileChooserDialog.FileChooserListener, PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    /**
     * Request code matched in onActivityResult; results with any other code go to the superclass.
     */
    private static final int REQ_STORAGE_ACCESS = 7;

    /**
     * Set by the access and permission result callbacks and cleared by showDirectoryPicker, so the
     * picker opens from onResume, once, after those callbacks have run.
     */
    private boolean pickerPending = false;
    private boolean accessGranted = false;

    static {
        // Runs once when the class loads, before any instance exists, and turns on AppCompat
        // vector drawables from resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Assigned by ButterKnife.bind in onCreate through MainActivity_ViewBinding; onFABClick and
     * onResume rely on it being set.
     */
    FloatingActionButton fab;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case REQ_STORAGE_ACCESS:
                if(resultCode == RESULT_OK) {
                    // data may be null here; the string concatenation then logs the text null
                    // rather than throwing.
                    Log.d("StorageAccess", "obtained access to " + data);
                    pickerPending = true;
                    accessGranted = true;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Null only on first creation; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if(savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.layMainContainer, new MainPreferencesFragment(), "TAG_PREFFRAG");
            ft.commit();
        }
        // Must follow setContentView, because binding looks up btnFAB in the inflated layout and
        // throws if it is missing.
        ButterKnife.bind(this);
    }

    public void onFABClick() {
        // Hidden while the viewer runs; onResume shows it again when this activity returns to the
        // front.
        fab.hide();
        // A null file makes openWithViewer use the stored test-image URL.
        openWithViewer(null);
    }

    /**
     * Applies an incoming URL once: to the open Files screen if there is one,
     * otherwise to the stored test-image preference. Clearing the data afterwards stops each later
     * onResume from applying it again.
     */
    private void handleIntentData() {
        if(getIntent().getData() != null) {
            PreferenceScreenFragment frag = (PreferenceScreenFragment) getSupportFragmentManager()
                    .findFragmentByTag("exampledev.popupimageview.preferences.PreferenceScreenFragment:");
            // Only an open Files screen receives the URL directly; with any other screen or none
            // open, it goes to the preference that getTestImageUrl reads.
            if(frag != null && frag.getPreferenceRoot().equals(getString(R.string.pref_navigation_files)))
                frag.setTestImageUrl(getIntent().getDataString());
            else {
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(this).edit();
                editor.putString(getString(R.string.pref_testimage), getIntent().getDataString());
                editor.apply();
            }
            getIntent().setData(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent keeps returning the first intent and handleIntentData in
        // the following onResume would miss the new URL.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleIntentData();
        fab.show();

        // showDirectoryPicker clears this flag first, so one grant opens exactly one dialog.
        if(pickerPending)
            showDirectoryPicker();
    }

    private void refreshPreferenceFragment() {
        PreferenceScreenFragment frag = (PreferenceScreenFragment) getSupportFragmentManager()
                .findFragmentByTag("exampledev.popupimageview.preferences.PreferenceScreenFragment:");
        // With no screen fragment open, no file preferences are on screen, so there is nothing to
        // refresh.
        if(frag != null)
            frag.refreshFilePreferences();
    }

    private void showDirectoryPicker() {
        pickerPending = false;
        if(accessGranted)
            accessGranted = false;

        // Starts at the saved folder, or at the public Downloads directory when none is stored.
        FileChooserDialog.newInstance(PreferenceUtils.getSaveFolder(this)).show(getSupportFragmentManager(),
                "exampledev.directorypicker.DirectoryPickerDialog:TAG");
    }

    @Override
    public void onAppSelected(BrowserApp app) {
        refreshPreferenceFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            // Request code 3 needs both of the first two results granted; a cancelled request
            // gives empty arrays and falls through to the toast.
            case 3:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    pickerPending = true;
                else
                    Toast.makeText(this, "No permission to access storage", Toast.LENGTH_SHORT).show();
                break;
        }
        // Passed on for every request code, including 3.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDirectoryChosen(File file) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(this).edit();
        // Stored as an absolute path string, the same form getSaveFolder returns.
        editor.putString(getString(R.string.pref_savefolder), file.getAbsolutePath());
        editor.apply();
        refreshPreferenceFragment();
    }

    @Override
    public void onDefaultDirectoryChosen() {
        // Uses the public Downloads folder, the same default getSaveFolder falls back to when
        // nothing is stored.
        File downloads = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        onDirectoryChosen(downloads);
    }

    @Override
    public void onFileChosen(File file) {
        openWithViewer(file);
    }

    public void openWithViewer(File file) {

        Uri uri;
        String mime;
        if (file == null) {
            String url = PreferenceUtils.getTestImageUrl(this);
            mime = AppUtils.getMimeType(url);
            uri = Uri.parse(url);
        } else {

            mime = AppUtils.getMimeType(file.getName());
            uri = Uri.fromFile(file);
        }


        // Chooses the viewer from the MIME type: exactly image/gif gives GifViewActivity; anything
        // starting with video, such as video/webm, gives WebmViewActivity; everything else,
        // including a null type, gives JpgPngViewActivity.
        Class viewClass = !"image/gif".equals(mime) ?
                (mime != null && mime.startsWith("video") ? WebmViewActivity.class : JpgPngViewActivity.class)
                : GifViewActivity.class;

        Intent intent = new Intent(this, viewClass);

        intent.setDataAndType(uri, mime);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("pridevia.popupimageview:EXTRA_DISABLE_SETTINGSBUTTON", true);
        startActivity(intent);
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragment,
                                           PreferenceScreen preferenceScreen) {

        FragmentManager fm = getSupportFragmentManager();
        PreferenceScreenFragment prev = (PreferenceScreenFragment)
                fm.findFragmentByTag("exampledev.popupimageview.preferences.PreferenceScreenFragment:");
        // Only one screen fragment is kept. An existing one is popped first, and if it shows the
        // screen that was tapped, the method returns false without adding a new one, so a second
        // tap closes the screen.
        if(prev != null) {
            fm.popBackStack();
            if(prev.getPreferenceRoot().equals(preferenceScreen.getKey())) return false;
        }
        FragmentTransaction ft = fm.beginTransaction();
        PreferenceScreenFragment frag = PreferenceScreenFragment
                .newInstance(preferenceScreen.getKey());

        // Portrait layouts below extra-large slide the new screen in from the right; extra-large
        // or landscape layouts slide it in from the left. Both slide out to the right.
        if(!getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_XLARGE)
                && getResources().getConfiguration().orientation !=
                Configuration.ORIENTATION_LANDSCAPE)
            ft.setCustomAnimations(R.anim.slide_in_right, android.R.anim.slide_out_right, R.anim.slide_in_right, android.R.anim.slide_out_right);
        else
            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        ft.add(R.id.layMainPreferenceScreenTarget, frag, "exampledev.popupimageview.preferences.PreferenceScreenFragment:");
        // Putting it on the back stack lets Back, and the popBackStack above, remove it.
        ft.addToBackStack("exampledev.popupimageview.preferences.PreferenceScreenFragment:");
        ft.commit();

        return true;
    }
}
