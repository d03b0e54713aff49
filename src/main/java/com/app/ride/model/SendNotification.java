/*
 * Notification sending answer carrying only the result code and message.
 */
package com.app.ride.model;

public class SendNotification extends ApiResponse {
}
