package app.directorypicker;

import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Listener for the back button (up in hierarchy). Shows a message when there is no parent.
 */
class ParentDirClickListener implements View.OnClickListener {

    final FileChooserDialog chooser;

    ParentDirClickListener(FileChooserDialog dialog){
        chooser = dialog;
    }

    @Override
    public void onClick(View view) {
        // getParentFile returns null at a filesystem root, so the message appears there.
        // currentDir must be non-null when clicked.
        File parent = chooser.currentDir.getParentFile();
        if (parent != null)
            chooser.navigateTo(parent);
        else
            Toast.makeText(chooser.getContext(), "Already at home directory", Toast.LENGTH_SHORT).show();
    }
}
