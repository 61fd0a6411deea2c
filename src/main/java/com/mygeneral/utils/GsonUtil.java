package com.mygeneral.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson the app parses its JSON with.
 */
public class GsonUtil {

    public static Gson buildGson() {
        return new GsonBuilder().create();
    }
}
