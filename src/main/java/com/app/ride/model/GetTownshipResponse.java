/*
 * Answer listing townships as id and name pairs, beside the result code and the message.
 */
package com.app.ride.model;

import java.util.List;

public class GetTownshipResponse extends ApiResponse {
    private List<TownshipList> township_list;

    public List<TownshipList> getTownshipList() {
        return township_list;
    }

    public static class TownshipList extends NamedItem {
    }
}
