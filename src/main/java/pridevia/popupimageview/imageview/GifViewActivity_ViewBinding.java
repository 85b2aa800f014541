/*
 * Binds GifViewActivity's GIF view, the four side tap panels, the media controls and the touch
 * foreground, after the ImageViewActivity binding has run. Every lookup is required, so a layout
 * missing one of these ids fails at bind time. No click listeners are set here; applyPreferences
 * attaches the tap and touch handlers.
 */
package pridevia.popupimageview.imageview;

import android.view.View;

import butterknife.internal.Utils;

import pridevia.mymediaplayer.CustomMediaControls;

import pl.droidsonroids.gif.GifImageView;
import pl.siltax.popupimageview.R;

public class GifViewActivity_ViewBinding extends ImageViewActivity_ViewBinding {
  private GifViewActivity target;

  public GifViewActivity_ViewBinding(GifViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'image'", GifImageView.class);

    target.panelLeft = Utils.findRequiredView(source, R.id.gifViewSideClickLeft, "field 'panelLeft'");

    target.panelRight = Utils.findRequiredView(source, R.id.gifViewSideClickRight, "field 'panelRight'");

    target.panelTop = Utils.findRequiredView(source, R.id.gifViewSideClickTop, "field 'panelTop'");

    target.panelBottom = Utils.findRequiredView(source, R.id.gifViewSideClickBottom, "field 'panelBottom'");

    target.mediaControls = Utils.findRequiredViewAsType(source, R.id.gifmediaplayer_controls, "field 'mediaControls'", CustomMediaControls.class);

    target.touchForeground = Utils.findRequiredView(source, R.id.viewTouchForeground, "field 'touchForeground'");
  }
}
