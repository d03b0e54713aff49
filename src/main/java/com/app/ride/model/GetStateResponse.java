/*
 * Answer listing states as id and name pairs, beside the result code and message.
 */
package com.app.ride.model;

import java.util.List;

public class GetStateResponse extends ApiResponse {
    private List<StateList> state_list;

    public List<StateList> getStateList() {
        return state_list;
    }

    public static class StateList extends NamedItem {
    }
}
