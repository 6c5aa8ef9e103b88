/*
 * Holds what the add-user call returns, mapped by Gson from UserId and Message.
 */
package com.dorriren.likesdislikes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user id the server registered the device under.
 */
public class AddUserModel {

    /**
     * signUp reads this on a 200 answer and stores it in PrefManager. Being an Integer, it stays
     * null when the key is missing.
     */
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("Message")
    @Expose
    private String message;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
