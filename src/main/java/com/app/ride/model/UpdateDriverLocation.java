/*
 * Driver location update answer carrying only result code and message.
 */
package com.app.ride.model;

public class UpdateDriverLocation extends ApiResponse {
}
