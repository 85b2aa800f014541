/*
 * Makes the toolbar's navigation button behave like the system back button.
 */
package pridevia.popupimageview.settings;

import android.view.View;

class ToolbarNavigationListener implements View.OnClickListener {
    final PreferenceScreenFragment fragment;

    ToolbarNavigationListener(PreferenceScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
        // Clearing the listener makes further taps on this view do nothing, so a quick second tap
        // cannot press back again.
        view.setOnClickListener(null);
    }
}
