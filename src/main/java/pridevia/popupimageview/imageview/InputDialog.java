/*
 * Base for the error and warning dialogs hosted by ImageViewActivity. It reads its message from
 * the fragment arguments, shows without dimming the screen, and treats a dismissal by the user as
 * a request to close the activity. isStateSaved separates the two kinds of dismissal: it is true
 * after onSaveInstanceState or after the activity calls setStateSaved(true) before replacing the
 * dialog, and onResume clears it again.
 */
package pridevia.popupimageview.imageview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import pridevia.popupimageview.view.BaseTipDialogFragment;

public abstract class InputDialog extends BaseTipDialogFragment {

    Button cancelButton;
    TextView errorText;
    TextView urlText;
    Button infoButton;
    protected ImageViewActivity activity;
    private String message;
    /**
     * True while a dismissal must not close the activity.
     */
    private boolean isStateSaved = false;

    public void setStateSaved(boolean value) {
        isStateSaved = value;
    }

    public void btnErrorCancel() {
        dismiss();
    }

    /**
     * Both attach overloads cast the host; any host other than ImageViewActivity fails with
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.activity = (ImageViewActivity)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Invalid host activity");
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold ARG_ERRORMESSAGE; isSameDialog calls equals on this message, so
        // it must not be null.
        message = getArguments().getString("ARG_ERRORMESSAGE");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The activity behind stays undimmed while the dialog shows.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // closing the dialog by the user also closes the activity
        if (!isStateSaved) {
            // The exit reveal starts from the centre of the container, unlike the back key, which
            // uses the bottom centre.
            activity.centerX = activity.container.getWidth() / 2;
            activity.centerY = activity.container.getHeight() / 2;
            activity.exitWithAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed dialog is visible again, so a later dismissal counts as the user's.
        isStateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A dismissal during or after saving state comes from the system, not the user.
        isStateSaved = true;
    }



    public String getMessage() {
        return message;
    }

    /**
     * Dialogs are the same when messages match, and two error dialogs must also share the same
     * stack trace object. The other dialog is usually not created yet, so its arguments are read.
     */
    boolean isSameDialog(InputDialog other) {
        if (!message.equals(other.getArguments().getString("ARG_ERRORMESSAGE"))) {
            return false;
        } else if ((this instanceof ErrorDialog) && (other instanceof ErrorDialog)) {
            return ((ErrorDialog) this).getStackTrace() == other.getArguments().getString("ARG_ERRORSTACK");
        } else {
            return true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.activity = (ImageViewActivity)context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Invalid host activity");
        }
    }

}
