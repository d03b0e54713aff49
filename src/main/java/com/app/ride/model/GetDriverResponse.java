/*
 * Driver answer carrying only the result code and the message.
 */
package com.app.ride.model;

public class GetDriverResponse extends ApiResponse {
}
