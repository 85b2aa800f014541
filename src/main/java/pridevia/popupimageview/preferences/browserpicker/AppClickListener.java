package pridevia.popupimageview.preferences.browserpicker;

import android.view.View;

/**
 * Click listener for a single app item of the list
 */

class AppClickListener implements View.OnClickListener {
    final AppAdapter adapter;
    final BrowserApp app;

    AppClickListener(AppAdapter adapter, BrowserApp app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        // The callback is read from the adapter at click time, not copied at bind time.
        adapter.callback.onAppSelected(app);
    }
}
