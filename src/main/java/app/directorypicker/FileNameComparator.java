package app.directorypicker;

import java.io.File;
import java.util.Comparator;

/**
 * Compares the files: folders first, then hidden files before visible ones, then by name.
 */
class FileNameComparator implements Comparator<File> {
    final FileBrowser owner;

    FileNameComparator(FileBrowser owner) {
        this.owner = owner;
    }

    @Override
    public int compare(File f1, File f2) {
        // directories on top
        int d1 = f1.isDirectory() ? 1 : 0, d2 = f2.isDirectory() ? 1 : 0;
        // Directories rank 1 and files 0, and d2 - d1 puts the 1 first: directory against file
        // gives -1. The results stay in -1..1, so subtraction cannot overflow.
        if (d1 != d2)
            return d2 - d1;
        // hidden files before visible ones
        int h1 = FileTypes.isHidden(f1) ? 1 : 0, h2 = FileTypes.isHidden(f2) ? 1 : 0;
        if (h1 != h2)
            return h2 - h1;
        // then by name, ignoring case
        return f1.getName().compareToIgnoreCase(f2.getName());
    }
}
