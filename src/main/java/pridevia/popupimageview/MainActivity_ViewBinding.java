/*
 * Connects MainActivity to its layout: the constructor finds the required btnFAB view, casts it
 * into target.fab and attaches FabClickListener. unbind reverses each step.
 */
package pridevia.popupimageview;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.siltax.popupimageview.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View fabView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnFAB, "field 'fab' and method 'onFABClick'");
        target.fab = Utils.castView(view, R.id.btnFAB, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        fabView.setOnClickListener(new FabClickListener(this, target));
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fab = null;

        fabView.setOnClickListener(null);
        fabView = null;
    }
}
