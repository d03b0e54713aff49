/*
 * Answer listing counties, each an id and a name, beside result code and message.
 */
package com.app.ride.model;

import java.util.List;

public class GetCountyResponse extends ApiResponse {
    private List<CountyList> county_list;

    public List<CountyList> getCountyList() {
        return county_list;
    }

    public static class CountyList extends NamedItem {
    }
}
