/*
 * Shows the driver's past trips. On creation it sends a GET for the history of the driver ID
 * stored in preferences. Each element of the returned result array becomes a HistoryModel, and the
 * list is handed to HistoryCustomAdapter for the list view. The progress dialog is shown before
 * the request and hidden in both callbacks.
 */
package com.ixtevan.elitedriver.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.ixtevan.elitedriver.adapter.HistoryCustomAdapter;
import com.ixtevan.elitedriver.model.CommonFunction;
import com.ixtevan.elitedriver.model.CommonKey;
import com.ixtevan.elitedriver.model.HistoryModel;
import com.ixtevan.elitedriver.model.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends Fragment {

    private Fragment fragment = null;
    /**
     * Rebuilt from scratch on each response whose status is not "false".
     */
    List<HistoryModel> historyModelList;

    ListView historyListView;

    /**
     * Holds the last parsed array. The log before it is reassigned prints the previous one, which
     * is null on the first load.
     */
    private JSONArray result;

    private TextView txt_footer;
    private WebView wv;
    ProgressDialog pd;

    FloatingActionMenu fab_menu;
    FloatingActionButton fab1, fab2, fab3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        new AcceptGratefulnessFragment();
        pd = new ProgressDialog(getContext());

        View rootView = inflater.inflate(R.layout.history, container, false);

        initUI(rootView);

        // The fetch starts immediately, and the list stays empty until the response is parsed.
        getHistoryDetails(URLs.DRIVER_HISTORY +CommonFunction.getPreferences(getContext(), CommonKey.ID));

        return rootView;
    }

    private void initUI(View view){
        historyListView = view.findViewById(R.id.historyListView);
    }

    /**
     * Downloads the trip history from the given URL and fills historyListView from it.
     */
    private void getHistoryDetails(String url) {
        pd.setMessage("Please Wait. . .");
        pd.show();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Here the dialog is hidden on both paths, including when the fragment has
                        // already left.
                        if (!isAdded()) {
                            pd.hide();
                            return;
                        }
                        Log.e("<<<", URLs.DRIVER_HISTORY +CommonFunction.getPreferences(getContext(), CommonKey.ID));
                        Log.e("responseBlood", "" + response);
                        pd.hide();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            Log.e("Result>>", "" + result);
                            Log.e("statusBlood", jsonObject.getString("status"));
                            // Any status other than the string "false" is parsed; "false" leaves
                            // the list untouched.
                            if (!jsonObject.getString("status").equals("false")) {
                                result = jsonObject.getJSONArray("result");
                                historyModelList = new ArrayList<>();
                                Log.e("listSizeBlood", "" + result.length());
                                // An empty array sets no adapter, so the list keeps whatever it
                                // showed before.
                                if (result.length() >= 1) {

                                    for (int i = 0; i < result.length(); i++) {
                                        // getString throws on any missing key. That abandons the
                                        // whole loop, so no adapter is set even for rows already
                                        // parsed.
                                        JSONObject page = result.getJSONObject(i);

                                        HistoryModel h = new HistoryModel();

                                        // Date and time are joined with " at ", so start_date "D"
                                        // and pickup_time "T" become "D at T".
                                        h.setStart_date(CommonFunction.stringNullCheck(page.getString("start_date"))+ " at " +CommonFunction.stringNullCheck(page.getString("pickup_time")));
                                        h.setDestination(CommonFunction.stringNullCheck(page.getString("destination")));
                                        h.setNo_of_days(CommonFunction.stringNullCheck(page.getString("no_of_days")));
                                        h.setFare(CommonFunction.stringNullCheck(page.getString("fare")));
                                        h.setPlace_address(CommonFunction.stringNullCheck(page.getString("place_address")));
                                        h.setStatus(CommonFunction.stringNullCheck(page.getString("status")));

                                        historyModelList.add(h);
                                    }

                                    HistoryCustomAdapter historyCustomAdapter = new HistoryCustomAdapter(getContext(),R.layout.custom_adapter_history_final,historyModelList);
                                    historyListView.setAdapter(historyCustomAdapter);
                                }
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
                        Log.e("errorEvent", "" + error);
                        if (isAdded()) {
                            Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // A new queue is created on every call, and the request runs on it.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }
}
