/*
 * Adds the placement data to Animation. Gson fills inherited fields too, so one detail response
 * carries id, group and credit as well as the image and its size. The main screen reads Image,
 * Width and Height to place it; the remaining fields are mapped and kept as text or wrappers.
 */
package com.dorriren.likesdislikes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The whole animation as GetAnimationDetail.php answers it: the list fields plus the base64 Image and
 * its size.
 */
public class AnimationDetailResponse extends Animation {

    /**
     * Decoded through ImageUtils.getBitmapFromBase64 into the view that place adds to the photo
     * frame.
     */
    @SerializedName("Image")
    @Expose
    private String image;
    /**
     * Width and Height become the placed view's layout size in pixels, and their halves are the
     * offsets that centre it on the tap. A null value would fail when it is unboxed there.
     */
    @SerializedName("Width")
    @Expose
    private Integer width;
    @SerializedName("Height")
    @Expose
    private Integer height;
    @SerializedName("Position")
    @Expose
    private String position;
    @SerializedName("LoopCount")
    @Expose
    private Integer loopCount;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    /**
     * The timestamps are kept as the server's text and are not parsed.
     */
    @SerializedName("AddedOn")
    @Expose
    private String addedOn;
    @SerializedName("ModifiedOn")
    @Expose
    private String modifiedOn;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(Integer loopCount) {
        this.loopCount = loopCount;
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
