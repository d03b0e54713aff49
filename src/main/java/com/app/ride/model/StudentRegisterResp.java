/*
 * Student registration answer carrying only result code and message.
 */
package com.app.ride.model;

public class StudentRegisterResp extends ApiResponse {
}
