/*
 * Shows libraries grouped by author, built from a raw JSON resource whose id and title string id
 * arrive as int extras set by start. onCreate parses the whole resource through readGroups, which
 * turns each array entry into a Group, using readLibrary for each library, then hands the list to
 * a GroupAdapter. Each group row hosts a nested RecyclerView bound to the LibsAdapter owned by its
 * Group. The row's expand button flips that adapter's expanded flag. A malformed resource ends the
 * activity with an IllegalStateException.
 */
package pridevia.myboutlibs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Scanner;

/**
 * Lists the libraries read from a raw JSON resource, one item per author with that author's
 * libraries below.
 */
public class MyBoutLibsActivity extends AppCompatActivity {
    /**
     * Both extras carry resource ids, not content: EXTRA_LIBS names a raw resource and EXTRA_TITLE
     * a string resource.
     */
    static final String EXTRA_LIBS = "pridevia.myboutlibs.LIBS";
    static final String EXTRA_TITLE = "pridevia.myboutlibs.TITLE";

    public static void start(Context context, int rawResId, int titleStringResId) {
        Intent intent = new Intent(context, MyBoutLibsActivity.class);
        intent.putExtra(EXTRA_LIBS, rawResId);
        intent.putExtra(EXTRA_TITLE, titleStringResId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.myboutlibs_activity);

        // The theme has no action bar, so the layout's toolbar stands in for it.
        setSupportActionBar(findViewById(ResourceIds.myboutlibs_activity_toolbar));
        // A missing title extra falls back to the default title, and setTitle(int) resolves the id
        // to its string.
        setTitle(getIntent().getIntExtra(EXTRA_TITLE, StringIds.myboutlibs_activity_title));

        RecyclerView list = findViewById(ResourceIds.myboutlibs_activity_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A missing EXTRA_LIBS reads as 0, which is not a valid resource id.
        list.setAdapter(new GroupAdapter(readGroups(this, getIntent().getIntExtra(EXTRA_LIBS, 0))));
    }

    /**
     * The resource holds a JSON array of groups: {"author": "...", "libs": [library, ...]}.
     */
    static ArrayList<Group> readGroups(Context context, int rawResId) {
        Scanner scanner = new Scanner(context.getResources().openRawResource(rawResId), "UTF-8");
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty resource has no token, and next() then throws
            // NoSuchElementException, which the JSONException catch does not take.
            JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
            ArrayList<Group> groups = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // A group without a "libs" array or an "author" string throws JSONException, which
                // is wrapped below. An empty "libs" array gives a group with no libraries.
                JSONArray libs = json.getJSONArray("libs");
                ArrayList<Library> libraries = new ArrayList<>();
                for (int j = 0; j < libs.length(); j++) {
                    libraries.add(readLibrary(context, libs.getJSONObject(j)));
                }
                // Groups keep the order of the JSON array.
                groups.add(new Group(json.getString("author"), libraries));
            }
            return groups;
        } catch (JSONException e) {
            // The file ships with the app, so a parse error is a fault of the build.
            throw new IllegalStateException(e);
        } finally {
            // Closing the Scanner also closes the raw resource stream, after success and after an
            // exception alike.
            scanner.close();
        }
    }

    /**
     * Keys are the Library field names; a missing key leaves its field null. The licence is given
     * either by "license" ("apache_2", "mit" or "unlicense": name and text come from the strings)
     * or by "licenseUrl" with an optional "licenseNotice".
     */
    static Library readLibrary(Context context, JSONObject json) {
        Library library = new Library();
        // Only the name has a fallback: an absent name shows the missing-library string rather
        // than null.
        library.name = json.optString("name", context.getString(StringIds.myboutlibs_missing_lib));
        library.iconName = json.optString("iconName", null);
        library.description = json.optString("description", null);
        library.wwwLink = json.optString("wwwLink", null);
        library.storeLink = json.optString("storeLink", null);
        library.githubLink = json.optString("githubLink", null);
        library.licenseUrl = json.optString("licenseUrl", null);
        library.licenseNotice = json.optString("licenseNotice", null);

        int name = 0;
        int text = 0;
        // An absent "license" reads as "" and matches no case. The match is exact, so "MIT" or
        // "Apache_2" also leaves both ids at 0.
        switch (json.optString("license", "")) {
            case "apache_2":
                name = StringIds.myboutlibs_license_apache_2_name;
                text = StringIds.myboutlibs_license_apache_2_full;
                break;
            case "mit":
                name = StringIds.myboutlibs_license_mit_name;
                text = StringIds.myboutlibs_license_mit_full;
                break;
            case "unlicense":
                name = StringIds.myboutlibs_license_unlicense_name;
                text = StringIds.myboutlibs_license_unlicense_full;
                break;
        }
        // Each case sets both ids together, so testing name covers text. With no match,
        // licenseName and licenseText stay null.
        if (name != 0) {
            library.licenseName = context.getString(name);
            library.licenseText = context.getString(text);
        }
        return library;
    }

    /**
     * One author's libraries. The group keeps its own adapter, so its expanded state outlives the
     * recycling of its row.
     */
    static class Group {
        final String author;
        final LibsAdapter adapter = new LibsAdapter();

        Group(String author, ArrayList<Library> libraries) {
            this.author = author;
            adapter.setLibraries(libraries, false);
        }
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView author;
        View divider;
        View expand;
        RecyclerView libs;

        GroupViewHolder(View itemView) {
            super(itemView);
            ResourceUtils.ViewHolder vh = new ResourceUtils.ViewHolder(itemView);

            author = vh.findView(ResourceIds.myboutlibs_recyclerview_item_author);
            divider = vh.findView(ResourceIds.myboutlibs_recyclerview_item_divider);
            expand = vh.findView(ResourceIds.myboutlibs_recyclerview_item_expand);
            libs = vh.findView(ResourceIds.myboutlibs_recyclerview_item_libs_recycler);
            // Each nested list gets its own layout manager, since one LayoutManager cannot be
            // attached to two RecyclerViews.
            libs.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }

    static class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {
        final ArrayList<Group> groups;

        GroupAdapter(ArrayList<Group> groups) {
            this.groups = groups;
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
            // the layout params.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.myboutlibs_recyclerview_item, parent, false);
            return new GroupViewHolder(v);
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            Group group = groups.get(position);
            holder.author.setText(group.author);
            // A recycled row is pointed at this group's adapter, so it shows this group's
            // libraries and expanded state.
            holder.libs.setAdapter(group.adapter);
            // A fresh listener on each bind ties the button to the group now shown, not to the
            // group the row held before.
            holder.expand.setOnClickListener(new ExpandClickListener(group.adapter));
            // Dividers only separate groups, so the last one has none.
            holder.divider.setVisibility(position == groups.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
