/*
 * Opens the star and show home pages from their URLs as different signed-in users, and checks what
 * they show and do against the stub server's data. Each test opens its page through the base
 * class, so the page's requests have already finished when the activity comes back. Clicks then
 * act on the live views, and results are read from toasts, dialogs, started intents, server rows
 * or the tracker's page properties. Helpers reach into the first pager tab's dynamic fragment,
 * find a post by id in the adapter data and scroll it into view before its card is inspected.
 */
package com.youku.planet.fandom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.FandomActorAdapter;
import com.youku.planet.fandom.actor.nuwavo.PostListTabsVO;
import com.youku.planet.fandom.home.presentation.view.dialog.DailyTaskDialog;
import com.youku.planet.fandom.ip.fragment.IPDynamicFragment;
import com.youku.planet.fandom.ip.fragment.IPHomePageFragment;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.postcard.model.PostCardImageContent;
import com.youku.planet.stub.login.SignInService;
import com.youku.planet.stub.server.CommunityServer;
import com.youku.uiframework.WrapFragmentActionBarActivity;
import com.youku.uikit.image.NetworkImageView;
import com.youku.uikit.tab.LocalFragmentTabAdapter;
import com.ut.mini.UTAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The star (fandom 1: 1001 master, 1004 muted, 1007 outside) and show (fandom 2) home pages,
 * opened from their URLs on the data file.
 */
@RunWith(RobolectricTestRunner.class)
public class FandomHomeTest extends FandomTestBase {

    private static ViewPager pager(Activity activity) {
        // Both page types keep their tabs in a pager with this same id, so the helper serves star
        // and show pages alike.
        return (ViewPager) activity.findViewById(R.id.viewPager);
    }

    @Test
    public void starHomeShowsHeaderAndTabsFromTheTabParameter() throws Exception {
        // User 1001 is the master of fandom 1, and tab=works selects the works tab, which is index
        // 2 of three.
        Activity activity = open("1001", "youku://planet/actor_home_page?id=1&tab=works");
        assertEquals("星光", text(activity, R.id.tv_actor_name));
        assertEquals("7 粉丝", text(activity, R.id.tv_member_count));
        assertEquals("已加入", text(activity, R.id.tv_join_fandom));
        assertEquals(3, pager(activity).getAdapter().getCount());
        assertEquals(2, pager(activity).getCurrentItem());
        assertTrue(shows(activity.getWindow().getDecorView(), "电影\n· 追光的日子"));
    }

    @Test
    public void withoutTheArrivalTabWorksIsSecondAndTrackedAsWorks() throws Exception {
        // With id 2 the page has only two tabs, so works falls to index 1, yet the spm-url handed
        // to the next page still names it works.
        Activity activity = open("1001", "youku://planet/actor_home_page?id=2&tab=works");
        assertEquals(2, pager(activity).getAdapter().getCount());
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals("a2h3t.8681404.tab.works",
                UTAnalytics.getInstance().getDefaultTracker().getNextPageProperties().get("spm-url"));
    }

    @Test
    public void starHomePublishesWithTheFandomUnlessMuted() throws Exception {
        Activity activity = open("1001", "youku://planet/actor_home_page?id=1");
        activity.findViewById(R.id.vp_create_post).performClick();
        Intent publish = nextStarted();
        assertEquals("/publish_entrance", publish.getData().getPath());
        assertEquals("星光", publish.getStringExtra("fandomName"));
        assertEquals("1", publish.getStringExtra("fandomId"));

        // User 1004 is muted, so the same click starts nothing and only shows a toast.
        activity = open("1004", "youku://planet/actor_home_page?id=1");
        activity.findViewById(R.id.vp_create_post).performClick();
        assertNull(nextStarted());
        assertEquals("你已被禁言，暂时不能发帖", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyTaskShowsItsDialogOrTheError() throws Exception {
        Activity activity = open("1001", "youku://planet/actor_home_page?id=1");
        activity.findViewById(R.id.vp_daily_task).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DailyTaskDialog);
        assertEquals("今日未签到，已连续签到320天", text(dialog.findViewById(R.id.tv_daily_sign)));

        // User 1007 has not joined, so the daily task button shows an error toast instead of the
        // dialog.
        activity = open("1007", "youku://planet/actor_home_page?id=1");
        activity.findViewById(R.id.vp_daily_task).performClick();
        assertEquals("加入星球后才能做每日任务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinAndPublishParametersActOnce() throws Exception {
        // Opening with join=1 and publish=1 makes the outside user join, shows the success toast
        // and starts the publish entrance. Advancing the looper by 200 ms lets any delayed steps
        // run.
        open("1007", "youku://planet/actor_home_page?id=1&join=1&publish=1");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNotNull(CommunityServer.getInstance().member(1, 1007));
        assertEquals("加入星球成功", ShadowToast.getTextOfLatestToast());
        assertEquals("/publish_entrance", nextStarted().getData().getPath());

        // Signing the same user in again must not repeat the join or the publish, so nothing
        // starts and the toast count stays at one.
        SignInService.signIn(RuntimeEnvironment.getApplication(), "1007");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(nextStarted());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void showHomeJoinsSwitchesTagsAndInsertsNewPostsBelowThem() throws Exception {
        // User 1006 has not joined fandom 2, so the button shows the not-joined text. One click
        // joins, changes the text and disables the button.
        Activity activity = open("1006", "youku://planet/ip_home_page?id=2");
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, "更新至12/48集"));
        assertEquals("加入", text(activity, R.id.tv_join_fandom));
        activity.findViewById(R.id.ll_join_fandom).performClick();
        assertEquals("已加入", text(activity, R.id.tv_join_fandom));
        assertFalse(activity.findViewById(R.id.ll_join_fandom).isEnabled());

        // A tag with no posts shows the empty-list hint, and going back to the all tag hides it
        // again.
        click(root, "剧情");
        assertTrue(shows(root, "还没有帖子，快来发第一帖吧"));
        click(root, "全部");
        assertFalse(shows(root, "还没有帖子，快来发第一帖吧"));

        PostCardImageContent card = new PostCardImageContent();
        card.title = "刚发的帖子";
        ((IPHomePageFragment) ((WrapFragmentActionBarActivity) activity).getWrapFragment()).insertPostCellView(card);
        IPDynamicFragment dynamic = (IPDynamicFragment) ((LocalFragmentTabAdapter) pager(activity).getAdapter()).getItem(0);
        List data = ((FandomActorAdapter) dynamic.getRecyclerView().getAdapter()).getAllData();
        int tags = 0;
        while (!(data.get(tags) instanceof PostListTabsVO)) {
            tags++;
        }
        assertEquals(card, data.get(tags + 1));
        assertTrue(shows(root, "长安夜话 同款灯笼"));
    }

    /** The card of the post in the star page's dynamic list, scrolled into view. */
    private static View card(Activity activity, long postId) {
        // Always reads tab 0, which the page fills with its dynamic fragment.
        RecyclerView list = ((IPDynamicFragment) ((LocalFragmentTabAdapter) pager(activity).getAdapter()).getItem(0)).getRecyclerView();
        List data = ((FandomActorAdapter) list.getAdapter()).getAllData();
        int position = 0;
        // Stops at the first PostCard with the wanted id. If none exists, the index runs past the
        // end and get throws.
        while (!(data.get(position) instanceof PostCard) || ((PostCard) data.get(position)).postId != postId) {
            position++;
        }
        // A row's view holder exists only once the row has been laid out, so the list is scrolled
        // and the looper idled before the lookup. Without this step,
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int likes(long postId) {
        // Counts the server's like rows for this post, so a praise is confirmed on the server and
        // not only in the view.
        return CommunityServer.getInstance().rows("likes", x -> x.getLongValue("postId") == postId).size();
    }

    @Test
    public void dynamicListShowsTextPictureAndVotePostsAsTheirCards() throws Exception {
        Activity activity = open("1006", "youku://planet/actor_home_page?id=1");
        View text = card(activity, 9001);
        // shows matches a whole, visible text, so a partial string or a hidden view does not count
        // as shown.
        assertTrue(shows(text, "小管家阿月") && shows(text, "2025年12月14日") && shows(text, "128人阅读"));
        assertTrue(shows(text, "新歌打卡") && shows(text, "新歌循环了一整天，你们最喜欢哪一句？") && shows(text, "2"));
        View picture = card(activity, 9002).findViewById(R.id.niv_post_card_image);
        assertTrue(picture.isShown());
        assertEquals("https://example.com/pic/stage.jpg", ((NetworkImageView) picture).getUrl());
        View vote = card(activity, 9005);
        assertTrue(shows(vote, "演唱会返场唱哪首？") && shows(vote, "多选 · 共4项，最多选2项") && shows(vote, "0人参与"));
        // The vote card lists only the first three of its four options, so option 4 must not be
        // shown.
        assertTrue(shows(vote, "3. 夜话") && !shows(vote, "4. 之城") && shows(vote, "参与投票"));
    }

    @Test
    public void cardBarPraisesThroughTheServerAndTapsOpenThePost() throws Exception {
        Activity activity = open("1006", "youku://planet/actor_home_page?id=1");
        View card = card(activity, 9001);
        // tap waits a second before clicking, so the praise is not taken as a double tap.
        // Afterwards the server holds 3 likes for post 9001 and the card shows the same count.
        tap(card.findViewById(R.id.id_praise_layout));
        assertEquals(3, likes(9001));
        assertEquals("3", text(card.findViewById(R.id.id_favorite_count)));
        tap(card.findViewById(R.id.id_comment_layout));
        // Tapping the comment area opens the post with scrollToComments set to "1".
        assertEquals("1", nextStarted().getStringExtra("scrollToComments"));
        tap(card(activity, 9005).findViewById(R.id.tv_vote_title));
        Intent post = nextStarted();
        assertEquals("/fans_post_detail", post.getData().getPath());
        assertEquals("9005", post.getStringExtra("id"));
    }

    @Test
    public void cardMenuReportsThePostWithTheChosenReason() throws Exception {
        Activity activity = open("1006", "youku://planet/actor_home_page?id=1");
        View more = card(activity, 9001).findViewById(R.id.id_post_more_operation);
        assertTrue(more.isShown());
        tap(more);
        // The menu dialog is found under the empty tag and the reason dialog under "inform".
        // Choosing the reason stores a report row with reasonId 3.
        click(dialog(activity, ""), "举报");
        click(dialog(activity, "inform"), "人身攻击");
        assertEquals(3, CommunityServer.getInstance().row("reports", "postId", 9001).getIntValue("reasonId"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    private static View dialog(Activity activity, String tag) {
        // Idling first lets the pending fragment transaction commit, since findFragmentByTag does
        // not see a dialog whose show has not run yet.
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }
}
