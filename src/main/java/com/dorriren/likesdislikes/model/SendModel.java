/*
 * Plain bean with no Gson annotations, so it is filled by hand through its setters.
 */
package com.dorriren.likesdislikes.model;

/**
 * A sent share as DB_Share.selectAllSendImage lists it; message names its items.
 */
public class SendModel {

    /**
     * A primitive int, so an unset id reads as 0 rather than null.
     */
    private int sharedID;
    private String editImage;
    private String deepLink;
    /**
     * Kept as text and never parsed here.
     */
    private String createdOn;
    private String message;

    public int getSharedID() {
        return sharedID;
    }

    public void setSharedID(int sharedID) {
        this.sharedID = sharedID;
    }

    public String getEditImage() {
        return editImage;
    }

    public void setEditImage(String editImage) {
        this.editImage = editImage;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
