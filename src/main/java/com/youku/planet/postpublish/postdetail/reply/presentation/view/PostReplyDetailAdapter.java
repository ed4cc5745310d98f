/*
 * Binds each PostCommentModel row of a paged reply list to the fandom_post_reply_detail_comment
 * layout: author name, avatar, level, manager-group and role badges, relative time and
 * emoji-parsed reply text. Behaviour is injected through setters that the host calls before rows
 * are tapped. The comment-click listener receives user and content taps, the delete listener
 * receives confirmed deletions, and the fragment-manager listener supplies where popups appear.
 * Each row's more button opens a popup whose items depend on whether the author is the logged-in
 * user and on the admin flag. Choosing delete opens a confirmation dialog that forwards the
 * comment id to the delete listener.
 */
package com.youku.planet.postpublish.postdetail.reply.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.community.R;
import com.youku.planet.postcard.model.vo.ManagerGroupVO;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostCommentModel;
import com.youku.planet.postpublish.postdetail.reply.presentation.DeleteCommentClickListener;
import com.youku.planet.postpublish.publish.base.view.adapter.ItemViewAdapter;
import com.youku.planet.postpublish.publish.base.view.adapter.PageListAdapter;
import com.youku.planet.postpublish.publish.common.IdentityUtils;
import com.youku.planet.postpublish.publish.common.UserIdentityUtils;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.planet.postpublish.publish.widget.comment.CommentTextView;
import com.youku.planet.postpublish.publish.widget.comment.CommentUser;
import com.youku.planet.usersystem.UserSession;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;
import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.dialog.popup.PopupDialogBuilder;
import com.youku.uikit.dialog.popup.PopupItem;
import com.youku.uikit.emoji.EmojiParser;
import com.youku.uikit.image.NetworkImageView;
import com.youku.utils.AppContextHolder;
import com.youku.utils.CollectionUtils;
import com.youku.utils.StringUtils;
import com.youku.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复评论适配器
 */
class PostReplyDetailAdapter extends PageListAdapter<PostCommentModel> {

    /**
     * Shared by every row and possibly null, so each click handler checks it before calling; the
     * text view is handed it on every bind.
     */
    private CommentTextView.OnCommentClickListener mOnCommentClickListener;
    private DeleteCommentClickListener mOnClickListener;

    /**
     * Needed by both the popup and the confirmation dialog; when it is null, tapping the more
     * button does nothing.
     */
    private GetFragmentManagerListener mGetFragmentManagerListener;
    /**
     * The user whose replies this screen shows; a reply whose referenced user has the same id is
     * rendered without a reply-to target.
     */
    private FansDetailModel mReplyUser;
    /**
     * Consulted only when the author is not the logged-in user; together with canDelete it decides
     * whether delete is offered.
     */
    private boolean isAdmin;
    /**
     * Type 2 hides the level badge; any other value, including the default 0, lets it show when an
     * icon URL exists.
     */
    private int mFandomType = 0;

    /**
     * Lets the host supply the FragmentManager at the moment a popup or dialog is shown, rather
     * than at construction.
     */
    interface GetFragmentManagerListener {
        FragmentManager getFragmentManager();
    }

    void setGetFragmentManagerListener(GetFragmentManagerListener getFragmentManagerListener) {
        mGetFragmentManagerListener = getFragmentManagerListener;
    }

    void setOnCommentClickListener(CommentTextView.OnCommentClickListener onCommentClickListener) {
        this.mOnCommentClickListener = onCommentClickListener;
    }

    void setOnDeleteCommentClickListener(DeleteCommentClickListener onDeleteCommentClickListener) {
        mOnClickListener = onDeleteCommentClickListener;
    }

    void setReplyDetailUser(FansDetailModel replyUser) {
        this.mReplyUser = replyUser;
    }

    void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    void setFandomType(int fandomType) {
        this.mFandomType = fandomType;
    }

    PostReplyDetailAdapter(Context context) {
        super(context, R.layout.fandom_post_reply_detail_comment);
    }

    /**
     * Listeners are set on every call so that each closure captures the model bound now, not one
     * from an earlier bind.
     */
    @Override
    protected void convert(final ItemViewAdapter holder, final PostCommentModel model) {

        // The layout must provide a CommentTextView under this id, or the cast fails.
        CommentTextView textView = (CommentTextView) holder.getView(R.id.tv_post_connent1);
        textView.setOnCommentClickListener(mOnCommentClickListener);

        bindUser(holder, model);
        bindReplyComment(textView, model);
        bindMenuMore(holder, model);

        // A tap anywhere on the row acts like tapping the content, passing the author as the
        // target of a new reply.
        View itemLayout = holder.getView(R.id.post_reply_detail_item_layout);
        if (itemLayout != null) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentUser commentUser = getCommentUser(model.getUser(), model.getCommentId());
                    if (mOnCommentClickListener != null) {
                        mOnCommentClickListener.onClickContent(null, commentUser);
                    }
                }
            });
        }
        // Stores the holder on the root view so code that has only the view can get back to it.
        holder.getRootView().setTag(R.id.tag_view_holder, holder);
    }

    /**
     * Never returns null: a missing author, or one whose id is 0 or negative, yields a placeholder
     * with id 0, comment id 0 and an empty nick name, so callers can read ids without null checks.
     */
    private CommentUser getCommentUser(FansDetailModel detailUserModel, long commentId) {
        CommentUser replyUser = new CommentUser(0, 0, "");
        if (detailUserModel != null && detailUserModel.getUserId() > 0) {
            replyUser = new CommentUser(detailUserModel.getUserId(), commentId, detailUserModel.getNickName());
            replyUser.setUserIdentity(detailUserModel.getFanCommunityUserIdentity());
            replyUser.mUserHomeVO = detailUserModel.mUserHomeVO;
        }
        return replyUser;
    }

    /**
     * 针对回复绑评论数据
     */
    private void bindReplyComment(final CommentTextView textView, final PostCommentModel model) {
        CommentUser textUser = getCommentUser(model.getUser(), model.getCommentId());
        CommentUser refUser = getCommentUser(model.getRefUser(), model.getCommentId());
        SpannableString spannableString = EmojiParser.getInstance().parse(getContext(), model.getContent().getContent());

        //如果回复的是同一个人，就显示回复一句话
        boolean sameUser = refUser != null && mReplyUser != null && refUser.getUserId() == mReplyUser.getUserId();
        // Because getCommentUser never returns null, this reduces to an id comparison. With
        // mReplyUser id 42, a reference to user 42 becomes null and no reply-to part is shown,
        // while a reference to user 7 stays. A missing reference is a placeholder with id 0, so it
        // is dropped only when mReplyUser's id is also 0.
        if (sameUser) {
            refUser = null;
        }
        textView.bindReplyComment(null, textUser, refUser, spannableString);
    }

    /**
     * 针对评论数据绑评论
     */
    private void bindComment(final CommentTextView textView, final PostCommentModel model) {
        final FansDetailModel userModel = model.getUser();
        CommentUser textUser = new CommentUser(userModel.getUserId(), model.getCommentId(), userModel.getNickName());
        textUser.setUserIdentity(userModel.getFanCommunityUserIdentity());
        textUser.mUserHomeVO = userModel.mUserHomeVO;

        FansDetailModel ref = model.getRefUser();
        CommentUser refUser = null;
        if (ref != null && ref.getUserId() > 0) {
            refUser = new CommentUser(ref.getUserId(), model.getCommentId(), ref.getNickName());
            refUser.setUserIdentity(ref.getFanCommunityUserIdentity());
            refUser.mUserHomeVO = ref.mUserHomeVO;
        }
        SpannableString spannableString = EmojiParser.getInstance().parse(getContext(), model.getContent().getContent());
        textView.bindComment(null, textUser, refUser, spannableString, model.getGmtCreate() / 1000);
    }

    /**
     * The menu is built on tap, not at bind time, so it reflects the admin flag and login state at
     * that moment.
     */
    private void bindMenuMore(ItemViewAdapter holder, final PostCommentModel model) {
        View menuMore = holder.getView(R.id.itv_menu_more_reply_comment);
        menuMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyCommentMenu(model);
            }
        });
    }

    /**
     * Defaults of empty strings, false and null mean a model without a user still overwrites every
     * view's text, image and visibility.
     */
    private void bindUser(ItemViewAdapter holder, final PostCommentModel model) {
        String nickName = "";
        String avatar = "";
        String levelIconUrl = "";
        String levelUrl = "";
        boolean isPlayers = false;
        ManagerGroupVO fansGroupModel = null;

        final FansDetailModel userModel = model.getUser();
        if (userModel != null) {
            nickName = userModel.getNickName();
            avatar = userModel.getHeadPicUrl();
            // The role icon is shown only for the special (star) identity.
            isPlayers = IdentityUtils.isSpecialIdentity(userModel.getFanCommunityUserIdentity());
            levelIconUrl = userModel.getLevelIconUrl();
            levelUrl = userModel.getLevelUrl();
            fansGroupModel = userModel.mManageGroupVO;
        }

        TextView nicknameTextView = (TextView) holder.getView(R.id.tv_nickname);
        if (nicknameTextView != null) {
            nicknameTextView.setText(nickName);
            // Nick name and avatar taps both resolve the user again at click time and report it
            // through onClickUser.
            nicknameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCommentClickListener != null) {
                        mOnCommentClickListener.onClickUser(null, getCommentUser(model.getUser(), model.getCommentId()));
                    }
                }
            });
        }

        NetworkImageView avatarImageView = (NetworkImageView) holder.getView(R.id.niv_avatar);
        if (avatarImageView != null) {
            avatarImageView.setUrl(avatar);
            avatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCommentClickListener != null) {
                        mOnCommentClickListener.onClickUser(null, getCommentUser(model.getUser(), model.getCommentId()));
                    }
                }
            });
        }

        NetworkImageView levelImageView = (NetworkImageView) holder.getView(R.id.tv_level);
        if (levelImageView != null) {
            // Shown only when an icon URL is present and the fandom type is not 2; otherwise it is
            // hidden explicitly rather than left in its prior state.
            if (!StringUtils.isBlank(levelIconUrl) && mFandomType != 2) {
                levelImageView.setVisibility(View.VISIBLE);
                levelImageView.setUrl(levelIconUrl);
                // Copied into a final local because levelUrl is reassigned above and the anonymous
                // listener can capture only effectively final variables.
                final String levelPageUrl = levelUrl;
                levelImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new NavBuilder().fromUrl(levelPageUrl).addParameter("spm", SpmBuilder.build("0", "0")).build().navigate();
                    }
                });
            } else {
                levelImageView.setVisibility(View.GONE);
            }
        }

        NetworkImageView fansGroupImageView = (NetworkImageView) holder.getView(R.id.niv_fandom_manager);
        if (fansGroupImageView != null) {
            // The manager badge appears only when the author has a manager group with a non-blank
            // icon URL.
            if (fansGroupModel != null && StringUtils.isNotBlank(fansGroupModel.iconUrl)) {
                fansGroupImageView.setVisibility(View.VISIBLE);
                fansGroupImageView.setUrl(fansGroupModel.iconUrl);
            } else {
                fansGroupImageView.setVisibility(View.GONE);
            }
        }

        NetworkImageView itvRoleIcon = (NetworkImageView) holder.getView(R.id.view_star_role_icon);
        if (itvRoleIcon != null) {
            // isPlayers stays false for a row without a user, so the role icon is hidden.
            itvRoleIcon.setVisibility(isPlayers ? View.VISIBLE : View.GONE);
        }

        // The creation time is divided by 1000 before relative formatting; for example 90,000
        // becomes 90.
        holder.setText(R.id.tv_date_time, TimeUtils.formatRelativeTime(model.getGmtCreate() / 1000));
    }

    /**
     * Removes at most the first row with a matching id and refreshes the whole list; no match or
     * an empty list leaves everything unchanged.
     */
    void deleteByCommentId(long commentId) {
        List<PostCommentModel> datas = getAllData();
        if (CollectionUtils.isNotEmpty(datas)) {
            for (PostCommentModel model : datas) {
                if (model.getCommentId() == commentId) {
                    datas.remove(model);
                    notifyDataSetChanged();
                    // Leaving the loop right after remove avoids advancing a for-each over a list
                    // that has just changed, which throws ConcurrentModificationException for
                    // standard lists.
                    break;
                }
            }
        }
    }

    /**
     * Returns without showing anything when the model, its author or the fragment-manager listener
     * is missing.
     */
    private void showReplyCommentMenu(final PostCommentModel model) {
        if (model == null) {
            return;
        }

        FansDetailModel userModel = model.getUser();
        if (userModel == null || mGetFragmentManagerListener == null) {
            return;
        }

        List<Integer> menu = new ArrayList<Integer>();
        boolean isLoggedInUserSelf = false;
        if (UserIdentityUtils.isSelf(userModel.getUserId())) {
            isLoggedInUserSelf = true;
        }

        //回复 (菜单项 7)
        if (!isLoggedInUserSelf) {
            menu.add(7);
        }

        boolean isDelete = false;
        int userIdentity = userModel.getUserIdentity();
        // Resulting menus: your own comment gives [5]; someone else's gives [7], or [7, 5] when
        // isAdmin is true and the author's identity passes canDelete.
        if (!isLoggedInUserSelf) {
            //管理员可删除非官方、非管理身份用户的评论
            if (canDelete(userIdentity) && isAdmin) {
                isDelete = true;
            }
        } else {
            //自己评论也可以删除
            isDelete = true;
        }

        //删除 (菜单项 5)
        if (isDelete) {
            menu.add(5);
        }

        List<IPopupAdapterData> datas = new ArrayList<>();

        // Menu ids double as indexes into this string array, so it must hold at least eight
        // entries for id 7 to resolve.
        String[] dialogItemTitle = AppContextHolder.getAppContext().getResources().getStringArray(R.array.publish_menu_title);

        // The rules above always add at least one id, so the popup never opens empty.
        if (CollectionUtils.isNotEmpty(menu)) {
            for (Integer index : menu) {
                datas.add(new PopupItem(dialogItemTitle[index], index));
            }
        }

        PopupDialogBuilder builder = new PopupDialogBuilder();
        builder.setItems(datas);
        builder.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(final View view, IPopupAdapterData data, int position) {
                // The cast holds because every item added above is a PopupItem whose id is the
                // menu number.
                int menuId = ((PopupItem) data).getId();
                if (menuId == 7) {
                    final CommentUser commentUser = getCommentUser(model.getUser(), model.getCommentId());
                    // The reply action is posted to the clicked view to run 200 ms later instead
                    // of inside the select callback; the user is resolved before the delay.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnCommentClickListener != null) {
                                mOnCommentClickListener.onClickContent(null, commentUser);
                            }
                        }
                    }, 200);
                } else if (menuId == 5) {
                    // Deletion is not done here; a confirmation dialog comes first.
                    showDialog(model.getCommentId());
                }
            }
        });

        builder.setTitle("");

        PopupDialog d = PopupDialog.getInstance(builder);
        // The fragment manager is fetched at show time; the listener was checked for null at the
        // top of this method.
        d.show(mGetFragmentManagerListener.getFragmentManager(), "");
    }

    /**
     * True unless the identity is special or admin, so admins cannot delete comments by those
     * identities.
     */
    private boolean canDelete(int userIdentity) {
        return !IdentityUtils.isSpecialIdentity(userIdentity) && !IdentityUtils.isAdminIdentity(userIdentity);
    }

    /**
     * Reached only from the popup, which opened only after mGetFragmentManagerListener was found
     * non-null, so it is used below without a check.
     */
    private void showDialog(final long commentId) {
        Context context = AppContextHolder.getAppContext();
        Resources resources = context.getResources();
        // Resources come from the application context, not the adapter's context; the title is a
        // literal while both buttons use string resources.
        ChoiceConfig choiceConfig = ChoiceConfig.create("\u662f\u5426\u5220\u9664", true, resources.getString(R.string.publish_delete), true,
                resources.getString(R.string.publish_cancel), new ChoiceConfig.ButtonCallback() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        // Only forwards the id; the row stays in the list until the host calls
                        // deleteByCommentId.
                        if (mOnClickListener != null) {
                            mOnClickListener.onDeleteCommentClickListener(commentId);
                        }
                        return true;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return true;
                    }
                });
        ChoiceDialog dialog = ChoiceDialog.newInstance(choiceConfig);
        dialog.show(mGetFragmentManagerListener.getFragmentManager(), "PostReplyDetailFragment");
    }

}
