/*
 * Student profile update answer with only result code and message.
 */
package com.app.ride.model;

public class UpdateStudentProfileResponse extends ApiResponse {
}
