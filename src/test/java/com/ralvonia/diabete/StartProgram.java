/*
 * Boots the app from its launcher and lets it run for a configurable clock time. It then prints
 * the class and texts of the screen shown and saves a picture of it, for looking at the app by
 * hand; nothing is asserted.
 */
package com.ralvonia.diabete;

import android.app.Activity;

import com.ralvonia.diabete.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralvonia.diabete.host.AppTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the program: the stand-in servers, then the Application and the launcher activity from the
 * manifest under Robolectric; prints the screen that shows after -Dstart.seconds (default 5) and its
 * texts, and saves it as target/screen.png. Run: mvn -B test -Dtest=StartProgram
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // start.seconds becomes milliseconds: the default 5 gives 5000, which follow runs as 100
        // steps of 50 ms.
        Activity shown = AppHost.follow(AppHost.launch(), 1000L * Integer.getInteger("start.seconds", 5));
        System.out.println("SCREEN " + shown.getClass().getName());
        for (String text : AppHost.visibleTexts(shown)) {
            System.out.println("  TEXT " + text);
        }
        System.out.println("PNG " + AppHost.screenshot(shown, new File("target/screen.png")).getAbsolutePath());
    }
}
