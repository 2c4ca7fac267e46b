/*
 * Runs the app's start path once and reports what it reaches. It prints the Application class and
 * the launcher built from the manifest's launch intent, then follows Splash to the screen it
 * starts. That screen is measured at 480 by 800 px, walked for its visible texts and drawn into a
 * PNG. The test backend must be running first so the app's start-up calls have somewhere to go.
 */
package com.pelbenor.youyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the app as Android would, under Robolectric, against the
 * backend stand-in. The Application and the launcher come from the manifest; Splash's routing is
 * followed to the screen it reaches, whose visible texts are printed and whose picture is saved to
 * target/screen.png. Not a test: surefire runs it only when asked (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.get();
        Application app = ApplicationProvider.getApplicationContext();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launcher: " + splash.getClass().getName());
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        Activity screen = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        // A condition that is already true returns after one idle of the main looper, which lets
        // work the new screen posted during setup run before it is drawn.
        TestBackend.await(() -> true);
        System.out.println("screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measuring and laying out by hand gives the decor view its size; without this it would
        // stay 0 by 0 and draw nothing.
        root.layout(0, 0, 480, 800);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor, so a hidden container skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and contents print; empty texts
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
