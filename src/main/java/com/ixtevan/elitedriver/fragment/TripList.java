/*
 * Loads the trips assigned to the logged-in driver and shows them in a list. On creation it sends
 * a GET request to TRIP_LIST with the stored driver id appended, then turns each element of the
 * reply's "result" array into a TripModel for a TripAdapter. A "status" of "false" is shown
 * instead as a non-cancelable dialog carrying the server's "msg".
 */
package com.ixtevan.elitedriver.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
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
import com.ixtevan.elitedriver.adapter.TripAdapter;
import com.ixtevan.elitedriver.model.CommonFunction;
import com.ixtevan.elitedriver.model.CommonKey;
import com.ixtevan.elitedriver.model.HistoryModel;
import com.ixtevan.elitedriver.model.TripModel;
import com.ixtevan.elitedriver.model.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripList extends Fragment {
    private  Fragment fragment = null;
    private TextView txt_footer;
    private WebView wv;
  ListView tripLIst;
  List<HistoryModel> historyModelList;
  List<TripModel> tripModelList;
    /**
     * Holds the most recent "result" array. It is replaced on each successful reply.
     */
    private JSONArray result;
    ProgressDialog pd;
    FloatingActionButton fab1;
    FloatingActionButton fab2;
    FloatingActionButton fab3;
    FloatingActionMenu fab_menu;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.trip_list_fragment, container, false);
        pd = new ProgressDialog(getContext());
        initUI(rootView);
        // The driver id is appended straight to the URL. For example, a TRIP_LIST ending in "="
        // with id "7" requests "...=7".
        getAssignedJob(URLs.TRIP_LIST+CommonFunction.getPreferences(getContext(),CommonKey.ID));
        return rootView;
    }
    private void initUI(View rootView){
        tripLIst =(ListView)rootView.findViewById(R.id.trip_list);


    }
    private void getAssignedJob(String url){
        // The two-argument StringRequest constructor sends a GET. Its callbacks run on the main
        // thread.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply may arrive after the fragment is detached, so it is ignored then and
                // no dialog or adapter is touched.
                if (!isAdded()) {
                    return;
                }
                Log.e("<<<",URLs.TRIP_LIST+ CommonFunction.getPreferences(getContext(),CommonKey.ID));

                Log.e("response", ""+response);

                    pd.hide();
                try {
                    JSONObject jsonObject = new JSONObject(response);


                    Log.e("Result>>", "" + result);
                    Log.e("status", "" +jsonObject.getString("status"));
                    // Only the exact string "false" counts as failure; any other status value is
                    // parsed as a trip list. A missing "status" throws JSONException, which is
                    // only logged.
                    if(jsonObject.getString("status").equals("false")) {
                        String message = jsonObject.getString("msg");

                        showAlert(message );

                    }else {
                        result = jsonObject.getJSONArray("result");
                        tripModelList = new ArrayList<>();

                        Log.e("listSizeBlood", result.length() + "");
                        // An empty array leaves the ListView without a new adapter, so it keeps
                        // whatever it showed before.
                        if (result.length() >= 1) {

                            for (int i = 0; i < result.length(); i++) {
                                // If any element lacks one of the keys read below, getString
                                // throws and the whole list is abandoned, not just that row.
                                JSONObject json = result.getJSONObject(i);
                                TripModel tripModel = new TripModel();

                                    // Combines two fields into one display string: start_date "D"
                                    // and pickup_time "T" become "D at T". Similarly, no_of_days
                                    // "3" below becomes "3 days".
                                    tripModel.setStart_date(CommonFunction.stringNullCheck(json.getString("start_date")) + " at " + CommonFunction.stringNullCheck(json.getString("pickup_time")));
                                    tripModel.setDestination(CommonFunction.stringNullCheck(json.getString("destination")));
                                    tripModel.setReservation_id(CommonFunction.stringNullCheck(json.getString("reservation_id")));
                                    tripModel.setNo_of_days(CommonFunction.stringNullCheck(json.getString("no_of_days")) + " days");
                                    tripModel.setPlace_address(CommonFunction.stringNullCheck(json.getString("place_address")));
                                    tripModel.setStatus(CommonFunction.stringNullCheck(json.getString("status")));
                                    tripModel.setUser_image(CommonFunction.stringNullCheck(json.getString("user_image")));
                                    tripModel.setUser_name(CommonFunction.stringNullCheck(json.getString("user_name")));
                                    tripModelList.add(tripModel);

                            }

                            // A new adapter is built over the freshly filled list each time,
                            // rather than updating an existing one.
                            TripAdapter tripCustomAdapter = new TripAdapter(getContext(),R.layout.trip_list_adapter,tripModelList);
                            tripLIst.setAdapter(tripCustomAdapter);


                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("errorEvent", "" + error);
                if (isAdded()) {
                    Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A new RequestQueue is created for each fetch.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }
    /**
     * Shows a fixed "no assigned job" message using the custom dialogue_not_found layout, and the
     * Ok button cancels the dialog. Since it calls getActivity(), the fragment must be attached.
     */
    public void showAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View alertDialogView = getActivity().getLayoutInflater().inflate(R.layout.dialogue_not_found, null);
        alertDialog.setView(alertDialogView);


        TextView text = (TextView) alertDialogView.findViewById(R.id.text);
        text.setText("Sorry You Have No assigend job to start");


        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });

        alertDialog.show();
    }
    /**
     * Shows the server's message under the title "Not Found". Because it is not cancelable, back
     * and outside taps are ignored, and only the "ok" button closes it, using the dialog's default
     * dismiss on button press.
     */
    public void showAlert(String msg) {
        new android.support.v7.app.AlertDialog.Builder(getContext())
                .setTitle("Not Found")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

}
