/*
 * Always returns one coordinate-labeled address, ignoring maxResults and skipping the
 * IllegalArgumentException Android's Geocoder throws for out-of-range coordinates.
 */
package com.ixtevan.elitedriver.stubs;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's geocoder under Robolectric, the app's host here: a shadow of
 * android.location.Geocoder that answers one Address for the coordinates it is given.
 * Registered for every run in src/test/resources/robolectric.properties.
 */
@Implements(Geocoder.class)
public class GeocoderStandIn {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, String.format(Locale.US, "%.5f, %.5f", latitude, longitude));
        return Collections.singletonList(address);
    }
}
