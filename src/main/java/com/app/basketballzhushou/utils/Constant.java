package com.app.basketballzhushou.utils;

import java.util.Random;

/**
 * App-wide helpers.
 */
public class Constant {

    /**
     * 0, 1 or 2 at random: callers show an ad only when it is 1, so on about one screen in three.
     */
    public static int randNum() {
        return new Random().nextInt(3);
    }
}
