/*
 * Holds one app that can handle the picker's intent: its icon, label, package and activity names,
 * and a selected flag, plus the row holder that displays it and the callback that reports a chosen
 * app.
 */
package pridevia.popupimageview.preferences.browserpicker;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BrowserApp {

    public interface AppSelectedCallback {
        void onAppSelected(BrowserApp app);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView appImage;
        TextView appName;
        TextView packageName;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the four view fields from itemView, so AppAdapter can set them in
            // onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }


    String activityName;
    String packageName;
    String label;
    Drawable icon;
    boolean selected;

    public BrowserApp(Drawable icon, String label, String activityName, String packageName) {
        this.icon = icon;
        this.label = label;
        this.activityName = activityName;
        this.packageName = packageName;
        selected = false;
    }

    /**
     * Returns this so an entry can be marked and used in one expression; the constructor always
     * starts it unselected.
     */
    public BrowserApp select() {
        selected = true;
        return this;
    }
}
