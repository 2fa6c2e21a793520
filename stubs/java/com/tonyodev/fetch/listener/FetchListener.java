// Replacement of Fetch's FetchListener (1.1 API), written for this project.
package com.tonyodev.fetch.listener;

/** Told, on the main thread, how each download goes. error is -1 (Fetch.DEFAULT_EMPTY_VALUE) when there is none. */
public interface FetchListener {

    void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
