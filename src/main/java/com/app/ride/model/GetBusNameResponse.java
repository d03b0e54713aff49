/*
 * Answer listing buses, each as an id and a number string, besides the result code and message;
 * getBusList returns the parsed list itself.
 */
package com.app.ride.model;

import java.util.List;

public class GetBusNameResponse extends ApiResponse {
    private List<BusList> bus_list;

    public List<BusList> getBusList() {
        return bus_list;
    }

    public static class BusList {
        private String id;
        private String number;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }
    }
}
