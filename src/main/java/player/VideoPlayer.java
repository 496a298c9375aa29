/*
 * Plays one looping video, from an asset descriptor or a file path, on a SurfaceView. Both play
 * methods go through newPlayer, which releases any earlier player, makes the new one current in
 * mediaPlayer and hooks up the surface. Preparation is asynchronous, so the start happens in the
 * prepared listener, which also sets playing. The listeners compare their player with mediaPlayer,
 * so a replaced player never starts or takes the surface.
 */
package player;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one looping video on a SurfaceView. playing turns true once playback has started; owners
 * pause mediaPlayer themselves and call release when done.
 */
public final class VideoPlayer {
    /**
     * The current player: null before any play and after release, and replaced on every play call.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Set only by the prepared listener after start, and cleared by newPlayer and release.
     */
    public boolean playing;

    public void playAsset(AssetFileDescriptor afd, SurfaceView surfaceView) throws IOException {
        MediaPlayer player = newPlayer(surfaceView);
        // The descriptor's offset and length pick the video out of the packed asset file.
        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        // Returns at once; the prepared listener set in newPlayer starts playback later.
        player.prepareAsync();
    }

    public void playPath(String path, SurfaceView surfaceView) throws IOException {
        MediaPlayer player = newPlayer(surfaceView);
        player.setDataSource(path);
        player.prepareAsync();
    }

    /**
     * Restarts a paused player; before the first start it does nothing (onPrepared starts it).
     */
    public void resume() {
        // The isPlaying check avoids calling start on a player that is already running.
        if (mediaPlayer != null && playing && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /** Stops and releases the current player; a later play starts a new one. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
    }

    private MediaPlayer newPlayer(SurfaceView surfaceView) {
        // Only one player is current at a time, so the old one is released before the new one is
        // built.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Reset here so that resume waits for the new player's prepare instead of acting on stale
        // state.
        playing = false;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setLooping(true);
        player.setOnPreparedListener(mp -> {
            // Skips a prepare that finishes after a later play call has replaced this player.
            if (mediaPlayer == mp) {
                mp.start();
                playing = true;
            }
        });
        SurfaceHolder holder = surfaceView.getHolder();
        // The surface is created again each time the window comes back, so the display is set on
        // every creation while this player is current.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                // Callbacks from earlier players stay on the holder, and this check keeps them
                // from setting the display of a player that is no longer current.
                if (mediaPlayer == player) {
                    player.setDisplay(h);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
            }
        });
        // surfaceCreated only fires on the next creation, so a surface that already exists is
        // attached now.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setDisplay(holder);
        }
        return player;
    }
}
