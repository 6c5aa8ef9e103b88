/*
 * Holds one animation group, mapped by Gson from the server and also read back from DB_GroupList.
 * The main screen and the earn-credits screen build one page per group, in the order the database
 * returns them.
 */
package com.dorriren.likesdislikes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A group of animations; the main screen shows one page per group.
 */
public class Group {

    /**
     * Dedup key in syncCatalogue and the value that an Animation's groupId points at; compared
     * with equals, since it is an Integer.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Used as the page title in both pagers.
     */
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Icon")
    @Expose
    private String icon;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    /**
     * The timestamps stay as the server's strings and are not parsed.
     */
    @SerializedName("AddedOn")
    @Expose
    private String addedOn;
    @SerializedName("ModifiedOn")
    @Expose
    private String modifiedOn;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }
}
