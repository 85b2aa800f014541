package pridevia.webfiledownloader;

import java.io.File;

/**
 * One cached download. serverVersion (ETag or Last-Modified) and totalSize come from the cache
 * index, or -1 when unknown; resumed is set once the server sends only the missing tail.
 */
class DownloadTarget {
	final File file;
	boolean resumed = false;
	String serverVersion;
	long totalSize;

	DownloadTarget(final File file) {
		this.file = file;
	}

	boolean exists() {
		return file.exists();
	}

	/**
	 * Complete when a known total is already on disk.
	 */
	boolean isComplete() {
		return totalSize > 0 && file.length() == totalSize;
	}
}
