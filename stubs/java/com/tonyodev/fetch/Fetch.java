// Replacement of Fetch 1.1 (com.tonyodev.fetch), written for this project: real downloads with HttpURLConnection on
// worker threads, progress and status reported to the listeners on the main thread.
package com.tonyodev.fetch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads files. Every handle (newInstance) sees the updates of all downloads until release().
 */
public final class Fetch {

    private static final String TAG = "Fetch";

    public static final int NETWORK_ALL = 200;
    public static final int NETWORK_WIFI = 201;

    public static final int STATUS_QUEUED = 900;
    public static final int STATUS_DOWNLOADING = 901;
    public static final int STATUS_DONE = 903;
    public static final int STATUS_ERROR = 904;

    /** No error, no id. */
    public static final int DEFAULT_EMPTY_VALUE = -1;
    public static final long ENQUEUE_ERROR_ID = -1;

    public static final int ERROR_UNKNOWN = -101;
    /** The server did not answer 2xx. */
    public static final int ERROR_HTTP = -102;
    /** The file could not be written. */
    public static final int ERROR_FILE = -103;
    /** Wi-Fi only and not on Wi-Fi. */
    public static final int ERROR_NO_NETWORK = -104;

    private static final AtomicLong nextId = new AtomicLong(1);
    /**
     * In this stub, downloads are kept only in memory and are lost when the process ends, unlike
     * Fetch, which stores its requests in a database and runs them in its own service.
     */
    private static final Map<Long, Download> downloads = new ConcurrentHashMap<>();
    private static final Set<Fetch> handles = ConcurrentHashMap.newKeySet();
    private static volatile int allowedNetwork = NETWORK_ALL;
    private static volatile boolean logging = false;
    private static ThreadPoolExecutor executor;
    private static Handler mainHandler;

    private final Context context;
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

    private Fetch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Fetch newInstance(Context context) {
        Fetch fetch = new Fetch(context);
        synchronized (Fetch.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            if (executor == null) {
                setConcurrentLimit(1);
            }
        }
        handles.add(fetch);
        return fetch;
    }

    /** Same as newInstance. */
    @Deprecated
    public static Fetch getInstance(Context context) {
        return newInstance(context);
    }

    /** @return the download's id, or ENQUEUE_ERROR_ID if the request has no http(s) url */
    public long enqueue(Request request) {
        if (request == null || request.getUrl() == null
                || !(request.getUrl().startsWith("http://") || request.getUrl().startsWith("https://"))) {
            return ENQUEUE_ERROR_ID;
        }
        Download download = new Download(nextId.getAndIncrement(), request, context);
        downloads.put(download.id, download);
        log("enqueue " + download.id + " " + request.getUrl() + " -> " + request.getFilePath());
        synchronized (Fetch.class) {
            executor.execute(download);
        }
        return download.id;
    }

    public void addFetchListener(FetchListener listener) {
        listeners.add(listener);
    }

    /** Stops the download if it runs and forgets it: no more updates for it. */
    public void remove(long id) {
        Download download = downloads.remove(id);
        if (download != null) {
            download.removed = true;
            log("remove " + id);
        }
    }

    /** Ends this handle: its listeners get no more updates. Downloads go on. */
    public void release() {
        handles.remove(this);
        listeners.clear();
    }

    private static void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }

    private static void setConcurrentLimit(int limit) {
        limit = Math.max(1, limit);
        if (executor == null) {
            executor = new ThreadPoolExecutor(limit, limit, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "fetch-download");
                            t.setDaemon(true);
                            return t;
                        }
                    });
            executor.allowCoreThreadTimeOut(true);
        } else if (limit > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(limit);
            executor.setCorePoolSize(limit);
        } else {
            executor.setCorePoolSize(limit);
            executor.setMaximumPoolSize(limit);
        }
    }

    /** Reports an update to every live handle's listeners on the main thread, unless the download was removed by then. */
    private static void report(final long id, final int status, final int progress, final long downloaded,
                               final long total, final int error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!downloads.containsKey(id)) {
                    return;
                }
                for (Fetch handle : handles) {
                    for (FetchListener listener : handle.listeners) {
                        listener.onUpdate(id, status, progress, downloaded, total, error);
                    }
                }
            }
        });
    }

    private static final class Download implements Runnable {
        final long id;
        final Request request;
        final Context context;
        volatile boolean removed = false;

        Download(long id, Request request, Context context) {
            this.id = id;
            this.request = request;
            this.context = context;
        }

        @Override
        public void run() {
            if (removed) {
                return;
            }
            if (allowedNetwork == NETWORK_WIFI && !onWifi()) {
                report(id, STATUS_ERROR, 0, 0, -1, ERROR_NO_NETWORK);
                return;
            }
            long downloaded = 0;
            long total = -1;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(20000);
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    log("download " + id + ": HTTP " + code);
                    report(id, STATUS_ERROR, 0, 0, -1, ERROR_HTTP);
                    return;
                }
                total = conn.getContentLength();
                File file = new File(request.getFilePath());
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    report(id, STATUS_ERROR, 0, 0, total, ERROR_FILE);
                    return;
                }
                report(id, STATUS_DOWNLOADING, 0, 0, total, DEFAULT_EMPTY_VALUE);
                InputStream in = conn.getInputStream();
                OutputStream out;
                try {
                    out = new FileOutputStream(file);
                } catch (IOException e) {
                    in.close();
                    report(id, STATUS_ERROR, 0, 0, total, ERROR_FILE);
                    return;
                }
                int lastProgress = 0;
                try {
                    byte[] buf = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (removed) {
                            return;
                        }
                        out.write(buf, 0, n);
                        downloaded += n;
                        int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            report(id, STATUS_DOWNLOADING, progress, downloaded, total, DEFAULT_EMPTY_VALUE);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                    if (removed) {
                        file.delete();
                    }
                }
                log("done " + id + ": " + downloaded + " bytes");
                report(id, STATUS_DONE, 100, downloaded, total > 0 ? total : downloaded, DEFAULT_EMPTY_VALUE);
            } catch (IOException e) {
                log("download " + id + " failed: " + e);
                report(id, STATUS_ERROR, total > 0 ? (int) (downloaded * 100 / total) : 0, downloaded, total, ERROR_UNKNOWN);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private boolean onWifi() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    /** Settings for all downloads; they take effect on apply(). */
    public static class Settings {
        private int allowedNetwork = NETWORK_ALL;
        private boolean logging = false;
        private int concurrentDownloadsLimit = 1;

        public Settings(Context context) {
        }

        /** NETWORK_ALL or NETWORK_WIFI. */
        public Settings setAllowedNetwork(int network) {
            this.allowedNetwork = network;
            return this;
        }

        public Settings enableLogging(boolean enabled) {
            this.logging = enabled;
            return this;
        }

        public Settings setConcurrentDownloadsLimit(int limit) {
            this.concurrentDownloadsLimit = limit;
            return this;
        }

        public void apply() {
            Fetch.allowedNetwork = allowedNetwork;
            Fetch.logging = logging;
            synchronized (Fetch.class) {
                setConcurrentLimit(concurrentDownloadsLimit);
            }
        }
    }
}
