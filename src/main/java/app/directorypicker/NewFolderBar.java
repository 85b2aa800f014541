/*
 * Controls the slide-up bar for naming and creating a new folder, and the floating action button
 * that opens it. The FAB, cancel and accept listeners route into setVisible and commit, and the
 * keyboard's Done key does the same through onEditorAction. commit asks the host to create the
 * directory and clears and hides the bar only when that call returns true, so a rejected name
 * stays in the field for editing. The visible flag records the last requested state; it is set at
 * the start of setVisible, before any animation ends.
 */
package app.directorypicker;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class NewFolderBar implements EditText.OnEditorActionListener, TextWatcher {

  private final EditText editText;
  private final TextInputLayout inputLayout;
  private final ImageView acceptButton;
  private final ImageView cancelButton;
  private final FloatingActionButton fab;
  private final FileChooserDialog host;
  final View container;
  private boolean visible = false;

  NewFolderBar(FileChooserDialog host, FileTypes.ViewFinder vf) {
    this.host = host;
    container = vf.find(ViewIds.directorypicker_layout_newfolderbar);
    inputLayout = (TextInputLayout) vf.find(ViewIds.directorypicker_textinputlayout_createfolder);
    editText = inputLayout.getEditText();
    acceptButton = (ImageView) vf.find(ViewIds.directorypicker_button_createfolder_accept);
    cancelButton = (ImageView) vf.find(ViewIds.directorypicker_button_createfolder_cancel);
    fab = (FloatingActionButton) vf.find(ViewIds.directorypicker_button_createfolder_fab);

    acceptButton.setOnClickListener(new CreateFolderAcceptListener(this));
    // The button stays disabled until afterTextChanged sees at least one character, and it is
    // disabled again whenever the field empties.
    acceptButton.setEnabled(false);
    cancelButton.setOnClickListener(new CreateFolderCancelListener(this));
    fab.setOnClickListener(new CreateFolderFabListener(this));

    editText.setOnEditorActionListener(this);
    editText.addTextChangedListener(this);
  }

  private int barHeight() {
    // This is the pixel offset that slides the bar down when it is hidden; a translationY of 0 is
    // its shown position.
    return host.getContext().getResources().getDimensionPixelSize(DimenIds.directorypicker_newfolder_bar_height);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable s) {
    acceptButton.setEnabled(s.length() > 0);
  }

  @Override
  public boolean onEditorAction(TextView v, int id, KeyEvent event) {
    // Done on an empty field only hides the keyboard, and any text goes to commit; returning true
    // consumes the action, while other action ids fall through as unhandled.
    if (id == EditorInfo.IME_ACTION_DONE) {
      //noinspection ConstantConditions
      if (v.getText().length() < 1) {
        host.hideKeyboard(v);
      } else {
        commit();
      }
      return true;
    }
    return false;
  }

  final void commit() {
    if (host.createDirectory(editText.getText().toString())) {
      host.hideKeyboard(editText);
      // Clears the name only after a successful create, so the next time the bar opens it starts
      // empty with accept disabled.
      editText.setText(null);
      setVisible(false, true);
    }
  }

  @SuppressWarnings("ConstantConditions")
  void setVisible(boolean isVisible, boolean animate) {
    visible = isVisible;
    if (!isVisible) {
      host.hideKeyboard(editText);
      fab.show();
    } else {
      fab.hide();
    }
    if (!animate) {
      // Without animation, the offset and visibility are applied at once and no end listener is
      // involved.
      container.setTranslationY(isVisible ? 0 : barHeight());
      container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    } else {
      // Made VISIBLE even when hiding so the slide-down shows; HideBarAnimationListener sets it to
      // GONE at the end when isVisible is false.
      container.setVisibility(View.VISIBLE);
      container
          .animate()
          .translationY(isVisible ? 0 : barHeight())
          .setDuration(250)
          .setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator())
          .setListener(new HideBarAnimationListener(this, isVisible));
    }
  }

  public boolean isVisible() {
    return visible;
  }
}
