package com.app.basketballzhushou;

import android.app.Application;

import com.brimedor.utils.SharedPreUtils;

/**
 * Opens the preference file before any screen reads it.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreUtils.init(this);
    }
}
