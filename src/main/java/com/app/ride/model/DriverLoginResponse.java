/*
 * Driver login answer: result code, message and the signed-in user.
 */
package com.app.ride.model;

public class DriverLoginResponse extends ApiResponse {
    private UserModel user_model;

    public UserModel getUserModel() {
        return user_model;
    }
}
