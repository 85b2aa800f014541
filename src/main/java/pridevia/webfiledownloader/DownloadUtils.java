/*
 * Static helpers that format an exception and its stack frames as one string, choose a cache
 * directory that exists or can be created, and take a lowercase file extension from a name.
 */
package pridevia.webfiledownloader;

import android.content.Context;

import java.io.File;

abstract class DownloadUtils {
	public static String getStackTraceString(final Exception e) {
		final StackTraceElement[] elements = e.getStackTrace();
		final StringBuilder builder = new StringBuilder();

		// Every line ends with a newline and a tab, so the result ends with a trailing "\n\t".
		builder.append(e.toString()).append("\n\t");

		for(final StackTraceElement element : elements) {
			builder.append(element).append("\n\t");
		}

		return builder.toString();
	}

	public static File getCacheDirectory(final Context context) {
		if(context == null) {
			return null;
		}

		// The external cache is tried first, then the internal one; null comes back when neither
		// exists nor can be created.
		final File extDir = context.getExternalCacheDir();

		if(isUsableDirectory(extDir)) {
			return extDir;
		}

		final File systemDir = context.getCacheDir();

		if(isUsableDirectory(systemDir)) {
			return systemDir;
		}

		return null;
	}

	private static boolean isUsableDirectory(final File directory) {
		return directory != null && (directory.exists() || directory.mkdirs());

	}

	public static String getFileExtension(final String input) {
		if(input.lastIndexOf('.') == -1) {
			return null;
		}

		// For example, "Photo.JPG" gives "jpeg", "a.tar.gz" gives "gz", and "file." gives an empty
		// string.
		return input.substring(input.lastIndexOf('.') + 1).toLowerCase().replace("jpg", "jpeg");
	}
}
