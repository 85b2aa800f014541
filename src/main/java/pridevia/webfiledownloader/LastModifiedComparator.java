/*
 * Long.compare gets f2 before f1, so larger modification times sort first.
 */
package pridevia.webfiledownloader;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first.
 */
class LastModifiedComparator implements Comparator<File> {
	@Override
	public int compare(final File f1, final File f2) {
		return Long.compare(f2.lastModified(), f1.lastModified());
	}
}
