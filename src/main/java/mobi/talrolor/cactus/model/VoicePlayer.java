package mobi.talrolor.cactus.model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;

import mobi.talrolor.cactus.R;

/**
 * Plays one voice clip at a time, from a local file or an http address, and animates the given
 * image while it plays. isPlaying tells whether any clip is playing.
 */
public class VoicePlayer {

    public static boolean isPlaying = false;

    private MediaPlayer player;
    private ImageView animView;
    private Drawable idleDrawable;

    public VoicePlayer(Context context) {
    }

    public void playVoice(String path, ImageView anim) {
        stopPlayVoice();
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlayVoice();
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            stopPlayVoice();
            return;
        }
        isPlaying = true;
        animView = anim;
        if (anim != null) {
            idleDrawable = anim.getDrawable();
            anim.setImageResource(R.drawable.voice_play_anim);
            ((AnimationDrawable) anim.getDrawable()).start();
        }
    }

    /** Stops the clip; the next playVoice starts a clip from its beginning. */
    public void pause() {
        stopPlayVoice();
    }

    public void stopPlayVoice() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
            player.release();
            player = null;
        }
        isPlaying = false;
        if (animView != null) {
            animView.setImageDrawable(idleDrawable);
            animView = null;
        }
    }
}
