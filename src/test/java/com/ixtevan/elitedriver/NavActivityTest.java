/*
 * Checks NavActivity's own flow. Every menu item must put its screen into the container. A correct
 * login must show home with the driver's name from the server, and a wrong password must toast the
 * server's message and keep the login form. Logout must finish the activity so that a relaunch
 * shows the login form again.
 */
package com.ixtevan.elitedriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NavActivityTest extends AppTestBase {

    @Test
    public void menuOpensEachScreen() {
        logInAsRahim();
        // Each pair is a menu item and a view id expected in that screen's layout.
        int[][] screens = {{R.id.nav_trips, R.id.trip_list}, {R.id.nav_history, R.id.historyListView},
                {R.id.nav_profile, R.id.tvSubmit}, {R.id.nav_duty, R.id.Switch}, {R.id.nav_home, R.id.call_elit_bd}};
        for (int[] screen : screens) {
            menu(screen[0]);
            assertNotNull(activity.findViewById(screen[1]));
        }
        menu(R.id.nav_contact);
        // The contact text is one TextView with a blank line inside it, so it is matched as a
        // whole.
        assertTrue(texts().toString(), texts().contains("Contact us\n\nOffice phone: 0123456789"));
        menu(R.id.nav_about);
        assertTrue(texts().contains("Elite Driver"));
    }

    @Test
    public void logInShowsHomeWithTheStandInsName() {
        open();
        assertNotNull(activity.findViewById(R.id.login));
        logInAsRahim();
        waitFor(() -> text(R.id.driver_name).equals("Abdur Rahim"));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStays() {
        logIn("rahim", "nope");
        waitFor(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        // The login button still being found shows that a refused login leaves the form in place.
        assertNotNull(activity.findViewById(R.id.login));
    }

    @Test
    public void logOutLeadsBackToTheLoginScreen() {
        logInAsRahim();
        menu(R.id.nav_logout);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavActivity.class.getName(), next.getComponent().getClassName());
        // Building a new activity from the captured intent acts out the relaunch; with the session
        // cleared, onCreate shows the login form.
        controller = org.robolectric.Robolectric.buildActivity(NavActivity.class, next).setup();
        activity = controller.get();
        assertNotNull(activity.findViewById(R.id.login));
    }
}
