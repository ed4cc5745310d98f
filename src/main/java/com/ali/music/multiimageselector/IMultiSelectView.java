/*
 * Callbacks through which the image presenter pushes images and folders to the picker screen,
 * either as a full set or as an appended batch, and through which it gets a Context.
 */
package com.ali.music.multiimageselector;

import android.content.Context;

import com.ali.music.multiimageselector.model.Folder;
import com.ali.music.multiimageselector.model.Image;

import java.util.List;

/**
 * The picker screen that {@link ImagePresenter} fills.
 */
public interface IMultiSelectView {
    Context getContext();

    void setDate(List<Image> images);

    void appendData(List<Image> images);

    void setFolder(List<Folder> folders);

    void appendFolder(List<Folder> folders);
}
