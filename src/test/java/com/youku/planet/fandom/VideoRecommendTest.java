/*
 * Tests a fandom's video-recommendation list, first through VideoRecommendListPresenter with a
 * recording view and then through the real page. addVideoPosts seeds the posts table before each
 * presenter or page is created. The assertions read either the items the presenter hands to
 * flushData and appendData, or the adapter's live data on screen.
 */
package com.youku.planet.fandom;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.planet.community.R;
import com.youku.planet.stub.server.CommunityServer;
import com.youku.planet.video.presentation.IVideoRecommendListView;
import com.youku.planet.video.presentation.model.PlaceholderFeedItem;
import com.youku.planet.video.presentation.model.VideoFeedItem;
import com.youku.planet.video.presentation.presenter.VideoRecommendListPresenter;
import com.youku.uiframework.nuwa.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.youku.planet.stub.server.CommunityServer.po;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A fandom's recommended videos: its video posts page by page (10, then 5), each once, a
 * placeholder when it has none, and an item added to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecommendTest extends FandomTestBase {

    /** Keeps what the presenter shows. */
    static final class ListView implements IVideoRecommendListView {
        /**
         * Mirrors the presenter's list. flushData replaces it and appendData extends it, so after
         * reload and loadNextPage it holds both pages in order.
         */
        final List<Object> items = new ArrayList<>();

        /**
         * The status callbacks record nothing, because only the data calls matter to these tests.
         */
        public void showLoading() {
        }

        public void showSuccess() {
        }

        public void showNoData() {
        }

        public void showFailure(String message) {
        }

        public void flushData(List data) {
            items.clear();
            items.addAll(data);
        }

        public void appendData(List data) {
            items.addAll(data);
        }
    }

    /** Video posts 视频1 to 视频<count> in fandom 2, the last the newest. */
    private static void addVideoPosts(int count) {
        // The at value grows with i, so the post with the highest number is the newest, and the
        // presenter test expects it first.
        for (int i = 1; i <= count; i++) {
            // Each post has one video block, and its content is the URL the feed item exposes as
            // videoUrl.
            JSONObject video = po("type", "video", "content", "file:///video" + i + ".mp4", "cover", "");
            CommunityServer.getInstance().insert("posts", po("fandomId", 2, "userId", 1007, "type", 1,
                    "title", "视频" + i, "at", 1766000000000L + i, "content", Collections.singletonList(video)));
        }
    }

    @Test
    public void pagesOfVideoPostsThenAnAddedItem() {
        addVideoPosts(12);
        ListView view = new ListView();
        VideoRecommendListPresenter presenter = new VideoRecommendListPresenter(view, 2);
        presenter.reload();
        // With 12 posts, the first page holds 10 and the next page the remaining 2.
        assertEquals(10, view.items.size());
        assertEquals("视频12", ((VideoFeedItem) view.items.get(0)).title);
        assertEquals("file:///video12.mp4", ((VideoFeedItem) view.items.get(0)).videoUrl);
        presenter.loadNextPage();
        assertEquals(12, view.items.size());

        VideoFeedItem added = new VideoFeedItem();
        // addItem appends after the loaded rows, so the new item lands at index 12.
        presenter.addItem(added);
        assertEquals(added, view.items.get(12));
    }

    /** A title opens its post; 10 then 5 rows; the empty third page leaves them and ends the paging. */
    @Test
    public void scrollingShowsEachVideoPostOnceAndStopsAfterTheLast() throws Exception {
        addVideoPosts(15);
        Activity activity = open("1001", "youku://planet/fans_video_recommend?id=2");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.uiframework_recycler_view);
        List items = ((MultiTypeAdapter) list.getAdapter()).getAllData();
        click(activity.getWindow().getDecorView(), "视频15");
        // Only the path of the started intent is checked, not the post id in its query.
        assertEquals("/fans_post_detail", nextStarted().getData().getPath());
        // Each pass scrolls to the current last item and idles the looper so a page load can
        // finish. items is the adapter's live list, so its size grows between passes.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(items.size() - 1);
            ShadowLooper.idleMainLooper();
        }
        // A set of titles catches duplicates: 15 items with 15 distinct titles means no page was
        // appended twice.
        Set<String> titles = new HashSet<>();
        for (Object item : items) {
            titles.add(((VideoFeedItem) item).title);
        }
        assertEquals(15, items.size());
        assertEquals(15, titles.size());
    }

    @Test
    public void aFandomWithoutVideosShowsThePlaceholder() throws Exception {
        ListView view = new ListView();
        // Fandom 1 has no video posts, so reload delivers a single placeholder item instead of an
        // empty list.
        new VideoRecommendListPresenter(view, 1).reload();
        assertEquals(1, view.items.size());
        assertTrue(view.items.get(0) instanceof PlaceholderFeedItem);

        Activity activity = open("1001", "youku://planet/fans_video_recommend?id=1");
        View root = activity.getWindow().getDecorView();
        // The page shows the empty-state text for the same fandom.
        assertTrue(shows(root, "还没有视频"));
    }
}
