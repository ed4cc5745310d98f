/*
 * Drives the topic screens against the in-process community server. Each test opens a screen URL
 * as a user id, or signed out with an empty id. Tests read the RecyclerView's adapter data through
 * items, seed extra posts with addPosts, and check screen text, started intents, share records or
 * server rows. Server rows added in a test are visible to every screen opened afterwards in that
 * test.
 */
package com.youku.planet.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.youku.planet.community.R;
import com.youku.planet.fandom.FandomTestBase;
import com.youku.planet.home.presentation.model.HeaderItem;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.stub.server.CommunityServer;
import com.youku.planet.topic.presentation.model.TopicViewModel;
import com.youku.planet.topic.presentation.view.fragment.TopicPostListFragment;
import com.youku.planet.usersystem.UserSession;
import com.youku.service.ServiceLocator;
import com.youku.service.share.IShare;
import com.youku.service.share.ShareRecorder;
import com.youku.uiframework.nuwa.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.youku.planet.stub.server.CommunityServer.po;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic pages, each opened from its page URL, on the data file's topics (801 in fandom 1 with
 * post 9001 pinned, 803 beside it in fandom 1, 802 in fandom 2).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest extends FandomTestBase {

    /**
     * Returns all data held by the MultiTypeAdapter, including rows not currently laid out, and
     * not only the visible children.
     */
    private static List items(Activity screen) {
        return ((MultiTypeAdapter) ((RecyclerView) screen.findViewById(R.id.uiframework_recycler_view)).getAdapter()).getAllData();
    }

    private static void addPosts(long topicId, int count) {
        for (int i = 0; i < count; i++) {
            // Each post gets "at" 1000 + i, so a higher index means a later time.
            CommunityServer.getInstance().insert("posts", po("fandomId", 1, "userId", 1003, "type", 1, "title", "帖子" + i,
                    "at", 1000 + i, "topicIds", Arrays.asList(topicId)));
        }
    }

    @Test
    public void detailShowsTheTopicSharesItsUrlAndJoinsAfterSignIn() throws Exception {
        // Opened signed out, so the first join tap below only signs in.
        Activity screen = open("", "youku://planet/fans_topic_detail?id=801");
        assertEquals("星光日常", text(screen, R.id.topic_name));
        assertEquals("晒出你的追星日常", text(screen, R.id.topic_desc));
        // The counts come from topic 801 in the data file: its one post, 9001, and one
        // participant.
        assertEquals("1个帖子 · 1人参与", text(screen, R.id.topic_counts));
        screen.findViewById(R.id.topic_share).performClick();
        ShareRecorder share = (ShareRecorder) ServiceLocator.getService(IShare.class);
        assertEquals("星光日常 晒出你的追星日常", share.text);
        assertEquals("https://example.com/planet/topic?id=801", share.url);

        screen.findViewById(R.id.topic_join).performClick();
        // The first join tap signs in and starts nothing; only the second tap opens the publish
        // entrance.
        assertNull(nextStarted());
        assertTrue(UserSession.isLogin());
        screen.findViewById(R.id.topic_join).performClick();
        Intent join = nextStarted();
        assertEquals("/publish_entrance", join.getData().getPath());
        assertEquals("801", join.getStringExtra("topicId"));
        // The tag extra is a JSON string carrying the topic's fandom id.
        assertTrue(join.getStringExtra("tag").contains("\"fandomId\":1"));
    }

    @Test
    public void missingTopicShowsTheServersMessage() throws Exception {
        Activity screen = open("1001", "youku://planet/fans_topic_detail?id=999");
        assertEquals("话题不存在", text(screen, R.id.textview_load_failed));
        // A create URL with an unknown topicId is expected to show the failure status.
        screen = open("1001", "youku://planet/fans_topic_create?id=1&topicId=999");
        assertEquals("创建失败，请重试", text(screen, R.id.topic_create_status));
    }

    @Test
    public void hotPostsPutPinnedFirstAndTheHeaderFourth() throws Exception {
        addPosts(801, 3);
        List items = items(open("1001", "youku://planet/fans_topic_detail?id=801"));
        // Five items: pinned post 9001, the three added posts, and the header to the related
        // topics, which sits at index 3.
        assertEquals(5, items.size());
        assertEquals(9001, ((PostCard) items.get(0)).postId);
        assertEquals("youku://planet/fans_topic_related?id=801", ((HeaderItem) items.get(3)).url);
    }

    @Test
    public void topicWithoutPostsSwitchesToNewPosts() throws Exception {
        // A new topic with no posts makes the detail screen fall back to its new-posts list.
        CommunityServer.getInstance().insert("topics", po("id", 804, "fandomId", 1, "name", "空话题", "at", 1));
        FragmentActivity screen = (FragmentActivity) open("1001", "youku://planet/fans_topic_detail?id=804");
        ShadowLooper.idleMainLooper();
        // The list fragment is nested inside the first top-level fragment, so it is found through
        // that fragment's child manager.
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentById(R.id.topic_post_container) instanceof TopicPostListFragment);
        assertTrue(shows(screen.getWindow().getDecorView(), "暂无内容"));
    }

    @Test
    public void newPostsContinueAfterTheLastPostsTime() throws Exception {
        addPosts(803, 25);
        Activity screen = open("1001", "youku://planet/fans_topic_new_posts?id=803");
        // The first page holds 20 of the 25 posts. Newest first, that is 帖子24 down to 帖子5 (at 1024
        // to 1005).
        assertEquals(20, items(screen).size());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.uiframework_recycler_view);
        // Scrolling to the last loaded item triggers the next page, which must start after 帖子5's
        // time.
        list.scrollToPosition(19);
        ShadowLooper.idleMainLooper();
        assertEquals(25, items(screen).size());
        // Index 20 is the first item of the second page: 帖子4, at 1004.
        assertEquals("帖子4", ((com.youku.planet.postcard.model.PostCardImageContent) items(screen).get(20)).title);
    }

    @Test
    public void relatedTopicsAreTheOtherTopicsOfThePlanet() throws Exception {
        List items = items(open("1001", "youku://planet/fans_topic_related?id=801"));
        // Topic 803 is the only other topic in fandom 1, so it is the only related item.
        assertEquals(1, items.size());
        assertEquals("演唱会返图", ((TopicViewModel) items.get(0)).getName());
    }

    @Test
    public void searchFollowsTheKeywordAndAnEmptyKeywordClears() throws Exception {
        Activity screen = open("1001", "youku://planet/fans_topic_list?id=1");
        EditText input = (EditText) screen.findViewById(R.id.topic_search_input);
        input.setText("剧情");
        // The result line is read only after the main looper has run the search for the keyword.
        ShadowLooper.idleMainLooper();
        assertEquals("共找到1个话题", text(screen, R.id.topic_search_result));
        assertEquals(802, ((TopicViewModel) items(screen).get(0)).getId());
        input.setText("无此话题");
        assertEquals("没有找到与“无此话题”相关的话题", text(screen, R.id.topic_search_result));
        // An empty keyword leaves no items.
        input.setText("");
        assertEquals(0, items(screen).size());
    }

    @Test
    public void pickingATopicReturnsItsTitleAndId() throws Exception {
        // topic_select=true puts the list in pick mode, where clicking a result returns its title
        // and id and finishes the screen.
        Activity screen = open("1001", "youku://planet/fans_topic_list?id=1&topic_select=true");
        ((EditText) screen.findViewById(R.id.topic_search_input)).setText("剧情");
        ShadowLooper.idleMainLooper();
        click(screen.getWindow().getDecorView(), "剧情讨论");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("剧情讨论", shadowOf(screen).getResultIntent().getStringExtra("title"));
        assertEquals(802, shadowOf(screen).getResultIntent().getLongExtra("id", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void createUploadsTheCoverAndOpensTheNewTopic() throws Exception {
        Activity screen = open("1001", "youku://planet/fans_topic_create?id=1");
        ((EditText) screen.findViewById(R.id.topic_create_name)).setText("星光日常");
        // A submit with a name but no cover shows the failure status, and the test continues on
        // the same screen.
        screen.findViewById(R.id.topic_create_submit).performClick();
        assertEquals("创建失败，请重试", text(screen, R.id.topic_create_status));

        screen.findViewById(R.id.topic_create_cover).performClick();
        // The cover tap starts the image selector for a result; receiveResult returns a three-byte
        // temp file as the selection.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("/image_selector", picker.getData().getPath());
        File cover = File.createTempFile("cover", ".png");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(cover.getPath()))));
        ((EditText) screen.findViewById(R.id.topic_create_name)).setText("新歌分享");
        ((EditText) screen.findViewById(R.id.topic_create_desc)).setText("分享你最爱的新歌");
        screen.findViewById(R.id.topic_create_submit).performClick();
        // The server stores the name wrapped in # marks.
        JSONObject topic = CommunityServer.getInstance().row("topics", "name", "#新歌分享#");
        assertEquals("分享你最爱的新歌", topic.getString("description"));
        assertTrue(topic.getString("coverUrl").contains("/media/"));
        Intent detail = nextStarted();
        assertEquals("/fans_topic_detail", detail.getData().getPath());
        // The detail screen is opened with the new row's id passed as a string.
        assertEquals(topic.getString("id"), detail.getStringExtra("id"));
    }
}
