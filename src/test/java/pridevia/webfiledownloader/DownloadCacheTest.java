/*
 * Checks that closing a DownloadCache removes the least recently modified files while their total
 * is over the cache limit, yet keeps the newest one even when it alone exceeds that limit.
 */
package pridevia.webfiledownloader;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadCacheTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private DownloadTarget commit(final DownloadCache cache, final String url, final int size, final long time)
			throws Exception {
		final DownloadTarget target = cache.getTarget(url);

		try(FileOutputStream out = new FileOutputStream(target.file)) {
			out.write(new byte[size]);
		}
		target.totalSize = size;
		cache.commit(target);
		// The time is set after commit, so the values passed here alone decide which file counts
		// as oldest.
		target.file.setLastModified(time);
		return target;
	}

	@Test
	public void closeDropsOldestPastCacheSizeButKeepsNewest() throws Exception {
		final DownloadCache cache = new DownloadCache(context, 1);
		final DownloadTarget a = commit(cache, "http://h/a", 400 * 1024, 1000000);
		final DownloadTarget b = commit(cache, "http://h/b", 400 * 1024, 2000000);
		final DownloadTarget c = commit(cache, "http://h/c", 400 * 1024, 3000000);
		// With a limit of 1, three 400 KiB files (1200 KiB) are too many but two (800 KiB) fit, so
		// only a, the oldest, is dropped.
		cache.close();

		assertFalse(a.exists());
		assertEquals(-1, cache.getTarget("http://h/a").totalSize);
		assertTrue(b.isComplete() && c.isComplete());

		final DownloadTarget d = commit(cache, "http://h/d", 2 * 1024 * 1024, 4000000);
		cache.close();

		assertFalse(b.exists() || c.exists());
		assertTrue(d.isComplete());
	}
}
