/*
 * Image panel contract: add or clear local image paths, read them back, report the cap, register
 * the add action and show an overflow notice.
 */
package com.youku.planet.postpublish.publish.post.presentation.presentation;

import java.util.List;

import rx.functions.Action1;

public interface IImageAddPanel {
    void addImages(List<String> imagePathList);

    void clearImages();

    List<String> getImageList();

    int getMaxImageCount();

    void setAddImageAction(Action1<Integer> addImageAction);

    void showImageOverflow();
}
