/*
 * Holds a share record in the form the server returns it, mapped by Gson from the names in
 * SerializedName. Every number is an Integer wrapper, so a key missing from the JSON leaves null
 * instead of 0, and every date stays text. Nothing is computed here; callers read the fields
 * through the getters.
 */
package com.dorriren.likesdislikes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A share as the server stores it. OriginalImage is the URL of the uploaded photo.
 */
public class ShareRequest {

    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * The id of the user who made the share, alongside the UserName and UserEmail fields below.
     */
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("NameOfImage")
    @Expose
    private String nameOfImage;
    /**
     * The original photo and the manipulated image are both kept as strings exactly as the server
     * sends them.
     */
    @SerializedName("OriginalImage")
    @Expose
    private String originalImage;
    @SerializedName("ManipulatedImage")
    @Expose
    private String manipulatedImage;
    @SerializedName("DeepLink")
    @Expose
    private String deepLink;
    /**
     * An Integer, so callers must allow for null before unboxing it.
     */
    @SerializedName("ShareRequestCount")
    @Expose
    private Integer shareRequestCount;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    /**
     * Both timestamps are the server's raw strings; compare or format them only after parsing.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("ModifiedOn")
    @Expose
    private String modifiedOn;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("UserEmail")
    @Expose
    private String userEmail;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getNameOfImage() {
        return nameOfImage;
    }

    public void setNameOfImage(String nameOfImage) {
        this.nameOfImage = nameOfImage;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    public String getManipulatedImage() {
        return manipulatedImage;
    }

    public void setManipulatedImage(String manipulatedImage) {
        this.manipulatedImage = manipulatedImage;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public Integer getShareRequestCount() {
        return shareRequestCount;
    }

    public void setShareRequestCount(Integer shareRequestCount) {
        this.shareRequestCount = shareRequestCount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
