package app.directorypicker;

import android.view.View;

/**
 * Listener for the home button, navigates to the home directory of the current one.
 */
class HomeDirClickListener implements View.OnClickListener {

    final FileChooserDialog chooser;

    HomeDirClickListener(FileChooserDialog dialog){
        chooser = dialog;
    }

    @Override
    public void onClick(View view) {
        // Home is derived from the current directory, so currentDir must be set before a click.
        chooser.navigateTo(FileTypes.homeOf(chooser.currentDir));
    }
}
