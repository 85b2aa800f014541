/*
 * Click listener for the fragment's root view: each tap first tells the host activity that
 * playback was requested, then toggles the controls.
 */
package pridevia.mymediaplayer;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final MediaPlayerFragment fragment;

    FragmentClickListener(MediaPlayerFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.host.onPlayRequested();
        fragment.controls.toggle();
    }
}
