/*
 * Student login answer: result code, message, the signed-in user and a duration string.
 */
package com.app.ride.model;

public class StudentLoginResp extends ApiResponse {
    private UserModel user_model;
    /** Seconds, as a decimal string. */
    private String duration;

    public UserModel getUserModel() {
        return user_model;
    }

    public String getDuration() {
        return duration;
    }
}
