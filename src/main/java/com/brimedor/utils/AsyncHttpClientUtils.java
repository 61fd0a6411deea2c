package com.brimedor.utils;

import com.loopj.android.http.AsyncHttpClient;

/**
 * One AsyncHttpClient shared by every request of the app.
 */
public class AsyncHttpClientUtils {

    private static AsyncHttpClient client;

    public static synchronized AsyncHttpClient getInstance() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
