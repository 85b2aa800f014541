/*
 * Tests WebmViewActivity playing a local video under Robolectric, where ShadowMediaPlayer answers
 * with the duration or exception registered for the file's path. openVideo grants storage, writes
 * a small file to the cache, registers its media info, builds the activity, then calls giveSurface
 * so the TextureView gets a SurfaceTexture. Position moves only as idle advances the looper's fake
 * clock, so every timing check is exact. The helpers are public and static so other tests can
 * share them.
 */
package pridevia.popupimageview.imageview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import pridevia.mymediaplayer.VideoFragment;
import pridevia.popupimageview.view.ControlTipsDialog;
import pl.siltax.popupimageview.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebmViewActivityTest {

    /**
     * Opens a local video as a VIEW intent would, with the storage permission granted. The host's
     * parts are stood in for here: the decoder reports a media of the given length.
     */
    public static ActivityController<WebmViewActivity> openVideo(int durationMs) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(app.getCacheDir(), "clip.webm");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Writes four bytes so the file exists; the player's answers come from the info
            // registered for this path, not from the content.
            out.write(new byte[]{0x1a, 0x45, (byte) 0xdf, (byte) 0xa3});
        }
        // The second argument is the preparation delay, 0 ms here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ActivityController<WebmViewActivity> controller = Robolectric.buildActivity(WebmViewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(video))).setup();
        giveSurface(controller.get());
        return controller;
    }

    /** The host's part: the shown TextureView gets its surface. */
    public static void giveSurface(WebmViewActivity activity) {
        // Lets the posted layout work run so the surface view is shown before its listener is
        // called.
        idle(100);
        TextureView surface = activity.findViewById(R.id.mymediaplayer_surface);
        assertEquals(View.VISIBLE, surface.getVisibility());
        // Robolectric never creates the texture, so the listener is called directly with a 320x240
        // surface.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        idle(100);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The menu sheet that shows once the media loads is closed by the user. */
    public static void dismissSheet(ImageViewActivity activity) {
        ((BottomSheet) activity.getSupportFragmentManager().findFragmentByTag(ImageViewActivity.BOTTOM_SHEET_TAG)).dismiss();
        idle(0);
    }

    /** Clicks and lets the player complete what it was asked, e.g. a seek. */
    public static void click(WebmViewActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int position(WebmViewActivity activity) {
        // Looks the player fragment up by tag and fails with a NullPointerException if it is
        // absent.
        return ((VideoFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("pridevia.mymediaplayer.CustomMediaPlayerFragment:TAG")).getCurrentPosition();
    }

    @Test
    public void videoPlaysWithControlsAndClosesWhenComplete() throws Exception {
        WebmViewActivity activity = openVideo(70000).get();
        assertEquals(View.GONE, activity.loadingContainer.getVisibility());
        // Pause-on-audio is on by default: the video takes the audio focus
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The video requested audio focus when it started.
        assertNotNull(shadowOf(audio).getLastAudioFocusRequest());
        int playing = position(activity);
        idle(1000);
        // 1000 ms of looper time moves playback by exactly 1000 ms.
        assertEquals(playing + 1000, position(activity));

        click(activity, R.id.mymediaplayer_playpause);
        int paused = position(activity);
        idle(1000);
        assertEquals(paused, position(activity));
        click(activity, R.id.mymediaplayer_rewind);
        // Rewinding from about 1 s lands on 0, not a negative position.
        assertEquals(0, position(activity));
        click(activity, R.id.mymediaplayer_forward);
        // From 0, forward gives 15000 and the next rewind gives 10000: forward adds 15 s and
        // rewind takes 5 s off.
        assertEquals(15000, position(activity));
        click(activity, R.id.mymediaplayer_rewind);
        assertEquals(10000, position(activity));
        idle(200);
        // 200 ms lets the position text refresh to show 10 s.
        assertEquals("00:10", ((TextView) activity.findViewById(R.id.mymediaplayer_text_current)).getText());
        SeekBar seekBar = activity.findViewById(R.id.mymediaplayer_seekbar);
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        // D-pad right moves the seek bar by its key increment, and the player seeks by the same
        // amount.
        assertEquals(10000 + seekBar.getKeyProgressIncrement(), position(activity));
        // Paused before the end is not completion
        idle(5000);
        assertFalse(activity.isFinishing());

        click(activity, R.id.mymediaplayer_playpause);
        // Playing 70 s of looper time passes the end, and completion finishes the activity.
        idle(70000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchOnPlayPauseReachesTheControls() throws Exception {
        WebmViewActivity activity = openVideo(70000).get();
        dismissSheet(activity);
        // The touch goes through the decor view, reaches the play/pause button and pauses, and
        // opens no sheet.
        ImageViewActivityTest.touch(activity, activity.findViewById(R.id.mymediaplayer_playpause));
        int paused = position(activity);
        idle(1000);
        assertEquals(paused, position(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ImageViewActivity.BOTTOM_SHEET_TAG));
    }

    @Test
    public void unplayableVideoShowsTheError() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.webm");
        // Registers a failure for the same path openVideo writes, so loading fails with this
        // message.
        ShadowMediaPlayer.addException(DataSource.toDataSource(video.getPath()), new IOException("no decoder"));
        WebmViewActivity activity = openVideo(70000).get();
        // It waits for the first-start control tips to be closed
        ((ControlTipsDialog) activity.getSupportFragmentManager().findFragmentByTag(ControlTipsDialog.TAG))
                .getDialog().dismiss();
        idle(0);
        InputDialog dialog = (InputDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ImageViewActivity.INPUT_DIALOG_TAG);
        // The error dialog's message carries the exception text.
        assertTrue(dialog.getMessage().contains("no decoder"));
    }
}
