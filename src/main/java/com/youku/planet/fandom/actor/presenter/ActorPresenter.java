/*
 * Pages a fandom's posts through ListFandomPostsApi, sending the fandom, the page, a page size of
 * 10, the selected tag and the scene id. The first page is prefixed with header rows, in this
 * order: announcements made from stuck posts, the actors row from the header VO, the positions,
 * and the post tags. Choosing a tag stores it and refreshes the feed. setHeaderVO and setTags must
 * be called before the first page loads for the actors and tags rows to appear.
 */
package com.youku.planet.fandom.actor.presenter;

import com.youku.planet.api.community.data.PostListPO;
import com.youku.planet.api.community.data.PostListSceneRO;
import com.youku.planet.api.community.data.PostPO;
import com.youku.planet.api.community.definition.postservice.ListFandomPostsApi;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.fandom.actor.IActorDelegateView;
import com.youku.planet.fandom.actor.mapper.PostTabMapper;
import com.youku.planet.fandom.actor.nuwavo.ActorHeaderVO;
import com.youku.planet.fandom.actor.nuwavo.AnnouncementVO;
import com.youku.planet.fandom.actor.nuwavo.EmptyItemVO;
import com.youku.planet.fandom.actor.nuwavo.PostListTabsVO;
import com.youku.planet.fandom.ip.vo.IpPostList;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.topic.presentation.mapper.PostListMapper;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A fandom's feed: on the first page the announcements (stuck posts), the show's actors, the
 * positions and the post tags, then the posts of the selected tag, page by page.
 */
public class ActorPresenter extends PagingPresenter<IActorDelegateView> {
    /** The scene of the posts the star published in the fandom. */
    public static final int SENSE_STAR_ARRIVAL = 2;
    private static final int PAGE_SIZE = 10;

    private final long mFandomId;
    private ActorHeaderVO mHeaderVO;
    /**
     * Shared with the view: addHeaderRows writes the current selection into this object on every
     * first page.
     */
    private PostListTabsVO mTags;
    /**
     * -1 means no tag is chosen. It is sent to the server as is, while the tags row shows it as 0.
     */
    private long mTagId = -1;
    /**
     * Stays 0 unless setSenseId is called; it is sent as the request's scene.
     */
    private int mSenseId;

    public ActorPresenter(IActorDelegateView view, long fandomId) {
        super(view);
        mFandomId = fandomId;
    }

    public void setHeaderVO(ActorHeaderVO headerVO) {
        mHeaderVO = headerVO;
    }

    public void setSenseId(int senseId) {
        mSenseId = senseId;
    }

    /**
     * Stores the tags and the starting tag without reloading; the next page that loads uses them.
     */
    public void setTags(PostListTabsVO tags, long postTagId) {
        mTags = tags;
        mTagId = postTagId;
    }

    /** A post the user just published goes right below the tags. */
    public void addPostCard(PostCard postCard) {
        // Goes straight to the view; the presenter's paging state is untouched.
        mBindView.insertPostCell(postCard);
    }

    /** Shows the posts of another tag. */
    public void onTagSelected(int tagId, Object extra) {
        // The int id widens to long, and extra is unused. refresh then reloads the feed with the
        // new tag, which rebuilds the header rows.
        mTagId = tagId;
        refresh();
    }

    @Override
    protected void loadPage(final int page, boolean flag) {
        PostListSceneRO ro = new PostListSceneRO();
        ro.mFandomId = mFandomId;
        ro.mPage = page;
        ro.mPageSize = PAGE_SIZE;
        ro.mTagId = mTagId;
        ro.mSenseId = mSenseId;
        execute(new ListFandomPostsApi(ro).toObservable(), new PlanetSubscriber<PostListPO>() {
            @Override
            public void onNext(PostListPO po) {
                List<Object> items = new ArrayList<>();
                // A null post list is treated as empty, so a first page still gets its header rows
                // and the empty row.
                List<PostPO> posts = po.mPosts != null ? po.mPosts : new ArrayList<PostPO>();
                // Any page number of 1 or less counts as the first page.
                if (page <= 1) {
                    addHeaderRows(items, po, posts);
                }
                List<PostPO> shown = new ArrayList<>();
                for (PostPO post : posts) {
                    // On the first page, stuck posts appear only as announcements, so they are
                    // left out of the post list. Later pages keep every post, stuck or not.
                    if (page > 1 || !post.mIsStick) {
                        shown.add(post);
                    }
                }
                items.addAll(PostListMapper.toPostList(shown, po.mPaging));
                // The empty row depends on the posts after filtering. For example, a first page
                // made only of stuck posts shows the announcements plus the empty row.
                if (page <= 1 && shown.isEmpty()) {
                    items.add(new EmptyItemVO());
                }
                // The second argument is the next page. With more to load, page 1 reports 2; with
                // nothing more, page 3 reports (items, 3, 3).
                onLoadSuccess(items, po.mHasMore ? page + 1 : page, page);
            }

            @Override
            public void onError(Throwable e) {
                onLoadFailure(e);
            }
        });
    }

    private void addHeaderRows(List<Object> items, PostListPO po, List<PostPO> posts) {
        for (PostPO post : posts) {
            // Announcements keep the server's order of the stuck posts.
            if (post.mIsStick) {
                AnnouncementVO announcement = new AnnouncementVO();
                announcement.postId = post.mPostId;
                announcement.title = post.mTitle;
                announcement.detailUrl = post.mDetailUrl;
                items.add(announcement);
            }
        }
        // The actors row appears only when the header VO has a non-empty performers list; without
        // setHeaderVO it is skipped.
        if (mHeaderVO != null && mHeaderVO.updateInfo != null && CollectionUtils.isNotEmpty(mHeaderVO.updateInfo.performers)) {
            IpPostList actors = new IpPostList();
            actors.items = mHeaderVO.updateInfo.performers;
            items.add(actors);
        }
        items.addAll(PostTabMapper.toFandomPositionVOs(po.mPositions));
        if (mTags != null && CollectionUtils.isNotEmpty(mTags.tabs)) {
            // Writes into the shared tags object. A negative tag id such as -1 becomes 0, so the
            // row highlights the tab whose id is 0.
            mTags.selectedTagId = Math.max(mTagId, 0);
            items.add(mTags);
        }
    }
}
