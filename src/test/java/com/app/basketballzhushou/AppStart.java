package com.app.basketballzhushou;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start (README): the manifest's launcher in Robolectric, with the server stand-in up,
 * run to the screen it lands on; prints that screen's texts and saves target/start.png (on x86-64).
 * Not a test: run it with `mvn -q test -Dtest=AppStart -Dtest.redirect=false`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity screen = AppDriver.follow(AppDriver.launch(), 3000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            AppDriver.screenshot(screen, "target/start.png");
            System.out.println("Saved target/start.png");
        } else {
            System.out.println("No picture: Robolectric draws pixels only on x86-64 here");
        }
    }
}
