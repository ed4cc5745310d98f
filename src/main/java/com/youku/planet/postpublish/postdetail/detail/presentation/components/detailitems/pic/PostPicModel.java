/*
 * Serializable adapter item for one picture of a post: its URL, width, height and an int type,
 * each with a plain getter and setter. Its constructor passes no argument up, so the no-argument
 * AdapterItem constructor runs.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.pic;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

import java.io.Serializable;

public class PostPicModel extends AdapterItem implements Serializable {

    public static final String TAG = "PostPicMode";
    private static final long serialVersionUID = 1L;

    /**
     * Width and height stay 0 until set. PostPicHelper passes them straight to the image view's
     * setImageDimension.
     */
    private int mHeight;
    private String mPicUrl;
    private int mType;
    private int mWidth;

    public PostPicModel() {
    }

    public int getHeight() {
        return this.mHeight;
    }

    public String getPicUrl() {
        return this.mPicUrl;
    }

    public int getType() {
        return this.mType;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setPicUrl(String picUrl) {
        this.mPicUrl = picUrl;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }
}
