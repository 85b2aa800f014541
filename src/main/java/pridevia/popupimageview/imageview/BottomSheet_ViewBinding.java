/*
 * Connects BottomSheet's package-private view fields to the inflated menu layout and routes clicks
 * to its handlers. The constructor looks up each view by id in source. A missing id or wrong type
 * fails with the quoted field description. Seven clickable items each get a
 * DebouncingOnClickListener that calls the matching handler, and their views are kept so unbind
 * can detach them. unbind clears the target fields and the listeners, and it can succeed only
 * once.
 */
package pridevia.popupimageview.imageview;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridevia.popupimageview.view.DialogListItem;

import pl.siltax.popupimageview.R;

public class BottomSheet_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. Null means the bindings are already released.
   */
  private BottomSheet target;

  /**
   * Kept only so that unbind can remove the listeners; the target's own fields are nulled
   * separately.
   */
  private View browserView;
  private View browserPickerView;
  private View downloadView;
  private View shareLinkView;
  private View shareImageView;
  private View refreshView;
  private View settingsView;

  public BottomSheet_ViewBinding(final BottomSheet target, View source) {
    this.target = target;

    View view;
    // The URI row is bound as a plain View with no click handler.
    view = Utils.findRequiredView(source, R.id.layBottomUri, "field 'bottomUriLayout'");
    target.bottomUriLayout = view;

    view = Utils.findRequiredView(source, R.id.btnBottomBrowser, "field 'bottomBrowser' and method 'onBrowserClicked'");
    target.bottomBrowser = Utils.castView(view, R.id.btnBottomBrowser, "field 'bottomBrowser'", DialogListItem.class);
    browserView = view;
    // ButterKnife's debouncing listener ignores further clicks on debounced views until the main
    // thread runs its queued re-enable, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBrowserClicked();
      }
    });

    // The picker is bound as a plain ImageView, not a DialogListItem.
    view = Utils.findRequiredView(source, R.id.btnBottomBrowerPicker, "field 'bottomBrowserPicker' and method 'onBrowserPickerClicked'");
    target.bottomBrowserPicker = Utils.castView(view, R.id.btnBottomBrowerPicker, "field 'bottomBrowserPicker'", ImageView.class);
    browserPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBrowserPickerClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.btnBottomDownload, "field 'bottomDownload' and method 'onBottomDownloadClicked'");
    target.bottomDownload = Utils.castView(view, R.id.btnBottomDownload, "field 'bottomDownload'", DialogListItem.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomDownloadClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.btnBottomShareLink, "field 'bottomShareLink' and method 'onBottomShareLinkClicked'");
    target.bottomShareLink = Utils.castView(view, R.id.btnBottomShareLink, "field 'bottomShareLink'", DialogListItem.class);
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomShareLinkClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.btnBottomShareImage, "field 'bottomShareImage' and method 'onBottomShareImageClicked'");
    target.bottomShareImage = Utils.castView(view, R.id.btnBottomShareImage, "field 'bottomShareImage'", DialogListItem.class);
    shareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomShareImageClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.btnBottomRefresh, "field 'bottomRefresh' and method 'onBottomRefreshClicked'");
    target.bottomRefresh = Utils.castView(view, R.id.btnBottomRefresh, "field 'bottomRefresh'", DialogListItem.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomRefreshClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.btnBottomSettings, "field 'bottomSettings' and method 'onBottomSettingsClicked'");
    target.bottomSettings = Utils.castView(view, R.id.btnBottomSettings, "field 'bottomSettings'", DialogListItem.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomSettingsClicked();
      }
    });

    // The URI text is looked up and cast in one step, and it gets no listener.
    target.bottomUri = Utils.findRequiredViewAsType(source, R.id.txtBottomUri, "field 'bottomUri'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheet target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomUriLayout = null;
    target.bottomBrowser = null;
    target.bottomBrowserPicker = null;
    target.bottomDownload = null;
    target.bottomShareLink = null;
    target.bottomShareImage = null;
    target.bottomRefresh = null;
    target.bottomSettings = null;
    target.bottomUri = null;

    // Each stored clickable view loses its listener, so it stops holding the anonymous classes
    // that reference the target.
    browserView.setOnClickListener(null);
    browserView = null;
    browserPickerView.setOnClickListener(null);
    browserPickerView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
    shareImageView.setOnClickListener(null);
    shareImageView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
