package com.mygeneral.utils;

import com.loopj.android.http.AsyncHttpClient;

/**
 * One AsyncHttpClient shared by the requests made through this class.
 */
public class AsyncHttpClientUtil {

    private static AsyncHttpClient client;

    public static synchronized AsyncHttpClient getInstance() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
