/*
 * Drives the post detail and reply detail pages against the in-process community server. Each test
 * opens a page URL as a user id (empty when signed out), taps views found by text or id, and then
 * checks both the screen text and the rows in the server's tables. The helpers work together: rows
 * counts the matching rows in a table, tap by text climbs from the last matching view to a
 * clickable ancestor, dialogRoot returns the view of the newest dialog fragment, and find searches
 * a view tree depth first. State is shared through the server singleton and ClickGuard, and
 * ClickGuard is primed before each test.
 */
package com.youku.planet.postpublish.postdetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.youku.planet.community.R;
import com.youku.planet.fandom.FandomTestBase;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostCommentModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort.ReplySortItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.menu.MenuItemBuilder;
import com.youku.planet.postpublish.publish.base.utils.ClickGuard;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.planet.postpublish.publish.widget.post.PostInputView;
import com.youku.planet.postpublish.publish.widget.post.chatedit.ChatEditLayout;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.stub.login.SignInService;
import com.youku.planet.stub.server.CommunityServer;
import com.youku.service.ServiceLocator;
import com.youku.service.share.IShare;
import com.youku.service.share.ShareRecorder;
import com.youku.uiframework.WrapFragmentActionBarActivity;
import com.youku.uikit.actionmenu.ActionMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static com.youku.planet.stub.server.CommunityServer.po;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The post detail and reply detail pages, opened from their URLs on the data file (post 9001 in
 * fandom 1 with replies 7001 and 7002, liked by 1001 and 1003; vote post 9003 in fandom 2).
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest extends FandomTestBase {

    /** The guard's last tap is now, so the first tap of the test, a second later, counts. */
    @Before
    public void forgetLastTap() {
        ClickGuard.isFastClick();
    }

    /**
     * Counts the rows of a server table whose long column equals id. Fastjson's getLongValue reads
     * a missing column as 0, so rows without the key never match a non-zero id.
     */
    private static int rows(String table, String key, long id) {
        return CommunityServer.getInstance().rows(table, x -> x.getLongValue(key) == id).size();
    }

    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the last match in tree order, so when the text appears several times the later
        // view is used. If nothing matches, the get call throws an index exception.
        View view = found.get(found.size() - 1);
        // The text usually sits on a non-clickable label inside a clickable row, so the loop walks
        // up through the parents. If no ancestor is clickable, the walk reaches the decor view's
        // parent, which is not a View, and the cast throws.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /**
     * Sets the text directly, with no key events, so input filters apply but no IME actions fire.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void showsPostWithFandomAndNumberedReplies() throws Exception {
        Activity page = open("1001", "youku://planet/fans_post_detail?id=9001");
        View root = page.getWindow().getDecorView();
        assertEquals("新歌打卡", text(page, R.id.tv_post_title));
        assertEquals("星光", text(page, R.id.tv_fandom_name));
        // The floor label and the total of two replies come from replies 7001 and 7002 in the data
        // file.
        assertTrue(shows(root, "1楼") && shows(root, "全部回复（2）"));
        // Tapping the sort label flips the order, and the label changes from ascending to
        // descending.
        tap(root, "正序");
        assertTrue(shows(root, "倒序"));
    }

    /** Post 9004 has four acts of its fandom's star 1008: three show, "more" loads the fourth. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void starRepliesShowAndMoreLoadsTheRest() throws Exception {
        // The 1200dp height qualifier lets enough rows be laid out for the star section and its
        // "more" row to exist as views.
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9004");
        View root = page.getWindow().getDecorView();
        ListView list = (ListView) page.findViewById(R.id.drag_list_view);
        // The row count is taken before "more" is tapped; the fourth act should add exactly one
        // row.
        int count = list.getAdapter().getCount();
        assertTrue(shows(root, "明星本人（星光）的互动"));
        tap(root, "查看更多明星互动");
        assertEquals(count + 1, list.getAdapter().getCount());
        assertTrue(shows(root, "收起明星互动"));
    }

    @Test
    public void likeMovesTheCountOnScreenAndServer() throws Exception {
        // User 1002 is not among the two likers, so the tap raises the post's likes from 2 to 3.
        Activity page = open("1002", "youku://planet/fans_post_detail?id=9001");
        tap(page.findViewById(R.id.button_emoji));
        assertEquals(3, rows("likes", "postId", 9001));
        assertTrue(shows(page.findViewById(R.id.button_emoji), "3"));
    }

    @Test
    public void likeSignedOutSignsInFirst() throws Exception {
        // Signed out, the tap starts sign-in; afterwards a user id exists but the likes stay at 2,
        // so the same tap does not also like the post.
        Activity page = open("", "youku://planet/fans_post_detail?id=9001");
        tap(page.findViewById(R.id.button_emoji));
        assertEquals(2, rows("likes", "postId", 9001));
        assertFalse(SignInService.getUserId().isEmpty());
    }

    @Test
    public void voteIsCountedByTheServer() throws Exception {
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9003");
        View root = page.getWindow().getDecorView();
        // The option is chosen first and then submitted; the vote count is expected to reach 2,
        // with the participant label to match.
        tap(root, "张小敬");
        tap(root, "投票");
        assertEquals(2, rows("votes", "postId", 9003));
        assertTrue(shows(root, "2人参与"));
    }

    /** Reply 7002 is liked, so it also shows among the hot replies above the sort row. */
    @Test
    public void replyAppearsBelowTheSortRowAndTheCountGoesOut() throws Exception {
        CommunityServer.getInstance().insert("likes", po("replyId", 7002, "userId", 1003));
        final int[] count = {0};
        // The receiver is registered before the page opens so it catches the count broadcast sent
        // on reply; count[0] keeps the last value received.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count[0] = intent.getIntExtra("count", 0);
            }
        }, new IntentFilter("action_comment_count_change"));
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9001");
        tap(page.findViewById(R.id.text_edit));
        // With the input still empty, send stays disabled.
        assertFalse(page.findViewById(R.id.button_send).isEnabled());
        EditText edit = ((com.youku.planet.postpublish.publish.widget.post.chatedit.ChatEditLayout) page
                .findViewById(R.id.post_chat_edit)).getEditText();
        edit.setText("循环第三遍");
        tap(page.findViewById(R.id.button_send));
        // Advancing the main looper by a second runs work posted with a delay after the send.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 2 replies from the data file plus the new one.
        assertEquals(3, rows("replies", "postId", 9001));
        assertTrue(shows(page.getWindow().getDecorView(), "循环第三遍"));
        assertEquals(3, count[0]);
        ListAdapter rows = ((ListView) page.findViewById(R.id.drag_list_view)).getAdapter();
        // The scan for the sort row starts from the top because the hot replies sit above it; the
        // new reply, floor 3, is expected right after it.
        int sort = 0;
        while (!(rows.getItem(sort) instanceof ReplySortItem)) {
            sort++;
        }
        assertEquals(3, ((PostReplyModel) rows.getItem(sort + 1)).getFloor());
    }

    @Test
    public void postWithoutRepliesSaysSo() throws Exception {
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9002");
        ListView list = (ListView) page.findViewById(R.id.drag_list_view);
        // Selecting the last row brings the empty-state row into layout, and the idle lets the
        // posted layout work finish.
        list.setSelection(list.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(page.getWindow().getDecorView(), "还没有回复，快来抢沙发吧"));
    }

    @Test
    public void commentOnAReplyInline() throws Exception {
        final long[] shown = new long[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast carries the new comment as a serialised PostCommentModel under
                // "comment_reply"; only its id is kept.
                shown[0] = ((PostCommentModel) intent.getSerializableExtra("comment_reply")).getCommentId();
            }
        }, new IntentFilter("reple_comment_success"));
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9001");
        // Tapping reply 7001's text opens the inline comment box.
        tap(page.getWindow().getDecorView(), "副歌那句！");
        type(page, R.id.edt_chat_msg, "我也是");
        tap(page.findViewById(R.id.itv_chat_send));
        // Reply 7001 has one comment in the data file, so the send makes two.
        assertEquals(2, rows("comments", "replyId", 7001));
        // The id sent in the broadcast must equal the id the server gave the new row.
        assertEquals(CommunityServer.getInstance().row("comments", "replyId", 7001, "content", "我也是").getLongValue("id"), shown[0]);
    }

    @Test
    public void managerDeletesAReplyFromItsMenu() throws Exception {
        Activity page = open("1002", "youku://planet/fans_post_detail?id=9001");
        View root = page.getWindow().getDecorView();
        List<View> menus = new ArrayList<>();
        root.findViewsWithText((ArrayList<View>) menus, "···", View.FIND_VIEWS_WITH_TEXT);
        // The last "···" button in tree order is opened; after deletion one of the post's two
        // replies remains.
        tap(menus.get(menus.size() - 1));
        // The first tap picks the menu entry, and the second confirms in the dialog that entry
        // opens; dialogRoot is called again each time because a newer dialog replaces the older
        // one.
        tap(dialogRoot(page), "删除");
        tap(dialogRoot(page), "删除");
        assertEquals(1, rows("replies", "postId", 9001));
    }

    /** The view of the dialog shown last, on the page or on its fragment. */
    private static View dialogRoot(Activity page) {
        // Idling first lets pending fragment transactions attach the dialog.
        ShadowLooper.idleMainLooper();
        // The list is copied because the loop appends child fragments while it runs. The
        // index-based loop then visits those children too, which makes this a breadth-first walk
        // over every added fragment.
        List<Fragment> fragments = new ArrayList<>(((FragmentActivity) page).getSupportFragmentManager().getFragments());
        View last = null;
        for (int i = 0; i < fragments.size(); i++) {
            // Dialogs are checked before isAdded, so a dialog's own children are not searched. The
            // last dialog with a view wins, and the result is null when there is none.
            if (fragments.get(i) instanceof DialogFragment && fragments.get(i).getView() != null) {
                last = fragments.get(i).getView();
            } else if (fragments.get(i).isAdded()) {
                fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
            }
        }
        return last;
    }

    @Test
    public void postMenuFollowsThePermissions() {
        PostModel post = new PostModel();
        post.setUser(new FansDetailModel());
        PermissionModel permission = new PermissionModel();
        post.setPermissionVO(permission);
        // With an empty user and default permissions the menu has two entries.
        assertEquals(2, MenuItemBuilder.buildPostMenu(post).size());
        // With stick and ban permissions on an already stuck post, the menu must leave out id 2
        // and include id 11.
        permission.setStickPost(true);
        permission.setBanUser(true);
        post.setStick(true);
        List<Integer> ids = new ArrayList<>();
        for (ActionMenuItem item : MenuItemBuilder.buildPostMenu(post)) {
            ids.add(item.getId());
        }
        assertFalse(ids.contains(2));
        assertTrue(ids.contains(11));
    }

    /** 25 comments on reply 7001 take two pages; a comment sent then reloads them in place. */
    @Test
    public void replyDetailShowsCommentsAndTakesANewOne() throws Exception {
        // 24 new comments plus the one in the data file give 25. Increasing "at" values give each
        // comment a distinct time.
        for (int i = 0; i < 24; i++) {
            CommunityServer.getInstance().insert("comments", po("replyId", 7001, "userId", 1004, "content", "评论" + i,
                    "at", 1765716000000L + i));
        }
        Activity page = open("1003", "youku://planet/fans_reply_detail?id=7001");
        View root = page.getWindow().getDecorView();
        assertTrue(shows(root, "副歌那句！") && shows(root, "1楼"));
        ListView list = (ListView) page.findViewById(R.id.drag_list_view);
        // Scrolling to the last row loads the second page; the count after that is the baseline
        // for the send.
        list.setSelection(list.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        int shown = list.getAdapter().getCount();
        type(page, R.id.edt_chat_msg, "同感");
        tap(page.findViewById(R.id.itv_chat_send));
        // 25 existing comments plus the one just sent.
        assertEquals(26, rows("comments", "replyId", 7001));
        assertTrue(((TextView) page.findViewById(R.id.edt_chat_msg)).getText().length() == 0);
        // Exactly one row more shows that the new comment was added in place, not by reloading a
        // single page.
        assertEquals(shown + 1, list.getAdapter().getCount());
    }

    @Test
    public void shareHandsThePostAddressOn() throws Exception {
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9001");
        tap(page.findViewById(R.id.button_share));
        // The share service in this environment is a ShareRecorder, which keeps the last URL it
        // was handed.
        assertEquals("https://example.com/planet/post?id=9001", ((ShareRecorder) ServiceLocator.getService(IShare.class)).url);
    }

    @Test
    public void replyingOutsideTheFandomJoinsItFirst() throws Exception {
        // User 1007 is not a member of fandom 1, so tapping the input asks to join first;
        // confirming creates the membership.
        Activity page = open("1007", "youku://planet/fans_post_detail?id=9001");
        tap(page.findViewById(R.id.text_edit));
        tap(dialogRoot(page), "确定");
        assertTrue(CommunityServer.getInstance().member(1, 1007) != null);
    }

    @Test
    public void ownerMutesTheReplierFromTheReplyDetail() throws Exception {
        // User 1001 mutes the author of reply 7001, user 1003, choosing the three-day option.
        Activity page = open("1001", "youku://planet/fans_reply_detail?id=7001");
        tap(page.findViewById(R.id.itv_menu_more));
        tap(dialogRoot(page), "禁言");
        tap(dialogRoot(page), "3天");
        assertEquals(1, rows("mutes", "userId", 1003));
    }

    @Test
    public void deletingTheReplyClosesItsPageAndTellsThePost() throws Exception {
        final boolean[] told = {false};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = true;
            }
        }, new IntentFilter("com.youku.plant.action.DELETE_COMMENT"));
        Activity page = open("1003", "youku://planet/fans_reply_detail?id=7001");
        tap(page.findViewById(R.id.itv_menu_more));
        tap(dialogRoot(page), "删除");
        tap(dialogRoot(page), "删除");
        assertEquals(0, rows("replies", "id", 7001));
        // Both the broadcast and the closing page are needed; the receiver was registered before
        // open so it could catch the broadcast.
        assertTrue(told[0] && page.isFinishing());
    }

    @Test
    public void goToAFloorOpensItsReply() throws Exception {
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9001");
        // Consumes one queued start intent, so the one read below comes from the floor jump.
        nextStarted();
        tap(page.getWindow().getDecorView(), "更多");
        tap(dialogRoot(page), "跳转楼层");
        View dialog = dialogRoot(page);
        // The floor dialog's input has no id used here, so the first EditText in its tree is used.
        EditText floor = (EditText) find(dialog, v -> v instanceof EditText);
        floor.setText("2");
        tap(dialog, "确定");
        // Floor 2 is reply 7002, so the jump must start its page with that id.
        assertEquals("7002", nextStarted().getStringExtra("id"));
    }

    @Test
    public void emojiIsAddedToTheReplyText() throws Exception {
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9001");
        tap(page.findViewById(R.id.text_edit));
        EditText text = ((ChatEditLayout) page.findViewById(R.id.post_chat_edit)).getEditText();
        text.setText("abc");
        // Putting the caret at index 3, the end of "abc", makes the picked emoji append rather
        // than insert mid-text.
        text.setSelection(3);
        click(page.getWindow().getDecorView(), "表情");
        click(page.getWindow().getDecorView(), "\uD83D\uDE00");
        assertEquals("abc\uD83D\uDE00", text.getText().toString());
    }

    @Test
    public void replyWithAGifFromTheSearch() throws Exception {
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9001");
        tap(page.findViewById(R.id.text_edit));
        // Opens the GIF search and picks its first result, whose URL the new reply must carry.
        tap(((PostInputView) page.findViewById(R.id.chat_input_view)).getGifView());
        tap(((ViewGroup) page.findViewById(R.id.recycler_gif)).getChildAt(0));
        tap(page.findViewById(R.id.button_send));
        // The new reply is floor 3, after the two in the data file.
        JSONObject reply = CommunityServer.getInstance().row("replies", "postId", 9001, "floor", 3);
        assertEquals("https://example.com/gif/clap.gif", reply.getJSONArray("pics").getJSONObject(0).getString("mPicUrl"));
    }

    @Test
    public void managerSticksThePostFromItsMenu() throws Exception {
        Activity page = open("1002", "youku://planet/fans_post_detail?id=9001");
        tap(page.findViewById(R.id.itv_menu_more));
        tap(dialogRoot(page), "置顶");
        assertTrue(CommunityServer.getInstance().row("posts", "id", 9001).getBooleanValue("stick"));
    }

    @Test
    public void replyIsReportedWithAReason() throws Exception {
        Activity page = open("1004", "youku://planet/fans_reply_detail?id=7001");
        tap(page.findViewById(R.id.itv_menu_more));
        tap(dialogRoot(page), "举报");
        // The server stores reasonId 3 for this reason choice.
        tap(dialogRoot(page), "人身攻击");
        assertEquals(3, CommunityServer.getInstance().row("reports", "replyId", 7001).getIntValue("reasonId"));
    }

    /** The first view under the root (itself included) that matches, or null. */
    private static View find(View view, Predicate<View> match) {
        // A pre-order depth-first search that returns the first match, checking the root before
        // its children.
        if (match.test(view)) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a plain View runs zero iterations and
        // returns null unless it matched itself.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void tappingAPictureOpensThePreview() throws Exception {
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9002");
        View root = page.getWindow().getDecorView();
        // The empty loop drains every intent started while the page opened, so the next one read
        // is the preview.
        while (nextStarted() != null) {
        }
        // isShown skips image views with the same id that are hidden or not laid out.
        tap(find(root, v -> v.getId() == R.id.ahi_image && v.isShown()));
        Intent preview = nextStarted();
        assertEquals("/image_preview", preview.getData().getPath());
        // img_list holds the picture URLs as a JSON array string.
        assertEquals("[\"https://example.com/pic/stage.jpg\"]", preview.getStringExtra("img_list"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void videoBlockWithoutItsVideoShowsNoPlayer() throws Exception {
        // Changes the stored post row before opening, adding a "vid" block with content "v1"; no
        // visible player view is expected.
        CommunityServer.getInstance().row("posts", "id", 9002).getJSONArray("content").add(po("type", "vid", "content", "v1"));
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9002");
        assertNull(find(page.getWindow().getDecorView(), v -> v.getId() == R.id.playview && v.isShown()));
    }

    /** Replies on post 9001 from the third floor up to the last one given. */
    private static void addReplies(int last) {
        // Floors 1 and 2 already exist in the data file, so new floors start at 3; addReplies(20)
        // adds 18 rows.
        for (int floor = 3; floor <= last; floor++) {
            CommunityServer.getInstance().insert("replies", po("postId", 9001, "userId", 1004, "floor", floor,
                    "content", "第" + floor + "楼", "at", 1765730000000L + floor));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollsToTheCommentsWhenAsked() throws Exception {
        addReplies(20);
        // The page is reached by a tap, so the screen is in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9001&scrollToComments=1");
        // A first visible position above 0 means the list scrolled down from the top on opening.
        assertTrue(((ListView) page.findViewById(R.id.drag_list_view)).getFirstVisiblePosition() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollingToTheEndLoadsTheNextFloors() throws Exception {
        // With 27 replies, reaching the end is expected to add seven rows.
        addReplies(27);
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9001");
        ListView list = (ListView) page.findViewById(R.id.drag_list_view);
        int count = list.getAdapter().getCount();
        list.setSelection(count - 1);
        ShadowLooper.idleMainLooper();
        // Seven rows are expected from the load triggered by selecting the last row.
        assertEquals(count + 7, list.getAdapter().getCount());
    }

    @Test
    public void replyWithAPictureFromThePicker() throws Exception {
        Activity page = open("1003", "youku://planet/fans_post_detail?id=9001");
        tap(page.findViewById(R.id.text_edit));
        File pic = File.createTempFile("reply", ".jpg");
        ((WrapFragmentActionBarActivity) page).getWrapFragment().onActivityResult(2, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(pic.getPath()))));
        tap(page.findViewById(R.id.button_send));
        JSONObject reply = CommunityServer.getInstance().row("replies", "postId", 9001, "floor", 3);
        // The stored picture URL points to the server's media path, which shows that the local
        // file was uploaded first.
        assertTrue(reply.getJSONArray("pics").getJSONObject(0).getString("mPicUrl").contains("/media/"));
        assertTrue(shows(page.getWindow().getDecorView(), "3楼"));
    }

    @Test
    public void authorOpensThePostInTheEditor() throws Exception {
        Activity page = open("1002", "youku://planet/fans_post_detail?id=9001");
        // Drains the intents started during open, so the next one read is the editor.
        while (nextStarted() != null) {
        }
        tap(page.findViewById(R.id.itv_menu_more));
        tap(dialogRoot(page), "编辑帖子");
        Intent editor = nextStarted();
        assertEquals("/fans_mix_post_create", editor.getData().getPath());
        // Starts the activity named in the editor intent with that intent, to check that it
        // prefills the post's text.
        Activity edit = Robolectric.buildActivity(Class.forName(editor.getComponent().getClassName()).asSubclass(Activity.class), editor).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(edit.getWindow().getDecorView(), "新歌循环了一整天，你们最喜欢哪一句？"));
    }
}
