/*
 * Plain mutable holder for one driver record, keeping every value as a string: identity, contact,
 * licence, car, account fields, image and timestamps. Nothing is parsed or checked, so dates and
 * status stay as raw text.
 */
package com.ixtevan.elitedriver.model;

public class DriverModel {

    /**
     * All fields are package-private and start as null. Several of them (id, licence, car details,
     * created, updated, status) have setters but no getters here, so only code in this package can
     * read them, by direct field access.
     */
    String id, driver_name, owner_name, driver_email, driver_phone, driver_licence, car_reg_no, car_model, car_details, password, created, updated, status, image;

    public void setId(String id) {
        this.id = id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getDriver_email() {
        return driver_email;
    }

    public void setDriver_email(String driver_email) {
        this.driver_email = driver_email;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public void setDriver_phone(String driver_phone) {
        this.driver_phone = driver_phone;
    }

    public void setDriver_licence(String driver_licence) {
        this.driver_licence = driver_licence;
    }

    public String getCar_reg_no() {
        return car_reg_no;
    }

    public void setCar_reg_no(String car_reg_no) {
        this.car_reg_no = car_reg_no;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setCar_details(String car_details) {
        this.car_details = car_details;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * image returns whatever string was set; no URL or path format is enforced.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
