/*
 * Binds JpgPngViewActivity's image field to R.id.imageView after the parent binding fills the
 * shared fields. findRequiredViewAsType throws if the view is missing or of another type.
 */
package pridevia.popupimageview.imageview;

import android.view.View;

import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import pl.siltax.popupimageview.R;

public class JpgPngViewActivity_ViewBinding extends ImageViewActivity_ViewBinding
{
    private JpgPngViewActivity target;

    public JpgPngViewActivity_ViewBinding(JpgPngViewActivity target, View source)
    {
        super(target, source);
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'image'", SubsamplingScaleImageView.class);
    }
}
