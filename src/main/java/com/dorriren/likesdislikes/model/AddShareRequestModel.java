/*
 * Holds a share request id and message, which Gson maps to and from the JSON keys "ShareRequestId"
 * and "Message"; @Expose lets Gson built with that filter include both.
 */
package com.dorriren.likesdislikes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddShareRequestModel {

    /**
     * Integer rather than int, so a missing key leaves this null instead of 0.
     */
    @SerializedName("ShareRequestId")
    @Expose
    public Integer shareRequestId;
    @SerializedName("Message")
    @Expose
    public String message;

    public Integer getShareRequestId() {
        return shareRequestId;
    }

    public void setShareRequestId(Integer shareRequestId) {
        this.shareRequestId = shareRequestId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
