/*
 * End-to-end checks of the driver's screens after logging in as rahim. Home must show the name and
 * photo and dial the office, and history must list every job. Profile edits must reach the server
 * together with a new photo, and a mismatched confirmation must be refused. Switching screens
 * before answers arrive must not crash, and the duty switch must toast its state. Results are read
 * from the screen or asked from the server through api().
 */
package com.ixtevan.elitedriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DriverScreensTest extends AppTestBase {

    /**
     * Waits until the profile form is filled from the server, so that later edits start from the
     * saved values.
     */
    private void openProfile() {
        logInAsRahim();
        menu(R.id.nav_profile);
        waitFor(() -> text(R.id.editTextFullName).equals("Abdur Rahim"));
        // home and the profile have read the driver's details: the password is in no log line
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("rahim123")));
    }

    @Test
    public void homeShowsTheNameAndPhotoAndCallsTheOffice() {
        logInAsRahim();
        waitFor(() -> text(R.id.driver_name).equals("Abdur Rahim"));
        ImageView photo = activity.findViewById(R.id.circleImageView);
        // The ImageView holds Picasso's drawable class only after Picasso has loaded into it,
        // which shows that the photo was fetched.
        waitFor(() -> photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        activity.findViewById(R.id.call_elit_bd).performClick();
        // The office button must start ACTION_DIAL, which opens the dialer with the number rather
        // than placing the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0123456789", dial.getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void historyShowsEveryJobWithDaysAndFare() {
        logInAsRahim();
        menu(R.id.nav_history);
        ListView list = activity.findViewById(R.id.historyListView);
        // getChildCount counts rows that have been laid out, so 3 means every job from the server
        // is on screen.
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("2026-12-01 at 10:00", "1 day", "3 days",
                "Uttara, Dhaka", "Gazipur", "completed", "\u09f3 3500", "\u09f3 12000")));
        // The first row's fare view must be empty, while the two fares checked above come from
        // other rows.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.fare)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileSendsTheFormAndTheNewPhoto() throws Exception {
        openProfile();
        activity.findViewById(R.id.circleImageView).performClick();
        // The photo click starts a chooser for a result, and the chooser wraps the GET_CONTENT
        // request in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picture = Uri.parse("content://pictures/new.png");
        // receiveResult hands the picture's URI back to the activity, as if the user had picked
        // it.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));

        ((EditText) activity.findViewById(R.id.editTextFullName)).setText("Rahim Transport");
        activity.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The full-name field must end up in owner_name on the server.
        JSONObject driver = api("driver_details/1").getJSONObject("result");
        assertEquals("Rahim Transport", driver.getString("owner_name"));
        // Robolectric's MediaStore reads any picked picture as 100 x 100, where the old photo is a 48 x 48 PNG
        try (InputStream in = new URL(driver.getString("image")).openConnection(Proxy.NO_PROXY).getInputStream()) {
            byte[] jpeg = in.readAllBytes();
            // FFD8 is the JPEG start marker, so the photo was uploaded as a JPEG. A width of 100
            // shows it is the newly picked picture, not the old one.
            assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
            assertEquals(100, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        }
        // Returning home reads the driver again, so the new name must show there too.
        menu(R.id.nav_home);
        waitFor(() -> text(R.id.driver_name).equals("Rahim Transport"));
    }

    @Test
    public void aMistypedConfirmationShowsTheStandInsMessage() throws Exception {
        openProfile();
        ((EditText) activity.findViewById(R.id.editTextConfirmPassword)).setText("rahim124");
        activity.findViewById(R.id.tvSubmit).performClick();
        // The toast text comes from the server's answer.
        waitFor(() -> "Password and confirm password do not match".equals(ShadowToast.getTextOfLatestToast()));
        // Reading the stored password straight from the server shows the mismatched update changed
        // nothing.
        assertEquals("rahim123", api("driver_details/1").getJSONObject("result").getString("password"));
    }

    @Test
    public void leavingAScreenBeforeItsAnswerCrashesNothing() throws Exception {
        logInAsRahim();
        waitFor(() -> text(R.id.driver_name).equals("Abdur Rahim"));
        resetPicasso(); // as at the app's start, Picasso is built by the first photo that shows
        // Each screen that sends a request is left at once for the about screen, so its answer
        // arrives after its fragment has been replaced. 300 ms of real time lets that answer
        // arrive.
        for (int item : new int[] {R.id.nav_home, R.id.nav_trips, R.id.nav_history, R.id.nav_profile}) {
            shadowOf(activity).clickMenuItem(item);
            shadowOf(activity).clickMenuItem(R.id.nav_about);
            runFor(300);
        }
        menu(R.id.nav_profile);
        waitFor(() -> text(R.id.editTextFullName).equals("Abdur Rahim"));
        // A profile submit left in flight is checked the same way.
        activity.findViewById(R.id.tvSubmit).performClick();
        shadowOf(activity).clickMenuItem(R.id.nav_about);
        runFor(300);
    }

    @Test
    public void dutySwitchToastsItsState() {
        logInAsRahim();
        menu(R.id.nav_duty);
        // The switch starts on, so the first click must toast off and the second must toast on.
        activity.findViewById(R.id.Switch).performClick();
        assertEquals("Switch is off!!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.Switch).performClick();
        assertEquals("Switch is on!!", ShadowToast.getTextOfLatestToast());
    }
}
