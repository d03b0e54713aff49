/*
 * Answer listing schools, each with id, name, address and latitude and longitude kept as strings,
 * so callers must parse the coordinates themselves before placing a school on a map.
 */
package com.app.ride.model;

import java.util.List;

public class GetNearBySchool extends ApiResponse {
    private List<SchoolList> school_list;

    public List<SchoolList> getSchoolList() {
        return school_list;
    }

    /** A school with its address and its coordinates as decimal strings. */
    public static class SchoolList extends NamedItem {
        private String address;
        private String latitude;
        private String longitude;

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
