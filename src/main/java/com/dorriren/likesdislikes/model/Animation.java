/*
 * Holds one catalogue animation as the animation list returns it, mapped by Gson. The fields are
 * wrappers, so a key missing from the JSON leaves null rather than zero.
 */
package com.dorriren.likesdislikes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One animation of the catalogue. Icon is a base64 image; DefaultCredit is how many more times it can be
 * placed.
 */
public class Animation {

    /**
     * Key for credit updates in DB_AnimationList and for the placement counts on the main screen.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Matched with Integer equals against Group ids to find which picker page to refresh.
     */
    @SerializedName("GroupId")
    @Expose
    private Integer groupId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Icon")
    @Expose
    private String icon;
    @SerializedName("DefaultCredit")
    @Expose
    private Integer defaultCredit;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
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

    public Integer getDefaultCredit() {
        return defaultCredit;
    }

    public void setDefaultCredit(Integer defaultCredit) {
        this.defaultCredit = defaultCredit;
    }
}
