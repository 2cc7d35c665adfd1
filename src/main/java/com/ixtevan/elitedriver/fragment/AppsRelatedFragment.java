/*
 * Shows the driver's home screen: name, profile image, and a row that opens the phone dialer.
 * onCreateView creates the progress dialog, finds the views, and then fetches the driver's
 * details. The details are fetched with a GET built from the stored driver id. A successful reply
 * fills a DriverModel whose owner name and image are shown. The order matters: the dialog and
 * views must exist before the request and the click listener use them.
 */
package com.ixtevan.elitedriver.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ixtevan.elitedriver.R;
import com.ixtevan.elitedriver.model.CommonFunction;
import com.ixtevan.elitedriver.model.CommonKey;
import com.ixtevan.elitedriver.model.DriverModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsRelatedFragment extends Fragment {

    private TextView txt_footer;
    private Fragment fragment = null;
    private WebView wv;
    FloatingActionButton fab1,fab2,fab3;
    FloatingActionMenu fab_menu;
    TextView driver_name;
    CircleImageView circleImageView;
    DriverModel driverModel;
    ProgressDialog pd;
    LinearLayout call_elit_bd;

    public AppsRelatedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AcceptGratefulnessFragment accept_terms_use = new AcceptGratefulnessFragment();
        ArrayList<String> strings = new ArrayList<>();

        View rootView = inflater.inflate(R.layout.home, container,
                false);

        // Must be created before getDriverDetaiils, which shows it straight away.
        pd = new ProgressDialog(getContext());
        // initUI must run first, because call_elit_bd is used just below and driver_name and
        // circleImageView are used in the response handler.
        initUI(rootView);



        // The stored driver id is appended as the last path segment. An empty id leaves the URL
        // ending in a slash.
        getDriverDetaiils("http://203.0.113.10/rideapp/api_con/driver_details/"+CommonFunction.getPreferences(getContext(),CommonKey.ID));

        call_elit_bd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call.
                Intent i = new Intent(Intent.ACTION_DIAL);
                String p = "tel:"+"0123456789";
                i.setData(Uri.parse(p));
                startActivity(i);

            }
        });

        return rootView;
    }

    private void initUI(View rootView) {

        circleImageView = (CircleImageView)rootView.findViewById(R.id.circleImageView);
        driver_name = (TextView)rootView.findViewById(R.id.driver_name);
        call_elit_bd = (LinearLayout)rootView.findViewById(R.id.call_elit_bd);

    }

    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A StringRequest built without a method sends a GET. The reply is handled on the main thread.
     */
    private void getDriverDetaiils(final String url) {

        Log.e("inside", "" + url);
        pd.setMessage("Please Wait. . .");
         pd.show();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // the answer holds the password: only its length is logged
                        Log.e("responseEventDetails", "" + response.length());
                        Log.e("upcommingEvent", "" + url);
                        // Hidden before the isAdded check, so the dialog is dismissed even when
                        // the fragment has already left its activity.
                        pd.hide();
                        // After detaching, the views and context belong to a screen that is gone,
                        // so the reply is dropped.
                        if (!isAdded()) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);


                            // Status is compared as text. On "false" driverModel is not
                            // reassigned, so it stays null on a first load, and nothing on screen
                            // changes.
                            if(jsonObject.getString("status").equals("false")){

                                String      fullName = "sdfs";
                                Log.e("fullName", "" + fullName);}

                            else {

                                JSONObject json = jsonObject.getJSONObject("result");


                                // The model is assigned before its fields are read. A missing key
                                // throws part-way, leaving a half-filled model, and the catch
                                // skips the screen update.
                                driverModel = new DriverModel();

                                driverModel.setId(json.getString("id"));
                                driverModel.setDriver_name(json.getString("driver_name"));
                                driverModel.setOwner_name(json.getString("owner_name"));
                                driverModel.setDriver_email(json.getString("driver_email"));
                                driverModel.setDriver_phone(json.getString("driver_phone"));
                                driverModel.setDriver_licence(json.getString("driver_licence"));
                                driverModel.setCar_reg_no(json.getString("car_reg_no"));
                                driverModel.setCar_model(json.getString("car_model"));
                                driverModel.setCar_details(json.getString("car_details"));
                                driverModel.setPassword(json.getString("password"));
                                driverModel.setCreated(json.getString("created"));
                                driverModel.setUpdated(json.getString("updated"));
                                driverModel.setStatus(json.getString("status"));
                                driverModel.setImage(json.getString("image"));
                            }


                            // The null check covers a first reply whose status is "false".
                            if (driverModel != null) {
                                driver_name.setText(driverModel.getOwner_name());
                                loadUserImage(driverModel.getImage());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("errorEvent", "" + error);
                pd.hide();
                // The error is always logged and the dialog hidden, but the toast is shown only
                // while the fragment is attached.
                if (isAdded()) {
                    showToast("" + error);
                }
            }
        }
        );
        // Each call creates a new RequestQueue just for this request.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);


    }


    /**
     * Needs a non-null context, which holds because it is only called after the isAdded check.
     * user_img covers both loading and failure.
     */
    private void loadUserImage(String image) {
        Picasso.with(getContext())
                .load(image)
                .placeholder(R.mipmap.user_img)
                .error(R.mipmap.user_img)
                .into(circleImageView);
    }
}
