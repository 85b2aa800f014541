/*
 * Binds WarningDialog's warning, browser and picker views by id after the parent InputDialog
 * binding has run. It attaches a listener to each, and one to the info button. Each lookup uses
 * findRequiredView, so a layout missing an id fails at bind time with an error naming the field.
 * The bound views are kept in this binding's fields alongside the target.
 */
package pridevia.popupimageview.imageview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import pridevia.popupimageview.view.DialogListItem;

import pl.siltax.popupimageview.R;

public class WarningDialog_ViewBinding extends InputDialog_ViewBinding
{
    private WarningDialog target;

    /**
     * Views that received listeners, held by the binding next to the target.
     */
    private View warningButtonView;
    private View browserButtonView;
    private View browserPickerView;
    private View infoButtonView;

    public WarningDialog_ViewBinding(WarningDialog target, View source)
    {
        super(target, source);
        this.target = target;

        View view;
        // The description names both the field and the method, so the error for a missing view
        // says which binding failed.
        view = Utils.findRequiredView(source, R.id.layWarningButton, "field 'warningButton' and method 'btnProceedDownload'");
        target.warningButton = Utils.castView(view, R.id.layWarningButton, "field 'warningButton'", LinearLayout.class);
        warningButtonView = view;
        // Each listener receives this binding and the dialog.
        view.setOnClickListener(new ProceedDownloadListener(this, target));
        view = Utils.findRequiredView(source, R.id.btnErrorBrowser, "field 'browserButton' and method 'errorBrowserClick'");
        target.browserButton = Utils.castView(view, R.id.btnErrorBrowser, "field 'browserButton'", DialogListItem.class);
        browserButtonView = view;
        view.setOnClickListener(new WarningBrowserClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btnErrorBrowserPicker, "field 'browserPicker' and method 'errorBrowserPicker'");
        target.browserPicker = Utils.castView(view, R.id.btnErrorBrowserPicker, "field 'browserPicker'", ImageView.class);
        browserPickerView = view;
        view.setOnClickListener(new WarningBrowserPickerListener(this, target));
        // Only a click handler is attached for this id; the dialog's infoButton field is bound by
        // InputDialog_ViewBinding.
        view = Utils.findRequiredView(source, R.id.btnErrorInfo, "method 'btnOpenSettings'");
        infoButtonView = view;
        view.setOnClickListener(new WarningSettingsListener(this, target));
    }
}
