package com.app.basketballzhushou;

import android.app.Application;
import android.content.Context;

import com.brimedor.utils.SharedPreUtils;

/**
 * Opens the preference file before any screen reads it.
 */
public class MyApplication extends Application {

    /** The application, for code that runs before a screen can give it a context. */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        SharedPreUtils.init(this);
    }
}
