/*
 * Binds ImageViewActivity's container, background, loading, progress text and progress bar fields
 * to views found by id in the given source view, and clears them on unbind. The constructor throws
 * if a required view is missing or has the wrong type.
 */
package pridevia.popupimageview.imageview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.siltax.popupimageview.R;

public class ImageViewActivity_ViewBinding implements Unbinder {
    private ImageViewActivity target;

    public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.layImageContainer, "field 'container'", ViewGroup.class);
        target.background = Utils.findRequiredView(source, R.id.viewBackground, "field 'background'");
        target.loadingContainer = Utils.findRequiredView(source, R.id.layLoading, "field 'loadingContainer'");
        target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ImageViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind() reaches the check above and throws.
        this.target = null;

        target.container = null;
        target.background = null;
        target.loadingContainer = null;
        target.progressText = null;
        target.progressBar = null;
    }
}
