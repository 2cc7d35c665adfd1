/*
 * String keys shared across the app; SharedPrefManager stores the user id under ID, and its
 * clearData deletes the TRIP_START, START_LATTITUDE and START_LONGITUDE entries but keeps the
 * login entries.
 */
package com.ixtevan.elitedriver.model;

public class CommonKey {
    public static String ID             = "id";
    public static String USER_NAME      = "username";
    public static String EMAIL          = "email";
    public static String PASSWORD       = "password";

    /**
     * Spelled as written here; a stored entry is found only by this exact string.
     */
    public static String START_LATTITUDE       = "start_lattitude";
    public static String START_LONGITUDE       = "start_longitude";

    public static String SCOUT_ID       = "scout_id";
    public static String ACTIVE         = "active";
    public static String FIRST_NAME     = "first_name";
    public static String LAST_NAME      = "last_name";
    public static String CREATED_ON     = "created_on";

    public static String TRIP_START     = "trip_start";

    public static String PHOTO          = "photo";
}
