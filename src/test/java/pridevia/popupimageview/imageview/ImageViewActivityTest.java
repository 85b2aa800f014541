/*
 * Drives JpgPngViewActivity under Robolectric with native graphics against a local HttpServer that
 * serves one generated JPEG at /x.jpg and answers 404 for every other path. setUp builds the JPEG,
 * starts the server on a free port, and stores preferences that mark the control tips as seen and
 * point the save folder at a temporary directory. Each test opens the viewer with an intent, then
 * moves it along with pump, tap, click and tagged fragment lookups. The static screen field ties
 * open to pump: pump draws frames of whichever activity open stored last. gate lets a test hold a
 * download after its first 100 bytes, and hits counts every request the server receives.
 */
package pridevia.popupimageview.imageview;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import pl.siltax.popupimageview.R;
import pridevia.popupimageview.AppUtils;
import pridevia.popupimageview.MainActivity;
import pridevia.popupimageview.view.ControlTipsDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image viewer's jobs through JpgPngViewActivity as an intent starts it, with links served
 * from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Counts requests for any path, 404s included, so a test can see that a reload reached the
     * server.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * When null, serve never blocks; a test sets it before opening the viewer to hold the body
     * after its first 100 bytes.
     */
    private CountDownLatch gate;
    /**
     * Bytes of the 64x48 JPEG built in setUp; tests compare downloaded and saved file lengths
     * against its length.
     */
    private byte[] jpg;
    private HttpServer server;
    private String base;
    /**
     * Fresh temporary directory per test, stored as the save-folder preference, where "x.jpg" and
     * "y.jpg" are written.
     */
    private File saveDir;

    /** Stands in for a gallery app's provider of content: URIs. */
    public static class Images extends ContentProvider {
        /**
         * Static so a test can set it before Robolectric creates the provider; every query answers
         * a single row holding this value, whatever URI or selection it is given.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri u) { return "image/jpeg"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws IOException {
        // Filling only the left 32 columns gives a picture that is not one flat colour.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(0, 0, 32, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        jpg = out.toByteArray();
        // Port 0 lets the system pick a free port, which is read back into base once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        // With a pool, a request blocked on gate does not stall the server's other requests, such
        // as a reload.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        saveDir = Files.createTempDirectory("save").toFile();
        // The control-tip flag set to true keeps the first-start tips dialog from showing; commit
        // writes it before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean(ctx.getString(R.string.pref_flag_controltip), true)
                .putString(ctx.getString(R.string.pref_savefolder), saveDir.getPath()).commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * For /x.jpg it declares the full length, sends 100 bytes, flushes so the client can report
     * progress, waits on gate if one is set, then sends the rest; for a 1500-byte JPEG the client
     * sees 100 of 1500 until the gate opens.
     */
    private void serve(HttpExchange ex) throws IOException {
        hits.incrementAndGet();
        if (!ex.getRequestURI().getPath().equals("/x.jpg")) {
            // A length of -1 sends the status with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, jpg.length);
        OutputStream o = ex.getResponseBody();
        o.write(jpg, 0, 100);
        o.flush();
        try {
            if (gate != null) gate.await();
        } catch (InterruptedException ignore) {
        }
        o.write(jpg, 100, jpg.length - 100);
        o.close();
    }

    static void pref(String key, String value) {
        // commit rather than apply, so the value is in place before the next activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(key, value).commit();
    }

    /** The viewer on screen, drawn as the host draws frames. */
    private static Activity screen;

    /** Runs the main looper, with the fake clock, and draws frames until the condition holds. */
    private static void pump(BooleanSupplier done) {
        // Runs at most 1000 rounds of 10 ms of looper time, about 10 s of fake clock, checking the
        // condition before each round.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            View decor = screen.getWindow().getDecorView();
            // Before layout the decor view has zero width, and a zero-size bitmap cannot be
            // created, so drawing waits until a size exists.
            if (decor.getWidth() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            try {
                // The server and download threads run in real time, so a short real sleep lets
                // them progress between looper rounds.
                Thread.sleep(5);
            } catch (InterruptedException ignore) {
            }
        }
        // Fails the test instead of looping forever when the condition never holds.
        assertTrue(done.getAsBoolean());
    }

    private static JpgPngViewActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume; the idle then runs the work
        // those steps posted.
        JpgPngViewActivity a = Robolectric.buildActivity(JpgPngViewActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        screen = a;
        return a;
    }

    private static JpgPngViewActivity open(String uri) {
        // The MIME type is always image/jpeg, whatever the URI points to.
        return open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(uri), "image/jpeg"));
    }

    private static JpgPngViewActivity openReady(String uri) {
        JpgPngViewActivity a = open(uri);
        // Ready means the file is fetched and the loading overlay is hidden.
        pump(() -> a.isFileReady() && a.loadingContainer.getVisibility() == View.GONE);
        return a;
    }

    static Fragment tagged(Activity a, String tag) {
        // Returns null when no fragment carries the tag; the cast needs an ImageViewActivity.
        return ((ImageViewActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Two entries, write then read, matching the two-element grant arrays passed to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static Intent chooserTarget(Activity a) {
        // Consumes the next started intent, so each call checks a different start.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void linkShowsProgressThenImageFromTheCacheFolder() {
        // Set before the viewer opens, so its first request stops after 100 bytes.
        gate = new CountDownLatch(1);
        JpgPngViewActivity a = open(base + "/x.jpg");
        // The " / " appears once the total size is known; the bar's maximum then equals the
        // declared Content-Length.
        pump(() -> a.progressText.getText().toString().contains(" / "));
        assertEquals(jpg.length, a.progressBar.getMax());
        // Releases the held request so the rest of the body is sent.
        gate.countDown();
        pump(() -> a.isFileReady() && a.loadingContainer.getVisibility() == View.GONE);
        assertTrue(a.image.isReady());
        assertEquals(jpg.length, a.getLocalFile().length());
        String path = a.getLocalFile().getPath();
        // Either cache directory is accepted for the downloaded copy.
        assertTrue(path.startsWith(ctx.getExternalCacheDir().getPath()) || path.startsWith(ctx.getCacheDir().getPath()));
    }

    @Test
    public void notFoundShowsErrorDialogAndRefreshLoadsAgain() {
        JpgPngViewActivity a = open(base + "/missing.jpg");
        pump(() -> tagged(a, ImageViewActivity.INPUT_DIALOG_TAG) instanceof ErrorDialog);
        ErrorDialog d = (ErrorDialog) tagged(a, ImageViewActivity.INPUT_DIALOG_TAG);
        View v = d.getDialog().findViewById(R.id.txtErrorText);
        assertEquals(ctx.getString(R.string.webfiledownloader_error_httpResponse), ((TextView) v).getText().toString());
        // The dialog's stack trace begins with the HTTP status code.
        assertTrue(d.getStackTrace().startsWith("404"));
        click(d.getDialog().getWindow().getDecorView(), R.id.btnErrorRefresh);
        // One request came from opening; the refresh button makes the second.
        pump(() -> hits.get() == 2);
        assertFalse(a.isCancelled());
    }

    @Test
    public void reloadThatFailsAgainShowsTheErrorAgain() throws IOException {
        // Binding and closing an ephemeral socket yields a port with nothing listening, so the
        // connection fails with the socket error.
        java.net.ServerSocket free = new java.net.ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"));
        free.close();
        JpgPngViewActivity a = open("http://127.0.0.1:" + free.getLocalPort() + "/x.jpg");
        pump(() -> tagged(a, ImageViewActivity.INPUT_DIALOG_TAG) instanceof ErrorDialog);
        ErrorDialog first = (ErrorDialog) tagged(a, ImageViewActivity.INPUT_DIALOG_TAG);
        assertEquals(ctx.getString(R.string.webfiledownloader_error_socket), first.getMessage());
        click(first.getDialog().getWindow().getDecorView(), R.id.btnErrorRefresh);
        // Waits for a new ErrorDialog instance, so the failing reload has replaced the first
        // dialog.
        pump(() -> tagged(a, ImageViewActivity.INPUT_DIALOG_TAG) instanceof ErrorDialog
                && tagged(a, ImageViewActivity.INPUT_DIALOG_TAG) != first);
        ErrorDialog again = (ErrorDialog) tagged(a, ImageViewActivity.INPUT_DIALOG_TAG);
        assertTrue(again.getDialog().isShowing());
        // Showing the same message and trace again leaves the current dialog in place and still
        // showing.
        a.showErrorDialog(1, again.getMessage(), again.getStackTrace());
        shadowOf(getMainLooper()).idle();
        assertTrue(again == tagged(a, ImageViewActivity.INPUT_DIALOG_TAG) && again.getDialog().isShowing());
        assertFalse(a.isCancelled());
    }

    @Test
    public void limitOnMobileDataWarnsAndProceeds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // An active, connected mobile network with ACCESS_NETWORK_STATE granted, so the viewer can
        // read the connection type.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        0, true, NetworkInfo.State.CONNECTED));
        // Sets the limit to 100; the warning that follows names the served file's size.
        pref(ctx.getString(R.string.pref_limit), "100");
        JpgPngViewActivity a = open(base + "/x.jpg");
        pump(() -> tagged(a, ImageViewActivity.INPUT_DIALOG_TAG) instanceof WarningDialog);
        WarningDialog d = (WarningDialog) tagged(a, ImageViewActivity.INPUT_DIALOG_TAG);
        TextView text = d.getDialog().findViewById(R.id.txtErrorText);
        assertTrue(text.getText().toString().contains(android.text.format.Formatter.formatShortFileSize(ctx, jpg.length)));
        // The warning's button lets the download continue to completion.
        click(d.getDialog().getWindow().getDecorView(), R.id.layWarningButton);
        pump(() -> a.isFileReady());
        assertFalse(a.isCancelled());
    }

    @Test
    public void controlTipsShowOnceAndDialogsWaitForThem() {
        // Clearing every preference, the tip flag and save folder included, makes this a first
        // start.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().clear().commit();
        JpgPngViewActivity a = open(base + "/missing.jpg");
        ControlTipsDialog tips = (ControlTipsDialog) tagged(a, ControlTipsDialog.TAG);
        // Although the 404 has come back, no error dialog appears while the tips are open.
        pump(() -> a.loadingContainer.getVisibility() == View.GONE);
        assertNull(tagged(a, ImageViewActivity.INPUT_DIALOG_TAG));
        // Closing the tips releases the waiting error dialog.
        click(tips.getDialog().getWindow().getDecorView(), R.id.btnTipFooter);
        assertTrue(tagged(a, ImageViewActivity.INPUT_DIALOG_TAG) instanceof ErrorDialog);
        // A second viewer finds the flag now stored and shows no tips.
        assertNull(tagged(open(base + "/missing.jpg"), ControlTipsDialog.TAG));
    }

    static void tap(View v, float x, float y) {
        // Down and up at one point 10 ms apart, then 400 ms of looper time so work the view posts
        // with a delay also runs.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A finger on the middle of the view: down and up through the window's decor view. */
    static void touch(Activity a, View v) {
        int[] at = new int[2];
        // Window coordinates match the decor view that receives the events.
        v.getLocationInWindow(at);
        tap(a.getWindow().getDecorView(), at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    @Test
    public void tapsOnImageAndBackgroundFollowSettings() {
        // Background taps save, the left strip opens the browser, the right strip closes.
        pref(ctx.getString(R.string.pref_background_tap_behavior), "save");
        pref(ctx.getString(R.string.pref_side_tap_left), "browser");
        pref(ctx.getString(R.string.pref_side_tap_right), "close");
        grantStorage();
        JpgPngViewActivity a = openReady(base + "/x.jpg");
        int w = a.container.getWidth(), h = a.container.getHeight();
        // A tap in the middle of the container hits the image and opens the bottom sheet.
        tap(a.image, w / 2, h / 2);
        assertNotNull(tagged(a, ImageViewActivity.BOTTOM_SHEET_TAG));
        File saved = new File(saveDir, "x.jpg");
        // A quarter of the way down, the tap counts as a background tap and saves the file to
        // saveDir.
        tap(a.image, w / 2, h / 4);
        assertEquals(jpg.length, saved.length());
        assertTrue(saved.delete());
        // Binding the background view's click to the same action saves again after the copy was
        // deleted.
        a.bindClickAction(a.background, AppUtils.TapBehavior.BACKGROUND);
        a.background.performClick();
        assertEquals(jpg.length, saved.length());
        // x = 1 lies in the left strip; with no browser preference, the picker dialog opens.
        tap(a.image, 1, h / 2);
        assertNotNull(tagged(a, "example.popupimageview.preferences.browserpicker.AppPickerDialog:TAG"));
        assertFalse(a.isCancelled());
        // Two pixels from the right edge lies in the right strip, which closes the viewer.
        tap(a.image, w - 2, h / 2);
        assertTrue(a.isCancelled());

        // "nothing", as the edges store it, makes image and background taps do nothing.
        pref(ctx.getString(R.string.pref_image_tap_behavior), "nothing");
        pref(ctx.getString(R.string.pref_background_tap_behavior), "nothing");
        // The new viewer reads the changed preferences when it opens; a's width and height still
        // describe its container.
        JpgPngViewActivity b = openReady(base + "/x.jpg");
        tap(b.image, w / 2, h / 2);
        tap(b.image, w / 2, h / 4);
        assertNull(tagged(b, ImageViewActivity.BOTTOM_SHEET_TAG));
        assertFalse(b.isCancelled());
    }

    @Test
    public void bottomSheetActions() {
        String url = base + "/x.jpg";
        JpgPngViewActivity a = openReady(url);
        // The menu key opens the bottom sheet.
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(getMainLooper()).idle();
        BottomSheet s = (BottomSheet) tagged(a, ImageViewActivity.BOTTOM_SHEET_TAG);
        View root = s.getDialog().getWindow().getDecorView();
        assertEquals(url, s.bottomUri.getText().toString());
        // The settings button shows when the viewer was opened from outside the app.
        assertEquals(View.VISIBLE, s.bottomSettings.getVisibility());

        // With no browser preference, the first click opens the picker.
        click(root, R.id.btnBottomBrowser);
        assertNotNull(tagged(a, "example.popupimageview.preferences.browserpicker.AppPickerDialog:TAG"));
        ComponentName browser = new ComponentName("org.example.web", "org.example.web.Browse");
        // Registering the component lets the stored "package:class" value resolve, so the second
        // click opens the URL in it directly.
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(browser);
        pref(ctx.getString(R.string.pref_browser), "org.example.web:org.example.web.Browse");
        click(root, R.id.btnBottomBrowser);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(browser, sent.getComponent());
        assertEquals(url, sent.getDataString());

        File saved = new File(saveDir, "x.jpg");
        // Without storage permission, download asks for it with request code 2.
        click(root, R.id.btnBottomDownload);
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        grantStorage();
        // Reporting the grant continues the pending save, and the button turns into delete.
        a.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(jpg.length, saved.length());
        assertEquals(ctx.getString(R.string.delete_file), s.bottomDownload.getText().getText().toString());
        // Clicking again deletes the saved copy and restores the download label.
        click(root, R.id.btnBottomDownload);
        assertFalse(saved.exists());
        assertEquals(ctx.getString(R.string.download_file), s.bottomDownload.getText().getText().toString());

        click(root, R.id.btnBottomShareLink);
        assertEquals(url, chooserTarget(a).getStringExtra(Intent.EXTRA_TEXT));
        // Sharing the image writes the file to the save folder again and shares its file URI.
        click(root, R.id.btnBottomShareImage);
        assertEquals(Uri.fromFile(saved), chooserTarget(a).getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(saved.exists());

        click(root, R.id.btnBottomSettings);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshWithin500msReloadsOnce() throws InterruptedException {
        JpgPngViewActivity a = open(base + "/missing.jpg");
        pump(() -> tagged(a, ImageViewActivity.INPUT_DIALOG_TAG) instanceof ErrorDialog);
        a.showBottomSheet();
        shadowOf(getMainLooper()).idle();
        BottomSheet s = (BottomSheet) tagged(a, ImageViewActivity.BOTTOM_SHEET_TAG);
        // Two clicks in a row lead to one new request: hits goes from 1 to 2, not 3.
        s.onBottomRefreshClicked();
        s.onBottomRefreshClicked();
        pump(() -> hits.get() == 2);
        Thread.sleep(600); // the sheet reads the wall clock
        assertEquals(2, hits.get());
        // After more than 500 ms of wall-clock time, a click reloads again.
        s.onBottomRefreshClicked();
        pump(() -> hits.get() == 3);
    }

    @Test
    public void settingsHiddenWhenOpenedFromSettings() throws IOException {
        grantStorage();
        File local = new File(saveDir, "y.jpg");
        Files.write(local.toPath(), jpg);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent MainActivity starts for a local file opens the viewer, and there the settings
        // button is hidden.
        main.openWithViewer(local);
        JpgPngViewActivity a = open(shadowOf(main).getNextStartedActivity());
        a.showBottomSheet();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, ((BottomSheet) tagged(a, ImageViewActivity.BOTTOM_SHEET_TAG)).bottomSettings.getVisibility());
    }

    @Test
    public void localFilesNeedStoragePermission() throws IOException {
        File local = new File(saveDir, "y.jpg");
        Files.write(local.toPath(), jpg);

        JpgPngViewActivity refused = open(Uri.fromFile(local).toString());
        // With no storage permission, opening a file: URI requests it with code 0.
        assertEquals(0, shadowOf(refused).getLastRequestedPermission().requestCode);
        // A denial leads to an error dialog with the storage-permission message.
        refused.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        ErrorDialog d = (ErrorDialog) tagged(refused, ImageViewActivity.INPUT_DIALOG_TAG);
        assertEquals(ctx.getString(R.string.error_permission_storage), d.getMessage());

        JpgPngViewActivity granted = open(Uri.fromFile(local).toString());
        // Reporting a grant for the second viewer lets the image load.
        granted.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        pump(() -> granted.image.isReady());

        grantStorage();
        Images.path = local.getPath();
        // A content: URI resolves through Images to the local file's path, so the viewer uses that
        // file and does not count as remote.
        Robolectric.setupContentProvider(Images.class, "org.example.images");
        JpgPngViewActivity content = openReady("content://org.example.images/1");
        assertEquals(local, content.getLocalFile());
        assertFalse(content.isRemote());
    }
}
