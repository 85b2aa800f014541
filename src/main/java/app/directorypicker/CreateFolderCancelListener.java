/*
 * On click, hides the new-folder bar with animation; setVisible also hides the keyboard and shows
 * the FAB again.
 */
package app.directorypicker;

import android.view.View;

class CreateFolderCancelListener implements View.OnClickListener {

  final NewFolderBar bar;

  CreateFolderCancelListener(NewFolderBar bar) {
    this.bar = bar;
  }

  @Override
  public void onClick(View v) {
    bar.setVisible(false, true);
  }
}
