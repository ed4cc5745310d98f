/*
 * Binds one reply card and keeps it in step with its PostReplyModel. bindModel stores the model
 * and calls refresh, which rebuilds every view from getItemModel(). updateLikeState and addComment
 * read that same stored model, so a reply must be bound before they run. Comments added locally go
 * into the model's added-comment list, which bindComments places ahead of the server's comments
 * and adds to the shown count.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.view.adapter.ItemViewAdapter;
import com.youku.planet.postpublish.publish.common.FansDetailBinder;
import com.youku.planet.postpublish.publish.widget.comment.CommentTextView;
import com.youku.planet.postpublish.publish.widget.comment.CommentUser;
import com.youku.planet.postcard.view.PostCardTextView;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.uikit.IconTextTextView;
import com.youku.uikit.emoji.EmojiParser;
import com.youku.uikit.image.NetworkImageView;
import com.youku.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply card: author, floor, time, text, first picture with the picture count, like, comment
 * count and its first two comments (those written here since come first).
 */
public class PostReplyItem extends ItemViewAdapter {
    /**
     * All these views share the one listener passed to setItemClickListener, so the listener has
     * to tell them apart by view id.
     */
    private static final int[] CLICK_IDS = {R.id.layout_item_parent, R.id.tv_post_content, R.id.niv_avatar,
            R.id.tv_nickname, R.id.itt_praise, R.id.itv_menu_more, R.id.tv_post_comment_num, R.id.button_show_all,
            R.id.tv_image_count, R.id.tv_level, R.id.niv_post_card_image};
    /**
     * The two comment slots; the array length also caps how many comments show and sets the
     * threshold for the show-all button.
     */
    private static final int[] COMMENT_IDS = {R.id.tv_post_connent1, R.id.tv_post_connent2};

    public PostReplyItem(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    public void setCommentClickListener(CommentTextView.OnCommentClickListener listener) {
        for (int id : COMMENT_IDS) {
            ((CommentTextView) findViewById(id)).setOnCommentClickListener(listener);
        }
    }

    @Override
    public void setItemClickListener(View.OnClickListener listener) {
        for (int id : CLICK_IDS) {
            setViewClickListener(id, listener);
        }
    }

    public Object getModel() {
        return getItemModel();
    }

    public Object getReplyModel() {
        return getItemModel();
    }

    public void refreshLike() {
        updateLikeState();
    }

    public void bindModel(PostReplyModel reply) {
        super.bindModel(reply);
        refresh();
    }

    /**
     * The stored model is cast to PostReplyModel, so a reply must be bound; a reply with no
     * content shows empty text and no picture.
     */
    public void refresh() {
        PostReplyModel reply = (PostReplyModel) getItemModel();
        FansDetailModel user = reply.getUser();
        FansDetailBinder.bind(user, findViewById(R.id.niv_avatar), findViewById(R.id.layout_nickname_and_flag), "0", "0",
                reply.mFandomType);
        setText(R.id.tv_post_floor_num, getContext().getString(R.string.publish_post_floor, reply.getFloor()));
        setText(R.id.tv_date_time, TimeUtils.formatRelativeTime(reply.getGmtCreate() / 1000));
        ((PostCardTextView) findViewById(R.id.tv_post_content)).setSpanText(reply.getContent() == null ? "" : reply.getContent().getContent());
        List<String> pics = reply.getContent() == null ? new ArrayList<String>() : reply.getContent().getPicUrls();
        NetworkImageView image = (NetworkImageView) findViewById(R.id.niv_post_card_image);
        // The image shows for one picture or more, the count only for two or more: three URLs show
        // the first picture and "3", one URL shows the picture alone.
        setViewVisible(R.id.niv_post_card_image, !pics.isEmpty());
        setViewVisible(R.id.tv_image_count, pics.size() > 1);
        if (!pics.isEmpty()) {
            // The first URL is stored in the tag_view_holder tag and also loaded. With no
            // pictures, the old URL and count text stay on the hidden views.
            image.setTag(R.id.tag_view_holder, pics.get(0));
            image.setUrl(pics.get(0));
            setText(R.id.tv_image_count, getContext().getString(R.string.post_detail_image_count, pics.size()));
        }
        updateLikeState();
        bindComments(reply);
    }

    public void updateLikeState() {
        PostReplyModel reply = (PostReplyModel) getItemModel();
        IconTextTextView praise = (IconTextTextView) findViewById(R.id.itt_praise);
        // A liked reply gets the first icon and color c11, others the second icon and c4; a count
        // of zero or less leaves the text empty.
        praise.setIconText(reply.isLiked() ? R.string.icon_quanjuyizan : R.string.icon_quanjudianzan);
        int color = getContext().getResources().getColor(reply.isLiked() ? R.color.ykp_c11 : R.color.ykp_c4);
        praise.setIconTextColor(color);
        praise.setText(reply.getLickedCount() > 0 ? String.valueOf(reply.getLickedCount()) : "");
    }

    private void bindComments(PostReplyModel reply) {
        // Locally added comments come first, then the server's, so a fresh comment takes the top
        // slot.
        List<PostCommentModel> comments = new ArrayList<>(reply.getAddCommentModelList());
        if (reply.getComments() != null) {
            comments.addAll(reply.getComments());
        }
        // Local additions are added to the mapped reply count: 5 from the server plus 1 added
        // gives 6, which shows the count and, being above 2, the show-all button.
        int count = reply.getReplyCount() + reply.getAddCommentModelList().size();
        setViewVisible(R.id.tv_post_comment_num, count > 0);
        setText(R.id.tv_post_comment_num, getContext().getString(R.string.post_detail_comment_count, count));
        setViewVisible(R.id.button_show_all, count > COMMENT_IDS.length);
        for (int i = 0; i < COMMENT_IDS.length; i++) {
            CommentTextView text = (CommentTextView) findViewById(COMMENT_IDS[i]);
            // Slots past the list end are hidden, so one comment fills slot one and hides slot
            // two; each shown comment's content is read unchecked.
            text.setVisibility(i < comments.size() ? View.VISIBLE : View.GONE);
            if (i < comments.size()) {
                PostCommentModel comment = comments.get(i);
                text.bindReplyComment(comment, user(comment.getUser(), comment.getCommentId()),
                        comment.getRefUser() == null ? null : user(comment.getRefUser(), comment.getCommentId()),
                        EmojiParser.getInstance().parse(getContext(), comment.getContent().getContent()));
            }
        }
    }

    /**
     * A null model yields id 0, an empty nickname and no identity or home data; the comment id is
     * kept either way.
     */
    private static CommentUser user(FansDetailModel model, long commentId) {
        CommentUser user = new CommentUser(model == null ? 0 : model.getUserId(), commentId, model == null ? "" : model.getNickName());
        if (model != null) {
            user.setUserIdentity(model.getFanCommunityUserIdentity());
            user.mUserHomeVO = model.mUserHomeVO;
        }
        return user;
    }

    /**
     * A comment written here shows first, before the page is loaded again.
     */
    public void addComment(PostCommentModel comment) {
        // Skipped when no reply is bound or the comment belongs to another reply. Otherwise it
        // goes to index 0, so the newest local comment shows first, and the whole card is
        // refreshed.
        PostReplyModel reply = (PostReplyModel) getItemModel();
        if (reply != null && comment.getReplyId() == reply.getReplyId()) {
            reply.getAddCommentModelList().add(0, comment);
            refresh();
        }
    }
}
