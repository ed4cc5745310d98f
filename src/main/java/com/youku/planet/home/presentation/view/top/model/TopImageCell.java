/*
 * A card whose cover is either a URL or a fallback drawable.
 */
package com.youku.planet.home.presentation.view.top.model;

import android.support.annotation.DrawableRes;

public class TopImageCell extends TopCellBase {

    //cover
    public String coverUrl;
    @DrawableRes
    public int coverResId;

}
