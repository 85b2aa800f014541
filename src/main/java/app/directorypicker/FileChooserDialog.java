package app.directorypicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * Dialog for choosing a folder, opened at the path given to newInstance. The activity that shows it
 * must implement FileChooserListener, which gets the choice.
 */
public class FileChooserDialog extends DialogFragment {

    /**
     * Choose reports the shown folder, Default reports no folder, and the details' view button
     * reports the file shown there. Cancel reports nothing.
     */
    public interface FileChooserListener {
        void onDirectoryChosen(File file);

        void onDefaultDirectoryChosen();

        void onFileChosen(File file);
    }

    private static final String ARG_PATH = "app.directorypicker:ARG_PATH";

    FileChooserListener listener;
    File currentDir;
    private TextView pathText;
    private FileBrowser browser;

    public static FileChooserDialog newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        FileChooserDialog dialog = new FileChooserDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (FileChooserListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(LayoutIds.directorypicker_dialog_layout, null);
        FileTypes.ViewFinder vf = new FileTypes.ViewFinder(v);
        pathText = (TextView) vf.find(ViewIds.directorypicker_text_dirpath);
        vf.find(ViewIds.directorypicker_button_home).setOnClickListener(new HomeDirClickListener(this));
        vf.find(ViewIds.directorypicker_button_up).setOnClickListener(new ParentDirClickListener(this));
        browser = new FileBrowser(this, vf);
        new NewFolderBar(this, vf).setVisible(false, false);
        navigateTo(new File(getArguments().getString(ARG_PATH)));

        return new AlertDialog.Builder(getContext())
                .setView(v)
                .setPositiveButton("Choose", new PositiveClickListener(this))
                .setNegativeButton("Default", new NegativeClickListener(this))
                .setNeutralButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Lists the folder and shows it in the path text and the details panel.
     */
    void navigateTo(File dir) {
        currentDir = dir;
        pathText.setText(dir.getAbsolutePath());
        browser.setDirectory(dir);
        browser.details.bind(dir);
    }

    /**
     * Makes the folder in the current one and lists it. Returns false, with a message, when it
     * can't be made, as when the name exists.
     */
    boolean createDirectory(String name) {
        if (!new File(currentDir, name).mkdir()) {
            Toast.makeText(getContext(), "Could not create " + name, Toast.LENGTH_SHORT).show();
            return false;
        }
        navigateTo(currentDir);
        return true;
    }

    void hideKeyboard(View view) {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Reports the current folder, then closes. */
    void confirm() {
        listener.onDirectoryChosen(currentDir);
        dismiss();
    }

    /** Closes without reporting anything. */
    void cancel() {
        dismiss();
    }
}
