/*
 * Mutable holder for one trip or reservation record, with a getter and a setter for each field and
 * nothing else. All nine values are kept as text exactly as set, so dates, times and the day count
 * are never parsed or checked here.
 */
package com.ixtevan.elitedriver.model;

public class TripModel {

    /**
     * Package-private, so code in the model package can also read or write these fields directly;
     * every field stays null until its setter runs.
     */
    String destination, no_of_days, start_date, place_address, user_image, status, pickup_time, user_name, reservation_id;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getReservation_id() {
        return reservation_id;
    }

    public void setReservation_id(String reservation_id) {
        this.reservation_id = reservation_id;
    }

    /**
     * no_of_days is a string, so any arithmetic on it needs the caller to parse it first.
     */
    public String getNo_of_days() {
        return no_of_days;
    }

    public void setNo_of_days(String no_of_days) {
        this.no_of_days = no_of_days;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getPlace_address() {
        return place_address;
    }

    public void setPlace_address(String place_address) {
        this.place_address = place_address;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
