/*
 * A dialog that reports two download progresses side by side, one for audio and one for video.
 * Each setter moves its progress bar and rewrites its label with the same number as a percentage.
 */
package com.oblefen.mingluandroidpro.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;

public class DownLoadDialog extends Dialog {

    private final ProgressBar audioProgressBar;
    private final ProgressBar videoProgressBar;
    private final TextView audioTextView;
    private final TextView videoTextView;

    public DownLoadDialog(Context context) {
        super(context);
        this.setContentView(R.layout.load_progress);
        audioProgressBar = findViewById(R.id.pb_audio_loading);
        videoProgressBar = findViewById(R.id.pb_video_loading);
        audioTextView = findViewById(R.id.tv_audio_progress);
        videoTextView = findViewById(R.id.tv_video_progress);
    }

    /**
     * Passes the value straight to the bar and the label. For example, 45 shows as the audio label
     * followed by 45%.
     */
    public void setAudioProgress(int progress) {
        audioProgressBar.setProgress(progress);
        audioTextView.setText("音频下载进度:" + progress + "%");

    }

    public void setVideoProgress(int progress) {
        videoProgressBar.setProgress(progress);
        videoTextView.setText("视频下载进度:" + progress + "%");
    }
}
