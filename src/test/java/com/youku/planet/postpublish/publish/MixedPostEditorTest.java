/*
 * Drives the mixed post editor end to end under Robolectric. Each test opens the editor's page URL
 * and fills the title and the rich editor's focused text box. Picker results go straight into the
 * wrapped fragment's onActivityResult, or back through receiveResult, before the publish button is
 * pressed. The stored post is then read back from CommunityServer to check its content units,
 * their order and their fields. The main looper is idled between steps so queued UI and upload
 * work finishes before the next assertion. Some tests first sign in another user and load a stored
 * post into PostMixDataHolder, and that has to happen before the page opens.
 */
package com.youku.planet.postpublish.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.view.activity.FansCommunityMembersActivity;
import com.youku.planet.postpublish.publish.post.data.repository.PostRepositoryImpl;
import com.youku.planet.postpublish.publish.post.presentation.helper.PostDraftHelper;
import com.youku.planet.postpublish.publish.postmix.presentation.PostMixDataHolder;
import com.youku.planet.postpublish.publish.postmix.presentation.view.MixedPostEditActivity;
import com.youku.planet.postpublish.publish.widget.post.PostAtEditText;
import com.youku.planet.postpublish.publish.widget.richtext.RichTextEditor;
import com.youku.planet.stub.login.SignInService;
import com.youku.planet.stub.server.CommunityServer;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.emoji.EmojiEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mixed post editor, opened from its page URL: publish a post with text and an image or a
 * GIF, a mention from the member picker, and the refusal of a post without a title.
 */
@RunWith(RobolectricTestRunner.class)
public class MixedPostEditorTest extends PublishTestBase {
    /**
     * Carries fandom id 1, which is why the published posts below are expected under fandomId 1.
     */
    private static final String URL = "youku://planet/fans_mix_post_create?id=1&fandomName=%E6%98%9F%E5%85%89";

    /**
     * Both calls use setText, so they replace what the fields held rather than appending to it.
     */
    private static void write(Activity page, String title, String content) {
        ((EmojiEditText) page.findViewById(R.id.et_post_title)).setText(title);
        ((RichTextEditor) page.findViewById(R.id.rich_editor)).getLastFocusEdit().setText(content);
    }

    @Test
    public void postWithTextAndImageIsPublished() throws Exception {
        File image = png("cat.png");
        Activity page = open(URL);
        write(page, "今日打卡", "新歌真好听");
        Fragment editor = ((MixedPostEditActivity) page).getWrapFragment();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getAbsolutePath());
        // Hands a picker result to the fragment directly instead of launching a picker. The chosen
        // paths travel in the select_result string list extra, under request code 4104.
        editor.onActivityResult(4104, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // Drains what the result handling queued on the main looper, so the image is in the editor
        // before publish is pressed.
        ShadowLooper.idleMainLooper();

        click(page, "发布");
        ShadowLooper.idleMainLooper();

        // Reads the row back from the server, so the assertions check what was actually stored
        // rather than the editor's state.
        JSONObject post = CommunityServer.getInstance().row("posts", "title", "今日打卡");
        assertEquals(1, post.getLongValue("fandomId"));
        StringBuilder units = new StringBuilder();
        JSONArray content = post.getJSONArray("content");
        for (int i = 0; i < content.size(); i++) {
            // Builds a "type:name " entry per unit. getName strips the upload directory from a
            // path, and returns the text itself for a text unit with no separator. One image and
            // one text thus give "image:1-cat.png text:新歌真好听 ".
            units.append(content.getJSONObject(i).getString("type")).append(':')
                    .append(new File(content.getJSONObject(i).getString("content")).getName()).append(' ');
        }
        // The image goes in at the cursor, which stays before the text set here.
        assertEquals("image:1-cat.png text:新歌真好听 ", units.toString());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful publish both shows the toast and closes the editor.
        assertTrue(page.isFinishing());
    }

    @Test
    public void postWithoutTitleIsRefused() throws Exception {
        Activity page = open(URL);
        write(page, "", "只有内容");
        click(page, "发布");
        ShadowLooper.idleMainLooper();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // row returns null when no post by user 1001 exists, which is how the test sees that
        // nothing reached the server.
        assertNull(CommunityServer.getInstance().row("posts", "userId", 1001));
    }

    @Test
    public void closeSavesADraftThatTheEntranceRestores() throws Exception {
        Activity page = open(URL);
        write(page, "草稿标题", "草稿内容");
        click(page, "取消");
        ShadowLooper.idleMainLooper();
        // Cancel opens a PopupDialog, found here among the support fragments. FIND_VIEWS_WITH_TEXT
        // matches rows whose text contains 保存草稿. If none matches, rows.get(0) throws.
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PopupDialog) {
                ArrayList<View> rows = new ArrayList<>();
                fragment.getView().findViewsWithText(rows, "保存草稿", View.FIND_VIEWS_WITH_TEXT);
                rows.get(0).performClick();
            }
        }
        assertTrue(page.isFinishing());

        Activity entrance = open("youku://planet/publish_entrance?fandomId=1&fandomName=%E6%98%9F%E5%85%89");
        entrance.findViewById(R.id.publish_draft).performClick();
        ShadowLooper.idleMainLooper();
        // publish_draft starts the editor, and the intent marks the start with the string extra
        // is_from_draft set to "true".
        Intent draft = shadowOf(entrance).getNextStartedActivity();
        assertEquals("true", draft.getStringExtra("is_from_draft"));
        // Robolectric does not launch started activities, so the editor is built by hand from the
        // captured intent.
        Activity restored = Robolectric.buildActivity(MixedPostEditActivity.class, draft).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("草稿标题", ((EmojiEditText) restored.findViewById(R.id.et_post_title)).getText().toString());
        assertEquals("草稿内容", ((RichTextEditor) restored.findViewById(R.id.rich_editor)).getLastFocusEdit().getText().toString());
        // The saved draft outlives this test. Clearing it matters because the entrance tests
        // expect the draft button to be hidden.
        PostDraftHelper.clearDraft();
    }

    @Test
    public void publishedPostIsEditedAgain() throws Exception {
        SignInService.signIn(null, "1002");
        // The editor in editMode=1 reads the held post when it opens, so the holder is filled
        // first. toBlocking().single() waits for post 9001's detail.
        PostMixDataHolder.getInstance().setReeditData(PostRepositoryImpl.getInstance().postDetail(9001).toBlocking().single());
        Activity page = open(URL + "&editMode=1");
        EmojiEditText title = (EmojiEditText) page.findViewById(R.id.et_post_title);
        assertEquals("新歌打卡", title.getText().toString());
        title.setText("新歌打卡（更新）");
        click(page, "发布");
        ShadowLooper.idleMainLooper();
        // The edit updates row 9001 in place, and its first text unit keeps the stored content.
        JSONObject post = CommunityServer.getInstance().row("posts", "id", 9001);
        assertEquals("新歌打卡（更新）", post.getString("title"));
        assertEquals("新歌循环了一整天，你们最喜欢哪一句？", post.getJSONArray("content").getJSONObject(0).getString("content"));
    }

    @Test
    public void pictureAddedWhileEditingIsUploadedWithItsSize() throws Exception {
        SignInService.signIn(null, "1002");
        PostMixDataHolder.getInstance().setReeditData(PostRepositoryImpl.getInstance().postDetail(9001).toBlocking().single());
        Activity page = open(URL + "&editMode=1");
        ((MixedPostEditActivity) page).getWrapFragment().onActivityResult(4104, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(png("cat.png").getAbsolutePath()))));
        ShadowLooper.idleMainLooper();
        click(page, "发布");
        ShadowLooper.idleMainLooper();
        JSONArray content = CommunityServer.getInstance().row("posts", "id", 9001).getJSONArray("content");
        // The added picture may sit before or after the existing text, so whichever of the first
        // two units is an image is checked.
        JSONObject image = content.getJSONObject(0).getString("type").equals("image") ? content.getJSONObject(0) : content.getJSONObject(1);
        // A /media/ path shows the local file was replaced by its uploaded location.
        assertTrue(image.getString("content").contains("/media/"));
        assertEquals(8, image.getIntValue("width"));
        // The stored size has to match the picture png wrote, so it is read from the file itself.
        assertEquals(6, image.getIntValue("height"));
    }

    @Test
    public void mentionTypedInTheBoxAfterAPictureIsPublished() throws Exception {
        Activity page = open(URL);
        ((EmojiEditText) page.findViewById(R.id.et_post_title)).setText("点名");
        RichTextEditor rich = (RichTextEditor) page.findViewById(R.id.rich_editor);
        ((MixedPostEditActivity) page).getWrapFragment().onActivityResult(4104, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(png("cat.png").getAbsolutePath()))));
        ShadowLooper.idleMainLooper();
        PostAtEditText content = (PostAtEditText) rich.getLastFocusEdit();
        // Drops earlier starts so the next request for a result is the one caused by typing.
        shadowOf(page).clearNextStartedActivities();
        content.setText("你好");
        // Appending @ opens the member picker with request code 200. Setting 你好 before it opens
        // nothing, as the null check right after confirms.
        content.append("@");
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(200, asked.requestCode);
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        Activity picker = Robolectric.buildActivity(FansCommunityMembersActivity.class, asked.intent).setup().get();
        ShadowLooper.idleMainLooper();
        click(picker, "追光少年");
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and intent to the editor as the system would. The
        // mention is then inserted as @name plus a trailing space.
        shadowOf(page).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("你好@追光少年 ", content.getText().toString());
        click(page, "发布");
        ShadowLooper.idleMainLooper();
        JSONArray units = CommunityServer.getInstance().row("posts", "title", "点名").getJSONArray("content");
        // The published text holds @ followed by the member's user id 1003, not the name. It sits
        // at index 1 because the picture unit comes first.
        assertEquals("你好@1003 ", units.getJSONObject(1).getString("content"));
    }

    @Test
    public void gifPickedOnTheSearchPageIsPublished() throws Exception {
        Activity page = open(URL);
        write(page, "表情包", "");
        click(page, "GIF");
        // The GIF button starts a search page for result 4001. Its url extra carries the fandom
        // name as the artist parameter.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(4001, asked.requestCode);
        assertTrue(asked.intent.getStringExtra("url").startsWith("https://m.site.example/gif-search?artist=星光"));
        // The reply's model extra is a JSON string, and its url becomes the GIF unit's content.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("model", "{\"url\":\"https://m.site.example/1.gif\"}"));
        click(page, "发布");
        ShadowLooper.idleMainLooper();
        JSONObject unit = CommunityServer.getInstance().row("posts", "title", "表情包").getJSONArray("content").getJSONObject(0);
        assertEquals("https://m.site.example/1.gif", unit.getString("content"));
    }

    @Test
    public void textAndImagesStopAtTheirLimits() throws Exception {
        Activity page = open(URL);
        EditText box = ((RichTextEditor) page.findViewById(R.id.rich_editor)).getLastFocusEdit();
        box.requestFocus();
        // new char[2001] holds 2001 NULs, each replaced by 字, making 2001 characters. The box
        // keeps 2000 and shows the limit toast.
        box.setText(new String(new char[2001]).replace('\0', '字'));
        assertEquals(2000, box.length());
        assertEquals("已达上限", ShadowToast.getTextOfLatestToast());

        Fragment editor = ((MixedPostEditActivity) page).getWrapFragment();
        ArrayList<String> nine = new ArrayList<>(Collections.nCopies(9, png("cat.png").getAbsolutePath()));
        // Nine images are already in, so the picker is asked for 3 more (12 - 9), passed as the
        // string extra count.
        editor.onActivityResult(4104, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", nine));
        click(page, "图片");
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("3", asked.intent.getStringExtra("count"));
        shadowOf(page).clearNextStartedActivities();
        editor.onActivityResult(4104, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(nine.subList(0, 3))));
        // With 12 images the button only shows the limit toast and starts nothing.
        click(page, "图片");
        assertEquals("最多添加12张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void recordedClipIsPublishedWithThePost() throws Exception {
        Activity page = open(URL);
        write(page, "语音帖", "听听这段");
        click(page, "语音");
        ShadowLooper.idleMainLooper();
        View start = page.findViewById(R.id.tv_audio_start);
        // Holding the start view for 2500 ms of the paused main looper records a clip. It is
        // stored with length 2, so only whole seconds count.
        touch((View) start.getParent(), start, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        touch((View) start.getParent(), start, MotionEvent.ACTION_UP);
        // Robolectric's recorder writes no file: put the microphone's bytes where it records.
        String clip = ((RichTextEditor) page.findViewById(R.id.rich_editor)).getPostAudioDOs().get(0).getPath();
        Files.write(Paths.get(clip), new byte[]{1, 2, 3});
        click(page, "发布");
        ShadowLooper.idleMainLooper();

        JSONArray content = CommunityServer.getInstance().row("posts", "title", "语音帖").getJSONArray("content");
        JSONObject audio = content.getJSONObject(0);
        assertEquals("audio", audio.getString("type"));
        assertEquals(2, audio.getIntValue("length"));
        // The uploaded audio keeps the recorded file's name at the end of its path.
        assertTrue(audio.getString("content").endsWith(new File(clip).getName()));
    }
}
