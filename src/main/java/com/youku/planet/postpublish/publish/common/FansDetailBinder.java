/*
 * Fills a fan row from a FansDetailModel and routes taps on the avatar and nickname to the user's
 * home page. Every view it touches is looked up by id inside the layouts it is given, so a layout
 * that lacks a view simply leaves that part out. Visibility of the level badge, manager medal and
 * star mark follows the model: a missing URL or group hides it, and IdentityUtils decides the
 * star. insertEmoji hands emoji input on to EmotionInputHelper.
 */
package com.youku.planet.postpublish.publish.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.planet.common.utils.UserProfileNavigator;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.emotion.EmotionInputHelper;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.uikit.image.NetworkImageView;

/**
 * Shows a fan on a row: avatar, nickname, level badge, manager medal and star mark; tapping the
 * avatar or the name opens his home page. Also puts emoji into an input.
 */
public final class FansDetailBinder {

    /**
     * Either layout may be null, and that half of the row is then skipped; the avatar and nickname
     * share one listener, so both open the same page.
     */
    public static void bind(final FansDetailModel model, View avatarLayout, View nickLayout, String fromType,
                            String fromId, int fandomType) {
        // A null model returns before any view is touched, so a reused row keeps whatever it
        // showed before.
        if (model == null) {
            return;
        }
        // The listener reads model.mUserHomeVO only when tapped, so it opens whatever home value
        // the model holds at that moment.
        View.OnClickListener openHome = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileNavigator.open(model.mUserHomeVO);
            }
        };
        if (avatarLayout != null) {
            // The avatar is always made visible, even when the URL is null.
            setUrl(avatarLayout, R.id.niv_avatar, model.getHeadPicUrl(), true);
            avatarLayout.setOnClickListener(openHome);
        }
        if (nickLayout != null) {
            TextView nickName = (TextView) nickLayout.findViewById(R.id.tv_nickname);
            if (nickName != null) {
                nickName.setText(model.getNickName());
                nickName.setOnClickListener(openHome);
            }
            // The level badge is shown only when the model has a level icon URL; with null it is
            // hidden and given the null URL.
            setUrl(nickLayout, R.id.tv_level, model.getLevelIconUrl(), model.getLevelIconUrl() != null);
            // The manager medal depends on mManageGroupVO alone: with a group its icon URL is used
            // and the medal is shown, and without one the medal is hidden.
            setUrl(nickLayout, R.id.niv_fandom_manager, model.mManageGroupVO != null ? model.mManageGroupVO.iconUrl : null,
                    model.mManageGroupVO != null);
            // The star mark is visible only when the identity is the star value 4, as
            // IdentityUtils defines it, and gone for every other identity.
            View star = nickLayout.findViewById(R.id.view_star_role_icon);
            if (star != null) {
                star.setVisibility(IdentityUtils.isSpecialIdentity(model.getFanCommunityUserIdentity()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Sets the URL and visibility of one image view in the layout, or does nothing when the found
     * view is not a NetworkImageView.
     */
    private static void setUrl(View layout, int id, String url, boolean visible) {
        // The layout itself is tested first, so a caller may pass the image view directly as the
        // layout, as bind does with the avatar.
        View view = layout.getId() == id ? layout : layout.findViewById(id);
        if (view instanceof NetworkImageView) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            ((NetworkImageView) view).setUrl(url);
        }
    }

    /**
     * Puts the emoji at the cursor, in place of any selected text.
     */
    public static void insertEmoji(String emoji, boolean isFullPanel, EditText editText) {
        EmotionInputHelper.insertEmotion(emoji, false, editText, Integer.MAX_VALUE);
    }
}
