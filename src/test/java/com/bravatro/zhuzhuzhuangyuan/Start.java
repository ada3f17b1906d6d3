package com.bravatro.zhuzhuzhuangyuan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bravatro.zhuzhuzhuangyuan.controller.splash.Splash;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test): `mvn -B -q test-compile exec:exec` runs the app from its launcher under
 * Robolectric against the server stand-in, prints the first page and its visible texts, and saves a
 * picture of the screen to target/screen.png.
 */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            AppRun app = new AppRun().launch();
            AppRun.until(() -> app.top() != null && !(app.top() instanceof Splash));
            View screen = app.activity.getWindow().getDecorView();
            System.out.println("page: " + app.top().getClass().getSimpleName());
            System.out.println("texts: " + AppRun.texts(screen));
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + file.getAbsolutePath());
            app.stop();
        }
    }
}
