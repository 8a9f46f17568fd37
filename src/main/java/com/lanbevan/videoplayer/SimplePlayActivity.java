/*
 * Shows a single VideoView as the whole screen, points it at the URI from the intent and starts
 * playback at once. When the "mute" extra is set, the prepared listener silences the player.
 */
package com.lanbevan.videoplayer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays one video ("video_url") full screen; "mute" plays it without sound.
 */
public class SimplePlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        boolean mute = getIntent().getBooleanExtra("mute", false);
        // Volume can only be set once the MediaPlayer exists, which is why muting waits for the
        // prepared callback instead of happening before start.
        video.setOnPreparedListener(player -> {
            if (mute) {
                player.setVolume(0f, 0f);
            }
        });
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
        video.start();
    }
}
