/*
 * Connects a BrowserApp.ViewHolder to the views of its row: the constructor looks up each view by
 * ID and stores it in the holder's fields, and unbind clears them again.
 */
package pridevia.popupimageview.preferences.browserpicker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.siltax.popupimageview.R;

public class BrowserApp$ViewHolder_ViewBinding implements Unbinder {
  private BrowserApp.ViewHolder target;

  public BrowserApp$ViewHolder_ViewBinding(BrowserApp.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with the ID is missing or has another type, so the
    // row layout must contain all four IDs.
    target.appImage = Utils.findRequiredViewAsType(source, R.id.imgListItemIcon, "field 'appImage'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.txtListItemName, "field 'appName'", TextView.class);
    target.packageName = Utils.findRequiredViewAsType(source, R.id.txtListItemDescription, "field 'packageName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.chkListItemCheckbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BrowserApp.ViewHolder target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appImage = null;
    target.appName = null;
    target.packageName = null;
    target.checkBox = null;
  }
}
