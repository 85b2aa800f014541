package pridevia.webfiledownloader;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Arrays;

/**
 * One file per URL in DownloadUtils.getCacheDirectory, named after the URL's hash. The server
 * version and total size of each file are kept in SharedPreferences under the file's name.
 */
class DownloadCache {
	private final File directory;
	private final long maxBytes;
	private final SharedPreferences index;

	DownloadCache(final Context context, final int cacheSizeMb) throws CacheException {
		directory = DownloadUtils.getCacheDirectory(context);

		if(directory == null) {
			throw new CacheException("No usable cache directory");
		}

		maxBytes = cacheSizeMb * 1024L * 1024L;
		index = context.getSharedPreferences("webfiledownloader", Context.MODE_PRIVATE);
	}

	DownloadTarget getTarget(final String url) {
		final DownloadTarget target = new DownloadTarget(new File(directory, Integer.toHexString(url.hashCode())));
		target.serverVersion = index.getString(target.file.getName() + ".version", null);
		target.totalSize = index.getLong(target.file.getName() + ".size", -1);

		return target;
	}

	/**
	 * Also makes the file the newest, so a file read from the cache is dropped last.
	 */
	void commit(final DownloadTarget target) {
		index.edit()
				.putString(target.file.getName() + ".version", target.serverVersion)
				.putLong(target.file.getName() + ".size", target.totalSize)
				.commit();
		target.file.setLastModified(System.currentTimeMillis());
	}

	/**
	 * Drops the oldest files once the newer ones fill cacheSizeMb. The newest file always stays,
	 * since it is the one just committed.
	 */
	void close() {
		final File[] files = directory.listFiles();
		Arrays.sort(files, new LastModifiedComparator());

		final SharedPreferences.Editor editor = index.edit();
		long total = 0;

		for(int i = 0; i < files.length; i++) {
			total += files[i].length();

			if(i > 0 && total > maxBytes) {
				files[i].delete();
				editor.remove(files[i].getName() + ".version").remove(files[i].getName() + ".size");
			}
		}

		editor.commit();
	}

	static class CacheException extends Exception {
		CacheException(final String message) {
			super(message);
		}
	}
}
