/*
 * Records a voice message while the button is held and sends it on release. A press starts a
 * MediaRecorder that writes AMR to a fresh file in the audio folder. A release stops it, measures
 * the length, and either discards a recording under one second or hands a MessageBodyAudio to the
 * chat. The recorder field is non-null only between a successful start and the release, which is
 * how the touch handler knows whether to send.
 */
package com.lanbevan.message.ui.fragment;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanbevan.message.ui.MessageActivity;
import com.wind.imlib.connect.PathSource;
import com.wind.imlib.protocol.MessageBody;
import com.wind.imlib.protocol.MessageBodyAudio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The voice panel of a chat (arguments roomId and isGroup; ARouter's fragment routes take no androidx fragment, so the
 * chat makes it): hold the button to record, let go to send the recording, a second long at least.
 */
public class MessageAudioFragment extends Fragment {
    private MediaRecorder recorder;
    private FileOutputStream output;
    private File file;
    private long start;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button hold = new Button(getContext());
        hold.setText("按住 说话");
        hold.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hold.setText(record() ? "松开 发送" : "按住 说话");
            } else if (event.getAction() == MotionEvent.ACTION_UP && recorder != null) {
                hold.setText("按住 说话");
                send();
            }
            return true;
        });
        return hold;
    }

    private boolean record() {
        if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.RECORD_AUDIO)) {
            EasyPermissions.requestPermissions(this, "请求获取权限", 1110, Manifest.permission.RECORD_AUDIO);
            return false;
        }
        try {
            file = new File(PathSource.getAudioFiles(), UUID.randomUUID() + ".amr");
            output = new FileOutputStream(file);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
            // elapsedRealtime is monotonic, so a wall-clock change during recording cannot skew
            // the measured length.
            start = SystemClock.elapsedRealtime();
            return true;
        } catch (IOException | RuntimeException e) {
            // Cleared so that the release following a failed start is ignored.
            recorder = null;
            return false;
        }
    }

    private void send() {
        // Whole seconds, truncated: 1.9 s gives 1 and is sent; 0.9 s gives 0 and is discarded.
        int seconds = (int) ((SystemClock.elapsedRealtime() - start) / 1000);
        try {
            recorder.stop();
            output.close();
        } catch (IOException | RuntimeException e) {
            // A failed stop (MediaRecorder.stop throws when no valid data was recorded) takes the
            // too-short path, which deletes the file.
            seconds = 0;
        }
        recorder.release();
        recorder = null;
        if (seconds < 1) {
            file.delete();
            Toast.makeText(getContext(), "说话时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        MessageBody audio = new MessageBodyAudio(file.getPath(), seconds);
        MessageActivity.send(this, audio);
    }
}
