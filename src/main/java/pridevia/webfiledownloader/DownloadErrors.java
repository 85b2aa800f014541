package pridevia.webfiledownloader;

import android.support.v4.app.W;

/**
 * Maps failures to string resource ids; tooLarge is a warning rather than a transport error.
 */
public class DownloadErrors implements W.a_2<DownloadTarget> {
	static final int cacheFailure = StringResources.webfiledownloader_error_cacheFailure;
	static final int httpResponse = StringResources.webfiledownloader_error_httpResponse;
	static final int httpNoHost = StringResources.webfiledownloader_error_httpNoHost;
	static final int httpTimeout = StringResources.webfiledownloader_error_httpTimeout;
	static final int socketError = StringResources.webfiledownloader_error_socket;
	static final int unverified = StringResources.webfiledownloader_error_unverified;
	static final int otherError = StringResources.webfiledownloader_error_other;
	static final int tooLarge = StringResources.webfiledownloader_warning_too_large;

	/**
	 * isCancelled is polled for every buffer read during a download.
	 */
	public interface ProgressListener {
		boolean isCancelled();

		void onProgress(int id, long current, long max, boolean percentageBased);
	}
}
