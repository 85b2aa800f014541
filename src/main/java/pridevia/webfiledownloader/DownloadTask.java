/*
 * Base loader that downloads url into a file from DownloadCache on a background thread. Subclasses
 * supply openStream and may set the error code, error message and contentLength before it returns.
 * loadInBackground returns a complete cached target at once, and otherwise streams the data into
 * the file in 4096-byte chunks, reporting progress and checking for abort on each chunk. Failures
 * become DownloadErrors codes kept on the task for onLoadFinished, and every failure or abort
 * returns null. setListener must be called before loading, because isAborted and publishProgress
 * use the listener.
 */
package pridevia.webfiledownloader;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

abstract class DownloadTask extends android.support.v4.content.AsyncTaskLoader<DownloadTarget> {
	protected final String url;
	protected final int maxSize;
	protected final int cacheSize;
	protected final int connectTimeout;

	/**
	 * 0 means success, and any other value is a DownloadErrors string resource id.
	 */
	private int errorCode = 0;
	private boolean cancelled = false;
	private String errorMessage = null;

	protected DownloadErrors.ProgressListener listener;

	/**
	 * Set by the subclass; a value of 0 or less leaves the read loop without progress reports.
	 */
	protected long contentLength;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Checks three sources: the listener, cancel(), and the loader's own cancelLoad.
	 */
	protected boolean isAborted() {
		return listener.isCancelled() || cancelled || isLoadInBackgroundCanceled();
	}

	public void setListener(final DownloadErrors.ProgressListener listener) {
		this.listener = listener;
	}

	public DownloadTask(final Context context, final String url, final int maxSize, final int cacheSize, final int connectTimeout) {
		super(context);

		this.url = url;
		this.maxSize = maxSize;
		this.cacheSize = cacheSize;
		this.connectTimeout = connectTimeout;

		// Marks the content as changed, so the first onStartLoading forces a load; later starts
		// with no new change reuse the result already delivered.
		onContentChanged();
	}

	@Override
	protected void onStartLoading() {
		if(takeContentChanged()) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	public void cancel() {
		// Unlike cancelLoad, this flag also skips the cache commit and deletes the file in the
		// finally block.
		cancelled = true;
	}

	protected abstract InputStream openStream(DownloadTarget target) throws IOException;

	public void setErrorCode(final int code) {
		this.errorCode = code;
	}

	@Override
	public DownloadTarget loadInBackground() {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		DownloadTarget target = null;
		DownloadCache cache = null;

		try {
			cache = new DownloadCache(getContext(), cacheSize);
			target = cache.getTarget(url);

			if(!target.isComplete()) {
				inputStream = openStream(target);

				// A null stream means the task was aborted or the subclass stored an error;
				// onLoadFinished tells the two apart by the error code.
				if(inputStream == null) {
					return null;
				}

				// A resumed download appends, so the bytes on disk are kept; for example, with 4
				// MB on disk and 10 MB in total, progress runs from 4 MB to 10 MB.
				outputStream = new FileOutputStream(target.file, target.resumed);

				long downloaded = target.resumed ? target.file.length() : 0;

				final byte[] buffer = new byte[4096];
				int read;

				while((read = inputStream.read(buffer)) != -1) {
					// The check runs before the write, so a chunk read after an abort is
					// discarded.
					if(isAborted()) {
						return null;
					}

					downloaded += read;

					if(contentLength > 0) {
						publishProgress((int) downloaded, contentLength, true);
					}

					outputStream.write(buffer, 0, read);
				}

				return target;
			} else {
				return target;
			}
		} catch(final DownloadCache.CacheException e) {
			// The catches go from most to least specific, so only IOExceptions not matched above
			// count as unverified; only the last catch stores its own message.
			errorCode = DownloadErrors.cacheFailure;
		} catch(final UnknownHostException e) {
			errorCode = DownloadErrors.httpNoHost;
		} catch(final SocketTimeoutException e) {
			errorCode = DownloadErrors.httpTimeout;
		} catch(final SocketException e) {
			errorCode = DownloadErrors.socketError;
		} catch(final IOException e) {
			errorCode = DownloadErrors.unverified;
		} catch(final Exception e) {
			e.printStackTrace();

			errorCode = DownloadErrors.otherError;
			errorMessage = DownloadUtils.getStackTraceString(e);
		} finally {
			try {
				if(outputStream != null) {
					outputStream.close();
				}

				if(inputStream != null) {
					inputStream.close();
				}

				if(cache != null) {
					// The target is committed after errors and aborts too, unless cancel() was
					// called, so a partial file can be resumed later.
					if(!cancelled && target != null && target.exists()) {
						cache.commit(target);
					}

					cache.close();
				}

				if(cancelled && target != null) {
					target.file.delete();
				}
			} catch(final Exception e) {
				/* Ignore */
			}

			// Runs on every path, after the streams are closed.
			cleanup();
		}

		// Reached only after one of the catches.
		return null;
	}

	protected void setErrorMessage(final String message) {
		this.errorMessage = message;
	}

	protected void publishProgress(final long current, final long max, final boolean percentageBased) {
		// No progress is reported after cancel().
		if(!cancelled) {
			listener.onProgress(getId(), current, max, percentageBased);
		}
	}

	protected void cleanup() {

	}
}
