/*
 * Shows an image named by the launching intent's data URI, downloading it through a
 * WebFileViewModel when the scheme is http(s) or reading a local file once storage permission is
 * granted. onCreate parses the intent, lets the subclass bind views and apply preferences, then
 * starts loading. Progress, finished files, errors and warnings arrive through onChanged or the
 * permission callback and are routed to onProgress, onFileReady or a single input dialog kept
 * under INPUT_DIALOG_TAG. The `finishing` flag, reported by isCancelled(), is shared by most user
 * actions so that nothing new starts once an exit has begun. Subclasses supply view setup, view
 * reset and decodeFile, which receives the finished file.
 */
package pridevia.popupimageview.imageview;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import com.mikepenz.materialize.MaterializeBuilder;
import pridevia.popupimageview.AppUtils;
import pridevia.popupimageview.MainActivity;
import pridevia.popupimageview.PreferenceUtils;
import pridevia.popupimageview.preferences.browserpicker.BrowserApp;
import pridevia.popupimageview.preferences.browserpicker.BrowserPickerDialog;
import pridevia.popupimageview.view.ControlTipsDialog;
import pridevia.popupimageview.view.TipAnimations;
import pridevia.webfiledownloader.DownloadErrors;
import pridevia.webfiledownloader.WebFileViewModel;

import pl.siltax.popupimageview.R;

/**
 * isCancelled() overrides an interface method and reports the finishing flag, and onChanged
 * receives every state change of the view model observed in startLoading.
 */
public abstract class ImageViewActivity extends AppCompatActivity
        implements BrowserApp.AppSelectedCallback, DownloadErrors.ProgressListener,
        Observer<WebFileViewModel.Result> {

    static {
        // allow vector drawables loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Set to true by finish() and exitWithAnimation() and never cleared, so once an exit starts,
     * most actions below return early.
     */
    private boolean finishing = false;
    /**
     * Set only when the exit preference is the system animation; otherwise finish() removes the
     * window transition with overridePendingTransition(0, 0).
     */
    boolean useSystemExitAnimation;
    /**
     * centerX and centerY are the origin of the reveal-out exit. They are set by the back key, a
     * dismissed input dialog or the last touch before exitWithAnimation().
     */
    int centerX;
    int centerY;

    ViewGroup container;
    View background;
    View loadingContainer;
    ProgressBar progressBar;
    TextView progressText;
    protected Uri dataUri;
    WebFileViewModel viewModel;
    /**
     * Readable total size, formatted once per load by updateTotalSize and cleared by resetState.
     */
    private String formattedSize;
    /**
     * Set by onFileReady and cleared by resetState; saveToFile and onSaveInstanceState depend on
     * it.
     */
    private boolean fileReady = false;
    /**
     * Starts as true, so a URI that cannot be resolved to a local file is loaded through the
     * download path.
     */
    private boolean remote = true;
    private File localFile;

    /**
     * Fragment tags used to find the bottom sheet and the current input dialog again after
     * recreation or a new intent.
     */
    static final String BOTTOM_SHEET_TAG = "com.example.popupimageview.imageview.BottomSheet:TAG";
    static final String INPUT_DIALOG_TAG = "com.example.popupimageview.imageview.InputDialog:TAG";

    /**
     * Bundle keys for download progress, written only while the file is not ready and read back in
     * setupProgress.
     */
    private static final String SAVE_PROGRESS_CUR = "example.popupimageview:SAVE_PROGRESS_CUR";
    private static final String SAVE_PROGRESS_MAX = "example.popupimageview:SAVE_PROGRESS_MAX";

    /**
     * Unlike the system and no-animation exits, finish() is not called here; it is left to the
     * listener attached to the fade.
     */
    private void animateFadeOut() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        anim.setAnimationListener(new FinishOnAnimationEndListener(this));
        container.startAnimation(anim);
    }

    /**
     * Refreshes the download entry of the bottom sheet when the sheet exists; does nothing
     * otherwise.
     */
    private void updateSheetDownloadItem() {
        BottomSheet sheet = (BottomSheet) getSupportFragmentManager()
                .findFragmentByTag(BOTTOM_SHEET_TAG);
        if (sheet != null) sheet.updateDownloadItem();
    }

    private void parseIntent() {
        dataUri = getIntent().getData();
        if (dataUri == null) {
            return;
        }
        remote = AppUtils.isHttpUrl(dataUri.getScheme());
        Log.d("ImageViewActivity", "parseIntent: intent is " + dataUri + " remote: " + remote);
        if (!remote) {
            localFile = AppUtils.uriToFile(this, dataUri);
            if (localFile != null) {
                dataUri = Uri.fromFile(localFile);
            } else {
                // An unresolvable non-http URI falls back to the download path in startLoading.
                remote = true;
            }
        } else {
            localFile = null;
        }
    }

    /**
     * Has an effect only from Lollipop on: a colored status bar read from preferences, or a
     * transparent translucent one built with MaterializeBuilder.
     */
    private void applyStatusBar(SharedPreferences pref) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (pref.getBoolean(getString(R.string.pref_statusIsColored),
                    getResources().getBoolean(R.bool.pref_statusIsColored_default))) {
                Window window = getWindow();
                // The translucent flag must be cleared and system bar backgrounds enabled for
                // setStatusBarColor to take effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(PreferenceUtils.readStatusColor(this, pref));
            } else {
                MaterializeBuilder materializeBuilder = new MaterializeBuilder();
                materializeBuilder.withActivity(this);
                materializeBuilder.withTranslucentStatusBarProgrammatically(true);
                materializeBuilder.withTransparentStatusBar(true);
                materializeBuilder.withStatusBarColorRes(android.R.color.transparent);
                materializeBuilder.build();
            }
        }
    }

    /**
     * Called first in setupActivity; the enter animation and progress setup read the view fields
     * right after it returns.
     */
    protected abstract void setupViews();
    /**
     * Called last in resetState, after the loading indicator has been shown again.
     */
    abstract void resetViews();
    protected abstract void applyPreferences(SharedPreferences pref, Bundle savedInstanceState);
    /**
     * Called from onFileReady; an IOException it throws turns into the decode error dialog.
     */
    protected abstract void decodeFile(File file) throws IOException;

    /**
     * Four cases: system leaves the default transition, fade uses fade_in, no animation clears the
     * transition, and any other value is a reveal whose duration AppUtils derives from the value.
     * The reveal plays only on first creation, so a recreated activity appears without it.
     */
    private void applyEnterAnimation(SharedPreferences pref, Bundle savedInstanceState) {
        String enterAnim = pref.getString(getString(R.string.pref_animation_enter),
                getString(R.string.pref_animation_enter_default));
        if (enterAnim.equals(getString(R.string.pref_animation_value_system)))
            return;
        else if (enterAnim.equals(getString(R.string.pref_animation_value_fade))) {
            overridePendingTransition(R.anim.fade_in, 0);
        } else {
            overridePendingTransition(0, 0);
            if (enterAnim.equals(getString(R.string.pref_animation_value_no_animation))) // do nothing
                return;
            else {
                int dur = AppUtils.getAnimationDuration(this, enterAnim);
                if (savedInstanceState == null) {
                    // hidden until the reveal animation starts
                    container.setVisibility(View.INVISIBLE);
                    // Posted to the container's message queue, so the reveal runs after onCreate
                    // has returned.
                    container.post(new ContainerRevealRunnable(this, dur));
                }
            }
        }
    }

    /**
     * Both the indeterminate and the determinate drawables are tinted, so the color holds
     * whichever mode onProgress picks. On restore, saved progress is shown again only when it is
     * above zero; a missing key gives -1 and is skipped. With cur 5000 and max 20000 saved,
     * onProgress(0, 5000, 20000, true) sets max 20000, progress 5000 and the "cur / total" text.
     */
    private void setupProgress(SharedPreferences pref, Bundle savedInstanceState) {
        int progressColor = PreferenceUtils.readProgressColor(this, pref);
        progressBar.getIndeterminateDrawable().setColorFilter(progressColor,
                PorterDuff.Mode.SRC_ATOP);
        progressBar.getProgressDrawable().setColorFilter(progressColor,
                PorterDuff.Mode.SRC_ATOP);
        if (savedInstanceState != null) {
            int cur = savedInstanceState.getInt(SAVE_PROGRESS_CUR, -1);
            if (cur > 0) {
                onProgress(0, cur, savedInstanceState.getInt(SAVE_PROGRESS_MAX), true);
            }
        } else {
            animateLoading(pref);
        }
    }

    String getFormattedSize() {
        return formattedSize;
    }

    /**
     * Size limit passed to the download in startLoading and to restart in reload; subclasses may
     * override it.
     */
    protected int getMaxDownloadSize() {
        return PreferenceUtils.getFileLimit(this);
    }

    String getOpenActionLabel() {
        return getString(remote ? R.string.open_in_browser
                : R.string.open_in_gallery);
    }

    /**
     * finishing is set before super.finish(), so isCancelled() is true even when finish() is
     * called directly. The transition override must follow finish() to replace the exit
     * transition.
     */
    @Override
    public void finish() {
        finishing = true; 
        super.finish();
        if (!useSystemExitAnimation) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * dataUri must be non-null here; the result is the percent-decoded text of the URI.
     */
    String getDecodedUri() {
        return Uri.decode(dataUri.toString());
    }

    public boolean isFileReady() {
        return fileReady;
    }

    public boolean isRemote() {
        return remote;
    }


    protected void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
    }

    /**
     * Back starts the exit reveal from the bottom centre of the container.
     */
    @Override
    public void onBackPressed() {
        // origin of the exit animation
        this.centerX = container.getWidth() / 2;
        this.centerY = container.getHeight();
        exitWithAnimation();
    }

    /**
     * parseIntent runs before setupActivity and startLoading so remote, localFile and dataUri are
     * set before loading picks a path. Without data, only an error text is shown and nothing
     * loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parseIntent();
        setupActivity(savedInstanceState);

        if (dataUri == null) {
            progressText.setText(R.string.error_nodata);
        } else {
            startLoading();
        }
    }

    /**
     * When an exit was already under way, finish() is called again after destruction; a destroy
     * without an exit, such as for recreation, does nothing more.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isCancelled()) {
            finish();
        }
    }

    /**
     * The hardware menu key opens the bottom sheet and consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU: {
                showBottomSheet();
                return true;
            }
            default:
                return super.onKeyDown(keyCode, e);
        }
    }

    /**
     * setIntent must come before parseIntent, which reads getIntent(), and resetState must come
     * before parseIntent because it clears localFile. The old dialogs are removed before the new
     * load so its results get fresh dialogs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        resetState();
        parseIntent();
        // hide existing dialogs
        DialogFragment sheet = (BottomSheet) getSupportFragmentManager().findFragmentByTag(BOTTOM_SHEET_TAG);
        if (sheet != null) sheet.dismiss();
        InputDialog inputDialog = (InputDialog) getSupportFragmentManager().findFragmentByTag(INPUT_DIALOG_TAG);
        if (inputDialog != null) {
            // Marked as saved so its onDismiss does not treat this as the user closing it and exit
            // the activity.
            inputDialog.setStateSaved(true);
            inputDialog.dismiss();
        }

        startLoading();
    }

    /**
     * Request code 0 opens the local file from startLoading, 1 deletes the saved image and 2 saves
     * it. At least two results are needed and both must be granted; {GRANTED, DENIED} or a single
     * entry goes to the denial branch. A denial for code 0 shows an error dialog, others only a
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) {
                onFileReady(0, localFile);
            }
            File imageFile = AppUtils.getImageFile(this);
            if (requestCode == 2) {
                saveToFile(imageFile);
            } else if (requestCode == 1) {
                AppUtils.deleteFileWithPermission(this, imageFile);
            }
            // Runs for all three request codes, so the sheet reflects the file state after a save,
            // delete or initial read.
            updateSheetDownloadItem();
        } else {
            if (requestCode == 0) {
                showErrorResource(R.string.error_permission_storage);
            } else {
                Toast.makeText(this, "No permission to access storage", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Progress is saved only while still loading; a ready file needs no progress on restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!isFileReady()) {
            outState.putInt(SAVE_PROGRESS_CUR, progressBar.getProgress());
            outState.putInt(SAVE_PROGRESS_MAX, progressBar.getMax());
        }
    }

    /**
     * Passes -1 where startLoading passes getMaxDownloadSize(); viewModel must already exist,
     * which startLoading ensures for remote URIs.
     */
    void retryDownload() {
        if (isCancelled()) return;

        resetState();
        viewModel.download(this, dataUri, -1);
    }

    /**
     * finishing is set before the preference is read, so actions triggered while the exit
     * animation plays return early. Any value other than system, no animation or fade is a
     * reveal-out centred on centerX and centerY.
     */
    public void exitWithAnimation() {
        // A second exit request during an animation finishes at once instead of starting another
        // animation.
        if (isCancelled()) {
            finish();
            return;
        }
        finishing = true;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String exitAnimPref = pref.getString(getString(R.string.pref_animation_exit),
                getString(R.string.pref_animation_exit_default));
        if (exitAnimPref.equals(getString(R.string.pref_animation_value_system))) {
            useSystemExitAnimation = true;
            finish();
            return;
        } else if (exitAnimPref.equals(getString(R.string.pref_animation_value_no_animation))) {
            finish();
            return;
        } else if (exitAnimPref.equals(getString(R.string.pref_animation_value_fade))) {
            animateFadeOut();
            return;
        }
        int dur = AppUtils.getAnimationDuration(this, exitAnimPref);
        TipAnimations.revealOut(container, centerX, centerY, dur,
                new ActivityFinishRunnable(this));
    }

    /**
     * The stored component is a package and class pair for the browser when remote, or for the
     * local app otherwise. With nothing stored, or when starting it fails, the app picker is shown
     * instead.
     */
    void openInBrowser() {
        if (isCancelled()) return;

        String[] res = PreferenceUtils.resolveStoredComponent(this, remote
                ? R.string.pref_browser : getLocalAppPrefRes());
        if (res != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // allow handing file:// uris to other apps
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The new intent copies the original intent's action, data, type and flags, so the
                // other app sees the same request rather than the resolved dataUri.
                Intent intent = new Intent(getIntent().getAction(), getIntent().getData());
                intent.setComponent(new ComponentName(res[0], res[1]));
                intent.setDataAndType(getIntent().getData(), getIntent().getType());
                intent.setAction(getIntent().getAction());
                intent.setFlags(getIntent().getFlags());
                startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // After the error dialog the picker is still shown, so the user can choose another
                // app.
                showError("Activity not found: " + res[0] + ":" + res[1]);
            }
            showAppPicker();
        } else {
            showAppPicker();
        }
    }

    void openMainActivity() {
        if (isCancelled()) return;

        Intent intent = new Intent(this, MainActivity.class);
        intent.setDataAndType(dataUri, getIntent().getType());
        intent.setAction(getIntent().getAction());
        startActivity(intent);
    }

    /**
     * A remote load with a view model restarts it with the current limit; a local file or a remote
     * load that never started goes through startLoading, which checks the permission again.
     */
    void reload() {
        if (isCancelled()) return;

        resetState();
        if (viewModel != null) {
            viewModel.restart(getMaxDownloadSize());
        } else {
            startLoading();
        }
    }

    /**
     * Returns the screen to its loading state: download actions in the sheet are disabled and the
     * bar shows indeterminate progress at 0 until the next total arrives.
     */
    protected void resetState() {
        fileReady = false;
        localFile = null;
        formattedSize = null;
        BottomSheet sheet = (BottomSheet) getSupportFragmentManager()
                .findFragmentByTag(BOTTOM_SHEET_TAG);
        if (sheet != null) sheet.disableDownloadActions();
        animateLoading(PreferenceManager.getDefaultSharedPreferences(this));
        progressBar.setIndeterminate(true);
        progressBar.setProgress(0);
        progressText.setText(null);
        resetViews();
    }

    /**
     * The picker stores its choice under the browser key when remote, otherwise under the key from
     * getLocalPickerPrefRes().
     */
    void showAppPicker() {
        if (isCancelled()) return;

        BrowserPickerDialog browserSheet = BrowserPickerDialog.newInstance(remote ? R.string.pref_browser
                : getLocalPickerPrefRes());
        browserSheet.show(getSupportFragmentManager(),
                "example.popupimageview.preferences.browserpicker.AppPickerDialog:TAG");
    }
    /**
     * An existing sheet is shown again through a transaction instead of adding a second one under
     * the same tag.
     */
    void showBottomSheet() {
        if (isCancelled()) return;

        DialogFragment sheet = (BottomSheet) getSupportFragmentManager().findFragmentByTag(BOTTOM_SHEET_TAG);
        if (sheet == null) {
            BottomSheet.newInstance().show(getSupportFragmentManager(), BOTTOM_SHEET_TAG);
        } else {
            getSupportFragmentManager().beginTransaction().show(sheet).commit();
        }
    }
    /**
     * The view model is scoped to this activity, so it survives recreation, and it is observed
     * with this activity as both lifecycle owner and observer. Local files need storage
     * permission; without it, request code 0 continues in onRequestPermissionsResult.
     */
    protected void startLoading() {
        if (remote) {
            viewModel = ViewModelProviders.of(this)
                    .get(WebFileViewModel.class);
            viewModel.setup(PreferenceUtils.getCacheSize(this),
                    PreferenceUtils.getConnectionTimeoutMs(this));
            viewModel.getState().observe(this, this);
            viewModel.download(this, dataUri, getMaxDownloadSize());
        } else {
            if (localFile == null) localFile = new File(dataUri.getPath());
            if (AppUtils.hasStoragePermission(this)) {
                onFileReady(0, localFile);
            } else {
                AppUtils.requestStoragePermission(this, 0);
            }
        }
    }

    /**
     * Preference key for the app picker on local files; subclasses may override it.
     */
    int getLocalPickerPrefRes() {
        return R.string.pref_gallery;
    }

    /**
     * Preference key of the stored app for local files, read by openInBrowser and
     * getBrowserPackage.
     */
    int getLocalAppPrefRes() {
        return R.string.pref_gallery;
    }

    /**
     * Returns the package of the stored app, or null when none is stored.
     */
    String getBrowserPackage() {
        String[] res = PreferenceUtils.resolveStoredComponent(this, remote
                ? R.string.pref_browser : getLocalAppPrefRes());
        return res == null ? null : res[0];
    }

    Drawable getBrowserIcon() {
        return AppUtils.getAppIcon(this, getBrowserPackage());
    }

    public File getLocalFile() {
        return localFile;
    }
    public Uri getDataUri() {
        return dataUri;
    }

    /**
     * setupViews must run first because the steps after it read the view fields; applyPreferences
     * runs after the progress setup, and the startup dialog comes last.
     */
    private void setupActivity(Bundle savedInstanceState){
        setupViews();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        applyEnterAnimation(pref, savedInstanceState);
        applyStatusBar(pref);
        setupProgress(pref, savedInstanceState);
        applyPreferences(pref, savedInstanceState);
        showStartupDialog(pref, savedInstanceState);
    }

    /**
     * With the delayed option on, the bar and text start transparent and fade in after a delay and
     * over a duration, both read from integer resources.
     */
    private void animateLoading(SharedPreferences pref) {
        loadingContainer.setVisibility(View.VISIBLE);
        if (PreferenceUtils.getBooleanPref(this, R.string.pref_progressdelayed,
                R.bool.pref_progressdelayed_default)) {
            int progressDelayMs = getResources().getInteger(R.integer.progressbar_delay_ms);
            int progressDelayDur = getResources().getInteger(R.integer.progressbar_delay_anim_duration);
            progressBar.setAlpha(0f);
            progressText.setAlpha(0f);
            progressBar.animate().alpha(1f).setStartDelay(progressDelayMs)
                    .setDuration(progressDelayDur);
            progressText.animate().alpha(1f).setStartDelay(progressDelayMs)
                    .setDuration(progressDelayDur);
        }
    }


    public void showErrorResource(int resId) {
        showError(getString(resId));
    }

    /**
     * Only a downloaded remote file that is ready can be saved; local images and unfinished
     * downloads are ignored. An existing target is not overwritten.
     */
    public void saveToFile(File targetFile) {
        if (!remote || !isFileReady()) return;

        if (targetFile.exists()) {
            Toast.makeText(this, "Image already exists", Toast.LENGTH_SHORT).show();
        } else {
            AppUtils.saveFileWithPermission(this, localFile, targetFile);
            updateSheetDownloadItem();
        }
    }


    /**
     * The tips dialog appears only on first creation and only while its preference flag is false,
     * which is also its default.
     */
    private void showStartupDialog(SharedPreferences pref, Bundle savedInstanceState) {
        if (savedInstanceState == null && !PreferenceUtils.getBooleanPref(this,
                ControlTipsDialog.prefFlag, R.bool.pref_false)) {
            ControlTipsDialog.newInstance().show(getSupportFragmentManager(), ControlTipsDialog.TAG);
        }
    }

    /**
     * For remote files the sheet's download actions are enabled before decoding. updateTotalSize
     * keeps a size already taken from progress, so the file length is used only when no total was
     * known.
     */
    public void onFileReady(int errCode, File result) {
        fileReady = true;
        localFile = result;
        if (isRemote()) {
            BottomSheet sheet = (BottomSheet) getSupportFragmentManager()
                    .findFragmentByTag(BOTTOM_SHEET_TAG);
            if (sheet != null) sheet.updateDownloadActions();
        }
        updateTotalSize(result.length());
        try {
            decodeFile(result);
        }  catch (IOException e) {
            showErrorResource(R.string.error_decode);
        }
    }

    public void showError(String message) {
        showErrorDialog(0, message, null);
    }

    /**
     * A negative total with no earlier size leaves the text and bar untouched, and only the
     * indeterminate state changes. The bar works in int, so byte counts are narrowed with a cast.
     */
    @Override
    public void onProgress(int errCode, long cur, long total, boolean isDeterminate) {
        String formattedTotal = updateTotalSize(total);
        if (formattedTotal != null) {
            String curFormatted = Formatter.formatShortFileSize(this, cur);
            progressText.setText(curFormatted + " / " + formattedTotal);
            progressBar.setProgress((int)cur);
        }
        progressBar.setIndeterminate(!isDeterminate);
    }

    /**
     * Null results are ignored. The checks run in a fixed order: progress, file, error, then
     * warning, so a result is handled as the first state it has set.
     */
    @Override
    public void onChanged(WebFileViewModel.Result result) {
        if (result == null) { return; }
        if (result.isInProgress()) {
            // result has progress state set
            onProgress(1, result.getCurrentBytes(), result.getTotalBytes(), result.isDeterminate());
        } else if (result.getFile() != null) {
            // result has file set
            onFileReady(1, result.getFile());
        } else if (result.getError() != null) {
            // result has error set
            showErrorDialog(1, result.getError().message, result.getError().stackTrace);
        }  else if (result.hasWarning()) {
            // result has warning set
            showWarningDialog(1, result.getWarningMessage(), result.warningSize);
        } else {
            Log.e("ImageViewActivity", "onChanged: Invalid progress state!!");
        }
    }

    /**
     * Both error and warning dialogs go through showInputDialog, which keeps only one input dialog
     * at a time.
     */
    public void showErrorDialog(int errCode, String message, String stackTrace) {
        showInputDialog(ErrorDialog.newInstance(message, stackTrace));
    }

    public void showWarningDialog(int errCode, String message, long size) {
        showInputDialog(WarningDialog.newInstance(message));
    }

    /**
     * Keeps one input dialog under INPUT_DIALOG_TAG. An identical one still showing is kept. A
     * different one is dismissed with its state marked saved, so the activity stays open.
     */
    private void showInputDialog(InputDialog dialog) {
        if (isCancelled()) return;

        // The dialog replaces the loading indicator.
        loadingContainer.setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        InputDialog inputDialog = (InputDialog) fm.findFragmentByTag(INPUT_DIALOG_TAG);
        if (inputDialog != null) {
            if (inputDialog.isSameDialog(dialog) && inputDialog.getDialog().isShowing()) {
                return;
            }
            // Marked as saved so dismissing the old dialog does not close the activity.
            inputDialog.setStateSaved(true);
            inputDialog.dismiss();
        }
        DialogFragment tipsDialog = (ControlTipsDialog) fm.findFragmentByTag(
                ControlTipsDialog.TAG);
        // While the tips dialog exists, the new dialog waits for its dismissal instead of
        // appearing on top of it.
        if (tipsDialog != null) {
            // show the dialog once the tips are dismissed
            tipsDialog.getDialog().setOnDismissListener(new InputDialogDismissListener(this, dialog));
        } else {
            dialog.show(getSupportFragmentManager(), INPUT_DIALOG_TAG);
        }
    }

    /**
     * Only the first non-negative total is used. Example: -1 returns null; 5000 then sets max
     * 5000, updates the sheet and caches the text; a later 6000 still returns the 5000 text and
     * keeps max at 5000.
     */
    private String updateTotalSize(long total) {
        if (total >= 0 && formattedSize == null) {
            String formattedTotal = Formatter.formatShortFileSize(this, total);
            progressBar.setMax((int)total);
            BottomSheet sheet = (BottomSheet) getSupportFragmentManager()
                    .findFragmentByTag(BOTTOM_SHEET_TAG);
            if (sheet != null) sheet.setDownloadDescription(formattedTotal);
            formattedSize = formattedTotal;
        }
        return formattedSize;
    }

    @Override
    public boolean isCancelled() {
        return finishing;
    }

    /**
     * Opening is tried again through openInBrowser, and the sheet's browser entry is refreshed to
     * show the new choice.
     */
    @Override
    public void onAppSelected(BrowserApp info) {
        openInBrowser();
        BottomSheet sheet = (BottomSheet) getSupportFragmentManager()
                .findFragmentByTag(BOTTOM_SHEET_TAG);
        if (sheet != null) sheet.updateBrowserItem();
    }

    /**
     * Maps the stored tap preference to one of four listeners. An unknown value removes any
     * listener, makes the view not clickable and returns false; otherwise it returns true.
     */
    protected boolean bindClickAction(View button, AppUtils.TapBehavior behavior) {
        String val = behavior.getPreferenceValue(this);
        View.OnClickListener listener;
        if (val.equals(getString(R.string.pref_imageclick_value_close))) {
            listener = new CloseClickListener();
        } else if (val.equals(getString(R.string.pref_imageclick_value_menu))) {
            listener = new MenuClickListener();
        } else if (val.equals(getString(R.string.pref_imageclick_value_browser))) {
            listener = new BrowserClickListener();
        } else if (val.equals(getString(R.string.pref_imageclick_value_save))) {
            listener = new SaveClickListener();
        } else {
            listener = null;
        }
        if (listener == null) {
            button.setOnClickListener(null);
            button.setClickable(false);
            return false;
        } else {
            button.setClickable(true);
            button.setOnClickListener(listener);
            return true;
        }
    }

    /**
     * Inner classes, so each click calls the enclosing activity's method and its isCancelled()
     * check.
     */
    protected class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            exitWithAnimation();
        }
    }

    protected class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showBottomSheet();
        }
    }

    protected class BrowserClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            openInBrowser();
        }
    }

    protected class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // saveToFile ignores the click unless a remote file is ready.
            saveToFile(AppUtils.getImageFile(ImageViewActivity.this));
        }
    }
}
