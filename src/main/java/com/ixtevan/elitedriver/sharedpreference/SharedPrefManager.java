/*
 * Keeps the logged-in user's id, username, email and gender in one private SharedPreferences file
 * and answers login checks from it. getInstance hands out one shared object, and its static
 * context is used for every read and write. logout wipes the whole file and opens NavActivity,
 * while clearData removes only the trip-start keys.
 */
package com.ixtevan.elitedriver.sharedpreference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixtevan.elitedriver.NavActivity;
import com.ixtevan.elitedriver.model.CommonKey;
import com.ixtevan.elitedriver.model.User;

public class SharedPrefManager {

    //the constants
    public static final String SHARED_PREF_NAME = "simplifiedcodingsharedpref";
    private static final String KEY_USERNAME = "keyusername";
    private static final String KEY_GENDER = "keygender";
    private static final String KEY_EMAIL = "keyemail";
    /**
     * The id is stored under CommonKey.ID, so changing that constant changes where it is read and
     * written.
     */
    private static final String KEY_ID = CommonKey.ID;


    private static SharedPrefManager mInstance;
    private static Context mCtx;

    /**
     * The public constructor overwrites the static mCtx, so it also changes the context used by
     * the existing shared instance.
     */
    public SharedPrefManager(Context context) {
        mCtx = context;
    }

    /**
     * The context is captured only on the first call; later calls return that instance and ignore
     * their argument.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    //this method will store the user data in shared preferences
    public void userLogin(User user) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ID, user.getId());
        editor.putString(KEY_USERNAME, user.getUsername());
        editor.putString(KEY_EMAIL, user.getEmail());
        editor.putString(KEY_GENDER, user.getGender());
        // apply writes to disk in the background, while the in-memory values are visible to the
        // next read at once.
        editor.apply();
    }

    //this method will check whether user is already logged in or not
    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Login state rests on username alone; putString with a null username removes that key, so
        // such a user reads as logged out.
        return sharedPreferences.getString(KEY_USERNAME, null) != null;
    }

    //this method will give the logged in user
    public User getUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Never returns null: missing keys become null fields in the new User.
        return new User(
                sharedPreferences.getString(KEY_ID, null),
                sharedPreferences.getString(KEY_USERNAME, null),
                sharedPreferences.getString(KEY_EMAIL, null),
                sharedPreferences.getString(KEY_GENDER, null)



        );
    }

    //this method will logout the user
    public void logout() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        mCtx.startActivity(new Intent(mCtx, NavActivity.class));
    }

    public void clearData() {
        SharedPreferences pref = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        // Each key is removed through its own editor and committed synchronously; the id,
        // username, email and gender entries are kept.
        pref.edit().remove(CommonKey.TRIP_START).commit();
        pref.edit().remove(CommonKey.START_LATTITUDE).commit();
        pref.edit().remove(CommonKey.START_LONGITUDE).commit();

        editor.apply();
    }


}
