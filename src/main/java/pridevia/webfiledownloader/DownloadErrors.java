/*
 * Connects a LoaderManager to the WebFileViewModel. onCreateLoader builds an HttpDownloadTask from
 * the constructor's url and size limit plus the model's cache size and connect timeout, with the
 * model as its progress listener. onLoadFinished reads the task's error code and message and turns
 * them into a WebFileViewModel.Result set on model.state. The static codes are string resource
 * ids, so any code the task stores can go straight to Context.getString.
 */
package pridevia.webfiledownloader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

public class DownloadErrors implements LoaderManager.LoaderCallbacks<DownloadTarget> {
	/**
	 * Each code is a string resource id, and DownloadTask keeps 0 to mean success.
	 */
	static final int cacheFailure = StringResources.webfiledownloader_error_cacheFailure;
	static final int httpResponse = StringResources.webfiledownloader_error_httpResponse;
	static final int httpNoHost = StringResources.webfiledownloader_error_httpNoHost;
	static final int httpTimeout = StringResources.webfiledownloader_error_httpTimeout;
	static final int socketError = StringResources.webfiledownloader_error_socket;
	static final int unverified = StringResources.webfiledownloader_error_unverified;
	static final int otherError = StringResources.webfiledownloader_error_other;
	static final int tooLarge = StringResources.webfiledownloader_warning_too_large;

	private final WebFileViewModel model;
	private final Context context;
	private final String url;
	private final int maxSize;

	DownloadErrors(final WebFileViewModel model, final Context context, final String url, final int maxSize) {
		this.model = model;
		this.context = context;
		this.url = url;
		this.maxSize = maxSize;
	}

	@Override
	public Loader<DownloadTarget> onCreateLoader(final int id, final Bundle args) {
		// A fresh task is built each time the loader is created, so error state never carries over
		// from an earlier download.
		final HttpDownloadTask task = new HttpDownloadTask(context, url, maxSize, model.cacheSize, model.connectTimeout);
		task.setListener(model);
		return task;
	}

	/**
	 * Code 0 gives the file, tooLarge the warning with the formatted size the task stored, and any
	 * other code the error, with the task's message (a stack trace or e.g. "404 - Not Found")
	 * beside it.
	 */
	@Override
	public void onLoadFinished(final Loader<DownloadTarget> loader, final DownloadTarget data) {
		// The cast holds because onCreateLoader only returns an HttpDownloadTask.
		final DownloadTask task = (DownloadTask) loader;
		final WebFileViewModel.Result result = new WebFileViewModel.Result();

		// A download aborted through the listener ends with neither a target nor an error.
		if(data == null && task.getErrorCode() == 0) {
			return;
		}

		// The early return above means data is non-null whenever this branch runs.
		if(task.getErrorCode() == 0) {
			result.file = data.file;
		} else if(task.getErrorCode() == tooLarge) {
			// The message here is the size already formatted by the task, used as the argument of
			// the warning format string.
			result.warningMessage = context.getString(tooLarge, task.getErrorMessage());
			result.warningSize = task.contentLength;
		} else {
			// For an IOException after an HTTP reply, the message can still be the "code -
			// message" text the task stored before the failure.
			result.error = new WebFileViewModel.Result.Failure(context.getString(task.getErrorCode()), task.getErrorMessage());
		}

		model.state.setValue(result);
	}

	@Override
	public void onLoaderReset(final Loader<DownloadTarget> loader) {
	}

	/**
	 * The task polls isCancelled on every chunk it reads, and calls onProgress with the loader id;
	 * percentageBased is false only for the initial report of a resumed file.
	 */
	public interface ProgressListener {
		boolean isCancelled();

		void onProgress(int id, long current, long max, boolean percentageBased);
	}
}
