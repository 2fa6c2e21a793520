/*
 * Downloads the file named by the "url" extra on the IntentService worker thread and saves it in
 * the app cache directory under the last segment of the URL. The static iSAPK flag picks the mode.
 * When it is true, the service deletes any cached patch.jar, updates a progress notification as
 * bytes arrive, then starts the package installer and cancels the notification. When it is false,
 * the file is copied with no notification. Any exception is logged, and both streams are closed in
 * the finally block.
 */
package com.oblefen.mingluandroidpro.utils;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.oblefen.mingluandroidpro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;
    private static final int NOTIFICATION_ID = 0;
    /**
     * Static, so every intent handled after a caller sets it uses the same mode until it is
     * changed again.
     */
    public static boolean iSAPK = false; //和补丁做比较

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * Copy buffer of 10 KiB.
     */
    private static final int BUFFER_SIZE = 10 * 1024;

    @Override
    protected void onHandleIntent(Intent intent) {


        // The notification manager and builder must exist before updateProgress, which uses these
        // fields.
        mNotifyManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);

        //通知标题默认为应用名
        String contentTitle = getString(getApplicationInfo().labelRes);
        int iconRes = getApplicationInfo().icon;
        mBuilder.setContentTitle(contentTitle).setSmallIcon(iconRes);

        // A missing extra makes the URL constructor throw, which the catch below logs; both
        // streams are still null, so the finally block skips them.
        String urlStr = intent.getStringExtra("url");
        InputStream in = null;
        FileOutputStream out = null;


        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            //设置请求方法为GET
            urlConnection.setRequestMethod("GET");

            //不写入请求体
            urlConnection.setDoOutput(false);

            //连接和读取操作设置超时为10 秒
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);

            // 连接
            urlConnection.setRequestProperty("Connection", "Keep-Alive");

            // 设置字符集
            urlConnection.setRequestProperty("Charset", "UTF-8");
            // 设置可接受的编码
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            //建立连接
            urlConnection.connect();

            // Taken from the Content-Length header; the percentage below relies on it being
            // positive.
            long bytetotal = urlConnection.getContentLength();//APK总长度
            long bytesum = 0;
            int byteread = 0;
            in = urlConnection.getInputStream();

            File dir = StorageUtils.getCacheDirectory(this);

            // Keeps the text after the last slash, so a URL whose path ends in /update.apk is
            // saved as update.apk, replacing any cached file of that name.
            String apkName = urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());

            File apkFile = new File(dir, apkName);
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[BUFFER_SIZE];

            // Holds the last posted percentage so the notification is only updated when the
            // whole-number value changes.
            int oldProgress = 0;
            Log.d(TAG, "onHandleIntent() called with: iSAPK = [" + iSAPK + "]");
            if (iSAPK) {
                File fileJar = new File(dir, "patch.jar");
                if (fileJar.exists()) {
                    fileJar.delete();
                }
                //进度条
                while ((byteread = in.read(buffer)) != -1) {
                    bytesum += byteread;
                    out.write(buffer, 0, byteread);
                    Log.d(TAG, "bytetotal = [" + bytetotal + "]");
                    Log.d(TAG, "bytesum = [" + bytesum + "]");
                    // The 100L factor keeps the product in long arithmetic; 512000 of 2048000
                    // bytes gives 25.
                    int progress = (int) (bytesum * 100L / bytetotal);
                    if (progress != oldProgress) {
                        updateProgress(progress);
                    }
                    oldProgress = progress;
                    Log.d(TAG, "oldProgress = [" + oldProgress + "]");
                }
                // The installer starts only after the stream reaches its end; an exception skips
                // it and leaves the notification showing.
                installAPk(apkFile);
                mNotifyManager.cancel(NOTIFICATION_ID);
            } else {
                while ((byteread = in.read(buffer)) != -1) {
                    bytesum += byteread;
                    out.write(buffer, 0, byteread);
                }

                Log.d("download", "       jar下载--》  已经完成 ");
            }


        } catch (Exception e) {
            Log.e(TAG, "download apk file error");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

    }


    /**
     * Each call reposts under the same NOTIFICATION_ID, so one notification is updated in place
     * with a determinate bar out of 100; the content intent wraps an empty Intent, and
     * FLAG_CANCEL_CURRENT replaces the previous one.
     */
    private void updateProgress(int progress) {
        mBuilder.setContentText(getString(R.string.android_auto_update_download_progress, progress)).setProgress(100, progress, false);
        PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(intent);
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * chmod 644 makes the cached file readable by other processes such as the installer; start()
     * does not wait for it, and failure is ignored. FLAG_ACTIVITY_NEW_TASK is required to start an
     * activity from a service context.
     */
    private void installAPk(File file) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            String[] command = {"chmod", "644", file.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (final IOException e) {
        }
        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

}
