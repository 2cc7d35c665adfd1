/*
 * Trip flow tests with a faked location. Each test grants both location permissions and places the
 * device at 23.8, 90.4 by GPS. They cover the jobs list and the no-jobs dialog, then starting a
 * job: the start latitude kept, the server's status running, one trip screen shown. They also
 * cover the distance while moving, submitting and ending a trip, and destroying the activity
 * mid-request. Last come the failures after the server is killed and the settings prompt when
 * location is off. Server state is read through api() on driver_all_assigned_job/1.
 */
package com.ixtevan.elitedriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevan.elitedriver.fragment.StartTripFragment;
import com.ixtevan.elitedriver.model.CommonFunction;
import com.ixtevan.elitedriver.model.CommonKey;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

public class TripTest extends AppTestBase {

    LocationManager locationManager;

    @Before
    public void phone() {
        // The permissions are granted before any screen exists, so the location code finds them
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        at(23.8, 90.4);
    }

    private void at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix gets the current time. simulateLocation makes it the last known GPS location and
        // passes it to any registered listeners.
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
    }

    private void gps(boolean on) {
        // Both providers are toggled together, so turning them off leaves no network fallback
        // either.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    private boolean dialogShows(int viewId, String text) {
        // Only dialogs that are still showing count, and the view must be a TextView holding
        // exactly that text.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog.findViewById(viewId) instanceof TextView
                && ((TextView) dialog.findViewById(viewId)).getText().toString().equals(text));
    }

    private ListView openTrips() {
        menu(R.id.nav_trips);
        ListView list = activity.findViewById(R.id.trip_list);
        // Rahim has two jobs in the data, so two rows mean the list has loaded.
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    private String reservationStatus(String id) throws Exception {
        // Walks the jobs of driver 1 and returns the status of the one with this reservation_id,
        // or null if there is none.
        JSONArray jobs = api("driver_all_assigned_job/1").getJSONArray("result");
        for (int i = 0; i < jobs.length(); i++) {
            if (jobs.getJSONObject(i).getString("reservation_id").equals(id)) {
                return jobs.getJSONObject(i).getString("status");
            }
        }
        return null;
    }

    private boolean completed(String id) {
        try {
            return "completed".equals(reservationStatus(id));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the first job, then drives 0.1 degree north before the trip screen's first tick. */
    private void startFirstTrip() throws Exception {
        logInAsRahim();
        // dailyRowID is static and survives from test to test in the same JVM. It is cleared so
        // the wait below sees the row id the server gives now, 1.
        StartTripFragment.dailyRowID = null;
        openTrips().getChildAt(0).findViewById(R.id.startTrip).performClick();
        // Moves 0.1 degree north right after the start click, so the first tick measures 23.8 to
        // 23.9, about 11.12 km.
        at(23.9, 90.4);
        waitFor(() -> "1".equals(StartTripFragment.dailyRowID));
        // The distance stays empty until the trip screen's first tick writes it.
        waitFor(() -> !text(R.id.distance).isEmpty());
    }

    @Test
    public void tripsListTheDriversJobs() {
        logInAsRahim();
        openTrips();
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList(
                "Nusrat Jahan", "2026-12-16 at 09:00", "1 days", "Gulshan 2, Dhaka", "Sylhet", "Tanvir Ahmed")));
    }

    @Test
    public void aDriverWithNoJobsSeesNotFound() {
        logIn("salam", "salam123");
        waitFor(() -> activity.findViewById(R.id.driver_name) != null);
        menu(R.id.nav_trips);
        waitFor(() -> dialogShows(android.R.id.message, "No assigned or running job found"));
    }

    @Test
    public void startingATripKeepsTheStartAndTheStandInsRow() throws Exception {
        startFirstTrip();
        // The start latitude is saved as text, exactly as the first fix gave it.
        assertEquals("23.8", CommonFunction.getPreferences(activity, CommonKey.START_LATTITUDE));
        assertEquals("running", reservationStatus("101"));
        // Starting the trip adds exactly one back stack entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // with a trip running, Trips goes straight to the trip screen: one, for its two rows
        menu(R.id.nav_trips);
        waitFor(() -> activity.findViewById(R.id.endJob) != null);
        idle(50);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof StartTripFragment).count());
        // The nightStay field of the trip screen must show empty.
        assertEquals("", text(R.id.nightStay));
    }

    @Test
    public void theRunningTripShowsKilometres() throws Exception {
        startFirstTrip();
        // The view reads "KM\n" followed by the number. 0.1 degree of latitude at about 111.2 km
        // per degree gives 11.12, checked to within 0.01.
        double km = Double.parseDouble(text(R.id.distance).replace("KM\n", ""));
        assertEquals(11.12, km, 0.01);
    }

    @Test
    @Config(shadows = ShadowGeocoder.class) // Robolectric's own geocoder, which knows no address
    public void aSpotWithNoAddressStillShowsTheDistance() throws Exception {
        startFirstTrip();
        // Even with no address found, the distance text must begin with the 11.1 km figure.
        assertTrue(text(R.id.distance), text(R.id.distance).startsWith("11.1"));
    }

    @Test
    public void theTripKeepsTickingAfterASubmitWithGpsOff() throws Exception {
        startFirstTrip();
        // A submit made while both providers are off must not stop the trip screen's timer.
        gps(false);
        activity.findViewById(R.id.startJOB).performClick();
        gps(true);
        at(24.0, 90.4);
        // After 16 s of real time at 24.0, the distance from the 23.8 start is 0.2 degree, about
        // 22.24 km.
        runFor(16000);
        assertTrue(text(R.id.distance), text(R.id.distance).startsWith("22.2"));
    }

    @Test
    public void submittingTheDistanceRecordsItOnTheDailyRow() throws Exception {
        startFirstTrip();
        activity.findViewById(R.id.startJOB).performClick();
        // The toast text is matched exactly as the app spells it.
        waitFor(() -> ShadowToast.getTextOfLatestToast().equals("Data Submited to server Successfully"));
        // Submitting must mark reservation 101 completed on the server.
        assertEquals("completed", reservationStatus("101"));
    }

    @Test
    public void endingTheTripClearsItAndLogsOut() throws Exception {
        startFirstTrip();
        activity.findViewById(R.id.endJob).performClick();
        waitFor(() -> completed("101"));
        // The trip start reads back as "", which is getPreferences' default for a missing key.
        assertEquals("", CommonFunction.getPreferences(activity, CommonKey.TRIP_START));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavActivity.class.getName(), next.getComponent().getClassName());
        // A new SharedPrefManager reads the same file, so this shows the session itself was
        // cleared.
        assertFalse(new com.ixtevan.elitedriver.sharedpreference.SharedPrefManager(activity).isLoggedIn());
    }

    @Test
    public void closingTheAppRightAfterASubmitStopsTheTimersAndTheAnswer() throws Exception {
        startFirstTrip();
        activity.findViewById(R.id.startJOB).performClick();
        // The activity is destroyed while the submit is in flight. The 16 s that follow must raise
        // nothing, and the server must still record the job as completed.
        controller.pause().stop().destroy();
        controller = null;
        runFor(16000);
        assertTrue(completed("101"));
    }

    /** Does the step and waits for the toast of the failure it should bring; no spinner stays. */
    private void failsVisibly(Runnable step) {
        // The count taken first makes sure the toast matched below is a new one, not an older
        // toast with the same text.
        int toasts = ShadowToast.shownToastCount();
        step.run();
        waitFor(() -> ShadowToast.shownToastCount() > toasts
                && ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
        // No ProgressDialog may still be showing once the failure has been reported.
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    @Test
    public void whenTheServerIsDownEveryScreenSaysSo() throws Exception {
        logInAsRahim();
        ListView list = openTrips();
        // Killing the server and waiting for it to exit means the proxy port has no listener, so
        // every later request fails to connect.
        server.destroy();
        server.waitFor();
        failsVisibly(() -> list.getChildAt(0).findViewById(R.id.startTrip).performClick());
        failsVisibly(() -> activity.findViewById(R.id.startJOB).performClick());
        failsVisibly(() -> activity.findViewById(R.id.endJob).performClick());
        failsVisibly(() -> menu(R.id.nav_trips));
        failsVisibly(() -> menu(R.id.nav_history));
        failsVisibly(() -> menu(R.id.nav_home));
        failsVisibly(() -> menu(R.id.nav_profile));
        failsVisibly(() -> activity.findViewById(R.id.tvSubmit).performClick());
    }

    @Test
    public void withGpsOffTheRunningTripAsksForTheSettings() {
        logInAsRahim();
        openTrips().getChildAt(0).findViewById(R.id.startTrip).performClick();
        // Providers are turned off after the trip screen has opened. The screen must stay, and a
        // dialog whose positive button reads Settings must appear.
        gps(false);
        waitFor(() -> dialogShows(android.R.id.button1, "Settings"));
        assertNotNull(activity.findViewById(R.id.distance));
    }
}
