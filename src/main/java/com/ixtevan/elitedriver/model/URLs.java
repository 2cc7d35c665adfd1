/*
 * Absolute HTTP endpoint addresses the app calls, kept as string constants on one host. The driver
 * login, registration, status, trip, location and profile endpoints share the elitapp api_con
 * path; the scout lookup, profile-submission and image entries use the scouts path.
 */
package com.ixtevan.elitedriver.model;

public class URLs {

    private static final String ROOT_URL = "http://203.0.113.10/scouts/api/appusers/";

    /**
     * Registration sits with the driver endpoints, not under ROOT_URL's scouts path.
     */
    public static final String URL_REGISTER = "http://203.0.113.10/elitapp/api_con/driver_registration";

    public static final String BLOOD_DOONER_URL = "http://203.0.113.10/scouts/api/portal/blood_group_search/";

    public static final String OCCUPATION_URL   = "http://203.0.113.10/scouts/api/common/occupations/";

    public static final String AREA_REGION      = "http://203.0.113.10/scouts/api/common/scout_regions";

    public static final String AREA_URL         = "http://203.0.113.10/scouts/api/common/division/" ;

    public static final String SEND_SCOUT_INFO_URL = "http://203.0.113.10/scouts/api/profile/scout_request_application_scout_info//";

    public static final String SEND_BASIC_INFO_URL = "http://203.0.113.10/scouts/api/profile/scout_request_application_basic/";

    /**
     * PHOTO_URL and IMAGE_URL hold identical values but are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String PHOTO_URL        = "http://203.0.113.10/scouts/profile_img/";


    public static final String IMAGE_URL        = "http://203.0.113.10/scouts/profile_img/";


    public static final String URL_LOGIN     = "http://203.0.113.10/elitapp/api_con/driver_login";
    public static final String URL_DriverList     = " http://203.0.113.10/elitapp/api_con/driver_all_assigned_job/";
    /**
     * DRIVER_HISTORY and URL_DriverList name the same driver_all_assigned_job path, and like
     * TRIP_LIST they end in a slash.
     */
    public static final String DRIVER_HISTORY     = "http://203.0.113.10/elitapp/api_con/driver_all_assigned_job/";
    public static final String TRIP_LIST     = "http://203.0.113.10/elitapp/api_con/driver_startdate_wise_ass_or_run_job/";
    public static final String URL_RESERVATION     = "http://203.0.113.10/elitapp/api_con/user_reservation";
    public static final String URL_DriverStatus     = "http://203.0.113.10/elitapp/api_con/driver_on_off";
    public static final String URL_StartTrip     = "http://203.0.113.10/elitapp/api_con/driver_start_trip";
    public static final String URL_EndTrip          = "http://203.0.113.10/elitapp/api_con/driver_end_trip";
    public static final String DRIVER_LOCATION      = "http://203.0.113.10/elitapp/api_con/update_dri_cur_loc";
    /**
     * DRIVER_DETAILS and DRIVER_INFO_UPDATE end in a slash, while the login, status, trip and
     * location endpoints do not.
     */
    public static final String DRIVER_DETAILS       = "http://203.0.113.10/elitapp/api_con/driver_details/";
    public static final String DRIVER_INFO_UPDATE   = "http://203.0.113.10/elitapp/api_con/driver_update/";


}
