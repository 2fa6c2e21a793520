/*
 * Plays one function's video with a separate audio track. onCreate checks the two indexes from the
 * intent and starts a worker thread. prepareFiles verifies the stored MD5 sums, decrypts both
 * files into fixed cache files and posts play to the main thread. play prepares the audio at once
 * and the video asynchronously, and starts both when the video is ready. Any failure goes through
 * fail, which shows a toast and finishes on the main thread, and onDestroy releases the players
 * and deletes the decrypted files.
 */
package com.melritia.vitalapplibrary;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Plays a function: checks the downloaded files against their stored MD5 sums, decrypts them
 * (AES/CBC/PKCS5Padding, key and iv stored as hex) into the cache and plays the video with its audio.
 * Extras "videofile" and "audiofile": the function index of each.
 */
public class PlayActivity extends Activity {

    private static final String TAG = "PlayActivity";

    /**
     * Bound to the main looper so that posts from the decrypt worker run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private View progress;
    private MediaPlayer audioPlayer;
    /**
     * Fixed names in the cache dir, so each playback overwrites the last one's plaintext; both are
     * deleted in onDestroy.
     */
    private File videoPlain;
    private File audioPlain;
    /**
     * Set only once the video is prepared and both players have started; onPause and onResume act
     * only then, because audioPlayer is null before play runs.
     */
    private boolean prepared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.va_activity_play);
        videoView = (VideoView) findViewById(R.id.va_video);
        progress = findViewById(R.id.va_progress);

        Bundle b = getIntent().getExtras();
        final int videoIndex = b == null ? -1 : b.getInt("videofile", -1);
        final int audioIndex = b == null ? -1 : b.getInt("audiofile", -1);
        // Both indexes must be valid positions in functionNames; a missing bundle or extra gives
        // -1 and fails here.
        if (videoIndex < 0 || videoIndex >= VitalApp.functionNames.length
                || audioIndex < 0 || audioIndex >= VitalApp.functionNames.length) {
            fail(Error.INVALID_FUNCTION_INDEX.getDescription());
            return;
        }
        videoPlain = new File(getCacheDir(), "va_play.mp4");
        audioPlain = new File(getCacheDir(), "va_play.wav");
        new Thread(new Runnable() {
            @Override
            public void run() {
                prepareFiles(VitalApp.functionNames[videoIndex], VitalApp.functionNames[audioIndex]);
            }
        }, "vitalapp-decrypt").start();
    }

    /** Worker thread: MD5 check and decryption, then play on the main thread. */
    private void prepareFiles(String videoName, String audioName) {
        SharedPreferences settings = getSharedPreferences(getString(R.string.va_settingsName), 0);
        // File names and settings keys derive from the function name: for name X the video is
        // YWTX.mp4, the audio is YWTXE.wav, and the keys are XVideoMD5, XAudioMD5, XKey and XIv.
        File videoFile = new File(getFilesDir(), "YWT" + videoName + ".mp4");
        File audioFile = new File(getFilesDir(), "YWT" + audioName + "E.wav");
        String md5Video = settings.getString(videoName + "VideoMD5", "");
        String md5Audio = settings.getString(audioName + "AudioMD5", "");
        // The check is skipped only when both stored sums are empty; otherwise both checkMD5 calls
        // must return true, even when only one sum is stored.
        if (!(md5Video.isEmpty() && md5Audio.isEmpty())
                && !(MD5.checkMD5(md5Video, videoFile) && MD5.checkMD5(md5Audio, audioFile))) {
            fail("The media files are damaged, please download them again");
            return;
        }
        try {
            decrypt(videoFile, videoPlain, settings.getString(videoName + "Key", ""), settings.getString(videoName + "Iv", ""));
            decrypt(audioFile, audioPlain, settings.getString(audioName + "Key", ""), settings.getString(audioName + "Iv", ""));
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            Log.e(TAG, "decrypt", e);
            fail("The media files could not be decrypted");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                play();
            }
        });
    }

    private static void decrypt(File in, File out, String keyHex, String ivHex) throws IOException, GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The decoded key length picks the AES variant: 32 hex digits give a 16-byte AES-128 key.
        // The iv must decode to 16 bytes or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(fromHex(keyHex), "AES"), new IvParameterSpec(fromHex(ivHex)));
        InputStream is = new CipherInputStream(new FileInputStream(in), cipher);
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } finally {
            is.close();
            os.close();
        }
    }

    private static byte[] fromHex(String hex) {
        // Two hex digits make each byte, so "0aff" gives {0x0a, (byte) 0xff}; empty or odd-length
        // input throws before any parsing.
        if (hex.length() == 0 || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("bad hex length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private void play() {
        // The worker may finish after the user left or after fail already finished the activity;
        // in that case nothing is started.
        if (isFinishing()) {
            return;
        }
        try {
            audioPlayer = new MediaPlayer();
            audioPlayer.setDataSource(audioPlain.getAbsolutePath());
            // Audio is prepared synchronously so that it is ready when the video's prepared
            // callback starts both players together.
            audioPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "audio", e);
            fail("The audio cannot be played");
            return;
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                progress.setVisibility(View.GONE);
                videoView.start();
                audioPlayer.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail("The video cannot be played");
                // Returning true marks the error as handled, so the completion listener does not
                // also call finish.
                return true;
            }
        });
        videoView.setVideoPath(videoPlain.getAbsolutePath());
    }

    private void fail(final String message) {
        // Posted rather than run directly because fail is called from the worker thread as well as
        // from the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PlayActivity.this, message, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (prepared) {
            videoView.pause();
            audioPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (prepared) {
            // Moves the audio to the video's position before restarting both, so they stay in step
            // after a pause.
            audioPlayer.seekTo(videoView.getCurrentPosition());
            videoView.start();
            audioPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        // videoPlain is null only when the index check in onCreate failed; both files are set
        // together, so one test covers both.
        if (videoPlain != null) {
            videoPlain.delete();
            audioPlain.delete();
        }
    }
}
