package com.velvemex.dailyintegration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): taps the launcher icon in Robolectric, lets the splash run its
 * 5 s, opens the screen it started, and writes a screenshot of each screen to target/. As in the
 * tests, requests go to a local server that answers none of them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launcher);
        shot(splash);
        // Advances the main looper's clock so the splash's delayed start runs without waiting 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // getNextStartedActivity is null if the splash started nothing, and open then throws.
        shot(open(shadowOf(splash).getNextStartedActivity()));
    }

    /**
     * setup runs create, start, resume and makes the activity visible before it is drawn.
     */
    public Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    public static void shot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the window was never laid out and has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must exist, or FileOutputStream throws; same-named activities
        // overwrite each other's shots.
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of " + activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
