package app.directorypicker;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists one folder in the dialog's RecyclerView, sorted by FileNameComparator. Tapping a row enters
 * a folder, or selects a file and shows its details; tapping a row's icon only shows the details.
 */
class FileBrowser extends RecyclerView.Adapter<FileBrowser.FileRowHolder> {

    final FileDetails details;
    private final FileChooserDialog chooser;
    private final RecyclerView recycler;
    private final View emptyView;
    private final List<File> files = new ArrayList<>();
    private File selected;

    FileBrowser(FileChooserDialog chooser, FileTypes.ViewFinder vf) {
        this.chooser = chooser;
        details = new FileDetails(chooser, vf.find(ViewIds.directorypicker_include_filedetails));
        emptyView = vf.find(ViewIds.directorypicker_recyclerview_emptylayout);
        recycler = (RecyclerView) vf.find(ViewIds.directorypicker_recycler_dir_content);
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        recycler.setAdapter(this);
    }

    /**
     * A folder that can't be listed shows as empty.
     */
    void setDirectory(File dir) {
        files.clear();
        selected = null;
        File[] list = dir.listFiles();
        if (list != null)
            Collections.addAll(files, list);
        Collections.sort(files, new FileNameComparator(this));
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    void onRowAction(File file, FileRowHolder rowHolder) {
        if (file.isDirectory()) {
            chooser.navigateTo(file);
            return;
        }
        details.bind(file);
        if (file.equals(selected))
            return;
        // The earlier selection fades out only if its row is on screen; otherwise its next bind
        // clears it.
        FileRowHolder previous = selected == null ? null
                : (FileRowHolder) recycler.findViewHolderForAdapterPosition(files.indexOf(selected));
        selected = file;
        if (previous != null)
            animateSelection(previous, false);
        animateSelection(rowHolder, true);
    }

    /**
     * Fades the row's selected background in or out. The earlier run's listener is detached first,
     * as in FileDetails, so its end can't hide the background again.
     */
    private void animateSelection(FileRowHolder rowHolder, boolean show) {
        rowHolder.selectedBackground.animate().setListener(null);
        if (rowHolder.selectedBackground.getVisibility() != View.VISIBLE)
            rowHolder.selectedBackground.setAlpha(0f);
        rowHolder.selectedBackground.setVisibility(View.VISIBLE);
        rowHolder.animator = rowHolder.selectedBackground.animate()
                .alpha(show ? 1f : 0f)
                .setDuration(150)
                .setListener(new RunnableAnimationListener(new HideViewRunnable(this, rowHolder, show)));
    }

    @Override
    public FileRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileRowHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.directorypicker_recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FileRowHolder rowHolder, int position) {
        File file = files.get(position);
        // A reused row may still be fading for its old file.
        if (rowHolder.animator != null)
            rowHolder.animator.cancel();
        rowHolder.selectedBackground.setAlpha(1f);
        rowHolder.selectedBackground.setVisibility(file.equals(selected) ? View.VISIBLE : View.INVISIBLE);
        rowHolder.text.setText(file.getName());
        if (file.isDirectory())
            rowHolder.image.setImageResource(DrawableIds.ic_folder_text_primary);
        else if (FileTypes.isVideo(file))
            rowHolder.image.setImageResource(DrawableIds.ic_video_text_primary);
        else if (FileTypes.isImage(file))
            rowHolder.image.setImageResource(DrawableIds.ic_image_text_primary);
        else
            rowHolder.image.setImageResource(DrawableIds.ic_file_text_primary);
        rowHolder.itemView.setOnClickListener(new FileRowActionListener(this, file, rowHolder));
        rowHolder.image.setOnClickListener(new FileRowClickListener(this, file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * One row of the file list.
     */
    static class FileRowHolder extends RecyclerView.ViewHolder {
        final View selectedBackground;
        final ImageView image;
        final TextView text;
        ViewPropertyAnimator animator;

        FileRowHolder(View itemView) {
            super(itemView);
            FileTypes.ViewFinder vf = new FileTypes.ViewFinder(itemView);
            selectedBackground = vf.find(ViewIds.directorypicker_recyclerview_selected_background);
            image = (ImageView) vf.find(ViewIds.directorypicker_recyclerview_item_image);
            text = (TextView) vf.find(ViewIds.directorypicker_recyclerview_item_text_primary);
        }
    }
}
