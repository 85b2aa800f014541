/*
 * On click, slides the new-folder bar into view; setVisible hides the floating action button while
 * the bar is open.
 */
package app.directorypicker;

import android.view.View;

class CreateFolderFabListener implements View.OnClickListener {

  final NewFolderBar bar;

  CreateFolderFabListener(NewFolderBar bar) {
    this.bar = bar;
  }

  @Override
  public void onClick(View v) {
    bar.setVisible(true, true);
  }
}
