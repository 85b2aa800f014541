/*
 * Error dialog built on InputDialog. It shows a message, an optional stack trace behind the info
 * button and the decoded URI, with actions to open in a browser, pick a browser or reload.
 * newInstance packs the message and trace into the arguments. createContentView inflates and binds
 * the header, reads the trace, and fills the text and buttons from the host activity. revealHeader
 * then slides the action buttons in.
 */
package pridevia.popupimageview.imageview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import pridevia.popupimageview.AppUtils;
import pridevia.popupimageview.view.DialogListItem;
import pridevia.popupimageview.view.TipAnimations;

import pl.siltax.popupimageview.R;

public class ErrorDialog extends InputDialog {
    DialogListItem browserButton;
    DialogListItem refreshButton;
    ImageView browserPicker;

    /**
     * Read from the arguments in createContentView. Null means the info button stays hidden.
     */
    String stackTrace;

    private void bindErrorText() {
        // Set error message text, or default no data text if null or empty
        if (this.getMessage() == null || this.getMessage().length() < 1) {
            this.errorText.setText(R.string.error_nodata);
        } else {
            this.errorText.setText(this.getMessage());
        }

        // This has to run after stackTrace is loaded, because a null value here hides the info
        // button. INVISIBLE hides the button but keeps its space in the layout.
        if (this.stackTrace == null) {
            // Hide and disable the info button if there is no stack trace
            this.infoButton.setClickable(false);
            this.infoButton.setVisibility(View.INVISIBLE);
            this.infoButton.setOnClickListener(null);
        }
        else {
            this.infoButton.setOnClickListener(new ErrorDialogStackTraceClickListener(this));
        }
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void btnErrorRefresh() {
        // Refresh host activity
        this.activity.reload();

        setStateSaved(true);
        dismiss();
    }

    public void errorBrowserClick() {
        this.activity.openInBrowser();
    }

    public void errorBrowserPicker() {
        this.activity.showAppPicker();
    }

    /**
     * The message and the stack trace may each be null. Both go into the arguments Bundle under
     * fixed keys.
     */
    public static ErrorDialog newInstance(String errorMessage, String stackTrace) {
        ErrorDialog dialog = new ErrorDialog();

        Bundle arguments = new Bundle();
        arguments.putString("ARG_ERRORMESSAGE", errorMessage);
        arguments.putString("ARG_ERRORSTACK", stackTrace);
        dialog.setArguments(arguments);

        return dialog;
    }

    public ErrorDialog() { }

    @Override
    public ViewGroup createContentView(Bundle savedInstanceState) {
        // Inflate view
        ViewGroup headerView = (ViewGroup)getActivity().getLayoutInflater().inflate(R.layout.dialog_error_view, null);
        ButterKnife.bind(this, headerView);

        // Load arguments
        stackTrace = getArguments().getString("ARG_ERRORSTACK");

        // Bind error text and button
        bindErrorText();

        // Bind URI
        urlText.setText(this.activity.getDecodedUri());

        // Get browser icon
        Drawable drawable = this.activity.getBrowserIcon();
        // Without a browser icon, the layout's default icon stays. The label and description are
        // set either way.
        if (drawable != null) {
            browserButton.getIcon().setImageDrawable(drawable);
        }
        browserButton.getText().setText(activity.getOpenActionLabel());

        // Disable refresh button
        if (!activity.isRemote()) {
            // As in the bottom sheet, local media are not reloaded, so the refresh button is
            // removed from the layout and disabled.
            refreshButton.setVisibility(View.GONE);
            refreshButton.setEnabled(false);
        }

        browserButton.setDescriptionText(
                AppUtils.getAppLabel(this.getContext(), activity.getBrowserPackage())
        );

        return headerView;
    }

    @Override
    protected void revealHeader(ViewGroup header) {
        // Reveal
        super.revealHeader(header);

        // Show button animation
        TipAnimations.slideInViews(header, R.id.btnErrorBrowser, R.id.btnErrorRefresh);
        // The picker slides in separately from the two list buttons.
        TipAnimations.slideInViews(header, R.id.btnErrorBrowserPicker);
    }
}
