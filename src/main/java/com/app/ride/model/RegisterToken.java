/*
 * Token registration answer carrying only the result code and message.
 */
package com.app.ride.model;

public class RegisterToken extends ApiResponse {
}
