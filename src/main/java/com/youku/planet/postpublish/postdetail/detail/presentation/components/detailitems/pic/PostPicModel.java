package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.pic;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

import java.io.Serializable;

/**
 * Image entry of a post. Width and height are handed to MaxImageView ahead of the URL.
 */
public class PostPicModel extends AdapterItem implements Serializable {

    public static final String TAG = "PostPicMode";
    private static final long serialVersionUID = 1L;

    private int mHeight;
    private String mPicUrl;
    private int mType;
    private int mWidth;

    /**
     * Uses the no-argument AdapterItem constructor, unlike the sibling models, which pass a type
     * key.
     */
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

    public void setHeight(int i) {
        this.mHeight = i;
    }

    public void setPicUrl(String str) {
        this.mPicUrl = str;
    }

    public void setType(int i) {
        this.mType = i;
    }

    public void setWidth(int i) {
        this.mWidth = i;
    }
}
