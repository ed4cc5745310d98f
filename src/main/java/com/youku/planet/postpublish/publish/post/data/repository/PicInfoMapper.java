/*
 * Maps an uploaded picture URL to a PostPicDO that holds the URL, the local path taken from the
 * parent PicInfoDeferFunc, and the image's pixel size.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import android.graphics.BitmapFactory;

import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;

import rx.functions.Func1;

final class PicInfoMapper implements Func1<String, PostPicDO> {

    private PicInfoDeferFunc parent;

    PicInfoMapper(PicInfoDeferFunc parent) {
        this.parent = parent;
    }

    @Override
    public final PostPicDO call(String picUrl) {
        PostPicDO ppdo = new PostPicDO();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the width and height without allocating the bitmap. On a
        // decoding error, Android sets outWidth and outHeight to -1, and those values are what the
        // PostPicDO then receives.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(parent.path, options);

        ppdo.setWidth(options.outWidth);
        ppdo.setHeight(options.outHeight);
        ppdo.setUrl(picUrl);
        ppdo.setPath(parent.path);

        return ppdo;
    }
}
