/*
 * Robolectric tests of the video player's overlay bars, driven by helpers that open a video of a
 * given length in milliseconds and advance the main looper's clock with idle(ms). Each test
 * reaches the player through fragment(), which looks it up by tag, and then reads the bars'
 * visibility through its controls field. The second test stores a preference before opening the
 * video, because the sticky progress bar is shown only when that preference is on.
 */
package pridevia.mymediaplayer;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pridevia.popupimageview.imageview.WebmViewActivity;
import pl.siltax.popupimageview.R;

import static org.junit.Assert.assertEquals;
import static pridevia.popupimageview.imageview.WebmViewActivityTest.click;
import static pridevia.popupimageview.imageview.WebmViewActivityTest.idle;
import static pridevia.popupimageview.imageview.WebmViewActivityTest.openVideo;

@RunWith(RobolectricTestRunner.class)
public class CustomMediaControlsTest {

    /**
     * Finds the player by its fragment tag; when no fragment carries that tag the result is null,
     * and the callers' field access then throws.
     */
    static VideoFragment fragment(WebmViewActivity activity) {
        return (VideoFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("pridevia.mymediaplayer.CustomMediaPlayerFragment:TAG");
    }

    @Test
    public void tapsToggleTheBarsAndTextsShowThePosition() throws Exception {
        WebmViewActivity activity = openVideo(3725000).get();
        VideoFragment fragment = fragment(activity);
        CustomMediaControls controls = fragment.controls;
        assertEquals(View.VISIBLE, controls.bottomBar.getVisibility());
        // The length 3725000 ms is 3725 s, which is 62 min 5 s, so the total reads as hours,
        // two-digit minutes and two-digit seconds.
        assertEquals("1:02:05", ((TextView) activity.findViewById(R.id.mymediaplayer_text_total)).getText());

        // A tap on the video hides the bars once they have faded out, the next shows them again
        fragment.getView().performClick();
        assertEquals(View.VISIBLE, controls.topBar.getVisibility());
        // The top bar is still visible right after the tap because it is fading; 400 ms of looper
        // time lets the fade end and the bars go GONE.
        idle(400);
        assertEquals(View.GONE, controls.topBar.getVisibility());
        assertEquals(View.GONE, controls.bottomBar.getVisibility());
        fragment.getView().performClick();
        assertEquals(View.VISIBLE, controls.bottomBar.getVisibility());
        // Shown again while fading out, they stay
        controls.hide();
        // A hide() that is interrupted 100 ms into its fade by show() must leave the bars visible,
        // even after the rest of the fade time passes.
        idle(100);
        controls.show();
        idle(400);
        assertEquals(View.VISIBLE, controls.bottomBar.getVisibility());
        // The sticky progress bar is off by default
        assertEquals(View.GONE, activity.findViewById(R.id.mymediaplayer_sticky_progress).getVisibility());
    }

    @Test
    public void barsHideThemselvesWhilePlayingAndStickyBarStays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes the value before openVideo builds the activity, so the player reads the
        // flag as on from the start.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_video_sticky_progress), true).commit();
        WebmViewActivity activity = openVideo(70000).get();
        CustomMediaControls controls = fragment(activity).controls;
        ProgressBar sticky = activity.findViewById(R.id.mymediaplayer_sticky_progress);

        // An interaction restarts the 3 s wait
        idle(2000);
        // The tap comes 2000 ms into a 3 s wait. At 2000 ms after it (4000 ms in all) the bars are
        // still shown, which could not hold if the first wait had run on. At 3500 ms after it they
        // are gone.
        click(activity, R.id.mymediaplayer_forward);
        idle(2000);
        assertEquals(View.VISIBLE, controls.bottomBar.getVisibility());
        idle(1500);
        assertEquals(View.GONE, controls.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, sticky.getVisibility());
        int progress = sticky.getProgress();
        idle(1000);
        // The sticky bar's progress counts milliseconds of playback: 1000 ms of looper time while
        // playing adds exactly 1000.
        assertEquals(progress + 1000, sticky.getProgress());

        // Paused, they stay shown
        controls.show();
        // Pausing stops the auto-hide, so the bars are still shown after 5 s, well past the 3 s
        // wait.
        click(activity, R.id.mymediaplayer_playpause);
        idle(5000);
        assertEquals(View.VISIBLE, controls.bottomBar.getVisibility());
    }
}
