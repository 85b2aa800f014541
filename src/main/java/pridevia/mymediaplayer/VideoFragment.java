package pridevia.mymediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;

/**
 * Plays mediaFile with a MediaPlayer on the TextureView's surface, and is the control that the
 * media controls drive.
 */
public class VideoFragment extends MediaPlayerFragment implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, CustomMediaControls.ExtendedControl {

    private MediaPlayer player;
    private SurfaceTexture texture;
    private Surface videoSurface;

    /**
     * The texture comes once the surface that setMediaFile shows is laid out; a file requested by
     * then starts playing.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        texture = surfaceTexture;
        surfaceReady = true;
        if (visibleRequested) startPlayback();
    }

    @Override
    void startPlayback() {
        player = new MediaPlayer();
        videoSurface = new Surface(texture);
        player.setSurface(videoSurface);
        try {
            player.setDataSource(mediaFile.getPath());
        } catch (IOException e) {
            // The host shows the text it is given as an error
            host.onMediaError(e.toString());
            return;
        }
        player.setOnPreparedListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        host.onStopRequested();
        if (getArguments().getBoolean("com.example.mymediaplayer.CustomMediaPlayerFragment:ARG_PAUSE_ON_AUDIO")) {
            // Holding the audio focus makes other apps pause their audio while the video plays
            audioManager().requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        MediaStateStore.apply(savedState, this);
        controls.setMedia(this, (CustomMediaControls.MediaControlsListener) getActivity());
    }

    /** Media without a video track reports 0x0, which leaves the surface as it is. */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width > 0 && height > 0) resizeVideo(width, height);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (player != null) MediaStateStore.save(outState, this);
    }

    /** Releases the player, its surface and the audio focus before the views are reset. */
    @Override
    public void reset() {
        if (player != null) {
            player.release();
            player = null;
            videoSurface.release();
            audioManager().abandonAudioFocus(null);
        }
        super.reset();
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        player.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public void previous() {
    }

    @Override
    public boolean canSeek() {
        return true;
    }
}
