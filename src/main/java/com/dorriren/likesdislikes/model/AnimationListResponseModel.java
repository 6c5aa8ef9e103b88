/*
 * Gson wrapper for the animation list response.
 */
package com.dorriren.likesdislikes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the array under "AnimationList".
 */
public class AnimationListResponseModel {

    /**
     * Gson leaves this null when the key is missing, and syncCatalogue passes it on to
     * insertAnimListData as it is.
     */
    @SerializedName("AnimationList")
    @Expose
    private List<Animation> animationList;

    public List<Animation> getAnimationList() {
        return animationList;
    }

    public void setAnimationList(List<Animation> animationList) {
        this.animationList = animationList;
    }
}
