package com.app.ride.model;

/**
 * The result code and message that every answer of the API server carries; 200 means success.
 */
public class ApiResponse {
    private Integer result_code;
    private String message;

    public Integer getResultCode() {
        return result_code;
    }

    public String getMessage() {
        return message;
    }
}
