package com.app.ride.model;

/**
 * An entry of the area lists (state, county, township, school): its id and its name.
 */
public class NamedItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
