/*
 * Checks the top-story drawer in two ways. First, it feeds TopStoryMapper.createDrawer a drawer of
 * hand-built posts and reads back the cells it returns. Second, it opens the top-stories page as
 * user 1006 and drives one row's like, share and fandom buttons, plus a comment-count broadcast.
 * The screen test reads and writes CommunityServer rows, so its expected counts depend on the data
 * that server starts with.
 */
package com.youku.planet.fandom;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.youku.planet.api.community.data.FandomCellPO;
import com.youku.planet.api.community.data.PostMixedContentPO;
import com.youku.planet.api.community.data.PostPO;
import com.youku.planet.api.community.data.PostVotePO;
import com.youku.planet.api.community.data.TopStoryDrawerPO;
import com.youku.planet.community.R;
import com.youku.planet.home.presentation.view.top.TopStoryMapper;
import com.youku.planet.home.presentation.view.top.model.TopCellBase;
import com.youku.planet.home.presentation.view.top.model.TopDrawerCell;
import com.youku.planet.home.presentation.view.top.model.TopImageCell;
import com.youku.planet.home.presentation.view.top.model.TopPostCell;
import com.youku.planet.stub.server.CommunityServer;
import com.youku.service.ServiceLocator;
import com.youku.service.share.IShare;
import com.youku.service.share.ShareRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home top stories: the cells the mapper makes per post kind, and the drawer's like, comment
 * count and fandom taps.
 */
@RunWith(RobolectricTestRunner.class)
public class TopStoryTest extends FandomTestBase {

    /**
     * Builds a post of the given type in fandom 2 whose only mixed-content block has the given
     * content type and text. The mapper reads the fandom id for fandomUrl and the fandom name for
     * fandomTitle.
     */
    private static PostPO post(int type, int contentType, String content) {
        PostPO post = new PostPO();
        post.mType = type;
        post.mFandom = new FandomCellPO();
        post.mFandom.mId = 2;
        post.mFandom.mType = 1;
        post.mFandom.mName = "长安夜话";
        PostMixedContentPO block = new PostMixedContentPO();
        block.mType = contentType;
        block.mContent = content;
        post.mMixedContents = Collections.singletonList(block);
        return post;
    }

    @Test
    public void mapperMakesOneCellPerPostKindAndSkipsOthers() {
        PostPO vote = post(2, 1, "");
        vote.mVote = new PostVotePO();
        vote.mVote.mDescription = "选出主角";
        TopStoryDrawerPO drawer = new TopStoryDrawerPO();
        // Four posts go in, but the type-9 post yields no cell, so three come out. The other three
        // keep their input order.
        drawer.mTopStories = Arrays.asList(post(1, 1, "纯文字"), post(9, 1, "不认识"), vote, post(3, 6, "file:///v.mp4"));
        TopDrawerCell cell = TopStoryMapper.createDrawer(drawer);
        assertEquals(3, cell.cells.size());
        TopImageCell plain = (TopImageCell) cell.cells.get(0);
        assertEquals(TopCellBase.TYPE_PLAIN, plain.postType);
        // For a plain post, voteDescription carries the text block's content, since there is no
        // vote to describe.
        assertEquals("纯文字", plain.voteDescription);
        assertEquals("youku://planet/ip_home_page?id=2", plain.fandomUrl);
        assertEquals("来自：长安夜话星球", plain.fandomTitle.toString());
        assertEquals(TopCellBase.TYPE_VOTE, cell.cells.get(1).postType);
        assertEquals("选出主角", cell.cells.get(1).voteDescription);
        assertEquals(TopCellBase.TYPE_VIDEO_ALT, cell.cells.get(2).postType);
        assertEquals("file:///v.mp4", ((TopPostCell) cell.cells.get(2)).videoInfo.altVideoUrl);
        // position follows the output list, not the input one: the video post was fourth in and
        // third out, so its position is 2.
        assertEquals(2, cell.cells.get(2).position);
    }

    @Test
    public void drawerLikesFollowsCountBroadcastsAndOpensTheFandom() throws Exception {
        Activity activity = open("1006", "youku://planet/fans_top_stories");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.uiframework_recycler_view);
        View first = list.getChildAt(0);
        // Starts from row 0 and steps i until a row shows the wanted title. Row 0 is read twice,
        // because i is still 0 on the first pass of the body.
        for (int i = 0; !"新歌打卡".equals(((TextView) first.findViewById(R.id.home_top_title)).getText().toString()); i++) {
            first = list.getChildAt(i);
        }
        // The post already has two likes before the tap.
        assertEquals("2", ((TextView) first.findViewById(R.id.id_favorite_count)).getText().toString());

        first.findViewById(R.id.id_praise_layout).performClick();
        assertEquals("3", ((TextView) first.findViewById(R.id.id_favorite_count)).getText().toString());
        // The likes table is checked as well, so the click must both update the label and write a
        // server row.
        assertEquals(3, CommunityServer.getInstance().rows("likes", x -> x.getLongValue("postId") == 9001).size());

        // The page matches the broadcast by the long extra id and reads the new total from the int
        // extra count.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_comment_count_change")
                .putExtra("id", 9001L).putExtra("count", 5));
        // LocalBroadcastManager delivers through the main looper, so the looper must be idled
        // before the label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("5", ((TextView) first.findViewById(R.id.id_comment_count)).getText().toString());

        first.findViewById(R.id.id_share_layout).performClick();
        // The share service registered with ServiceLocator is a ShareRecorder, which keeps the
        // text it was last handed.
        assertEquals("分享帖子:新歌打卡", ((ShareRecorder) ServiceLocator.getService(IShare.class)).text);
        first.findViewById(R.id.home_top_fandom).performClick();
        // Only the URL prefix is compared, so any further query parameters on the started intent
        // are accepted.
        assertTrue(nextStarted().getData().toString().startsWith("youku://planet/actor_home_page?id=1"));
    }
}
