/*
 * Forwards a click on the accept button to NewFolderBar.commit, which creates the typed folder
 * when possible.
 */
package app.directorypicker;

import android.view.View;

class CreateFolderAcceptListener implements View.OnClickListener {

  final NewFolderBar bar;

  CreateFolderAcceptListener(NewFolderBar bar) {
    this.bar = bar;
  }

  @Override
  public void onClick(View v) {
    bar.commit();
  }
}
