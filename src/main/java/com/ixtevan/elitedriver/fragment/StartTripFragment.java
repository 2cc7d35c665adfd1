/*
 * Tracks a trip in progress and reports it to the server. A repeating timer reads the GPS every 15
 * seconds, reverse-geocodes the position and shows the straight-line distance from the stored
 * start point. That timer starts when the view is created if a trip-start flag is saved, or when
 * the start button is pressed. The end button posts the start and end coordinates, distance and
 * entered costs, then wipes the trip keys and logs the driver out. Fields written by the timer's
 * UI-thread callback are read later, when each request builds its form body.
 */
package com.ixtevan.elitedriver.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ixtevan.elitedriver.R;
import com.ixtevan.elitedriver.adapter.TripAdapter;
import com.ixtevan.elitedriver.model.CommonFunction;
import com.ixtevan.elitedriver.model.CommonKey;
import com.ixtevan.elitedriver.model.HistoryModel;
import com.ixtevan.elitedriver.model.URLs;
import com.ixtevan.elitedriver.service.GPSTracker1;
import com.ixtevan.elitedriver.sharedpreference.SharedPrefManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class StartTripFragment extends Fragment {
    private  Fragment fragment = null;
    private TextView txt_footer;
    private Button startJOB, endJob;
    private WebView wv;
    /**
     * Created with the fragment, so timer ticks are handed to this handler to run the GPS,
     * geocoder and TextView work on that thread's looper rather than on the Timer's background
     * thread.
     */
    private Handler mTimerHandler = new Handler();
    private TimerTask mTt1;
    /**
     * Only one Timer is kept; startTimer cancels the previous one before replacing it, and
     * onDestroyView cancels the current one.
     */
    private Timer mTimer1;
    Context context;
    TripAdapter tripAdapter;
    ProgressDialog pd;
    View rootView;
    EditText toll, nightstay, foodAllowence;
    /**
     * Set on each timer tick; distance_str is the plain kilometre figure sent as the "distance"
     * parameter.
     */
    String address_str, place_name, distance_str;
    /**
     * Static, so one value is shared by every instance; it is sent as "daily_det_id" through
     * string concatenation, which turns null into the text "null".
     */
    public static String dailyRowID;
    public static String reservation_id;
    FloatingActionButton fab1;
     FloatingActionButton fab2;
     FloatingActionButton fab3;
    FloatingActionMenu fab_menu;
    private TextView distance;

   GPSTracker1 gps;
    /**
     * Latest GPS fix from the timer, kept both as numbers for getDistance and as strings for the
     * request parameters.
     */
    Double endLattitude, endLongitude;
    String endLattitude_str, endLongitude_str;
    String address;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        AcceptGratefulnessFragment ag = new AcceptGratefulnessFragment();
        List<HistoryModel> historyModelList = new ArrayList<>();
        context = getContext();
        rootView = inflater.inflate(R.layout.start_trip_fragment, container, false);

        tripAdapter = new TripAdapter(getContext(), R.layout.trip_list_adapter);
        pd = new ProgressDialog(getContext());
        // A non-empty TRIP_START preference means a trip is already running, so tracking resumes
        // from the saved start point. This is also the only place latitude_str and longitude_str
        // are filled.
        if (!CommonFunction.getPreferences(getContext(), CommonKey.TRIP_START).isEmpty()) {


             // Stored as strings; Double.parseDouble throws NumberFormatException if either value
             // is empty or not numeric.
             String startLattitudeLocal = CommonFunction.getPreferences(getContext(),CommonKey.START_LATTITUDE);
             String startLongitudeLocal = CommonFunction.getPreferences(getContext(), CommonKey.START_LONGITUDE);
             Double startLattitude = Double.parseDouble(startLattitudeLocal);
             latitude_str = "" + Double.parseDouble(startLattitudeLocal);
             Double startLongitude = Double.parseDouble(startLongitudeLocal);
             longitude_str = "" + Double.parseDouble(startLongitudeLocal);
            startTimer(startLattitude,startLongitude);

        }

        distance = (TextView) rootView.findViewById(R.id.distance);

        startJOB = (Button) rootView.findViewById(R.id.startJOB);
        toll = (EditText) rootView.findViewById(R.id.toll);
        nightstay = (EditText) rootView.findViewById(R.id.nightStay);
        foodAllowence = (EditText) rootView.findViewById(R.id.foodAllowenceeditText);
        endJob = (Button) rootView.findViewById(R.id.endJob);
        // Ending a trip sends the final data first and then removes every trace of the trip.
        // Because TRIP_START ends up empty, the next onCreateView will not restart the timer.
        endJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Queued asynchronously; the request body is built later, from whatever the fields
                // and text boxes hold at that moment.
                sendEndTrip(URLs.URL_EndTrip);

                SharedPreferences preferences =getContext().getSharedPreferences(
                        SharedPrefManager.SHARED_PREF_NAME, Context.MODE_PRIVATE);

                // Removes the trip keys from the shared preference file named SHARED_PREF_NAME.
                // Each edit is committed separately and synchronously.
                preferences.edit().remove(CommonKey.TRIP_START).commit();
                preferences.edit().remove(CommonKey.START_LONGITUDE).commit();
                preferences.edit().remove(CommonKey.START_LATTITUDE).commit();
                // Also empties separate preference files that are named after the keys themselves.
                getContext().getSharedPreferences(CommonKey.TRIP_START, Context.MODE_PRIVATE).edit().clear().apply();
                getContext().getSharedPreferences(CommonKey.START_LONGITUDE, Context.MODE_PRIVATE).edit().clear().apply();
                getContext().getSharedPreferences(CommonKey.START_LATTITUDE, Context.MODE_PRIVATE).edit().clear().apply();
                // Finally writes an empty string under each key through CommonFunction, so the
                // isEmpty check in onCreateView sees no running trip.
                CommonFunction.savePreferences(getContext(),CommonKey.TRIP_START,"");
                CommonFunction.savePreferences(getContext(),CommonKey.START_LONGITUDE,"");
                CommonFunction.savePreferences(getContext(),CommonKey.START_LATTITUDE,"");

                // Clears the stored session and logs the driver out once the trip data is gone.
                SharedPrefManager sharedPrefManager = new SharedPrefManager(getContext());
                sharedPrefManager.clearData();
                sharedPrefManager.logout();
            }
        });

        // Starting reads the start point already saved in preferences. It does nothing unless GPS
        // is available.
        startJOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to Activity, so the fragment must be attached to an Activity
                // for this to work.
                gps = new GPSTracker1(context, (Activity) context);
                if (gps.canGetLocation()) {
                    // Throws NumberFormatException if the start coordinates have not been saved as
                    // numbers.
                    Double startLattitude = Double.parseDouble(CommonFunction.getPreferences(getContext(), CommonKey.START_LATTITUDE));
                    Double startLongitude =  Double.parseDouble(CommonFunction.getPreferences(getContext(), CommonKey.START_LONGITUDE));

                      // Restarts the 15-second tracking loop from the stored start point,
                      // replacing any timer that was already running.
                      startTimer(startLattitude,startLongitude);
                       // Posts immediately, before the first tick has filled the end coordinates
                       // and distance, so those parameters hold values from any earlier tick or
                       // null.
                       distancetoserver();



                }
            }


        });

        initUI(rootView);
        return rootView;
    }
    private void initUI(View rootView) {
    }


    /**
     * Stops the timer and drops posted runnables, so no tick touches rootView or the GPS after the
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
        mTimerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Polls the location every 15 seconds and updates the distance from the given start point.
     * Calling it again replaces the running timer.
     */
    public void startTimer(final Double startLattitude, final Double startLongitude) {

        if (mTimer1 != null) {
            mTimer1.cancel();
        }
        mTimer1 = new Timer();
        // The TimerTask runs on the Timer's own thread, so all it does is post a runnable to
        // mTimerHandler.
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {

                        // A new tracker is made on every tick. When location is unavailable, the
                        // settings alert is shown again every 15 seconds.
                        gps = new GPSTracker1(context, (Activity) context);
                        if (gps.canGetLocation()) {
                            double latitudeNew = gps.getLatitude();
                            endLattitude_str = "" + gps.getLatitude();
                            endLattitude = gps.getLatitude();
                            double longitude = gps.getLongitude();
                            endLongitude_str = "" + longitude;
                            endLongitude = longitude;
                            Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
                            try {
                                // Asks for at most one address. A network or geocoder failure
                                // throws IOException, which skips the distance update for this
                                // tick, although the end coordinates are already stored.
                                List<Address> addresses = geocoder.getFromLocation(latitudeNew, longitude, 1);
                                // When no address is found, address keeps its value from the
                                // previous tick. The city, state, country, postal code and feature
                                // name are read but not kept.
                                if (!addresses.isEmpty()) {
                                    address = addresses.get(0).getAddressLine(0);
                                    address_str = addresses.get(0).getAddressLine(0);
                                    String city = addresses.get(0).getLocality();
                                    String state = addresses.get(0).getAdminArea();
                                    String country = addresses.get(0).getCountryName();
                                    String postalCode = addresses.get(0).getPostalCode();
                                    String knownName = addresses.get(0).getFeatureName();
                                }


                                distance = (TextView) rootView.findViewById(R.id.distance);
                                place_name = address;
                                // getDistance is computed twice with the same inputs: once for the
                                // plain number sent to the server and once for the label. The
                                // label is that number followed by "KM" and a newline.
                                distance_str = "" + getDistance(startLattitude, startLongitude, endLattitude, endLongitude) + "";
                                distance.setText( getDistance(startLattitude, startLongitude, endLattitude, endLongitude) + "KM\n");


                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            gps.showSettingsAlert();
                        }

                    }

                });
            }
        };
        // The first run comes after 1 ms and then every 15000 ms. Timer.schedule uses fixed delay,
        // so a slow tick pushes later ones back.
        mTimer1.schedule(mTt1, 1, 15000);
    }

    /*:: Great-circle distance (spherical law of cosines) in km: 60 * 1.1515 statute miles a degree, 1.609344 km a mile :: */
    private  double getDistance(double lat1, double lon1, double lat2, double lon2) {
        // Example: start (0, 0) and end (0, 1) give theta = -1. The sum is then cos(1°), acos
        // gives 1°, and 1 × 60 × 1.1515 × 1.609344 ≈ 111.19 km.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // acos returns an angle between 0 and π radians, so the result is never negative.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515 * 1.609344;
        return (dist);
    }

    /*:: This function converts decimal degrees to radians :: */
    private  double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /*:: This function converts radians to decimal degrees :: */
    private  double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
/**
 * Posts the current trip snapshot to the URL_EndTrip endpoint without showing a progress dialog. A
 * server status of "true" is reported as a success toast, and anything else shows the server's
 * "msg".
 */
private  void distancetoserver()
{


    RequestQueue queue = Volley.newRequestQueue(getContext());
    final String finalResponse = null;
    Log.e("<<<", URLs.URL_EndTrip);



    // A new RequestQueue is created for each call. The response and error listeners run on the
    // main thread.
    StringRequest postRequest = new StringRequest(Request.Method.POST, URLs.URL_EndTrip,
            new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    // response
                    Log.e("respose", response);
                    // The reply can arrive after the fragment has been detached, when getContext()
                    // is null, so no toast is shown then.
                    if (!isAdded()) {
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        String status =  jsonObject.getString("status") ;
                        // status is compared as the string "true". If "result", "status" or, in
                        // the else branch, "msg" is missing, a JSONException is thrown and only
                        // logged.
                        if(status.equals("true")){

                            Toast.makeText(getContext(),"Data Submited to server Successfully",Toast.LENGTH_SHORT).show();

                        }
                        else{
                            String msg =  jsonObject.getString("msg") ;
                            Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();

                        }Log.e("Statuis" ,status);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            },

            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("ErrorResponse", "" + error);
                    if (isAdded()) {
                        Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                    }
                }
            }

    ) {

        // Volley calls this when it encodes the POST body, so the coordinates, distance and
        // EditText contents are read at send time.
        @Override
        protected Map<String, String> getParams() {

            Map<String, String> params = new HashMap<String, String>();


            Log.d("daily_det_id", "" + dailyRowID);
            params.put("driver_id", CommonFunction.getPreferences(getContext(), CommonKey.ID));
            params.put("start_lat", latitude_str);
            params.put("start_long", longitude_str);
            params.put("end_lat", endLattitude_str);
            params.put("end_long", endLongitude_str);
            params.put("night_stay", nightstay.getText().toString());
            params.put("other_cost", toll.getText().toString());
            params.put("daily_det_id", "" + dailyRowID);
            params.put("distance", distance_str);
            Log.e("params111", "" + params);

            return params;


        }


    };

    // Sets a timeout argument of 0 together with Volley's default retry count and backoff
    // multiplier.
    postRequest.setRetryPolicy(new DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    queue.add(postRequest);
}

    /**
     * Start coordinates as strings, filled only when onCreateView restores a running trip.
     */
    String latitude_str,longitude_str;


    int counter = 0;
    /**
     * Same form parameters as distancetoserver, but sent to the given url with a progress dialog.
     * Only a status other than "true" produces a toast.
     */
    private void sendEndTrip(final String url) {
        Log.e("<<<", URLs.DRIVER_LOCATION);
        pd.setMessage("Sending Information . . .");
        // The dialog is hidden in both callbacks.
        pd.show();
        RequestQueue queue = Volley.newRequestQueue(getContext());
        final String finalResponse = null;
        Log.e("<<<", URLs.DRIVER_LOCATION);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                      Log.e("responseChange", response);
                        // Hidden before the isAdded check, so the dialog is closed even when the
                        // fragment has already been detached.
                        pd.hide();
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A "true" status is accepted silently. Any other value shows the
                            // server's "msg" in a long toast.
                            if(!jsonObject.getString("status").equals("true")){
                                String message = jsonObject.getString("msg");
                                Toast.makeText(getContext(),message+" ", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.hide();
                        Log.d("ErrorResponse", "" + error);
                        if (isAdded()) {
                            Toast.makeText(getContext(), "" + error, Toast.LENGTH_LONG).show();
                        }
                    }
                }

        ) {

            // Read when Volley builds the body, which happens after the end button's handler has
            // already cleared the trip preferences.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                params.put("driver_id", CommonFunction.getPreferences(getContext(), CommonKey.ID));
                params.put("start_lat", latitude_str);
                params.put("start_long", longitude_str);
                params.put("end_lat", endLattitude_str);
                params.put("end_long", endLongitude_str);
                params.put("night_stay", nightstay.getText().toString());
                params.put("other_cost", toll.getText().toString());
                params.put("daily_det_id", ""+dailyRowID);
                params.put("distance", distance_str);
                Log.e("params", "" + params);

                return params;


            }


        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }


}
