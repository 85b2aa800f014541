/*
 * Binds ErrorDialog's browser, refresh and picker views after the base InputDialog binding has
 * bound the shared fields. Clicks on these views go through debouncing listeners to
 * errorBrowserClick, btnErrorRefresh and errorBrowserPicker. Every lookup is required, so a layout
 * without one of these ids fails at bind time with the quoted field description.
 */
package pridevia.popupimageview.imageview;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridevia.popupimageview.view.DialogListItem;

import pl.siltax.popupimageview.R;

public class ErrorDialog_ViewBinding extends InputDialog_ViewBinding {
  private ErrorDialog target;

  private View browserView;
  private View refreshView;
  private View browserPickerView;

  public ErrorDialog_ViewBinding(final ErrorDialog target, View source) {
    // The super call has to run first, because it binds the InputDialog fields that
    // createContentView later writes to.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnErrorBrowser, "field 'browserButton' and method 'errorBrowserClick'");
    target.browserButton = Utils.castView(view, R.id.btnErrorBrowser, "field 'browserButton'", DialogListItem.class);
    browserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.errorBrowserClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.btnErrorRefresh, "field 'refreshButton' and method 'btnErrorRefresh'");
    target.refreshButton = Utils.castView(view, R.id.btnErrorRefresh, "field 'refreshButton'", DialogListItem.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnErrorRefresh();
      }
    });

    view = Utils.findRequiredView(source, R.id.btnErrorBrowserPicker, "field 'browserPicker' and method 'errorBrowserPicker'");
    target.browserPicker = Utils.castView(view, R.id.btnErrorBrowserPicker, "field 'browserPicker'", ImageView.class);
    browserPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.errorBrowserPicker();
      }
    });
  }
}
