/*
 * Takes a one-time location snapshot when constructed. It notes whether the GPS or network
 * provider is enabled, requests location permission if it is missing, and otherwise reads the last
 * known fix, preferring GPS and falling back to network. The getters only return what the
 * constructor stored, so a fresher position needs a new instance. showSettingsAlert offers a
 * dialog that opens the system location settings.
 */
package com.ixtevan.elitedriver.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public class GPSTracker1 {

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Context context;
    private boolean canGetLocation;
    private double latitude, longitude;

    public GPSTracker1(Context context, Activity activity) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // This flag reflects only whether a provider is switched on, not whether a fix was found.
        // It can be true while latitude and longitude are still 0.0.
        canGetLocation = gpsOn || networkOn;
        // Only the fine permission is checked. When it is missing, both permissions are requested
        // with request code 1 and the constructor returns, leaving the coordinates at 0.0 for this
        // instance.
        if (ContextCompat.checkSelfPermission(context, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
            return;
        }
        // getLastKnownLocation can return null. The network provider is tried only in that case,
        // and only if it is enabled. If neither gives a fix, the coordinates stay 0.0.
        Location location = gpsOn ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        if (location == null && networkOn) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS is off")
                .setMessage("Location is not enabled. Do you want to go to the settings?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button only opens the location settings screen; a later
                        // change there does not update this instance.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
