/*
 * Holds a fixed list of school names, filled once when the class loads, and returns either the
 * whole list or the names that contain a query, matched case-insensitively.
 */
package com.app.ride.model;

import java.util.ArrayList;
import java.util.List;

public class MapSearchData {
    private static List<String> stores = new ArrayList<String>();
    static {
        stores.add("The Camford International School");
        stores.add("Nirmala Matha Convent Matriculation Higher Secondary School");
        stores.add("PSG Public Schools");
        stores.add("SSVM World School");
        stores.add(" CS Academy - International CBSE school");
        stores.add("Anan Kids Academy");
        stores.add("National Model Matriculation Higher Secondary School");
        stores.add("Ebay Kids");
        stores.add("Yuvabharathi Public School");
        stores.add("GD Matriculation Higher Secondary School");
        stores.add("Chandrakanthi Public School");
    }
    public static List<String> getStores() {
        // Returns the static list itself, so a caller's changes also show up in later filterData
        // results.
        return stores;
    }

    public static List<String> filterData(String queryStr) {
        List<String> filteredStores = new ArrayList<String>();
        // A null query returns an empty list, not all names.
        if (queryStr != null) {
            queryStr = queryStr.toLowerCase();
            for (String item : stores) {
                // Matches keep list order; the query "school" also matches names containing
                // "School".
                if (item.toLowerCase().contains(queryStr))  filteredStores.add(item);
            }
        }
        return filteredStores;
    }
}
