package com.app.ride.model;

import java.util.List;

/**
 * Positions as the server lists them.
 */
public class Location_List extends ApiResponse {
    private List<LocationList> location_list;

    public static class LocationList {
        private String latitude;
        private String longitude;
    }
}
