/*
 * Drives the star-coming page of one event against the stub server, as different signed-in users,
 * using helpers inherited from FandomTestBase. Most tests read the fragment's flat item list with
 * data(), find sections by item class with indexOf or count, and scroll the RecyclerView with
 * row() so that a position's holder is bound before its views are tapped. Effects on the server
 * are checked by reading rows back from CommunityServer, and shares through the ShareRecorder
 * registered for IShare. The before-hook primes ClickGuard before each test.
 */
package com.youku.planet.starcomming;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.youku.planet.api.communityplay.data.DetailsPO;
import com.youku.planet.api.communityplay.data.UserRankListPO;
import com.youku.planet.api.communityplay.data.UserRankListVOUserVO;
import com.youku.planet.community.R;
import com.youku.planet.fandom.FandomTestBase;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort.ReplySortItem;
import com.youku.planet.postpublish.publish.base.utils.ClickGuard;
import com.youku.planet.postpublish.publish.widget.post.PostInputView;
import com.youku.planet.postpublish.publish.widget.post.chatedit.ChatEditLayout;
import com.youku.planet.starcomming.presentation.stardetail.StarDetailMapper;
import com.youku.planet.starcomming.presentation.view.fragment.StarComingFragment;
import com.youku.planet.starcomming.presentation.vo.StarCommentVO;
import com.youku.planet.starcomming.presentation.vo.StarDetailVO;
import com.youku.planet.starcomming.presentation.vo.StarFlagsVO;
import com.youku.planet.starcomming.presentation.vo.StarNameVO;
import com.youku.planet.starcomming.presentation.vo.StarReplyListVO;
import com.youku.planet.starcomming.presentation.vo.StarReplyVO;
import com.youku.planet.starcomming.presentation.vo.StarVideoVO;
import com.youku.planet.stub.server.CommunityServer;
import com.youku.service.ServiceLocator;
import com.youku.service.share.IShare;
import com.youku.service.share.ShareRecorder;
import com.youku.uiframework.WrapFragmentActionBarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.youku.planet.stub.server.CommunityServer.po;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The star-coming page of event 9004 (star 1008 of fandom 1): its acts like reply 7105, answer
 * with reply 7103, comment 6103 on 7102 and comment 6101 on 7101, newest first; fans' replies
 * 7101-7105; shares 3 by 1003, 2 by 1002, 1 by 1006.
 */
@RunWith(RobolectricTestRunner.class)
public class StarComingTest extends FandomTestBase {

    /** The guard's last tap is now, so the first tap of the test, a second later, counts. */
    @Before
    public void forgetLastTap() {
        ClickGuard.isFastClick();
    }

    private static Activity page(String user) throws Exception {
        // Every test opens the same event, id 9004, and only the signed-in user differs.
        return open(user, "youku://planet/fans_star_coming?id=9004");
    }

    private static List data(Activity activity) {
        // The list is live: the first test keeps using one reference and sees it grow after
        // scrolling to the end.
        return ((StarComingFragment) ((WrapFragmentActionBarActivity) activity).getWrapFragment()).getAllData();
    }

    /** The shown view of the list's row at position. */
    private static View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.uiframework_recycler_view);
        // Scrolling and then idling lays out the target row; without that,
        // findViewHolderForAdapterPosition returns null for rows off screen.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first index whose item is an instance of type, or -1; tests add 1 to the
     * ReplySortItem index to reach the first fan reply, which comes right after the sort header.
     */
    private static int indexOf(List data, Class type) {
        for (int i = 0; i < data.size(); i++) {
            if (type.isInstance(data.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsCardsStarActsAndRepliesPagedAndSorted() throws Exception {
        // 25 more replies, floors 6 to 30, follow the five fixture replies, so the replies run
        // over more than one page.
        for (int floor = 6; floor <= 30; floor++) {
            CommunityServer.getInstance().insert("replies", po("postId", 9004, "userId", 1006, "floor", floor, "content", "第" + floor + "楼"));
        }
        Activity activity = page("1001");
        List data = data(activity);
        List<Class> types = new ArrayList<>();
        // Only the first ten items are header sections; every item from index 10 on is a fan
        // reply.
        for (Object item : data.subList(0, 10)) {
            types.add(item.getClass());
        }
        assertEquals(Arrays.<Class>asList(StarCommentVO.class, StarDetailVO.class, StarReplyListVO.class, StarVideoVO.class,
                StarNameVO.class, StarReplyVO.class, StarReplyVO.class, StarReplyVO.class, StarFlagsVO.class, ReplySortItem.class), types);
        assertEquals("明星本人（林星光）", text(activity, R.id.star_info_name));
        StarDetailVO event = (StarDetailVO) data.get(1);
        // Tag 2 shows an event that has ended, and tag 1 is selected when the page opens.
        assertEquals("已结束", event.tags.get(2).dateText);
        assertTrue(event.tags.get(1).selected);
        // the star acted on 7105, 7103 and 7102: 20 floors less those three on the first page
        assertEquals(17, data.size() - 10);
        // The default order is oldest first, so the first reply is floor 1.
        assertEquals(1, ((PostReplyModel) data.get(10)).getFloor());

        // Scrolling to the last row loads the next page: 10 more floors arrive, 17 + 10 = 27
        // replies, the last being floor 30.
        row(activity, data.size() - 1);
        assertEquals(27, data.size() - 10);
        assertEquals(30, ((PostReplyModel) data.get(data.size() - 1)).getFloor());

        // Row 9 is the sort header; tapping its sort control reverses the order, so floor 30 comes
        // first.
        tap(row(activity, 9).findViewById(R.id.ll_sort));
        assertEquals(30, ((PostReplyModel) data(activity).get(10)).getFloor());
    }

    @Test
    public void replyToTheEventGoesFirstAndEmptyIsRefused() throws Exception {
        // User 1007 is made a member of fandom 1 before the page opens.
        CommunityServer.getInstance().insert("members", po("fandomId", 1, "userId", 1007, "identity", 1));
        Activity activity = page("1007");
        tap(activity.findViewById(R.id.text_edit));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_operate).getVisibility());
        View send = activity.findViewById(R.id.button_send);
        // Sending with an empty box stores nothing: the event still has only its five fixture
        // replies.
        tap(send);
        assertEquals(5, CommunityServer.getInstance().rows("replies", x -> x.getLongValue("postId") == 9004).size());

        TextView edit = ((ChatEditLayout) activity.findViewById(R.id.post_chat_edit)).getEditText();
        // 320 characters are set but the edit keeps only 300, its input limit.
        edit.setText(new String(new char[320]).replace('\0', '星'));
        assertEquals(300, edit.length());
        edit.setText("星光加油");
        tap(send);
        JSONObject reply = CommunityServer.getInstance().row("replies", "content", "星光加油");
        assertEquals(1007, reply.getLongValue("userId"));
        List data = data(activity);
        // The new reply is shown right after the sort header, ahead of the older replies.
        assertEquals(reply.getLongValue("id"), ((PostReplyModel) data.get(indexOf(data, ReplySortItem.class) + 1)).getReplyId());
        // a first reply earns the badge, whose button shares the event
        click(dialog(activity, "ChoiceDialog"), "去分享");
        // shareid 7 is the next share id after the six fixture shares (3 + 2 + 1).
        assertEquals("https://example.com/planet/post?id=9004?shareid=7", shared().url);
    }

    @Test
    public void replyToAReplyInline() throws Exception {
        Activity activity = page("1001");
        List data = data(activity);
        int first = indexOf(data, ReplySortItem.class) + 1;
        // Tapping a reply's text opens the inline comment box, not the bottom reply bar.
        tap(row(activity, first).findViewById(R.id.tv_post_content));
        View box = activity.findViewById(R.id.chat_comment_veiw);
        assertEquals(View.VISIBLE, box.getVisibility());
        ((TextView) box.findViewById(R.id.edt_chat_msg)).setText("同去同去");
        tap(box.findViewById(R.id.itv_chat_send));
        JSONObject comment = CommunityServer.getInstance().row("comments", "content", "同去同去");
        // The stored comment points at the tapped reply through replyId.
        assertEquals(((PostReplyModel) data.get(first)).getReplyId(), comment.getLongValue("replyId"));
    }

    @Test
    public void imagesAndVideoComeFromTheirPagesIntoTheReply() throws Exception {
        Activity activity = page("1001");
        tap(activity.findViewById(R.id.text_edit));
        File pic = File.createTempFile("star", ".jpg");
        Fragment fragment = ((WrapFragmentActionBarActivity) activity).getWrapFragment();
        // Request code 2 with a select_result list delivers picked images; the same temporary file
        // listed twice makes two pictures.
        fragment.onActivityResult(2, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(pic.getPath(), pic.getPath()))));
        tap(activity.findViewById(R.id.button_send));
        // The fixture replies take floors 1 to 5, so this user's first reply is floor 6 and the
        // next one is floor 7.
        JSONObject reply = CommunityServer.getInstance().row("replies", "postId", 9004, "userId", 1001, "floor", 6);
        assertEquals(2, reply.getJSONArray("pics").size());

        tap(activity.findViewById(R.id.text_edit));
        // Request code 123 brings the recorder's result, using the same extra keys that
        // RecordingTest reads from the video page.
        fragment.onActivityResult(123, Activity.RESULT_OK, new Intent().putExtra("video_path", pic.getPath())
                .putExtra("frame_key", pic.getPath()).putExtra("duration", 3000L).putExtra("width", 16).putExtra("height", 9));
        tap(activity.findViewById(R.id.button_send));
        reply = CommunityServer.getInstance().row("replies", "postId", 9004, "userId", 1001, "floor", 7);
        assertEquals(1, reply.getJSONArray("videos").size());
    }

    @Test
    public void aSearchedGifIsTheReply() throws Exception {
        Activity activity = page("1001");
        tap(activity.findViewById(R.id.text_edit));
        tap(((PostInputView) activity.findViewById(R.id.chat_input_view)).getGifView());
        ViewGroup gifs = (ViewGroup) activity.findViewById(R.id.recycler_gif);
        assertEquals(2, gifs.getChildCount());
        tap(gifs.getChildAt(0));
        tap(activity.findViewById(R.id.button_send));
        JSONObject reply = CommunityServer.getInstance().row("replies", "postId", 9004, "userId", 1001, "floor", 6);
        // The chosen GIF is stored as the reply's first picture, under mPicUrl.
        assertEquals("https://example.com/gif/clap.gif", reply.getJSONArray("pics").getJSONObject(0).getString("mPicUrl"));
    }

    @Test
    public void replyMenuDeletesAndOpensTheDetail() throws Exception {
        Activity activity = page("1001");
        int first = indexOf(data(activity), ReplySortItem.class) + 1;
        tap(row(activity, first).findViewById(R.id.itv_menu_more));
        // The menu dialog has an empty tag and the confirmation is found under the tag
        // PostDetailFragment, so the two are shown and clicked in that order.
        click(dialog(activity, ""), "删除");
        click(dialog(activity, "PostDetailFragment"), "删除");
        assertEquals(null, CommunityServer.getInstance().row("replies", "id", 7101));
        // The header count drops from 5 to 4, and 7104 moves into the first slot because the star
        // acted on 7102 and 7103, which keeps them out of the fan list.
        assertEquals(4, ((ReplySortItem) data(activity).get(first - 1)).count);
        assertEquals(7104, ((PostReplyModel) data(activity).get(first)).getReplyId());

        tap(row(activity, first).findViewById(R.id.itv_menu_more));
        click(dialog(activity, ""), "查看回复详情");
        Intent detail = nextStarted();
        assertEquals("/fans_reply_detail", detail.getData().getPath());
        assertEquals("7104", detail.getStringExtra("id"));
    }

    private static View dialog(Activity activity, String tag) {
        ShadowLooper.idleMainLooper();
        // Idles first so a newly shown DialogFragment is committed; if no fragment has the tag,
        // findFragmentByTag returns null and this call throws.
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void likeMovesTheCountOnScreenAndServer() throws Exception {
        Activity activity = page("1001");
        // The emoji button works as the like: the count becomes 2 both on screen and in the likes
        // table.
        tap(activity.findViewById(R.id.button_emoji));
        assertTrue(shows(activity.findViewById(R.id.button_emoji), "2"));
        assertEquals(2, CommunityServer.getInstance().rows("likes", x -> x.getLongValue("postId") == 9004).size());
    }

    @Test
    public void shareCarriesTheShareIdAndJoiningOpensTheStarHomeAfter() throws Exception {
        Activity activity = page("1007");
        // The six fixture shares take ids 1 to 6, so this share by user 1007 is stored as row 7.
        tap(activity.findViewById(R.id.button_share));
        assertEquals("https://example.com/planet/post?id=9004?shareid=7", shared().url);
        assertEquals(1007, CommunityServer.getInstance().row("shares", "id", 7).getLongValue("userId"));

        View add = activity.findViewById(R.id.star_info_add);
        assertEquals("加入星球", ((TextView) add).getText().toString());
        // Joining inserts one membership row; the button is then looked up again through row 0,
        // where it now reads "进入星球" and opens the star home page for id 1.
        tap(add);
        assertEquals(1, CommunityServer.getInstance().rows("members", x -> x.getLongValue("userId") == 1007 && x.getLongValue("fandomId") == 1).size());
        add = row(activity, 0).findViewById(R.id.star_info_add);
        assertEquals("进入星球", ((TextView) add).getText().toString());
        tap(add);
        Intent home = nextStarted();
        assertEquals("/actor_home_page", home.getData().getPath());
        assertEquals("1", home.getStringExtra("id"));
    }

    @Test
    public void wonderfulCommentsLoadMoreThenCollapseAndExpand() throws Exception {
        Activity activity = page("1001");
        int flags = indexOf(data(activity), StarFlagsVO.class);
        // Tapping the flags row adds a fourth star act; the next row then offers to collapse back
        // to three, and expanding again puts the extra act at the flags' old index.
        tap(row(activity, flags));
        assertEquals(4, count(data(activity), StarReplyVO.class));
        View more = row(activity, flags + 1);
        assertEquals("收起明星互动", ((TextView) more).getText().toString());
        tap(more);
        assertEquals(3, count(data(activity), StarReplyVO.class));
        tap(row(activity, flags));
        assertEquals(4, count(data(activity), StarReplyVO.class));
        assertEquals("演唱会见哦", ((StarReplyVO) data(activity).get(flags)).mContent);
    }

    private static ShareRecorder shared() {
        return (ShareRecorder) ServiceLocator.getService(IShare.class);
    }

    private static int count(List data, Class type) {
        int count = 0;
        for (Object item : data) {
            count += type.isInstance(item) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void welfareExpandsSharesAndRanks() throws Exception {
        Activity activity = page("1001");
        View card = row(activity, indexOf(data(activity), StarReplyListVO.class));
        ViewGroup names = (ViewGroup) card.findViewById(R.id.star_detail_fuli_list);
        // Three welfare names show until show-more adds the fourth; the rank strip holds three
        // users.
        assertEquals(3, names.getChildCount());
        tap(card.findViewById(R.id.star_show_more));
        assertEquals(4, names.getChildCount());
        assertEquals(3, ((ViewGroup) card.findViewById(R.id.rand_list)).getChildCount());

        tap(card.findViewById(R.id.more_rank));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup ranks = (ViewGroup) dialog.findViewById(R.id.rank_dialog_list);
        // The rank dialog's rows are read by position, and their values come from the fixture
        // shares of 3, 2 and 1.
        assertEquals("3+", text(ranks.getChildAt(0), R.id.rank_item_rank));
        assertEquals("追光少年", text(ranks.getChildAt(1), R.id.rank_item_name));
        assertEquals("2传播力", text(ranks.getChildAt(2), R.id.rank_item_power));

        // The recorder's url is cleared first, so the check proves this button made the share and
        // not an earlier call.
        shared().url = null;
        tap(card.findViewById(R.id.welfare_sharebtn));
        assertEquals("https://example.com/planet/post?id=9004?shareid=7", shared().url);
    }

    @Test
    public void eachRankedUserKeepsItsOwnWeight() {
        // mMyWeight (1) differs from the user's mWeight (5), so the result of 5 shows the mapper
        // takes each user's own weight.
        DetailsPO details = new DetailsPO();
        details.mRankList = new UserRankListPO();
        details.mRankList.mMyWeight = 1;
        UserRankListVOUserVO user = new UserRankListVOUserVO();
        user.mWeight = 5;
        details.mRankList.mUsers = Arrays.asList(user);
        assertEquals(5, StarDetailMapper.buildRankListVO(details).users.get(0).weight);
    }

    @Test
    public void recommendEventAndInfoTapsOpenWhatTheyName() throws Exception {
        Activity activity = page("1001");
        tap(row(activity, indexOf(data(activity), StarVideoVO.class)).findViewById(R.id.recommend_post_layout));
        assertEquals("/fans_post_detail", nextStarted().getData().getPath());

        // Row 1 is the event card; picking a tag by index changes the title and description shown.
        View event = row(activity, 1);
        tap(((ViewGroup) event.findViewById(R.id.star_event_tags)).getChildAt(3));
        assertEquals("直播预告", text(event, R.id.event_title));
        assertEquals("直播未开始", text(event, R.id.event_desc));
        tap(((ViewGroup) event.findViewById(R.id.star_event_tags)).getChildAt(0));
        assertEquals("新歌发布会", text(event, R.id.event_title));
        tap(event.findViewById(R.id.event_theme_reply));
        // The theme reply button opens the reply bar with the operate layout hidden, just as
        // tapping text_edit does.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_operate).getVisibility());
    }
}
