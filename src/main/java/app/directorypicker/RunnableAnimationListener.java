/*
 * Animator listener that runs a given Runnable when an animation ends; a null Runnable makes it do
 * nothing.
 */
package app.directorypicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RunnableAnimationListener extends AnimatorListenerAdapter {

  final Runnable action;

  RunnableAnimationListener(Runnable action) {
    this.action = action;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (action != null) {
      action.run();
    }
  }
}
