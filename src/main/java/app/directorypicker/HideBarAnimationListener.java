package app.directorypicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Sets the new-folder bar to GONE when a hiding slide ends.
 */
class HideBarAnimationListener extends AnimatorListenerAdapter {

  final NewFolderBar owner;
  final boolean visible;

  HideBarAnimationListener(NewFolderBar owner, boolean visible) {
    this.owner = owner;
    this.visible = visible;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Only a hiding slide ends with the container set to GONE.
    if (!visible) {
      owner.container.setVisibility(View.GONE);
    }
  }
}
