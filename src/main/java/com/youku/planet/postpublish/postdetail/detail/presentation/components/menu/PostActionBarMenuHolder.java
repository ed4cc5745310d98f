/*
 * Supplies the post page's action bar items and handles their taps. Go-to-floor opens a number
 * dialog, checks the floor against the count from updateFloorCount, and asks the
 * OnActionResultListener to jump. The more item delegates to the PostDetailMenuHolder set by
 * setDetailMenuHolder. The post from setPostModel decides whether the more item appears and
 * supplies the post id for the jump.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.menu;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.uiframework.BaseFragment;
import com.youku.uiframework.IPageLifecycle;
import com.youku.uikit.actionmenu.ActionMenuItem;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;
import com.youku.uikit.toast.ToastHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The action bar menu of a post page: go to a floor (asks for its number) and the post's own
 * menu.
 */
public class PostActionBarMenuHolder {
    public static final int MENU_GOTO_FLOOR = 100;
    public static final int MENU_MORE = 101;

    public interface OnActionResultListener {
        /**
         * Returning false makes the dialog show the floor-not-exist toast.
         */
        boolean onGotoFloorClicked(long floor, String postId, int anchorType);

        void onUpdateTitle(String title);
    }

    private final BaseFragment mFragment;
    private final OnActionResultListener mListener;
    private PostDetailMenuHolder mDetailMenuHolder;
    private PostModel mPost;
    /**
     * Starts at 0, so until updateFloorCount runs every floor above 0 is refused.
     */
    private long mFloorCount;

    public PostActionBarMenuHolder(BaseFragment fragment, OnActionResultListener listener) {
        mFragment = fragment;
        mListener = listener;
    }

    public void setDetailMenuHolder(PostDetailMenuHolder holder) {
        mDetailMenuHolder = holder;
    }

    public void setPostModel(PostModel post) {
        mPost = post;
    }

    public void updateFloorCount(long floorCount) {
        mFloorCount = floorCount;
    }

    /**
     * Go-to-floor is always listed; the more item is added only once a post is set, labelled with
     * index 6 of the menu title array.
     */
    public Collection<ActionMenuItem> getMenuItems() {
        List<ActionMenuItem> items = new ArrayList<>();
        items.add(new ActionMenuItem(MENU_GOTO_FLOOR, mFragment.getString(R.string.publish_goto_floor)));
        if (mPost != null) {
            items.add(new ActionMenuItem(MENU_MORE, mFragment.getResources().getStringArray(R.array.publish_menu_title)[6]));
        }
        return items;
    }

    public IPageLifecycle[] getPageLifecycles() {
        // The detail holder is used directly, so setDetailMenuHolder must come first.
        return mDetailMenuHolder.getPageLifecycles();
    }

    public boolean onMenuItemClick(int itemId, Activity activity, View anchor) {
        if (itemId == MENU_GOTO_FLOOR) {
            showFloorInput(activity);
            return true;
        }
        // Without a detail holder the more item falls through and reports false.
        if (itemId == MENU_MORE && mDetailMenuHolder != null) {
            mDetailMenuHolder.showMenu(anchor);
            return true;
        }
        return false;
    }

    /**
     * A floor above the post's reply count is refused here.
     */
    private void showFloorInput(Activity activity) {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(R.string.publish_goto_floor_hint);
        ChoiceConfig config = ChoiceConfig.create(mFragment.getString(R.string.publish_goto_floor), "", true,
                mFragment.getString(R.string.publish_confirm), true, mFragment.getString(R.string.publish_cancel),
                new ChoiceConfig.ButtonCallback() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        // Empty input counts as floor 0.
                        long floor = input.getText().length() == 0 ? 0 : Long.parseLong(input.getText().toString());
                        // The checks short-circuit: with 50 floors, 60 shows the toast without
                        // asking the listener, while 30 or 0 reach it with anchor type 0 and the
                        // post id as a string.
                        if (floor > mFloorCount || mPost == null
                                || !mListener.onGotoFloorClicked(floor, String.valueOf(mPost.getPostId()), 0)) {
                            ToastHelper.show(R.string.publish_floor_not_exist);
                        }
                        return true;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return true;
                    }
                });
        // The custom style puts the EditText in the dialog body.
        config.messageStyle = ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_CUSTOM;
        config.customMessageView = input;
        ChoiceDialog.newInstance(config).showDialog(mFragment);
    }
}
