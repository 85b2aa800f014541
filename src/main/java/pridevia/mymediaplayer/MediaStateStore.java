package pridevia.mymediaplayer;

import android.os.Bundle;
import android.widget.MediaController;

/**
 * Keeps a player's position and paused flag in a saved instance state, nested under one key so
 * they cannot clash with the caller's own keys.
 */
final class MediaStateStore {
    private static final String KEY = "pridevia.mymediaplayer.MediaStateStore:state";
    private static final String POSITION = "SAVE_POSITION";
    private static final String PAUSED = "SAVE_PAUSEDSTATE";

    private MediaStateStore() {
    }

    /** The state that save() left in savedInstanceState, or null when there is none. */
    static Bundle restore(Bundle savedInstanceState) {
        if (savedInstanceState == null) return null;
        return savedInstanceState.getBundle(KEY);
    }

    static void save(Bundle outState, MediaController.MediaPlayerControl player) {
        Bundle state = new Bundle();
        state.putInt(POSITION, player.getCurrentPosition());
        // Stored as paused rather than playing, so a missing flag resumes playback
        state.putBoolean(PAUSED, !player.isPlaying());
        outState.putBundle(KEY, state);
    }

    /**
     * Seeks the player to the restored position and starts it unless it was saved paused; without
     * a restored state it starts from the beginning.
     */
    static void apply(Bundle state, MediaController.MediaPlayerControl player) {
        if (state != null) {
            player.seekTo(state.getInt(POSITION));
            if (state.getBoolean(PAUSED)) return;
        }
        player.start();
    }
}
