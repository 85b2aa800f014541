package pridevia.popupimageview;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.time.Duration;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric: does the host's part and no more. Without -Dstart it sends
 * the launcher intent; with -Dstart=URI (or a file path) it sends a VIEW intent for it, typed by
 * its extension as a browser or file manager would, and lets the manifest's filters pick the
 * activity. It grants the storage permissions a user would grant, pumps the main looper until the
 * screen settles, prints the texts on screen and writes target/start.png. The host's devices get
 * plain stand-ins here: the video decoder behind MediaPlayer reports a 5 s media, and a
 * TextureView gets its surface once laid out. Run: mvn test -Dtest=AppStart [-Dstart=URI]
 * (not part of the default test run, as its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final Set<TextureView> surfaced = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));

        String start = System.getProperty("start", "");
        Intent intent;
        if (start.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            Uri uri = start.contains(":") ? Uri.parse(start) : Uri.fromFile(new File(start).getAbsoluteFile());
            String type = URLConnection.guessContentTypeFromName(uri.getPath());
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                    .addCategory(Intent.CATEGORY_BROWSABLE);
        }
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty())
            throw new AssertionError("No activity takes " + intent);
        // The host would offer a chooser; the highest-priority match is taken, as the first.
        ResolveInfo chosen = found.get(0);
        for (ResolveInfo r : found)
            if (r.priority > chosen.priority) chosen = r;
        intent.setClassName(app, chosen.activityInfo.name);
        System.out.println("Intent: " + intent + " -> " + chosen.activityInfo.name);

        Activity activity = Robolectric.buildActivity(
                Class.forName(chosen.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        settle(activity);

        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            screen.append("== dialog\n");
            texts(dialog.getWindow().getDecorView(), screen);
        }
        if (ShadowToast.getTextOfLatestToast() != null)
            screen.append("== toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        Intent next = shadowOf(app).peekNextStartedActivity();
        if (next != null)
            screen.append("== started: ").append(next).append('\n');
        System.out.print(screen);
        writePng(activity, new File("target/start.png"));
    }

    /** Pumps the main looper, advancing its clock, until the texts stay the same for 2 s. */
    private void settle(Activity activity) throws InterruptedException {
        String last = null;
        long stableSince = System.currentTimeMillis();
        long end = stableSince + Long.getLong("start.seconds", 30) * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            surface(activity.getWindow().getDecorView());
            // A frame, as the host's renderer would draw it: some views do their work in onDraw.
            draw(activity);
            StringBuilder now = new StringBuilder();
            texts(activity.getWindow().getDecorView(), now);
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog.isShowing()) texts(dialog.getWindow().getDecorView(), now);
            if (!now.toString().equals(last)) {
                last = now.toString();
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 2000) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** The host's surface for each laid-out TextureView, handed over once. */
    private void surface(View view) {
        if (view instanceof TextureView && view.getWidth() > 0 && surfaced.add((TextureView) view)) {
            TextureView texture = (TextureView) view;
            if (texture.getSurfaceTextureListener() != null)
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0),
                        texture.getWidth(), texture.getHeight());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                surface(((ViewGroup) view).getChildAt(i));
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }

    private static void writePng(Activity activity, File file) throws Exception {
        Bitmap bitmap = draw(activity);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }

    /** Draws the activity's window with its dialogs on top. */
    private static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View decor = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
