package pridevia.myboutlibs;

import android.view.View;

/**
 * Expands or collapses the details of every library in one group.
 */
class ExpandClickListener implements View.OnClickListener {
    final LibsAdapter adapter;

    ExpandClickListener(LibsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.setExpanded(!adapter.expanded);
    }
}
