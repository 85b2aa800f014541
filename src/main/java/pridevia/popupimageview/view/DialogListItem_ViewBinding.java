/*
 * Fills DialogListItem's three view fields by id from a source view and clears them again on
 * unbind.
 */
package pridevia.popupimageview.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.siltax.popupimageview.R;

public class DialogListItem_ViewBinding implements Unbinder {
  private DialogListItem target;

  public DialogListItem_ViewBinding(DialogListItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.imgListDialogItemIcon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.txtListDialogName, "field 'text'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.txtListDialogDescription, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogListItem target = this.target;
    // A second unbind fails instead of passing silently. The target is cleared first, so the
    // item's fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
    target.description = null;

  }
}
