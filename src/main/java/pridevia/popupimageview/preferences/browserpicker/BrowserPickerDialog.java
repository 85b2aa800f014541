package pridevia.popupimageview.preferences.browserpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import pridevia.popupimageview.PreferenceUtils;
import pl.siltax.popupimageview.R;

public class BrowserPickerDialog extends DialogFragment implements
                                                BrowserApp.AppSelectedCallback {
    /**
     * Arguments key for the picked type; the value is kept in the arguments bundle.
     */
    private static final String ARG_PICKEDTYPE = "ARG_PICKEDTYPE";

    /**
     * A string resource id that selects the intent query and titles, and whose string is the
     * preference key used on save.
     */
    private int pickedType;
    /**
     * The hosting activity; it must implement AppSelectedCallback.
     */
    private BrowserApp.AppSelectedCallback callback; // parent activity

    /**
     * @param pickedType One of library's string resource IDs, which identify the type of Intent
     *                   receiver the user wants to choose. Must be one of:
     * <ul>
     * <li>R.string.pref_browser
     * <li>R.string.pref_gallery
     * <li>R.string.pref_videoplayer
     * </ul>
     * @return A new BrowserPickerDialog instance
     */
    public static BrowserPickerDialog newInstance(int pickedType) {
        BrowserPickerDialog fragment = new BrowserPickerDialog();

        Bundle args = new Bundle();
        args.putInt(ARG_PICKEDTYPE, pickedType);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Any type other than the three documented ids throws IllegalArgumentException, as do the two
     * methods below.
     */
    private int getNotFoundMessageResId() {
        switch (pickedType) {
            case R.string.pref_browser:
                return R.string.dialog_browserNotFound;
            case R.string.pref_gallery:
                return R.string.dialog_galleryNotFound;
            case R.string.pref_videoplayer:
                return R.string.dialog_videoplayerNotFound;
            default:
                throw new IllegalArgumentException("Invalid fragment type value!");
        }
    }


    private int getTitleResId() {
        switch (pickedType) {
            case R.string.pref_browser:
                return R.string.navigation_web_browser;
            case R.string.pref_gallery:
                return R.string.navigation_image_gallery;
            case R.string.pref_videoplayer:
                return R.string.navigation_video_player;
            default:
                throw new IllegalArgumentException("Invalid fragment type value!");
        }
    }


    /**
     * @return Name of the stored package that's currently associated with this dialog
     */
    private String getDefaultPackage() {
        // component[0] is the package part of the stored "package:activity" value; null means
        // nothing has been stored yet.
        String[] component = PreferenceUtils.resolveStoredComponent(getContext(),
                                                                    pickedType);
        if (component == null) return null;

        return component[0];
    }


    private Intent createQueryIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        switch (pickedType) {
            case R.string.pref_browser:
                // A data URI with the http scheme matches apps that open web links.
                intent.setData(Uri.parse("http://*"));
                break;
            case R.string.pref_gallery:
                intent.setType("image/*");
                break;
            case R.string.pref_videoplayer:
                // Only players that declare the video/webm type are listed.
                intent.setType("video/webm");
                break;
            default:
                throw new IllegalArgumentException("Invalid fragment type value!");
        }

        return intent;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Fails at attach with a clear message instead of later, when an app is chosen.
            callback = (BrowserApp.AppSelectedCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity missing AppSelectedCallback interface!");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because onCreate runs before onCreateDialog; the dialog must be created
        // through newInstance so the arguments exist.
        pickedType = getArguments().getInt(ARG_PICKEDTYPE);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Query all matching apps
        ArrayList<BrowserApp> browsers = loadBrowsers();

        // Initialize the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getTitleResId());
        builder.setNegativeButton(android.R.string.cancel, null);

        // If no activities were found...
        if (browsers.size() < 1) {
            // Build a simple warning message
            builder.setMessage(getNotFoundMessageResId());
        }
        // Else, set the recyclerView, which contains the list of apps
        else {
            // Construct a RecyclerView
            RecyclerView recyclerView = new RecyclerView(getContext());

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new AppAdapter(browsers, this));

            // Set the custom view of the dialog as our recyclerView
            builder.setView(recyclerView);
        }

        // Build the dialog
        return builder.create();
    }


    private ArrayList<BrowserApp> loadBrowsers() {
        ArrayList<BrowserApp> browsers = new ArrayList<>();

        // Retrieve previously chosen default app
        String defaultPackage = getDefaultPackage();

        final PackageManager packageManager = getContext().getPackageManager();

        // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, which are the
        // ones an implicit intent can start.
        for (ResolveInfo resolve : packageManager.queryIntentActivities(createQueryIntent(),
                                                                        PackageManager
                                                                                .MATCH_DEFAULT_ONLY)) {
            // Skip this app itself
            if (resolve.activityInfo.packageName.equals(getContext().getPackageName())) {
                continue;
            }

            BrowserApp browser = new BrowserApp(resolve.activityInfo.loadIcon(packageManager),
                                                resolve.activityInfo.loadLabel(packageManager)
                                                        .toString(),
                                                resolve.activityInfo.name,
                                                resolve.activityInfo.packageName);

            // Only the package is compared, so every activity of that package is checked. A null
            // default matches nothing.
            if (resolve.activityInfo.packageName.equals(defaultPackage)) {
                browser.select();
            }

            // Append to the list
            browsers.add(browser);
        }

        return browsers;
    }


    /**
     * When an app item is clicked, save the app choice in shared preferences, dismiss
     * the current dialog and notify the parent activity.
     */
    @Override
    public void onAppSelected(BrowserApp app) {
        // Save chosen package and activity name
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                getContext())
                .edit();
        // Stored as "package:activity" under the string of pickedType, the same form
        // getDefaultPackage reads back.
        editor.putString(getString(pickedType), app.packageName + ":" + app.activityName);
        // apply() updates the in-memory preferences at once, so the callback below already sees
        // the new choice.
        editor.apply();

        // Close this dialog
        dismiss();
        // Let the parent activity know which app was selected
        callback.onAppSelected(app);
    }
}
