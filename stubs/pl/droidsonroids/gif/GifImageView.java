// Stand-in for pl.droidsonroids.gif.GifImageView from pl.droidsonroids.gif:android-gif-drawable,
// whose native decoder cannot load on the JVM. The app only sets a GifDrawable on it, which a
// plain ImageView shows and animates, so it adds nothing but the constructor used by inflation.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
