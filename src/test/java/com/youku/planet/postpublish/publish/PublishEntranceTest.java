/*
 * Exercises the publish entrance page and the pages it leads to. The video entry records a clip
 * that opens the mixed editor. The draft button shows or hides depending on a stored draft, and a
 * signed-out user is turned away. A user with no planet joins one on the invite screen before
 * writing a first post. Each activity the entrance starts is built by hand from its captured
 * intent and driven until a post or a membership lands in CommunityServer, which the tests then
 * check.
 */
package com.youku.planet.postpublish.publish;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.common.FansConstant;
import com.youku.planet.postpublish.publish.entrance.view.InviteActivity;
import com.youku.planet.postpublish.publish.entrance.view.InviteFragment;
import com.youku.planet.postpublish.publish.entrance.view.PublishEntranceActivity;
import com.youku.planet.postpublish.publish.entrance.view.PublishPageView;
import com.youku.planet.postpublish.publish.postmix.presentation.view.MixedImagePostEditFragment;
import com.youku.planet.postpublish.publish.postmix.presentation.view.MixedPostEditActivity;
import com.youku.planet.postpublish.publish.video.presentation.view.VideoRecordActivity;
import com.youku.planet.postpublish.publish.widget.richtext.RichTextEditor;
import com.youku.planet.stub.login.SignInService;
import com.youku.planet.stub.server.CommunityServer;
import com.youku.uikit.emoji.EmojiEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The publish entrance and the join screen, opened from the entrance's page URL as the host does.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishEntranceTest extends PublishTestBase {
    private static final String URL = "youku://planet/publish_entrance?fandomId=1&fandomName=%E6%98%9F%E5%85%89";

    /**
     * Returns the entry button at a position on the first page of the vp_button pager. In these
     * tests 0 starts a plain post or the join screen, and 2 starts video.
     */
    private static View entrance(Activity activity, int position) {
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.vp_button);
        return ((PublishPageView) pager.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void videoEntryRecordsAClipThatIsPublishedUploaded() throws Exception {
        // With isShowVote=true the first page holds four entries. The draft button stays hidden
        // because these tests leave no draft behind.
        Activity entrance = open(URL + "&isShowVote=true");
        assertEquals(4, ((PublishPageView) ((ViewGroup) entrance.findViewById(R.id.vp_button)).getChildAt(0)).getChildCount());
        assertEquals(View.GONE, entrance.findViewById(R.id.publish_draft).getVisibility());

        entrance(entrance, 2).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(entrance).getNextStartedActivity();
        assertEquals("/publish_video_select", next.getData().getPath());
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("星光", next.getStringExtra("fandomName"));
        // The entrance passes the fandom on as the string extras id and fandomName, and finishes
        // itself once the recorder starts.
        assertEquals("0", next.getStringExtra("type"));
        assertTrue(entrance.isFinishing());

        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.jpg");
        // createNewFile returns false for a file that already exists, so both files must be new
        // for this to hold.
        assertTrue(clip.createNewFile() && cover.createNewFile());
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, next).setup().get();
        // Hands the clip and cover paths on, and the recorder then starts the mixed editor.
        recorder.closePageForRequest(clip.getPath(), cover.getPath(), 3000);
        Activity editor = Robolectric.buildActivity(MixedPostEditActivity.class, shadowOf(recorder).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        MixedImagePostEditFragment fragment = (MixedImagePostEditFragment) ((MixedPostEditActivity) editor).getWrapFragment();
        assertEquals(clip.getPath(), fragment.getPostVideoDOs().get(0).getPath());
        // The editor opens holding the recorded clip and the fandom id 1 from the entrance URL.
        assertEquals(1, fragment.getFandomId());

        ((EmojiEditText) editor.findViewById(R.id.et_post_title)).setText("拍一段");
        click(editor, "发布");
        ShadowLooper.idleMainLooper();
        // Off Wi-Fi the editor asks before uploading the video.
        click(((DialogFragment) ((FragmentActivity) editor).getSupportFragmentManager().findFragmentByTag("ChoiceDialog")).getView(), "确定");
        ShadowLooper.idleMainLooper();
        JSONObject video = CommunityServer.getInstance().row("posts", "title", "拍一段").getJSONArray("content").getJSONObject(0);
        assertEquals("1-clip.mp4", new File(video.getString("content")).getName());
        // The numbered prefixes show the clip and its cover were uploaded as separate files, clip
        // first.
        assertEquals("2-clip.jpg", new File(video.getString("cover")).getName());
    }

    @Test
    public void draftShowsWhenOpenedWithoutAPlanet() throws Exception {
        File draft = new File(FansConstant.MIX_POST_DATA_FILE_PATH);
        draft.getParentFile().mkdirs();
        // Writes a minimal draft to FansConstant.MIX_POST_DATA_FILE_PATH, creating its directory
        // first. The file is deleted afterwards so other tests see no draft.
        Files.write(draft.toPath(), "{\"fandomId\":1}".getBytes(StandardCharsets.UTF_8));
        // Opened with no fandomId, the entrance still shows the draft button once that file
        // exists.
        Activity entrance = open("youku://planet/publish_entrance");
        assertEquals(View.VISIBLE, entrance.findViewById(R.id.publish_draft).getVisibility());
        assertTrue(draft.delete());
    }

    @Test
    public void signedOutAsksToSignInAndCloses() throws Exception {
        // With no user signed in, the entrance shows a toast and finishes at once.
        SignInService.logout(null);
        Activity entrance = open(URL);
        assertTrue(entrance.isFinishing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userWithoutPlanetJoinsOneFirst() throws Exception {
        CommunityServer server = CommunityServer.getInstance();
        // Removes every membership of user 1006, so that user has no planet and entry 0 leads to
        // InviteActivity.
        server.remove("members", m -> m.getLongValue("userId") == 1006);
        SignInService.signIn(null, "1006");
        Activity entrance = open("youku://planet/publish_entrance");
        entrance(entrance, 0).performClick();
        ShadowLooper.idleMainLooper();
        Intent invite = shadowOf(entrance).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());

        Activity join = Robolectric.buildActivity(InviteActivity.class, invite).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((InviteFragment) ((InviteActivity) join).getWrapFragment()).getRecyclerView();
        // A RecyclerView creates no child views until it is measured and laid out. Without this,
        // getChildAt(1) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        click(join, "下一步");
        ShadowLooper.idleMainLooper();
        // Picking the second row joins planet 2 only, and the invite screen finishes with
        // RESULT_OK.
        assertNotNull(server.member(2, 1006));
        assertNull(server.member(1, 1006));
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        assertTrue(join.isFinishing());

        // Feeding that result back to the entrance makes it open the mixed editor, so the first
        // post is stored under the joined fandomId 2.
        shadowOf(entrance).receiveResult(invite, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(entrance).getNextStartedActivity();
        assertEquals("/fans_mix_post_create", next.getData().getPath());
        Activity editor = Robolectric.buildActivity(MixedPostEditActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ((EmojiEditText) editor.findViewById(R.id.et_post_title)).setText("新人报到");
        ((RichTextEditor) editor.findViewById(R.id.rich_editor)).getLastFocusEdit().setText("大家好");
        click(editor, "发布");
        ShadowLooper.idleMainLooper();
        assertEquals(2, server.row("posts", "title", "新人报到").getLongValue("fandomId"));
    }
}
