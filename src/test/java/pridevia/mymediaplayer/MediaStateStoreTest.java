/*
 * Checks that the video player keeps its position and its play or pause state when the activity is
 * recreated. Before each recreation the test closes the sheet that opens with the activity.
 * Afterwards it hands the recreated activity a surface through a helper and then looks the player
 * up again. This test reuses the helpers of the other player tests.
 */
package pridevia.mymediaplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pridevia.popupimageview.imageview.WebmViewActivity;
import pl.siltax.popupimageview.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static pridevia.mymediaplayer.CustomMediaControlsTest.fragment;
import static pridevia.popupimageview.imageview.WebmViewActivityTest.click;
import static pridevia.popupimageview.imageview.WebmViewActivityTest.dismissSheet;
import static pridevia.popupimageview.imageview.WebmViewActivityTest.giveSurface;
import static pridevia.popupimageview.imageview.WebmViewActivityTest.idle;
import static pridevia.popupimageview.imageview.WebmViewActivityTest.openVideo;

@RunWith(RobolectricTestRunner.class)
public class MediaStateStoreTest {

    @Test
    public void videoKeepsPositionAndPauseAcrossRecreation() throws Exception {
        ActivityController<WebmViewActivity> controller = openVideo(70000);
        // 20 s of playback into a 70 s video, so there is a nonzero position to carry over and
        // time left to keep playing.
        idle(20000);
        VideoFragment before = fragment(controller.get());
        int position = before.getCurrentPosition();
        dismissSheet(controller.get());
        controller.recreate();
        giveSurface(controller.get());
        VideoFragment after = fragment(controller.get());
        // A new fragment instance proves the state came through recreation and not through a
        // retained object.
        assertNotSame(before, after);
        // The looper's clock moves on while the activity is recreated
        assertTrue(after.getCurrentPosition() >= position);
        assertTrue(after.isPlaying());

        click(controller.get(), R.id.mymediaplayer_playpause);
        position = after.getCurrentPosition();
        dismissSheet(controller.get());
        controller.recreate();
        giveSurface(controller.get());
        after = fragment(controller.get());
        // Paused, the clock advancing during recreation moves nothing, so the position must match
        // exactly instead of being at least as large.
        assertEquals(position, after.getCurrentPosition());
        assertFalse(after.isPlaying());
    }
}
