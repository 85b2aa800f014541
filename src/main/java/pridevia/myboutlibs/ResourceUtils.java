package pridevia.myboutlibs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

abstract class ResourceUtils {
    // resource is given as "type:name"
    static int getResourceId(Context context, String resource) {
        // For "layout:main", the type is "layout" and the name is "main". Input without a colon
        // throws ArrayIndexOutOfBoundsException, and a name that is not found yields 0.
        String[] parts = resource.split(":");
        return context.getResources().getIdentifier(parts[1], parts[0], context.getPackageName());
    }

    static void openUrl(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));

        context.startActivity(i);
    }

    /**
     * Helper class for looking up child views of a wrapped root view.
     */
    static class ViewHolder {
        private View root;

        ViewHolder(View root) {
            this.root = root;
        }

        <V extends View> V findView(int id) {
            return root.findViewById(id);
        }
    }
}
