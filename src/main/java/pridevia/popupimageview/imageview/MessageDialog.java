/*
 * Dialog fragment that shows a plain text message, such as a stack trace, in a scrollable 12sp
 * TextView with one OK button. newInstance stores the text in the arguments bundle, which survives
 * fragment recreation, and onCreateDialog reads it back under the same ARG_MESSAGE key.
 */
package pridevia.popupimageview.imageview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

public class MessageDialog extends DialogFragment
{
    public static MessageDialog newInstance(String errorMessage)
    {
        MessageDialog frag = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("ARG_MESSAGE", errorMessage);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ScrollView scrollView = new ScrollView(getContext());

        TextView errorText = new TextView(getContext());
        errorText.setText(getArguments().getString("ARG_MESSAGE"));
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        scrollView.addView(errorText);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        // A null listener means OK just closes the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setView(scrollView);
        return builder.create();
    }
}
