/*
 * Plays voice messages through one shared MediaPlayer and keeps the playing row's animation. play
 * first stops whatever came before, routes audio to the earpiece or the speaker, then prepares
 * synchronously and starts the sound and the animation. stopPlaying, called on completion, on an
 * IOException or before the next play, releases the player and rewinds the animation to its first
 * frame.
 */
package com.lanbevan.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lanbevan.message.bean.AudioPlayType;

import java.io.IOException;

/**
 * Plays one voice message at a time, its row's animation running while it plays.
 */
public class KitAudioPlayer {
    private static final KitAudioPlayer INSTANCE = new KitAudioPlayer();
    private MediaPlayer player;
    private AnimationDrawable animation;

    public static KitAudioPlayer getInstance() {
        return INSTANCE;
    }

    public void play(String path, AudioPlayType type, AnimationDrawable drawable) {
        stopPlaying();
        AudioManager audio = (AudioManager) ImKitMessage.getApp().getSystemService(Context.AUDIO_SERVICE);
        // Only Ears switches to communication mode with the speakerphone off; Default and Speaker
        // both play in normal mode on the speaker.
        audio.setMode(type == AudioPlayType.Ears ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audio.setSpeakerphoneOn(type != AudioPlayType.Ears);
        player = new MediaPlayer();
        animation = drawable;
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(done -> stopPlaying());
            player.prepare();
            player.start();
            drawable.start();
        } catch (IOException e) {
            stopPlaying();
        }
    }

    public void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (animation != null) {
            animation.stop();
            animation.selectDrawable(0);
            animation = null;
        }
    }
}
