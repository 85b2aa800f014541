package pridevia.myboutlibs;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter that binds the library data to views.
 */
class LibsAdapter extends RecyclerView.Adapter<Library.LibraryViewHolder> {

    /**
     * Null until setLibraries is first called. getItemCount treats null as an empty list, so the
     * adapter can be attached before any data arrives.
     */
    ArrayList<Library> libraries;
    boolean expanded;

    /**
     * Sets the libraries to show and whether they are expanded. This method also invalidates
     * the adapter which triggers the data to be bound to views.
     *
     * @param libraries the loaded libraries
     * @param expanded whether the list should be expanded
     */
    public void setLibraries(ArrayList<Library> libraries, boolean expanded) {
        this.libraries = libraries;
        this.expanded = expanded;
        // Rebinds every row through the payload-less path, which never animates, so new data shows
        // in its final state at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return libraries == null ? 0 : libraries.size();
    }

    @Override
    public Library.LibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.myboutlibs_recyclerview_item_lib, parent, false);
        return new Library.LibraryViewHolder(v);
    }

    /**
     * The flag is passed as the change payload, so visible rows go through the payload overload
     * and animate instead of being rebound from scratch.
     */
    public LibsAdapter setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyItemRangeChanged(0, getItemCount(), expanded);
        return this;
    }

    @Override
    public void onBindViewHolder(Library.LibraryViewHolder holder, int position) {
        // A full bind never animates; only a payload from setExpanded does.
        holder.bind(
                libraries.get(position),
                expanded,
                false
        );
    }

    @Override
    public void onBindViewHolder(Library.LibraryViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read, and it must be the Boolean sent by setExpanded; any
        // other payload type would fail this cast.
        if (payloads != null && payloads.size() >= 1) {
            holder.animateDetails((boolean) payloads.get(0), true);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onViewRecycled(Library.LibraryViewHolder holder) {
        // Stops scale and height animations so a reused holder does not keep animating, or get
        // hidden by, the previous row's animation.
        holder.cancelAnimations();
    }
}
