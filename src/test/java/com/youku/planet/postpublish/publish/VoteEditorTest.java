/*
 * Tests the vote-post editor end to end against the stub server. Each test opens the page by URL,
 * fills views found inside the editor fragment, presses the publish text and idles the main
 * looper, then reads the stored row back from CommunityServer by title or id. textEditor and
 * fillTextVote reach the first child fragment of the page's wrap fragment, the text-vote editor;
 * the image-vote editor is the second child once its tab has been clicked. The tests cover
 * creating and re-editing a text vote, keeping a picked topic, a refusal from the server, image
 * options, and the limits on title, choice count and expiry.
 */
package com.youku.planet.postpublish.publish;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.post.data.repository.PostRepositoryImpl;
import com.youku.planet.postpublish.publish.postmix.presentation.PostMixDataHolder;
import com.youku.planet.postpublish.publish.vote.view.PostEditVoteActivity;
import com.youku.planet.postpublish.publish.widget.LimitCountTitleView;
import com.youku.planet.postpublish.publish.widget.vote.DeletableEditText;
import com.youku.planet.postpublish.publish.widget.vote.VoteDescriptionView;
import com.youku.planet.stub.login.SignInService;
import com.youku.planet.stub.server.CommunityServer;
import com.youku.uikit.dialog.popup.PopupDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vote post page, opened from its page URL: create a text vote, edit it again, and a refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteEditorTest extends PublishTestBase {
    /**
     * id=1 becomes the created post's fandomId, as the first test checks; the page's other URLs
     * are built by appending to this one.
     */
    private static final String URL = "youku://planet/fans_vote_create?id=1&fandomName=%E6%98%9F%E5%85%89";

    private static View textEditor(Activity page) {
        Fragment entry = ((PostEditVoteActivity) page).getWrapFragment();
        // Child fragment 0 of the wrap fragment is the text-vote editor; the image editor at index
        // 1 is read directly in imageVoteUploadsItsPictures.
        return entry.getChildFragmentManager().getFragments().get(0).getView();
    }

    private static Activity fillTextVote(String title, String... options) throws Exception {
        Activity page = open(URL);
        View editor = textEditor(page);
        ((LimitCountTitleView) editor.findViewById(R.id.edt_title)).setTitle(title);
        ViewGroup rows = (ViewGroup) editor.findViewById(R.id.layout_vote_option);
        // Fills one row per option; getChildAt returns null past the last row shown, so passing
        // more options than rows throws.
        for (int i = 0; i < options.length; i++) {
            ((DeletableEditText) rows.getChildAt(i).findViewById(R.id.det_vote_item)).getEditText().setText(options[i]);
        }
        click(page, "发布");
        // The publish result arrives through the main looper, so the looper is idled before the
        // caller checks the page or the server.
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void textVoteIsCreatedAndEditedAgain() throws Exception {
        Activity page = fillTextVote("周末去哪", "看展", "爬山");
        // After a successful publish the page finishes itself; the refusal test checks that it
        // stays open.
        assertTrue(page.isFinishing());
        CommunityServer server = CommunityServer.getInstance();
        JSONObject post = server.row("posts", "title", "周末去哪");
        assertEquals(1, post.getLongValue("fandomId"));
        assertEquals("爬山", post.getJSONObject("vote").getJSONArray("options").getJSONObject(1).getString("text"));

        long postId = post.getLongValue("id");
        // The re-edit page gets its data from the PostMixDataHolder singleton, so the detail is
        // fetched synchronously with toBlocking().single() and stored before the page opens with
        // editMode=1.
        PostMixDataHolder.getInstance().setReeditData(PostRepositoryImpl.getInstance().postDetail(postId).toBlocking().single());
        Activity reedit = open(URL + "&editMode=1");
        View editor = textEditor(reedit);
        assertEquals("周末去哪", ((LimitCountTitleView) editor.findViewById(R.id.edt_title)).getTitle());
        ((VoteDescriptionView) editor.findViewById(R.id.edt_description)).setDescription("周六下午");
        click(reedit, "发布");
        ShadowLooper.idleMainLooper();
        // The row found by the original id now holds the description, so re-editing changed the
        // existing post.
        assertEquals("周六下午", server.row("posts", "id", postId).getJSONObject("vote").getString("description"));
        assertTrue(reedit.isFinishing());
    }

    @Test
    public void topicPickedInTheListIsStoredWithTheVote() throws Exception {
        Activity page = open(URL);
        View editor = textEditor(page);
        editor.findViewById(R.id.fl_post_topic_banner).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        // The topic banner starts the topic list page for result with request code 10;
        // receiveResult then sends the chosen topic back as title and id extras.
        assertEquals(10, asked.requestCode);
        assertEquals("/fans_topic_list", asked.intent.getData().getPath());
        // Sending the result through the shadow calls the page's onActivityResult just as the
        // system would.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("title", "星光日常").putExtra("id", 801L));
        assertTrue(((TextView) editor.findViewById(R.id.tv_topic_name)).getText().toString().contains("星光日常"));
        ((LimitCountTitleView) editor.findViewById(R.id.edt_title)).setTitle("周末去哪");
        ViewGroup rows = (ViewGroup) editor.findViewById(R.id.layout_vote_option);
        ((DeletableEditText) rows.getChildAt(0).findViewById(R.id.det_vote_item)).getEditText().setText("看展");
        ((DeletableEditText) rows.getChildAt(1).findViewById(R.id.det_vote_item)).getEditText().setText("爬山");
        click(page, "发布");
        ShadowLooper.idleMainLooper();
        // The id 801 from the result extra is stored as the post's first topic id.
        assertEquals(801L, CommunityServer.getInstance().row("posts", "title", "周末去哪").getJSONArray("topicIds").getLongValue(0));
    }

    @Test
    public void refusalShowsTheServersMessage() throws Exception {
        // User 1007 replaces the base class's user 1001; the server refuses this user's post with
        // the message shown and writes no row.
        SignInService.signIn(null, "1007");
        Activity page = fillTextVote("周末去哪", "看展", "爬山");
        assertEquals("加入星球后才能发帖", ShadowToast.getTextOfLatestToast());
        assertEquals(null, CommunityServer.getInstance().row("posts", "title", "周末去哪"));
        assertTrue(!page.isFinishing());
    }

    @Test
    public void imageVoteUploadsItsPictures() throws Exception {
        File image = png("option.png");
        Activity page = open(URL);
        click(page, "图片投票");
        Fragment entry = ((PostEditVoteActivity) page).getWrapFragment();
        // Child fragment 1 exists only after the image-vote tab has been clicked.
        View editor = entry.getChildFragmentManager().getFragments().get(1).getView();
        ((LimitCountTitleView) editor.findViewById(R.id.edt_title)).setTitle("哪张好看");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getAbsolutePath());
        // Picked images reach the editor as a select_result list under request code 4104; sending
        // the one-picture result twice gives two options an image, and the second is checked
        // below.
        entry.onActivityResult(4104, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        entry.onActivityResult(4104, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The option views sit two levels down: the container's first child, then its first child,
        // whose children are the option items.
        ViewGroup rows = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.vote_item_container)).getChildAt(0);
        ViewGroup options = (ViewGroup) rows.getChildAt(0);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_vote_item_text)).setText("左");
        ((EditText) options.getChildAt(1).findViewById(R.id.et_vote_item_text)).setText("右");
        click(page, "发布");
        ShadowLooper.idleMainLooper();

        JSONObject vote = CommunityServer.getInstance().row("posts", "title", "哪张好看").getJSONObject("vote");
        assertEquals(2, vote.getIntValue("type"));
        // The stored image path keeps the local file name, so endsWith shows that this file was
        // sent.
        assertTrue(vote.getJSONArray("options").getJSONObject(1).getString("image").endsWith("option.png"));
    }

    /** Picks the row with the text in the page's open list dialog. */
    private static void pick(Activity page, String text) {
        // Idling first lets the layout that was just clicked show its PopupDialog before the child
        // fragments are searched.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : ((PostEditVoteActivity) page).getWrapFragment().getChildFragmentManager().getFragments()) {
            // isAdded skips dialog fragments that are still listed but no longer added;
            // rows.get(0) fails the test if no row shows the text.
            if (fragment instanceof PopupDialog && fragment.isAdded()) {
                ArrayList<View> rows = new ArrayList<>();
                fragment.getView().findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
                rows.get(0).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void titleDaysAndChoiceCountKeepTheirLimits() throws Exception {
        Activity page = open(URL);
        View editor = textEditor(page);
        LimitCountTitleView title = (LimitCountTitleView) editor.findViewById(R.id.edt_title);
        title.setTitle("这是一个很长很长的投票标题用来试一试标题最多能写下多少个字呢再多写几个字看看会不会被截断掉呀");
        // The title is cut to 40 characters, however long the text set.
        assertEquals(40, title.getTitle().length());
        // Adds a third option row, so that three options can be filled below.
        editor.findViewById(R.id.ittv_add_vote).performClick();
        ViewGroup rows = (ViewGroup) editor.findViewById(R.id.layout_vote_option);
        for (int i = 0; i < 3; i++) {
            ((DeletableEditText) rows.getChildAt(i).findViewById(R.id.det_vote_item)).getEditText().setText("选项" + i);
        }
        editor.findViewById(R.id.vote_select_max_count_layout).performClick();
        // The max-choices layout and the expiry layout each open a PopupDialog, and pick selects a
        // row in it by its label.
        pick(page, "最多选3项");
        editor.findViewById(R.id.vev_expiration).performClick();
        pick(page, "60天");

        EditText third = ((DeletableEditText) rows.getChildAt(2).findViewById(R.id.det_vote_item)).getEditText();
        // An empty third option leaves two options against a maximum of 3 choices, so publishing
        // is refused with a toast and nothing is stored; restoring the text lets the next publish
        // pass.
        third.setText("");
        click(page, "发布");
        ShadowLooper.idleMainLooper();
        assertEquals("可选项数不能超过选项数", ShadowToast.getTextOfLatestToast());
        third.setText("选项2");
        click(page, "发布");
        ShadowLooper.idleMainLooper();
        JSONObject post = CommunityServer.getInstance().row("posts", "title", title.getTitle());
        JSONObject vote = post.getJSONObject("vote");
        assertEquals(3, vote.getIntValue("optionalNumber"));
        // expireAt minus the post time must be 60 days, 5,184,000,000 ms, within 1000 ms.
        assertEquals(TimeUnit.DAYS.toMillis(60), vote.getLongValue("expireAt") - post.getLongValue("at"), 1000);
    }
}
