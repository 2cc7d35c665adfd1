/*
 * Shared base for the Robolectric tests. Before each test it starts the Python API server from
 * stubs/ and points the JVM's HTTP proxy at it, so the app's requests reach that server whatever
 * host they name. The helpers open NavActivity, log in through the real form, click menu items,
 * and advance the main looper while real time passes so network answers can arrive. texts() and
 * text() read the screen, while api() queries the server directly to check what the app changed.
 * After each test the activity is torn down, the server is killed and Picasso is reset.
 */
package com.ixtevan.elitedriver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Runs NavActivity under Robolectric against the stand-in API server of stubs/, the JVM's proxy pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Process server;
    protected String port;
    protected ActivityController<NavActivity> controller;
    protected NavActivity activity;

    @Before
    public void startServer() throws IOException {
        // Port argument 0 leaves the choice of a free port to the server. The data file comes from
        // -Ddata, or stubs/data.json by default, and the server's stderr goes to the test output.
        server = new ProcessBuilder("python3", "stubs/api_server.py", System.getProperty("data", "stubs/data.json"), "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // readLine blocks until the server prints its port as the first line of stdout, so no
        // request is sent before it is listening.
        port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // From here on, every plain-HTTP request in this JVM goes through the local server as a
        // proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    @After
    public void stopAll() throws Exception {
        if (controller != null) {
            // controller is null when a test never opened an activity or has already destroyed it
            // itself.
            controller.pause().stop().destroy();
        }
        server.destroy();
        resetPicasso();
    }

    /** Picasso's singleton outlives the test, while Robolectric stops its threads; the next use builds it anew. */
    protected void resetPicasso() throws Exception {
        java.lang.reflect.Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    protected void open() {
        // setup() drives the activity through create, start, resume and visible, so the first
        // screen is laid out when this returns.
        controller = Robolectric.buildActivity(NavActivity.class).setup();
        activity = controller.get();
    }

    /** Logs in through the login screen; home shows once the stand-in said yes. */
    protected void logIn(String username, String password) {
        open();
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // The click only queues the Volley request, so callers must wait for its answer, as
        // logInAsRahim does.
        activity.findViewById(R.id.login).performClick();
    }

    protected void logInAsRahim() {
        logIn("rahim", "rahim123");
        // driver_name is looked up on the home screen, so its presence shows that the login answer
        // was accepted and home is showing.
        waitFor(() -> activity.findViewById(R.id.driver_name) != null);
    }

    protected void menu(int itemId) {
        // idle(50) gives the fragment transaction time to commit before the test looks at the new
        // screen.
        shadowOf(activity).clickMenuItem(itemId);
        idle(50);
    }

    /** Runs the main looper (and its clock) until the condition holds, for 10 s at most. */
    protected void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock because Volley's answers come from real threads. The
        // assertion fails the test once 10 s have passed.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /** Runs the main looper for this much real time: the app's timer and the stand-in's answers take real time. */
    protected void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle(20);
        }
    }

    protected void idle(long millis) {
        // idleFor advances Robolectric's clock and runs main-looper tasks that are due. The 10 ms
        // sleep gives worker threads real time, so each idle(20) costs about 10 ms of wall time
        // and 20 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts that the screen shows, top to bottom. */
    protected List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private void collect(View view, List<String> texts) {
        // A view that is not visible is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out. The walk is depth-first, so a parent's text comes before
        // its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the stand-in answers to a GET of this call, asked straight, not through the proxy. */
    protected JSONObject api(String call) throws Exception {
        // call is appended to /elitapp/api_con/, for example driver_details/1.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/elitapp/api_con/" + call)
                .openConnection(java.net.Proxy.NO_PROXY);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            // Only the first line is parsed, so the server must answer with single-line JSON.
            return new JSONObject(reader.readLine());
        }
    }
}
