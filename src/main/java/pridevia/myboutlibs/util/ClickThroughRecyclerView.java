/*
 * A RecyclerView whose own onTouchEvent reports every touch as unhandled.
 */
package pridevia.myboutlibs.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClickThroughRecyclerView extends RecyclerView {
    public ClickThroughRecyclerView(Context context) {
        super(context);
    }

    public ClickThroughRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickThroughRecyclerView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false skips RecyclerView's scroll handling and marks the event as not
        // consumed.
        return false;
    }
}
