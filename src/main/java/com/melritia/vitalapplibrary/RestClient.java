package com.melritia.vitalapplibrary;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * The rental server's client. Its address is the system property vitalapp.server (default http://127.0.0.1:18080).
 */
public class RestClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    private static String getBaseUrl() {
        return System.getProperty("vitalapp.server", "http://127.0.0.1:18080");
    }

    /**
     * POSTs the form params to the server path; the handler gets the answer on the calling thread's looper.
     */
    public static void post(String path, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(getBaseUrl() + path, params, responseHandler);
    }

    /**
     * Tries to reach the server on a worker thread within timeout ms, then sends handler one message:
     * what == 1 if it answered, 0 if not.
     */
    public static void isNetworkAvailable(final Handler handler, final int timeout) {
        Thread probe = new Thread(new Runnable() {
            @Override
            public void run() {
                int what = 0;
                Socket socket = new Socket();
                try {
                    URL url = new URL(getBaseUrl());
                    int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
                    socket.connect(new InetSocketAddress(url.getHost(), port), timeout);
                    what = 1;
                } catch (IOException e) {
                    // unreachable: what stays 0
                } finally {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
                handler.sendEmptyMessage(what);
            }
        }, "vitalapp-network-check");
        probe.setDaemon(true);
        probe.start();
    }
}
