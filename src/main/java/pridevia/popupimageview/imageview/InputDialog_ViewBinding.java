/*
 * Binds InputDialog's error text, URL text and buttons by id and routes cancel button clicks to
 * btnErrorCancel, which dismisses the dialog. DebouncingOnClickListener ignores further clicks
 * until the current one has been handled, so fast taps dismiss only once.
 */
package pridevia.popupimageview.imageview;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.siltax.popupimageview.R;

public class InputDialog_ViewBinding implements Unbinder {
    private InputDialog target;

    /**
     * Kept so unbind() can remove the click listener from the cancel button.
     */
    private View cancelView;

    public InputDialog_ViewBinding(final InputDialog target, View source) {
        this.target = target;

        target.errorText = Utils.findRequiredViewAsType(source, R.id.txtErrorText, "field 'errorText'", TextView.class);
        target.urlText = Utils.findRequiredViewAsType(source, R.id.txtErrorUrl, "field 'urlText'", TextView.class);
        target.infoButton = Utils.findRequiredViewAsType(source, R.id.btnErrorInfo, "field 'infoButton'", Button.class);
        View view;
        // The same view serves as the cancelButton field and as the click source.
        view = Utils.findRequiredView(source, R.id.btnErrorCancel, "field 'cancelButton' and method 'btnErrorCancel'");
        target.cancelButton = Utils.castView(view, R.id.btnErrorCancel, "field 'cancelButton'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnErrorCancel();
            }
        });
    }

    @Override
    public void unbind() {
        InputDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind() reaches the check above and throws.
        this.target = null;

        target.errorText = null;
        target.urlText = null;
        target.infoButton = null;
        target.cancelButton = null;

        // Removing the listener stops a later click from calling btnErrorCancel on an unbound
        // dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
