/*
 * A manual launcher rather than a check. It runs the app under Robolectric against the local
 * server, optionally logs in and opens one menu screen from system properties, then prints the
 * visible texts and renders the window into a PNG.
 */
package com.ixtevan.elitedriver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (not part of the test run): NavActivity under Robolectric, on the stand-in
 * server. -Dusername= and -Dpassword= log in, -Dscreen=nav_trips (any menu item) opens that screen.
 * Prints the texts on the screen and saves it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ShowApp extends AppTestBase {

    @Test
    public void show() throws Exception {
        String username = System.getProperty("username");
        if (username == null) {
            open();
        } else {
            logIn(username, System.getProperty("password", ""));
            // Gives the login answer and home's requests 2 s of real time.
            runFor(2000);
        }
        String screen = System.getProperty("screen");
        if (screen != null) {
            // The screen name is resolved as an id resource name, such as nav_trips. An unknown
            // name gives 0, which matches no menu case.
            menu(activity.getResources().getIdentifier(screen, "id", activity.getPackageName()));
        }
        runFor(2000);
        System.out.println("Screen texts: " + texts());
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, which the 360x640dp qualifier sets. Drawing
        // real pixels into it needs native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
