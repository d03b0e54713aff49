/*
 * Answer listing schools as id and name pairs, beside the result code and message.
 */
package com.app.ride.model;

import java.util.List;

public class GetSchoolNameResponse extends ApiResponse {
    private List<SchoolList> school_list;

    public List<SchoolList> getSchoolList() {
        return school_list;
    }

    public static class SchoolList extends NamedItem {
    }
}
