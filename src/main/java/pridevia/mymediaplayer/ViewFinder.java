/*
 * Wraps one root view and finds its children by id, optionally attaching a click listener and
 * casting to the caller's expected view type.
 */
package pridevia.mymediaplayer;

import android.view.View;

class ViewFinder {
    View rootView;

    ViewFinder(View root) {
        rootView = root;
    }

    @SuppressWarnings("unchecked")
    <T extends View> T findAndListen(int resId, View.OnClickListener listener) {
        // findViewById returns null for an id not under rootView, and the next line then throws
        // NullPointerException.
        View view = rootView.findViewById(resId);
        view.setOnClickListener(listener);
        // The cast is unchecked, so a wrong T surfaces as ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    <T extends View> T findView(int resId) {
        return rootView.findViewById(resId);
    }
}
