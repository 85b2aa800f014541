/*
 * Runs WebFileViewModel downloads against a com.sun HttpServer on a free loopback port that serves
 * one fixed random 20000-byte body with an ETag, records every Range header, can answer 404 a set
 * number of times, and returns the tail from an open-ended byte range. Each load builds a fresh
 * Host activity, takes the view model from it, observes its state into seen and pumps the main
 * looper until a result that is not progress arrives or no loader is left running.
 */
package pridevia.webfiledownloader;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.text.format.Formatter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The downloader's jobs through WebFileViewModel with an activity as loader host, as
 * ImageViewActivity uses it, against a local server that honours Range.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFileViewModelTest {
	/**
	 * isCancelled reads a static flag so a test can set it before the activity exists; startServer
	 * clears it before each test.
	 */
	public static class Host extends FragmentActivity implements DownloadErrors.ProgressListener {
		static boolean cancelled;

		@Override
		public boolean isCancelled() {
			return cancelled;
		}

		@Override
		public void onProgress(int id, long current, long max, boolean percentageBased) {
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private final byte[] body = new byte[20000];
	/** Range header of each request, null without one. */
	private final List<String> ranges = new CopyOnWriteArrayList<>();
	/**
	 * Volatile because serve runs on the server's threads; each request decrements it, and while
	 * it was positive the request gets a 404, so 1 fails only the first request.
	 */
	private volatile int notFoundCount = 0;
	private HttpServer server;
	private String url;
	private Host host;
	private WebFileViewModel model;
	private final List<WebFileViewModel.Result> seen = new ArrayList<>();

	@Before
	public void startServer() throws IOException {
		Host.cancelled = false;
		new Random(1).nextBytes(body);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cat.jpg";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		final String range = exchange.getRequestHeaders().getFirst("Range");
		ranges.add(range);

		if(notFoundCount-- > 0) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}

		// The start offset is the Range header with all non-digits removed, e.g. "bytes=8000-"
		// gives 8000 and a 206 response of 20000 - 8000 = 12000 bytes.
		final int start = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
		exchange.getResponseHeaders().add("ETag", "\"v1\"");
		exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - start);

		try(OutputStream out = exchange.getResponseBody()) {
			out.write(body, start, body.length - start);
		}
	}

	/** Starts a load as ImageViewActivity.startLoading does, in a new activity. */
	private void start(final String link, final int maxSize) {
		host = Robolectric.buildActivity(Host.class).setup().get();
		model = ViewModelProviders.of(host).get(WebFileViewModel.class);
		model.setup(1, 5000);
		model.getState().observe(host, seen::add);
		model.download(host, Uri.parse(link), maxSize);
	}

	private WebFileViewModel.Result open(final String link, final int maxSize) throws InterruptedException {
		start(link, maxSize);
		return await();
	}

	/** Pumps the main looper until a result other than progress arrives. */
	private WebFileViewModel.Result await() throws InterruptedException {
		// At most 1000 rounds of at least 10 ms each; seen is checked after each pump, so a result
		// delivered in the last round is still found before the loop stops.
		for(int i = 0; i < 1000; i++) {
			final boolean running = pump();

			for(WebFileViewModel.Result result : seen) {
				if(!result.isInProgress()) {
					return result;
				}
			}

			if(!running) {
				break;
			}
		}

		throw new AssertionError("no result");
	}

	/** Idles the main looper once; false when the load has been delivered. */
	private boolean pump() throws InterruptedException {
		shadowOf(getMainLooper()).idle();
		Thread.sleep(10);
		return LoaderManager.getInstance(host).hasRunningLoaders();
	}

	private void assertWhole(final WebFileViewModel.Result result) throws IOException {
		assertEquals(DownloadUtils.getCacheDirectory(context), result.getFile().getParentFile());
		assertArrayEquals(body, Files.readAllBytes(result.getFile().toPath()));
	}

	@Test
	public void downloadsIntoCacheWithProgressThenReadsTheCache() throws Exception {
		final WebFileViewModel.Result result = open(url, -1);

		final WebFileViewModel.Result progress = seen.get(0);
		assertTrue(progress.isInProgress() && progress.isDeterminate());
		assertEquals(body.length, progress.getTotalBytes());
		assertTrue(progress.getCurrentBytes() > 0);
		assertWhole(result);

		seen.clear();
		assertWhole(open(url, -1));
		// The second open is answered from the cache, so the server saw only the first request.
		assertEquals(1, ranges.size());
	}

	@Test
	public void notFoundGivesErrorAndRestartLoadsAgain() throws Exception {
		notFoundCount = 1;
		final WebFileViewModel.Result result = open(url, -1);

		assertEquals(context.getString(DownloadErrors.httpResponse), result.getError().message);
		assertEquals("404 - Not Found", result.getError().stackTrace);

		seen.clear();
		// notFoundCount is now used up, so the restarted load gets the whole body.
		model.restart(-1);
		assertWhole(await());
	}

	@Test
	public void unknownHostAndRefusedPortGiveErrors() throws Exception {
		// Names under .invalid never resolve, giving the no-host error.
		assertEquals(context.getString(DownloadErrors.httpNoHost),
				open("http://unknown-host.invalid/cat.jpg", -1).getError().message);

		final int port;
		// Binding to port 0 and closing at once leaves a free port with no listener, so the
		// connection is refused.
		try(ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		seen.clear();
		assertEquals(context.getString(DownloadErrors.socketError),
				open("http://127.0.0.1:" + port + "/cat.jpg", -1).getError().message);
	}

	@Test
	public void tooLargeGivesWarningAndProceedDownloads() throws Exception {
		// A limit of 1000 bytes against the 20000-byte body ends with a warning, not an error,
		// naming the formatted size.
		final WebFileViewModel.Result result = open(url, 1000);

		assertNull(result.getError());
		assertTrue(result.hasWarning());
		assertTrue(result.getWarningMessage().contains(Formatter.formatShortFileSize(context, body.length)));
		assertEquals(body.length, result.warningSize);

		seen.clear();
		// Downloading again with -1 as the limit plays the part of Proceed.
		model.download(host, Uri.parse(url), -1);
		assertWhole(await());
	}

	/**
	 * Leaves the first 8000 of 20000 bytes in the cache file with the given version and full total
	 * size, as an unfinished download would.
	 */
	private void placePartial(final String version) throws Exception {
		final DownloadCache cache = new DownloadCache(context, 1);
		final DownloadTarget target = cache.getTarget(url);

		try(FileOutputStream out = new FileOutputStream(target.file)) {
			out.write(body, 0, 8000);
		}
		target.serverVersion = version;
		target.totalSize = body.length;
		cache.commit(target);
	}

	@Test
	public void partialFileWithSameVersionResumesWithRange() throws Exception {
		placePartial("\"v1\"");

		assertWhole(open(url, -1));
		assertEquals(Arrays.asList("bytes=8000-"), ranges);
	}

	@Test
	public void partialFileWithOtherVersionLoadsAgain() throws Exception {
		placePartial("\"v0\"");

		// Loaded again from the start, the whole body counts against the limit; the warning
		// leaves the old part as it was, so Proceed does not resume it.
		assertTrue(open(url, 15000).hasWarning());
		seen.clear();
		model.download(host, Uri.parse(url), -1);
		assertWhole(await());
		// Four requests: the first open tries to resume with a Range, then loads from the start
		// after the version mismatch and stops at the warning; Proceed does the same again.
		assertEquals(Arrays.asList("bytes=8000-", null, "bytes=8000-", null), ranges);
		// The cache then records the version the server sent.
		assertEquals("\"v1\"", new DownloadCache(context, 1).getTarget(url).serverVersion);
	}

	@Test
	public void cancelledActivityEndsWithoutResult() throws Exception {
		Host.cancelled = true;
		start(url, -1);

		// Pumps until no loader runs; with cancellation set no state ever reaches seen.
		for(int i = 0; i < 1000 && pump(); i++);

		assertTrue(seen.isEmpty());
	}
}
