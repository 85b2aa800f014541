/*
 * Fills the dialog's file details panel for one File: its name, then either the parent path for
 * folders or the formatted size for files, a type icon, and an action button that is shown only
 * for video and image files. The constructor looks up the views once and wires the button to a
 * DismissClickListener holding this object and the host. After that, bind is called for each file;
 * it stores the file in the package-visible field, where that listener can read it. The button's
 * clickable flag doubles as its shown state, so the scale animation runs only when that state
 * flips.
 */
package app.directorypicker;

import android.text.format.Formatter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * Manages the "file details" section of the directorypicker dialog.
 */
class FileDetails {

  private TextView primaryText;
  private TextView secondaryText;
  private ImageView icon;
  private FileChooserDialog host;
  ImageView actionButton;
  File file;

  FileDetails(final FileChooserDialog host, View v) {
    this.host = host;
    final FileTypes.ViewFinder vf = new FileTypes.ViewFinder(v);

    primaryText = (TextView) vf.find(ViewIds.directorypicker_dialog_details_text_primary);
    secondaryText = (TextView) vf.find(ViewIds.directorypicker_dialog_details_text_secondary);
    icon = (ImageView) vf.find(ViewIds.directorypicker_dialog_details_image);
    actionButton = (ImageView) vf.find(ViewIds.directorypicker_dialog_details_button_view);
    actionButton.setOnClickListener(new DismissClickListener(this, host));
  }

  void bind(File file) {
    this.file = file;
    primaryText.setText(file.getName());

    final boolean shouldButtonBeVisible;
    if (file.isDirectory()) {
      secondaryText.setText(file.getParent());
      icon.setImageResource(DrawableIds.ic_folder_text_primary);
      shouldButtonBeVisible = false;
    } else {
      secondaryText.setText(Formatter.formatFileSize(secondaryText.getContext(), file.length()));
      if (FileTypes.isVideo(file)) {
        icon.setImageResource(DrawableIds.ic_video_text_primary);
        shouldButtonBeVisible = true;
      } else if (FileTypes.isImage(file)) {
        icon.setImageResource(DrawableIds.ic_image_text_primary);
        shouldButtonBeVisible = true;
      } else {
        icon.setImageResource(DrawableIds.ic_file_text_primary);
        shouldButtonBeVisible = false;
      }
    }
    // Clickable holds the last requested state. For example, going from an image (clickable) to a
    // folder gives true != false, so the button animates out, while going from an image to a video
    // skips the animation.
    boolean shouldAnimate = actionButton.isClickable() != shouldButtonBeVisible;
    actionButton.setClickable(shouldButtonBeVisible);
    if (shouldAnimate) {
      animateButton(shouldButtonBeVisible);
    }
  }

  private void animateButton(final boolean visible) {
    final float scale = visible ? 1f : 0f;
    // The view must be VISIBLE before it scales up from zero, or the growth would not show; this
    // method never makes it invisible when scaling down.
    if (visible) {
      actionButton.setVisibility(View.VISIBLE);
    }
    final BaseInterpolator interpolator =
        visible ? new OvershootInterpolator(2.75f) : new AccelerateInterpolator(1.3f);
    actionButton.animate().setListener(null);
    actionButton
        .animate()
        .scaleX(scale)
        .scaleY(scale)
        .setInterpolator(interpolator)
        .setDuration(150)
        .setListener(new HidePanelAnimatorListener(this, visible));
  }
}
