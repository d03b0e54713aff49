/*
 * Driver registration answer carrying only the result code and message.
 */
package com.app.ride.model;

public class GetDriverRegisterResponse extends ApiResponse {
}
