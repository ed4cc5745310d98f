/*
 * Plain data holder for one image folder shown by the selector; two folders are equal when their
 * directory paths match, ignoring case.
 */
package com.ali.music.multiimageselector.model;

/**
 * 图片文件夹实体类
 */
public final class Folder {

    /**
     * 文件夹路径
     */
    public String dirPath;
    /**
     * 文件夹第一张图路径
     */
    public String coverPath;
    /**
     * 文件夹名字
     */
    public String name;
    /**
     * 图片数目
     */
    public long imageCount;

    @Override
    public final boolean equals(Object o) {
        // Equality compares dirPath ignoring case, so /sdcard/DCIM equals /SDCARD/dcim.
        if (!(o instanceof Folder)) {
            return false;
        }
        try {
            Folder other = (Folder) o;
            return dirPath.equalsIgnoreCase(other.dirPath);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
