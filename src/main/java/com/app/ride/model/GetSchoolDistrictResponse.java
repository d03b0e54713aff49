/*
 * Answer giving the state, county and township names of an area inside one nested AreaInfo object,
 * beside the result code and message; any of the three is returned exactly as parsed.
 */
package com.app.ride.model;

public class GetSchoolDistrictResponse extends ApiResponse {
    private AreaInfo area_info;

    public AreaInfo getAreaInfo() {
        return area_info;
    }

    /** The names of the state, county and township a school lies in. */
    public static class AreaInfo {
        private String state_name;
        private String county_name;
        private String township_name;

        public String getStateName() {
            return state_name;
        }

        public String getCountyName() {
            return county_name;
        }

        public String getTownshipName() {
            return township_name;
        }
    }
}
