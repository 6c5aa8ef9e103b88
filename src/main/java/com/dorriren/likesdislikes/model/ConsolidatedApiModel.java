/*
 * Gson wrapper for the response that lists the groups.
 */
package com.dorriren.likesdislikes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the array under "Groups".
 */
public class ConsolidatedApiModel {

    /**
     * syncCatalogue goes through this list and inserts only the groups whose Id is not stored yet.
     */
    @SerializedName("Groups")
    @Expose
    private List<Group> groups;

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }
}
