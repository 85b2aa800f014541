package app.directorypicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Despite its name, hide holds the target visibility: it is true when the bar is being shown.
 */
class HideBarAnimationListener extends AnimatorListenerAdapter {

  final NewFolderBar owner;
  final boolean hide;

  HideBarAnimationListener(NewFolderBar owner, boolean hide) {
    this.owner = owner;
    this.hide = hide;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Only a hiding slide ends with the container set to GONE.
    if (!hide) {
      owner.container.setVisibility(View.GONE);
    }
  }
}
