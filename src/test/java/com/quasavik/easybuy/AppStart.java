/*
 * Boots the app the way a launcher would, against a local BusinessServer, and records where it
 * ends up. The test starts the server on the port named in BuildInfo and builds the launcher
 * activity. For a fixed number of rounds it runs the main looper and follows every activity
 * started. It then prints the last screen's class, its visible texts and the server's requests,
 * and draws the screen and any open dialog into target/start.png. collect walks the view tree for
 * the texts, and the finally block always stops the server.
 */
package com.quasavik.easybuy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import standin.server.BusinessServer;

/**
 * The app's start (README): the stand-in server with the sample data of easybuy.server.data, the
 * launcher intent booted under Robolectric, and the screen it reaches printed and saved as
 * target/start.png. Named so that the default test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The data folder comes from the easybuy.server.data property, or stubs/server/sample when
        // that is unset. A relative path resolves against the working directory.
        BusinessServer server = new BusinessServer(Paths.get(System.getProperty("easybuy.server.data", "stubs/server/sample")).toAbsolutePath());
        // The regex keeps only the digits after the last colon, allowing one trailing slash. A
        // base URL ending in ":8080/" gives 8080. If there is no port at the end, the whole string
        // is left and parseInt throws.
        server.start(Integer.parseInt(BuildInfo.URL_HTTP_REQUEST.replaceAll(".*:(\\d+)/?$", "$1")));
        try {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(first, launcher).setup().get();
            // Let the app run as a user would see it: the main looper and the server's answers.
            for (int i = 0; i < 300; i++) {
                // Each of the 300 rounds advances the main looper by 20 ms and then sleeps 10 ms
                // of real time so the server's threads can answer. That is about 6 s of app time
                // and at least 3 s of wall time in all.
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Thread.sleep(10);
                // Each started activity is built and becomes the one watched. A chain of screens
                // is followed, but only one start per round is taken from the current activity.
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(cls, next).setup().get();
                }
            }
            View screen = activity.getWindow().getDecorView();
            // Only the latest dialog is considered, and only while it is still showing; its texts
            // are added after the screen's texts.
            Dialog dialog = ShadowDialog.getLatestDialog();
            List<String> texts = new ArrayList<>();
            collect(screen, texts);
            if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + activity.getClass().getName());
            System.out.println("Texts: " + texts);
            System.out.println("Requests: " + server.requests());

            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                // A half-transparent black fill dims the screen. The canvas is then shifted so the
                // dialog's decor view is drawn centered over it.
                canvas.drawColor(0x80000000);
                canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
            }
            // The file is written under target relative to the working directory, so that folder
            // must already exist.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/start.png");
        } finally {
            // The server stops even when booting, waiting or saving throws, so its port is freed
            // for later runs.
            server.stop();
        }
    }

    private static void collect(View view, List<String> texts) {
        // An invisible view's whole subtree is skipped. Texts are collected depth-first in child
        // order, and empty TextViews are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
