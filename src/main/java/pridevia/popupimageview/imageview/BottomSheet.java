/*
 * Bottom sheet menu for the image viewer, with actions to open in a browser, pick a browser,
 * download or delete the file, share the link or the image, refresh and open settings. onAttach
 * stores the host as ImageViewActivity. setupDialog inflates the menu, binds the fields through
 * ButterKnife and sets each item's enabled, visible and label state from the host. The click
 * handlers, wired by the binding class, call back into the host. The host can later update the
 * same bound items through updateDownloadActions, disableDownloadActions, updateBrowserItem and
 * setDownloadDescription.
 */
package pridevia.popupimageview.imageview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.io.File;
import java.lang.reflect.Method;

import pridevia.popupimageview.AppUtils;
import pridevia.popupimageview.view.DialogListItem;

import pl.siltax.popupimageview.R;

public class BottomSheet extends BottomSheetDialogFragment {
    /**
     * Set in onAttach. Every handler and update method dereferences it, so they all assume the
     * sheet is attached.
     */
    private ImageViewActivity activity;

    DialogListItem bottomBrowser;
    ImageView bottomBrowserPicker;
    DialogListItem bottomDownload;
    DialogListItem bottomShareLink;
    DialogListItem bottomShareImage;
    DialogListItem bottomRefresh;
    DialogListItem bottomSettings;
    View bottomUriLayout;
    TextView bottomUri;

    /**
     * Time of the last accepted refresh in milliseconds. Because it starts at zero, the first tap
     * always passes the throttle.
     */
    private long lastRefreshTime = 0;
    /**
     * Minimum gap between accepted refreshes, in milliseconds. The same value is the length of the
     * spin animation.
     */
    private final long refreshInterval = 500;

    /**
     * Handed to the sheet's BottomSheetBehavior in setupDialog.
     */
    private BottomSheetBehavior.BottomSheetCallback behaviorCallback = new BottomSheetBehaviorCallback(this);

    public static BottomSheet newInstance() {
        return new BottomSheet();
    }

    /**
     * Turns download and image sharing back on only for remote media; local media keep them
     * disabled from setupDialog. In both cases the download item is then relabelled as download or
     * delete.
     */
    void updateDownloadActions() {
        if (activity.isRemote()) {
            bottomDownload.setEnabled(true);
            bottomShareImage.setEnabled(true);
        }
        updateDownloadItem();
    }

    /**
     * When the host has a browser icon, the item shows that icon and the app label of the browser
     * package. Otherwise it shows the generic icon and keeps its existing description. The item
     * text always comes from getOpenActionLabel.
     */
    void updateBrowserItem() {
        if (activity.getBrowserIcon() != null) {
            bottomBrowser.getIcon().setImageDrawable(activity.getBrowserIcon());

            bottomBrowser.setDescriptionText(AppUtils.getAppLabel(
                    getContext(), activity.getBrowserPackage())
            );
        } else {
            bottomBrowser.getIcon().setImageResource(R.drawable.ic_open_in_browser);
        }
        bottomBrowser.getText().setText(activity.getOpenActionLabel());
    }

    void updateDownloadItem() {
        // Delete mode needs all three conditions: remote media, a ready file, and the image file
        // from AppUtils.getImageFile already on disk. Any other combination shows the download
        // action.
        if (activity.isRemote() && activity.isFileReady() && AppUtils.getImageFile(activity).exists()) {
            // Change to delete button
            bottomDownload.getIcon().setImageResource(R.drawable.ic_delete);
            bottomDownload.getText().setText(R.string.delete_file);
        }
        else {
            // Change to download button
            bottomDownload.getIcon().setImageResource(R.drawable.ic_file_download);
            bottomDownload.getText().setText(R.string.download_file);
        }
    }

    /**
     * Clears the size description and blocks both file actions until something enables them again.
     */
    void disableDownloadActions() {
        bottomDownload.setDescriptionText(null);
        bottomDownload.setEnabled(false);
        bottomShareImage.setEnabled(false);
    }

    public BottomSheet() {
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // The cast fails fast when the host is not an ImageViewActivity, and the exception is
        // rethrown with a fixed message.
        try {
            activity = (ImageViewActivity)context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException("Invalid host activity");
        }
    }

    public void onBottomDownloadClicked() {
        // Does nothing until the file is ready. The item toggles: an existing image file is
        // deleted through AppUtils and the item is relabelled, otherwise the image is saved to
        // that path.
        if (!activity.isFileReady()) {
            return;
        }
        File file = AppUtils.getImageFile(activity);
        if (file.exists()) {
            AppUtils.deleteFileWithPermission(activity, file);

            // Update download button back to download mode
            updateDownloadItem();
        }
        else {
            activity.saveToFile(file);
        }
    }

    public void onBottomRefreshClicked() {
        long currentTime = System.currentTimeMillis();
        // Throttle example: a tap accepted at 1000 ms stores 1000. A tap at 1300 is only 300 ms
        // later, which is not over 500, so it is ignored. A tap at 1600 is 600 ms later, so it is
        // accepted and stored.
        if (currentTime - lastRefreshTime > refreshInterval) {
            lastRefreshTime = currentTime;
            activity.reload();
            // Resetting the rotation to 0 before animating to -360 makes each accepted tap spin
            // the icon one full turn, even after an earlier spin ended at -360.
            bottomRefresh.getIcon().setRotation(0);
            bottomRefresh.getIcon().animate()
                    .rotation(-360)
                    .setDuration(refreshInterval)
                    .setInterpolator(new DecelerateInterpolator(0.6f));
        }
    }

    public void onBottomSettingsClicked() {
        activity.openMainActivity();
    }

    public void onBottomShareImageClicked() {
        if (!activity.isFileReady()) {
            return;
        }

        try {
            File file;
            // Remote media are shared from the image file, which is written first if it is absent.
            // If the file still does not exist after the save call, the method returns without
            // sharing anything or showing a message.
            if (activity.isRemote()) {
                // Image must be saved as a file
                file = AppUtils.getImageFile(activity);
                if (!file.exists()) // Only if has not been downloaded
                    activity.saveToFile(file);

                if (!file.exists())
                    return;
            } else {
                // Local file url
                file = activity.getLocalFile();
            }

            // Allow sharing file uris on Nougat and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method method = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    method.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Launch intent
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The MIME type comes from the launching intent. When that is null, it is derived from
            // the data Uri string.
            String type = activity.getIntent().getType();
            if (type == null) {
                type = AppUtils.getMimeType(activity.getDataUri().toString());
            }
            intent.setType(type);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(Intent.createChooser(intent, getString(R.string.share_image)));
        } catch (Exception e) {
            Toast.makeText(activity, "Failed to share image", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void onBottomShareLinkClicked() {
        if (!activity.isFileReady()) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Shares the data Uri as plain text. Nothing is shared before the file is ready.
            intent.putExtra(Intent.EXTRA_TEXT, activity.getDataUri().toString());
            startActivity(Intent.createChooser(intent, getString(R.string.share_link)));
        } catch (Exception e) {
            Toast.makeText(activity, "Failed to share link", Toast.LENGTH_SHORT).show();
        }
    }

    public void onBrowserClicked() {
        activity.openInBrowser();
    }

    public void onBrowserPickerClicked() {
        activity.showAppPicker();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog innerDialog = super.onCreateDialog(savedInstanceState);

        // Only on first creation
        if (savedInstanceState == null)
            innerDialog.setOnShowListener(new BottomSheetShowListener(this));

        // The show listener is attached only when the dialog is created fresh, not when it is
        // restored from saved state.
        return innerDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            activity = (ImageViewActivity)context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException("Invalid host activity");
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Create view and set as dialog content
        View contentView = View.inflate(getContext(), R.layout.sheet_menu, null);
        // ButterKnife binding has to come after setContentView and before every field use below,
        // because the bound fields are null until then.
        dialog.setContentView(contentView);

        // Bind views
        ButterKnife.bind(this, contentView);

        // Attach bottom sheet callback
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)((View)contentView.getParent()).getLayoutParams()).getBehavior();
        // The content view's parent is the sheet container inside a CoordinatorLayout. Its layout
        // params carry the behavior, which receives behaviorCallback only when it is a
        // BottomSheetBehavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior)behavior).setBottomSheetCallback(behaviorCallback);
        }

        // Night mode background
        if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            // Only the night bits of uiMode are compared. In night mode the sheet background is
            // black.
            contentView.setBackgroundColor(Color.BLACK);
        }

        // Loading description
        bottomDownload.setDescriptionText(activity.getFormattedSize());

        // Disable download when loading
        bottomDownload.setEnabled(activity.isFileReady());
        // Download and image sharing start enabled only if the file is already ready. The
        // local-media branch below can turn download off again.
        bottomShareImage.setEnabled(activity.isFileReady());

        // Downloads and reloads
        if (!activity.isRemote()) {
            // Refresh and download is not possible for local file
            bottomRefresh.setEnabled(false);
            // For local media, refresh is hidden and disabled, and download and link sharing are
            // disabled. This overrides the readiness state set just above.
            bottomRefresh.setVisibility(View.GONE);
            bottomDownload.setEnabled(false);

            // If file is not http(s) cannot share link
            bottomShareLink.setEnabled(false);
        }

        // Show uri
        bottomUri.setText(activity.getDecodedUri());

        // Hide settings button?
        if (activity.getIntent().getBooleanExtra("pridevia.popupimageview:EXTRA_DISABLE_SETTINGSBUTTON", false)) {
            // Hide settings button
            bottomSettings.setEnabled(false);
            // Settings is hidden only when the extra is present and true; when the extra is absent
            // it defaults to false.
            bottomSettings.setVisibility(View.GONE);
        }

        // Labels are set last, after all enabled states, so they reflect the host's current state.
        updateBrowserItem();
        updateDownloadItem();
    }

    void setDownloadDescription(String description) {
        // The fields stay null until setupDialog binds them, so a description sent before then is
        // dropped.
        if (bottomDownload != null) {
            bottomDownload.setDescriptionText(description);
        }
    }
}
