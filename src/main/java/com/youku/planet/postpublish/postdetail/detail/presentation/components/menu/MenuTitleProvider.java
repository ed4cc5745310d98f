/*
 * Chooses the title text for a post's menu from the post's type and its stick, essence and task
 * flags. The text comes from string resources, or from fixed literals for three of the types. A
 * null post gives an empty string.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.menu;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.post.presentation.helper.PublishSessionHelper;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.utils.AppContextHolder;

public final class MenuTitleProvider {
    public static String getPostMenuTitle(PostModel postVO) {
        if (postVO != null) {
            String content;
            int type = postVO.getType();

            // For the mood, image-text and video types, stick takes priority over essence, and a
            // fixed literal label is used when neither flag is set. The task flag is not checked
            // for these types.
            if (PublishSessionHelper.isMoodType(type)) {
                if (postVO.isStick()) {
                    content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title2);
                }
                else if (postVO.isEssence()) {
                    content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title3);
                }
                else {
                    content = "心情";
                }
            }
            else if (PublishSessionHelper.isImageTextType(type)) {
                if (postVO.isStick()) {
                    content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title2);
                }
                else if (postVO.isEssence()) {
                    content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title3);
                }
                else {
                    content = "图文动态";
                }
            }
            else if (PublishSessionHelper.isVideoType(type)) {
                if (postVO.isStick()) {
                    content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title2);
                }
                else if (postVO.isEssence()) {
                    content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title3);
                }
                else {
                    content = "视频动态";
                }
            }
            else if (postVO == null) {
                content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title1);
            }
            else {
                // For all other types, the task flag comes first, then stick, then essence, then a
                // title picked by type. A type that matches none of the checks gets an empty
                // string.
                if (postVO.isTaskPost()) {
                    content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title5);
                }
                else if (postVO.isStick()) {
                    content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title2);
                }
                else if (postVO.isEssence()) {
                    content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title3);
                }
                else if (PublishSessionHelper.isPlainType(type)) {
                    content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title1);
                }
                else if (PublishSessionHelper.isVoteType(type)) {
                    content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title4);
                }
                else if (PublishSessionHelper.isVideoPostType(type)) {
                    content = AppContextHolder.getContext().getString(R.string.publish_post_menu_title6);
                }
                else {
                    content = "";
                }
            }

            return content;
        } else {
            return "";
        }
    }
}
