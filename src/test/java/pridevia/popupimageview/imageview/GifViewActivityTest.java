/*
 * Robolectric tests of the GIF viewer, run with native graphics so that the decoded frames can be
 * drawn and their colours sampled. gif() builds a small three-frame GIF in memory, openGif()
 * writes it to the cache directory and opens it in the viewer, and shownColor() draws the current
 * frame and reads one pixel. Checking that colour against the playback position shows which frame
 * is on screen. Tests cover playback, pausing, the bars, touches on a tall GIF and keeping the
 * position across recreation.
 */
package pridevia.popupimageview.imageview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import pridevia.popupimageview.view.GifDrawableExtend;
import pl.siltax.popupimageview.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridevia.popupimageview.imageview.WebmViewActivityTest.dismissSheet;
import static pridevia.popupimageview.imageview.WebmViewActivityTest.idle;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifViewActivityTest {

    private static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};

    /**
     * A 4x4 GIF of one frame per colour, each shown for 1 s, played once. The pixel codes are
     * written 3 bits each with a clear code before every pair, so no LZW table is ever needed.
     */
    static byte[] gif() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('G'); out.write('I'); out.write('F'); out.write('8'); out.write('9'); out.write('a');
        out.write(new byte[]{4, 0, 4, 0, (byte) 0xF1, 0, 0}, 0, 7);
        for (int i = 0; i < 4; i++) {
            // The colour table has four entries; the fourth repeats the third, because frames use
            // only the indexes 0 to 2.
            int c = COLORS[Math.min(i, 2)];
            // Drops the alpha byte and writes red, green and blue in that order.
            out.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 3);
        }
        for (int frame = 0; frame < 3; frame++) {
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0, 100, 0, 0, 0}, 0, 8);
            out.write(new byte[]{0x2C, 0, 0, 0, 0, 4, 0, 4, 0, 0, 2}, 0, 11);
            long bits = 0;
            int count = 0;
            ByteArrayOutputStream codes = new ByteArrayOutputStream();
            // Even pixels write the clear code and the pixel, and odd pixels write the pixel
            // alone. That is 8×6 + 8×3 = 72 bits, and the closing code 5 adds 3 more, for 75 bits.
            for (int pixel = 0; pixel <= 16; pixel++) {
                int[] next = pixel == 16 ? new int[]{5} : pixel % 2 == 0 ? new int[]{4, frame} : new int[]{frame};
                for (int code : next) {
                    // Codes are packed from the lowest bit up, at the current bit offset.
                    bits |= (long) code << count;
                    count += 3;
                }
                // Whole bytes go out as soon as 8 bits are ready: 75 bits give 9 full bytes and
                // leave 3 bits.
                for (; count >= 8; count -= 8, bits >>>= 8) codes.write((int) bits);
            }
            // Flushes the remaining 3 bits as a tenth byte, so each frame's data is 10 bytes long.
            codes.write((int) bits);
            // The data goes out as one sub-block, whose length byte (10) comes first, and the zero
            // byte after it ends the frame's data.
            out.write(codes.size());
            out.write(codes.toByteArray(), 0, codes.size());
            out.write(0);
        }
        out.write(0x3B);
        return out.toByteArray();
    }

    static ActivityController<GifViewActivity> openGif(byte[] gif) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The circular reveal is a RenderThread animator, which does not run under NATIVE graphics
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString(
                app.getString(R.string.pref_animation_exit), app.getString(R.string.pref_animation_value_no_animation)).commit();
        // The file is rewritten on each call, so every test opens only the bytes it passes in.
        File file = new File(app.getCacheDir(), "three.gif");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(gif);
        }
        return Robolectric.buildActivity(GifViewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup();
    }

    /**
     * Every pixel of a frame has the same colour index, so the centre pixel of a 4x4 render names
     * the frame on screen.
     */
    static int shownColor(GifViewActivity activity) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        activity.image.getDrawable().draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    @Test
    public void gifPlaysTogglesPausesAndClosesWhenComplete() throws Exception {
        GifViewActivity activity = openGif(gif()).get();
        idle(100);
        GifDrawableExtend gif = (GifDrawableExtend) activity.image.getDrawable();
        View bars = activity.findViewById(R.id.mymediaplayer_control_container);
        assertEquals(View.VISIBLE, bars.getVisibility());
        // Fitted to the container's width, as the GIF is square and the container is tall
        assertEquals(activity.container.getWidth(), activity.image.getHeight());
        // The frames are 1 s each, so position / 1000 is the frame index. After idle(100) the
        // position is expected to be in the first second, so frame + 1 stays inside COLORS.
        int frame = gif.getCurrentPosition() / 1000;
        assertEquals(COLORS[frame], shownColor(activity));
        idle(1000);
        assertEquals(COLORS[frame + 1], shownColor(activity));
        // A GIF cannot seek: no rewind or forward
        assertEquals(View.GONE, activity.findViewById(R.id.mymediaplayer_forward).getVisibility());

        activity.findViewById(R.id.mymediaplayer_playpause).performClick();
        int paused = gif.getCurrentPosition();
        idle(2000);
        // While paused neither the position nor the frame moves, and the viewer stays open.
        assertEquals(paused, gif.getCurrentPosition());
        assertEquals(COLORS[paused / 1000], shownColor(activity));
        assertFalse(activity.isFinishing());

        activity.image.performClick();
        // 500 ms covers the bars' fade, so each tap's result is final when checked.
        idle(500);
        assertEquals(View.GONE, bars.getVisibility());
        activity.image.performClick();
        idle(500);
        assertEquals(View.VISIBLE, bars.getVisibility());

        activity.findViewById(R.id.mymediaplayer_playpause).performClick();
        // Playback resumes from a little over 1 s into a 3 s GIF that plays once, so within 3000
        // ms it completes and the viewer finishes.
        idle(3000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchesOnATallGifReachTheControlsAndTheFreeEdges() throws Exception {
        // A tap on the left free edge is set to close the viewer.
        ImageViewActivityTest.pref(RuntimeEnvironment.getApplication().getString(R.string.pref_side_tap_left), "close");
        byte[] tall = gif();
        tall[8] = 8; // a 4x8 logical screen, fitted to the container's height
        GifViewActivity activity = openGif(tall).get();
        idle(100);
        dismissSheet(activity);
        assertEquals(activity.container.getHeight(), activity.image.getHeight());
        GifDrawableExtend gif = (GifDrawableExtend) activity.image.getDrawable();
        // A touch on the play button must pause the GIF without also opening the menu sheet.
        ImageViewActivityTest.touch(activity, activity.findViewById(R.id.mymediaplayer_playpause));
        assertFalse(gif.isPlaying());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ImageViewActivity.BOTTOM_SHEET_TAG));
        ImageViewActivityTest.touch(activity, activity.findViewById(R.id.mymediaplayer_close));
        assertFalse(activity.isFinishing());
        // x = 2 is at the left edge, beside the height-fitted image, so the tap lands on free
        // space and closes the viewer through the left-side setting.
        ImageViewActivityTest.tap(activity.getWindow().getDecorView(), 2, activity.container.getHeight() / 2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationResumesAtSavedPosition() throws Exception {
        ActivityController<GifViewActivity> controller = openGif(gif());
        idle(200);
        GifDrawableExtend before = (GifDrawableExtend) controller.get().image.getDrawable();
        int position = before.getCurrentPosition();
        // Recreated with the menu sheet open, as it opens on load; the restored sheet is kept
        // The looper's clock moves on while the activity is recreated, so the GIF may be further
        controller.recreate();
        GifDrawableExtend after = (GifDrawableExtend) controller.get().image.getDrawable();
        assertNotSame(before, after);
        assertTrue(after.getCurrentPosition() >= position);
        assertTrue(after.isPlaying());

        // Saved paused, it stays paused where it was
        controller.get().findViewById(R.id.mymediaplayer_playpause).performClick();
        position = after.getCurrentPosition();
        dismissSheet(controller.get());
        controller.recreate();
        after = (GifDrawableExtend) controller.get().image.getDrawable();
        assertEquals(position, after.getCurrentPosition());
        assertFalse(after.isPlaying());
    }
}
