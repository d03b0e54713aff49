/*
 * Ride answer for an operator: only result code and message.
 */
package com.app.ride.model;

public class OperatorRideResp extends ApiResponse {
}
