/*
 * Binds WebmViewActivity's four edge tap panels and its touch foreground after the parent binding
 * fills the shared fields. findRequiredView throws at bind time, naming the field, if an id is
 * missing from the layout, so applyPreferences can use these fields without null checks.
 */
package pridevia.popupimageview.imageview;

import android.view.View;

import butterknife.internal.Utils;

import pl.siltax.popupimageview.R;

public class WebmViewActivity_ViewBinding extends ImageViewActivity_ViewBinding
{
    private WebmViewActivity target;

    public WebmViewActivity_ViewBinding(WebmViewActivity target, View source)
    {
        super(target, source);
        this.target = target;

        target.panelLeft = Utils.findRequiredView(source, R.id.gifViewSideClickLeft, "field 'panelLeft'");
        target.panelRight = Utils.findRequiredView(source, R.id.gifViewSideClickRight, "field 'panelRight'");
        target.panelTop = Utils.findRequiredView(source, R.id.gifViewSideClickTop, "field 'panelTop'");
        target.panelBottom = Utils.findRequiredView(source, R.id.gifViewSideClickBottom, "field 'panelBottom'");
        target.touchForeground = Utils.findRequiredView(source, R.id.viewTouchForeground, "field 'touchForeground'");
    }
}
