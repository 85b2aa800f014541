/*
 * Binds a list of BrowserApp entries to RecyclerView rows: onCreateViewHolder inflates each row
 * layout, onBindViewHolder fills it from the app at that position, and a click on any row hands
 * that app to the shared callback.
 */
package pridevia.popupimageview.preferences.browserpicker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pl.siltax.popupimageview.R;

public class AppAdapter extends RecyclerView.Adapter<BrowserApp.ViewHolder> {

    /**
     * Held by reference, so the checkbox state shown in a row is read from the entry's selected
     * flag each time that row is bound.
     */
    private ArrayList<BrowserApp> apps;
    /**
     * Package-visible so each AppClickListener can reach it through the adapter when its row is
     * clicked.
     */
    BrowserApp.AppSelectedCallback callback;

    public AppAdapter(ArrayList<BrowserApp> apps, BrowserApp.AppSelectedCallback callback) {
        this.apps = apps;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(BrowserApp.ViewHolder holder, int position) {
        BrowserApp app = apps.get(position);

        holder.appImage.setImageDrawable(app.icon);
        holder.appName.setText(app.label);
        holder.packageName.setText(app.packageName);

        // Show the checkbox only for the selected app
        holder.checkBox.setVisibility(app.selected ? View.VISIBLE : View.INVISIBLE);

        // Register clickListener
        holder.itemView.setOnClickListener(new AppClickListener(this, app));
    }

    @Override
    public BrowserApp.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the item layout
        View appView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_list_item, parent, false);

        // The ViewHolder constructor binds the row's icon, name, package and checkbox views before
        // the holder is returned.
        return new BrowserApp.ViewHolder(appView);
    }
}
