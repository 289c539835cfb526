/*
 * Runs the app end to end under Robolectric. It starts the server via Screens.server and launches
 * the manifest's launcher activity. It then opens each activity started after that, so the last
 * one opened is the screen reported. That screen's visible texts are printed, and its decor view
 * is saved as screenshot.png in the working directory. main runs the same test through JUnitCore
 * and exits with 0 on success, 1 otherwise.
 */
package com.ralvonia.catlitter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The start: runs the app from its launcher activity in Robolectric, prints the screen reached and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("server stand-in: " + Screens.server());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent's component, so the run follows whatever the
        // manifest declares as launcher.
        Activity screen = Screens.start((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch);
        System.out.println("started: " + screen.getClass().getSimpleName());
        // Advances the main looper's clock by one second and runs what falls due, such as a
        // delayed start posted by the first screen.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        // next() is asked until it returns null, so activities started by screens opened here are
        // followed too.
        for (Activity next = Screens.next(); next != null; next = Screens.next()) {
            System.out.println("opened: " + next.getClass().getSimpleName());
            screen = next;
        }
        Screens.idle();
        View decor = screen.getWindow().getDecorView();
        System.out.println("screen reached: " + screen.getClass().getName());
        System.out.println("texts: " + Screens.texts(decor));
        // The decor view has a size from the 360x640 dp qualifier once laid out, so the bitmap is
        // not zero-sized.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File file = new File("screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
