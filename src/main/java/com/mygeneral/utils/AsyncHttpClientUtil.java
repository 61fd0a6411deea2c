package com.mygeneral.utils;

import com.brimedor.utils.AsyncHttpClientUtils;
import com.loopj.android.http.AsyncHttpClient;

/**
 * The app's one AsyncHttpClient, under the name some screens use; AsyncHttpClientUtils holds it.
 */
public class AsyncHttpClientUtil {

    public static AsyncHttpClient getInstance() {
        return AsyncHttpClientUtils.getInstance();
    }
}
