/*
 * Entry screen for the driver app: it checks the saved session in SharedPrefManager and either
 * goes straight to the home layout or shows a login form. The login button posts the username and
 * password to URLs.URL_LOGIN through Volley. A response whose status is "true" stores the driver's
 * id, username and email and switches to home; any other status toasts the server's msg. Home is
 * one container, flContent, whose fragment the options menu swaps. The menu is inflated only while
 * logged in, so showHome must call invalidateOptionsMenu for the items to appear after a login.
 */
package com.ixtevan.elitedriver;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtevan.elitedriver.fragment.AcceptGratefulnessFragment;
import com.ixtevan.elitedriver.fragment.AppsRelatedFragment;
import com.ixtevan.elitedriver.fragment.CommunicationFragment;
import com.ixtevan.elitedriver.fragment.Contact_us;
import com.ixtevan.elitedriver.fragment.EditProfile;
import com.ixtevan.elitedriver.fragment.HistoryFragment;
import com.ixtevan.elitedriver.fragment.TripList;
import com.ixtevan.elitedriver.model.CommonKey;
import com.ixtevan.elitedriver.model.URLs;
import com.ixtevan.elitedriver.model.User;
import com.ixtevan.elitedriver.sharedpreference.SharedPrefManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NavActivity extends AppCompatActivity {

    SharedPrefManager sharedPrefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefManager = new SharedPrefManager(this);
        // A stored session skips the login layout. The return matters because R.id.login does not
        // exist in activity_nav, so attaching the click listener there would fail.
        if (sharedPrefManager.isLoggedIn()) {
            showHome();
            return;
        }
        setContentView(R.layout.login);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, not at creation, so the values typed last are
                // the ones sent.
                login(((EditText) findViewById(R.id.username)).getText().toString(),
                        ((EditText) findViewById(R.id.password)).getText().toString());
            }
        });
    }

    private void showHome() {
        setContentView(R.layout.activity_nav);
        // onCreateOptionsMenu may already have run while logged out and added nothing.
        // Invalidating makes it run again, so the navigation items appear after a login in this
        // same activity.
        invalidateOptionsMenu();
        show(new AppsRelatedFragment());
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment held flContent, so the container holds one screen at a
        // time. No back stack entry is added here.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();
    }

    private void login(final String username, final String password) {
        StringRequest request = new StringRequest(Request.Method.POST, URLs.URL_LOGIN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("true")) {
                                JSONObject driver = jsonObject.getJSONObject("result");
                                // Only id, username and driver_email are kept from the result, and
                                // the fourth User field is stored as an empty string.
                                sharedPrefManager.userLogin(new User(driver.getString("id"),
                                        driver.getString("username"), driver.getString("driver_email"), ""));
                                showHome();
                            } else {
                                Toast.makeText(NavActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null) {
            // Volley calls getParams for a POST and form-encodes the map as the request body. The
            // values are the finals captured from the click.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(CommonKey.USER_NAME, username);
                params.put(CommonKey.PASSWORD, password);
                return params;
            }
        };
        // A new request queue is created on every login attempt. Volley delivers the response on
        // the main thread, which is why the listener can change views directly.
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The login state is checked on every call, so the same activity shows no menu before
        // login and the full menu after it.
        if (sharedPrefManager.isLoggedIn()) {
            getMenuInflater().inflate(R.menu.nav_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                show(new AppsRelatedFragment());
                return true;
            case R.id.nav_trips:
                show(new TripList());
                return true;
            case R.id.nav_history:
                show(new HistoryFragment());
                return true;
            case R.id.nav_profile:
                show(new EditProfile());
                return true;
            case R.id.nav_duty:
                show(new CommunicationFragment());
                return true;
            case R.id.nav_contact:
                show(new Contact_us());
                return true;
            case R.id.nav_about:
                show(new AcceptGratefulnessFragment());
                return true;
            case R.id.nav_logout:
                // Clears the stored session, then closes this activity. The next time NavActivity
                // is created, isLoggedIn is false and the login form shows.
                sharedPrefManager.logout();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
