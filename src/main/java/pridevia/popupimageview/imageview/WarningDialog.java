/*
 * Warning variant of InputDialog. It inflates its own layout with an orange header and footer, and
 * fills the message, the decoded URL and the browser item from the host activity. Its buttons
 * route to the activity to retry the download, open the link in the browser or an app picker, or
 * open the main activity. newInstance places the text under ARG_ERRORMESSAGE, and
 * WarningDialog_ViewBinding attaches the click handlers.
 */
package pridevia.popupimageview.imageview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import pridevia.popupimageview.AppUtils;

import pridevia.popupimageview.view.DialogListItem;
import pridevia.popupimageview.view.TipAnimations;

import pl.siltax.popupimageview.R;

public class WarningDialog extends InputDialog
{
    LinearLayout warningButton;
    DialogListItem browserButton;
    ImageView browserPicker;

    public static WarningDialog newInstance(String errormessage)
    {
        WarningDialog frag = new WarningDialog();
        Bundle args = new Bundle();
        args.putString("ARG_ERRORMESSAGE", errormessage);
        frag.setArguments(args);
        return frag;
    }

    public void btnProceedDownload()
    {
        // The download is restarted before the dialog is dismissed.
        activity.retryDownload();
        setStateSaved(true);
        dismiss();
    }

    public void errorBrowserClick()
    {
        activity.openInBrowser();
    }

    public void errorBrowserPicker()
    {
        activity.showAppPicker();
    }

    public void btnOpenSettings()
    {
        activity.openMainActivity();
    }

    @Override
    public ViewGroup createContentView(Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.dialog_warning_view, null);
        ButterKnife.bind(this, rootView);

        // A null or empty message falls back to the generic no-data text, so the dialog never
        // shows a blank error line.
        if (getMessage() == null || getMessage().length() < 1)
            errorText.setText(R.string.error_nodata);
        else
            errorText.setText(getMessage());

        urlText.setText(activity.getDecodedUri());

        // A null icon leaves the layout's own icon in place.
        Drawable icon = activity.getBrowserIcon();

        if (icon != null)
            browserButton.getIcon().setImageDrawable(icon);

        browserButton.getText().setText(activity.getOpenActionLabel());
        // The description names the app that will handle the link, looked up from the activity's
        // browser package.
        browserButton.setDescriptionText(AppUtils.getAppLabel(getContext(), activity.getBrowserPackage()));

        View frameHeader = ButterKnife.findById(rootView, R.id.layTipHeader);
        View frameFooter = ButterKnife.findById(rootView, R.id.layErrorFooter);

        // Both frames are recolored in code, overriding any color set in the layout.
        frameHeader.setBackgroundResource(R.color.md_orange_400);
        frameFooter.setBackgroundResource(R.color.md_orange_400);

        // The inherited info button is relabeled as settings.
        infoButton.setText(R.string.action_settings);

        return rootView;
    }

    @Override
    protected void revealHeader(ViewGroup view)
    {
        // The parent header animation starts first, then the proceed button slides in.
        super.revealHeader(view);
        TipAnimations.slideInViews(view, R.id.layWarningButton);
    }
}
