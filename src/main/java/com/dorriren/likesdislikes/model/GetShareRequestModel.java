/*
 * Wraps the single ShareRequest that Gson reads from a response's "ShareRequest" key;
 * getShareRequest returns null when the key is absent.
 */
package com.dorriren.likesdislikes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetShareRequestModel {

    @SerializedName("ShareRequest")
    @Expose
    private ShareRequest shareRequest;

    public ShareRequest getShareRequest() {
        return shareRequest;
    }

    public void setShareRequest(ShareRequest shareRequest) {
        this.shareRequest = shareRequest;
    }

}
