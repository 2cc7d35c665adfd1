/*
 * Lists the driver's trips and starts one when the driver taps a row's start button. Tapping does
 * four things in order. It marks a trip as running in preferences, reads the current GPS position
 * into static fields, swaps the main content for a StartTripFragment, and posts the start to the
 * server through getRowId. The running-trip flag is checked again on later getView calls, which
 * opens the trip screen automatically once per adapter. The server's row id is passed on through
 * startTripFragment.
 */
package com.ixtevan.elitedriver.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtevan.elitedriver.R;
import com.ixtevan.elitedriver.fragment.StartTripFragment;
import com.ixtevan.elitedriver.model.CommonFunction;
import com.ixtevan.elitedriver.model.CommonKey;
import com.ixtevan.elitedriver.model.TripModel;
import com.ixtevan.elitedriver.service.GPSTracker1;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TripAdapter extends ArrayAdapter<TripModel> {

    /**
     * The start latitude and longitude are static, so every TripAdapter instance shares them. They
     * are written on tap and read again when Volley builds the POST body.
     */
    public static double startLatitude;
    public static double startLongitude;

    Context context;
    int resource;
    List<TripModel> tripList;
    /**
     * Holds the daily_det_id from the last successful start response.
     */
    String row_id;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * adapter's context here. One dialog is shared by every getRowId call from this adapter.
     */
    ProgressDialog pd= new ProgressDialog(getContext());
    String reservation_id;
     StartTripFragment startTripFragment;
    int value;
    /**
     * Starts false and is set only by the auto-open branch in getView, so that branch runs at most
     * once per adapter instance.
     */
    boolean tripScreenShown;

    public TripAdapter(Context context,
                       int resource,
                       List<TripModel> tripList) {
        super(context,resource,tripList);
        this.context = context;
        this.resource = resource;
        this.tripList = tripList;
    }
    /**
     * This constructor passes no list to the base adapter and leaves context, resource and
     * tripList unset.
     */
    public TripAdapter(Context context,int resource){
        super(context,resource);
    }
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(resource, null, false);

        CircleImageView circleImageView = (CircleImageView)view.findViewById(R.id.circleImageView);
        TextView date_time = (TextView)view.findViewById(R.id.date_time);
        TextView days = (TextView)view.findViewById(R.id.days);
        TextView source_palace = (TextView)view.findViewById(R.id.source_palace);
        TextView destination = (TextView)view.findViewById(R.id.destination);
        TextView person_name = (TextView)view.findViewById(R.id.person_name);
        TextView startTrip = (TextView)view.findViewById(R.id.startTrip);

        // The model is final so the click listener created below can capture it, one per row.
        final TripModel tripModel = tripList.get(position);

        date_time.setText(tripModel.getStart_date());
        days.setText(tripModel.getNo_of_days());
        source_palace.setText(tripModel.getPlace_address());
        destination.setText(tripModel.getDestination());
        person_name.setText(tripModel.getUser_name());
        // Replaced on every getView call, so the field always holds the fragment created for the
        // most recently bound row.
        startTripFragment = new StartTripFragment();




        // A trip is already running: go straight to the trip screen, once for all the rows
        if(!tripScreenShown && !CommonFunction.getPreferences(getContext(),CommonKey.TRIP_START).isEmpty()){
            // Set before navigating, so getView calls for the remaining rows in the same pass skip
            // this branch.
            tripScreenShown = true;
            startTripFragment.reservation_id =tripModel.getReservation_id();

            // The cast requires the adapter's context to be an AppCompatActivity.
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            /**
             * Replace current fragment by this new one
             */
            Fragment fragmentDemo = new StartTripFragment();
            // Removes whatever fragment R.id.flContent holds and adds a new StartTripFragment
            // tagged "fragment-b". Adding to the back stack lets Back restore the trip list.
            FragmentTransaction ft = fm.beginTransaction().remove( fm.findFragmentById( R.id.flContent ) ).add(
                    R.id.flContent,fragmentDemo, "fragment-b").addToBackStack( "a" );
            ft.commit();
        }

        startTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the flag first means any later getView that sees a non-empty TRIP_START
                // value opens the trip screen directly.
                CommonFunction.savePreferences(getContext(),CommonKey.TRIP_START,"START");
                GPSTracker1 gpsTracker = new GPSTracker1(getContext(),(Activity) getContext());
                startTripFragment.reservation_id=tripModel.getReservation_id();
                // The position is read once at tap time. The same values feed preferences, the
                // toast and, through the static fields, the request parameters.
                startLatitude = gpsTracker.getLatitude();
                startLongitude=gpsTracker.getLongitude();
                // Stored as strings by concatenation, so 23.5 is saved as "23.5".
                CommonFunction.savePreferences(getContext(),CommonKey.START_LATTITUDE,""+startLatitude);
                CommonFunction.savePreferences(getContext(),CommonKey.START_LONGITUDE,""+startLongitude);
                FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                /**
                 * Replace current fragment by this new one
                 */
                Fragment fragmentDemo = new StartTripFragment();
                FragmentTransaction ft = fm.beginTransaction().remove( fm.findFragmentById( R.id.flContent ) ).add(
                        R.id.flContent,fragmentDemo, "fragment-b").addToBackStack( "a" );
                ft.commit();
                Toast.makeText(getContext(), startLatitude+" "+startLongitude, Toast.LENGTH_SHORT).show();
                // The POST is sent after navigation has been committed. Its response only
                // navigates again if the trip screen is not already showing.
                getRowId(""+tripModel.getReservation_id());
            }
        });

        // The user image is loaded asynchronously. user_img is shown while loading and also if
        // loading fails.
        Picasso.with(context)
                .load(tripModel.getUser_image())
                .placeholder(R.mipmap.user_img)
                .error(R.mipmap.user_img)
                .into(circleImageView);
        return view;
    }

    /**
     * Posts the trip start for one reservation and shows the dialog until the reply or error
     * arrives. Each call creates its own RequestQueue.
     */
    private void getRowId(final String reservation_id) {
        pd.setMessage("Signing Up . . .");
        pd.show();
        RequestQueue queue = Volley.newRequestQueue(getContext());
        String url = null;
        final Object finalResponse = url;
        Log.e("<<<", "http://203.0.113.10/rideapp/api_con/driver_start_trip");
        StringRequest postRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/rideapp/api_con/driver_start_trip",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is hidden before parsing, so a JSONException cannot leave it
                        // on screen.
                        pd.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONObject and getString throw JSONException when a key is
                            // missing. In that case row_id and dailyRowID are left unchanged.
                            JSONObject result = jsonObject.getJSONObject("result");
                            String driver_id = result.getString("driver_id");
                            // This local shadows the method parameter. getParams still sends the
                            // parameter.
                            String reservation_id = result.getString("reservation_id");
                             row_id = result.getString("daily_det_id");
                            // The server's row id is handed to whichever StartTripFragment the
                            // field holds when the reply arrives.
                            startTripFragment.dailyRowID = row_id;
                            Log.e(" driver_id",driver_id);
                            Log.e(" reservation_id",reservation_id);
                            Log.e(" daily_det_id",row_id);
                            /**
                             * Creating FragmentManager Object
                             */
                            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                            /**
                             * Replace current fragment by this new one, unless the tap already shows the trip screen
                             */
                            if (!(fm.findFragmentById(R.id.flContent) instanceof StartTripFragment)) {
                                Fragment fragmentDemo = new StartTripFragment();
                                FragmentTransaction ft = fm.beginTransaction().remove( fm.findFragmentById( R.id.flContent ) ).add(
                                        R.id.flContent,fragmentDemo, "fragment-b").addToBackStack( "a" );
                                ft.commit();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog is hidden and the Volley error text is shown. The
                        // trip flag saved on tap stays set.
                        pd.hide();
                        Log.d("ErrorResponse", "" + error);
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("driver_id", CommonFunction.getPreferences(getContext(),CommonKey.ID));
                params.put("start_lat", "" + startLatitude);
                params.put("start_long", "" + startLongitude);
                params.put("reservation_id", "" + reservation_id);

                Log.e("params", "" + params);
                return params;
            }
        };
        // Sets an initial timeout of 0 ms and keeps Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }
}
