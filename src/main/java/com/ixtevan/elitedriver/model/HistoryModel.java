/*
 * Holds one past job as strings ready for display: start date, destination, day count, fare, place
 * address and status, each with a getter and setter. No conversion happens, so the fare and the
 * number of days stay as text.
 */
package com.ixtevan.elitedriver.model;

public class HistoryModel {

    /**
     * Every field is null until its setter runs, so code that formats these values must allow for
     * null.
     */
    String start_date, destination, no_of_days, fare, place_address, status;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getNo_of_days() {
        return no_of_days;
    }

    public void setNo_of_days(String no_of_days) {
        this.no_of_days = no_of_days;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getPlace_address() {
        return place_address;
    }

    public void setPlace_address(String place_address) {
        this.place_address = place_address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
