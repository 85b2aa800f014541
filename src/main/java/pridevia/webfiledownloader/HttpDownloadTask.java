package pridevia.webfiledownloader;

import android.content.Context;
import android.text.format.Formatter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpDownloadTask extends DownloadTask {
	private HttpURLConnection connection = null;

	HttpDownloadTask(final Context context, final String url, final int maxSize, final int cacheSize, final int connectTimeout) {
		super(context, url, maxSize, cacheSize, connectTimeout);
	}

	/**
	 * Prefers the ETag and falls back to Last-Modified, which may also be null.
	 */
	private String getServerVersion() {
		final String eTag = connection.getHeaderField("ETag");

		if(eTag == null || eTag.isEmpty()) {
			return connection.getHeaderField("Last-Modified");
		} else {
			return eTag;
		}
	}

	@Override
	protected void cleanup() {
		if(connection != null) {
			connection.disconnect();
		}
	}

	/* Returns null if aborted etc. */
	@Override
	protected InputStream openStream(final DownloadTarget target) throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(connectTimeout);

		if(target.exists()) {
			// Requests only the missing tail, e.g. 2048 bytes on disk sends "bytes=2048-".
			connection.setRequestProperty("Range", "bytes=" + target.file.length() + "-");

			if(target.totalSize > 0) {
				publishProgress((int) target.file.length(), target.totalSize, false);
			}
		}

		connection.connect();

		if(isAborted()) {
			return null;
		}

		final int responseCode = connection.getResponseCode();
		// Set before the status check so an httpResponse error carries text such as "404 - Not
		// Found".
		setErrorMessage(responseCode + " - " + connection.getResponseMessage());

		if(responseCode == HttpURLConnection.HTTP_PARTIAL) {
			boolean resumable = true;

			// Resume only when the stored version matches the server's. Otherwise reconnect
			// without Range to get the full body, and leave resumed false so the file is
			// overwritten.
			if(target.serverVersion != null && target.serverVersion.equals(getServerVersion())) {
				contentLength = target.totalSize;
				target.resumed = true;
			} else {
				resumable = false;
			}

			if(!resumable) {
				connection.disconnect();

				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(connectTimeout);
				connection.connect();
			}
		} else if(responseCode != HttpURLConnection.HTTP_OK) {
			setErrorCode(DownloadErrors.httpResponse);

			return null;
		}

		// getContentLength returns -1 when it is unknown.
		if(!target.resumed) {
			contentLength = connection.getContentLength();
		}

		// A negative maxSize disables the limit. For example, 10 MB of content with 4 MB on disk
		// needs 6 MB when resumed, and all 10 MB when the file is loaded again.
		if(maxSize >= 0) {
			final long spaceRequired = contentLength - (target.resumed ? target.file.length() : 0);

			if(spaceRequired > maxSize) {
				setErrorCode(DownloadErrors.tooLarge);
				setErrorMessage(Formatter.formatShortFileSize(getContext(), spaceRequired));
				return null;
			}
		}

		// A fresh download records the version and size once it goes ahead, so a file kept from
		// an older version is never resumed as the new one.
		if(!target.resumed) {
			target.serverVersion = getServerVersion();
			target.totalSize = contentLength;
		}

		return connection.getInputStream();
	}
}
