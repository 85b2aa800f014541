package pridevia.webfiledownloader;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import java.io.File;

/**
 * Runs an HttpDownloadTask as loader 0 of the calling activity and posts its progress and outcome
 * to getState(). The activity must be a DownloadErrors.ProgressListener; it answers isCancelled()
 * for the task.
 */
public class WebFileViewModel extends ViewModel implements DownloadErrors.ProgressListener {
	final MutableLiveData<Result> state = new MutableLiveData<>();
	int cacheSize;
	int connectTimeout;

	private FragmentActivity activity;
	private Uri uri;
	private int maxSize;

	/**
	 * cacheSize is in MB.
	 */
	public void setup(final int cacheSize, final int connectTimeoutMs) {
		this.cacheSize = cacheSize;
		this.connectTimeout = connectTimeoutMs;
	}

	public LiveData<Result> getState() {
		return state;
	}

	/**
	 * The same link and limit again, e.g. from a recreated activity, attach to the running or
	 * finished load; anything else starts a new one. A negative maxSize means no limit.
	 */
	public void download(final FragmentActivity activity, final Uri uri, final int maxSize) {
		final boolean same = uri.equals(this.uri) && maxSize == this.maxSize;

		this.activity = activity;
		this.uri = uri;

		if(same) {
			LoaderManager.getInstance(activity).initLoader(0, null,
					new DownloadErrors(this, activity.getApplicationContext(), uri.toString(), maxSize));
		} else {
			restart(maxSize);
		}
	}

	public void restart(final int maxSize) {
		this.maxSize = maxSize;

		LoaderManager.getInstance(activity).restartLoader(0, null,
				new DownloadErrors(this, activity.getApplicationContext(), uri.toString(), maxSize));
	}

	@Override
	public boolean isCancelled() {
		return ((DownloadErrors.ProgressListener) activity).isCancelled();
	}

	/**
	 * Called on the loader's thread, hence postValue.
	 */
	@Override
	public void onProgress(final int id, final long current, final long max, final boolean percentageBased) {
		final Result result = new Result();
		result.inProgress = true;
		result.currentBytes = current;
		result.totalBytes = max;
		result.determinate = percentageBased;

		state.postValue(result);
	}

	/**
	 * Either progress, a file, an error or a warning.
	 */
	public static class Result {
		boolean inProgress;
		long currentBytes;
		long totalBytes;
		boolean determinate;
		File file;
		Failure error;
		String warningMessage;
		public long warningSize;

		public boolean isInProgress() {
			return inProgress;
		}

		public long getCurrentBytes() {
			return currentBytes;
		}

		public long getTotalBytes() {
			return totalBytes;
		}

		public boolean isDeterminate() {
			return determinate;
		}

		public File getFile() {
			return file;
		}

		public Failure getError() {
			return error;
		}

		public boolean hasWarning() {
			return warningMessage != null;
		}

		public String getWarningMessage() {
			return warningMessage;
		}

		/**
		 * stackTrace holds the task's error message: a stack trace, "404 - Not Found" or null.
		 */
		public static class Failure {
			public final String message;
			public final String stackTrace;

			Failure(final String message, final String stackTrace) {
				this.message = message;
				this.stackTrace = stackTrace;
			}
		}
	}
}
