package com.app.basketballzhushou.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base screen: onCreate runs initVariables, initViews and initLoadData, in that order.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initViews(savedInstanceState);
        initLoadData();
    }

    /**
     * Reads the intent extras and sets up fields.
     */
    protected abstract void initVariables();

    /**
     * Sets the content view and looks up the views.
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * Starts loading the screen's data.
     */
    protected abstract void initLoadData();
}
