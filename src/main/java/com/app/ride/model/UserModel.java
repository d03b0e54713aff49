/*
 * Holds a user's identity, contact details, school, bus, alert distance, approval and ride flags
 * and area names exactly as parsed, each as a string with a plain getter. Nothing is converted or
 * checked here, so ids are compared as strings and any numeric or yes/no reading of a field such
 * as alert_mile, is_approved or is_started is left to the caller.
 */
package com.app.ride.model;

/**
 * A student or a driver as the login and driver answers carry it.
 */
public class UserModel {
    /**
     * Ids such as this, school_id, bus_id and township_id are strings, so "1" and "01" count as
     * different values.
     */
    private String user_id;
    private String first_name;
    private String last_name;
    private String email;
    private String phone_number;
    private String photo_url;
    private String school_id;
    private String school_name;
    private String bus_id;
    private String bus_no;
    /**
     * Distance kept as text; a caller that compares it must parse it and handle a missing value.
     */
    private String alert_mile;
    private String created_at;
    private String is_approved;
    private String is_started;
    private String state_name;
    private String county_name;
    private String township_id;
    private String township_name;

    public String getUserId() {
        return user_id;
    }

    public String getFirstName() {
        return first_name;
    }

    public String getLastName() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phone_number;
    }

    public String getPhotoUrl() {
        return photo_url;
    }

    public String getSchoolId() {
        return school_id;
    }

    public String getSchoolName() {
        return school_name;
    }

    public String getBusId() {
        return bus_id;
    }

    public String getBusNo() {
        return bus_no;
    }

    public String getAlertMile() {
        return alert_mile;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getIsApproved() {
        return is_approved;
    }

    public String getIsStarted() {
        return is_started;
    }

    public String getStateName() {
        return state_name;
    }

    public String getCountyName() {
        return county_name;
    }

    public String getTownshipId() {
        return township_id;
    }

    public String getTownshipName() {
        return township_name;
    }
}
