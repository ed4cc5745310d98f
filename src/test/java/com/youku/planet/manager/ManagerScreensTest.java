/*
 * Runs the fan-management screens end to end. Each test opens a page as a given user id, drives it
 * by clicking visible text, finds dialogs by fragment tag, and feeds picker results back through
 * Robolectric. It then checks both the screen and the rows CommunityServer holds. The shared
 * helpers match views by exact text, climb to a clickable parent, and idle the main looper after
 * each click so posted work finishes before any assertion. Debounced searches run on a
 * TestScheduler installed in setUp, so their time passes only when a test moves that clock.
 */
package com.youku.planet.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.fandom.FandomTestBase;
import com.youku.planet.stub.server.CommunityServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fan-management screens, each opened from its page URL as the host does, on the community
 * server stand-in's data (fandom 1: master 1001, manager 1002 in group 12, fans 1003-1006, 1004
 * muted, 1005 blacklisted, applications 501 and 502 pending).
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerScreensTest extends FandomTestBase {
    /**
     * One virtual clock per test instance. It starts at zero and moves only through advanceTimeBy.
     */
    private final TestScheduler mClock = new TestScheduler();

    /** Debounced work (the member search) waits for the test's clock. */
    @Before
    public void setUp() {
        // Every lookup of the computation scheduler returns mClock, so timers such as a debounce
        // never fire on real time.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return mClock;
            }
        });
    }

    /** Clicks the view, or its nearest clickable parent (its row, its state view). */
    static void clickRow(View view) {
        // Climbs the parent chain until it reaches a clickable view, because a text label is often
        // inside the row that takes the click.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling after the click lets work the click posted, such as showing a dialog or a toast,
        // run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the visible view showing this text (or its clickable row), in the screen or a dialog. */
    protected static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings and ignores case, so the exact-equality check below
        // drops longer labels that merely contain the text.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Hidden views are skipped, and the first shown exact match wins.
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                clickRow(view);
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Idles first so that a dialog committed by the previous click is attached. Fails with the tag
     * as its message if no fragment carries that tag.
     */
    static View dialog(Activity activity, String tag) {
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getView();
    }

    static String title(Activity activity) {
        return activity.getTitle().toString();
    }

    /**
     * Counts a table's rows for one fandom and user pair. 0 means the row was removed or never
     * written.
     */
    static int count(String table, long fandomId, long userId) {
        return CommunityServer.getInstance().rows(table,
                x -> x.getLongValue("fandomId") == fandomId && x.getLongValue("userId") == userId).size();
    }

    @Test
    public void mutedUserIsListedAndUnmutedAfterConfirming() throws Exception {
        Activity screen = open("1001", "youku://planet/fans_forbid_talk_list?id=1");
        // The title carries the count in parentheses while the list has members and drops it at
        // zero, as the two titles in this test show.
        assertEquals("禁言列表(1)", title(screen));
        assertEquals("吵吵闹闹", text(screen, R.id.tv_name));
        screen.findViewById(R.id.tv_permit_talk).performClick();
        // Unmuting waits for the confirm dialog; the mute row goes only after 确定 is tapped.
        click(dialog(screen, "ChoiceDialog"), "确定");
        assertEquals(0, count("mutes", 1, 1004));
        assertEquals("禁言列表", title(screen));
        assertEquals("暂无禁言用户", text(screen, R.id.textview_load_failed));

        click(screen.getWindow().getDecorView(), "添加禁言用户");
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("/fans_community_member_list", picker.getData().getPath());
        // The picker is not actually run. The mute it would create is inserted directly with an
        // open-ended until, and then the result is delivered.
        CommunityServer.getInstance().insert("mutes", CommunityServer.po("fandomId", 1, "userId", 1006, "opUserId", 1001, "until", Long.MAX_VALUE));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, null);
        // RESULT_OK with null data is enough to make the list reload, bringing the count back to
        // 1.
        assertEquals("禁言列表(1)", title(screen));
    }

    @Test
    public void theListIsRefusedToAFan() throws Exception {
        Activity screen = open("1003", "youku://planet/fans_forbid_talk_list?id=1");
        // User 1003 is a plain fan, so the list fails to load and the failure view shows instead.
        assertTrue(screen.findViewById(R.id.textview_load_failed).isShown());
    }

    @Test
    public void pickerMutesTheChosenMemberForAChosenDurationAndReturnsOk() throws Exception {
        // type=2 makes the picker mute on completion, and count=1 caps the selection at one
        // member.
        Activity screen = open("1001", "youku://planet/fans_community_member_list?id=1&type=2&count=1");
        View list = screen.getWindow().getDecorView();
        click(list, "追光少年");
        // A second pick beyond the cap is refused with a toast, and the title still reports one
        // selected.
        click(list, "新来的萌新");
        assertEquals("最多选择1位成员", ShadowToast.getTextOfLatestToast());
        assertEquals("选择成员(已选1)", title(screen));
        click(list, "完成");
        // Choosing a duration mutes only the member picked first; the refused member gets no row.
        click(dialog(screen, "PopupDialog"), "3天");
        assertEquals(1, count("mutes", 1, 1003));
        assertEquals(0, count("mutes", 1, 1006));
        // The picker reports RESULT_OK and finishes, which is the result the mute list reloads on.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchKeywordReachesTheMemberQuery() throws Exception {
        Activity screen = open("1001", "youku://planet/fans_community_member_list?id=1");
        assertEquals("星球成员(7)", title(screen));
        ((EditText) screen.findViewById(R.id.search_input)).setText("萌新");
        // The search runs after the debounce on the computation scheduler. Moving the clock 300 ms
        // lets it fire, and idling the main looper then delivers the result.
        mClock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.uiframework_recycler_view);
        // Two children: a header with the result count and a single member row.
        assertEquals(2, list.getChildCount());
        assertEquals("搜索到1位成员", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void blacklistedUserIsRemovedAndAnotherAddedThroughThePicker() throws Exception {
        Activity screen = open("1001", "youku://planet/fans_blacklist?id=1");
        assertEquals("黑名单(1)", title(screen));
        // Removal takes effect on the tap, with no confirm dialog.
        click(screen.getWindow().getDecorView(), "移出");
        assertEquals(0, count("blacklist", 1, 1005));
        assertEquals("黑名单(0)", title(screen));

        // With type=1, 完成 writes the blacklist row straight away, with no duration dialog.
        Activity picker = open("1001", "youku://planet/fans_community_member_list?id=1&type=1");
        click(picker.getWindow().getDecorView(), "新来的萌新");
        click(picker.getWindow().getDecorView(), "完成");
        assertEquals(1, count("blacklist", 1, 1006));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sloganIsEditedWithItsCounterAndSaved() throws Exception {
        Activity screen = open("1001", "youku://planet/fans_fandom_setting?id=1");
        EditText slogan = (EditText) screen.findViewById(R.id.edt_help_color);
        assertEquals("星光不问赶路人", slogan.getText().toString());
        slogan.setText("新口号");
        // The counter shows the typed length, and 新口号 is three characters.
        assertEquals("已输入3字", text(screen, R.id.text_count));
        // Back with unsaved edits asks first. 取消 keeps the screen open, so 保存 can still be tapped.
        screen.onBackPressed();
        click(dialog(screen, "ChoiceDialog"), "取消");
        click(screen.getWindow().getDecorView(), "保存");
        assertEquals("星球资料修改成功", ShadowToast.getTextOfLatestToast());
        // The slogan is written to the fandom row on the server, not only shown on screen.
        assertEquals("新口号", CommunityServer.getInstance().row("fandoms", "id", 1L).getString("slogan"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingLoadErrorIsRetriedFromTheFailureView() throws Exception {
        // Fandom 99 does not exist yet, so the first load fails.
        Activity screen = open("1001", "youku://planet/fans_fandom_setting?id=99");
        View failed = screen.findViewById(R.id.textview_load_failed);
        assertTrue(failed.isShown());
        CommunityServer.getInstance().insert("fandoms", CommunityServer.po("id", 99, "slogan", "新星球"));
        // Retrying goes through the clickable ancestor of the failure view, and the reload now
        // finds the inserted fandom.
        clickRow(failed);
        assertEquals("新星球", text(screen, R.id.edt_help_color));
    }

    @Test
    public void signInCardIsPublishedWithItsUploadedImage() throws Exception {
        Activity screen = open("1001", "youku://planet/fans_sign_card_edit?fandomId=1");
        screen.findViewById(R.id.add_image).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("/image_selector", picker.getData().getPath());
        // The picked image is a temp file holding a few bytes. The picker result passes its path
        // as a one-element list under select_result.
        File image = File.createTempFile("card", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(image.getPath())));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        screen.findViewById(R.id.layout_default).performClick();
        ((EditText) screen.findViewById(R.id.input_edit)).setText("加油");
        // The remaining count drops by the typed length: two characters leave 28, so the limit is
        // 30.
        assertEquals("还可以输入28字", text(screen, R.id.input_count));
        click(screen.getWindow().getDecorView(), "发布");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CommunityServer.getInstance().rows("signInCards", x -> "加油".equals(x.getString("content"))).size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDayTakenByAnotherCardCannotBePicked() throws Exception {
        // Another card already claims the day five days from now.
        Calendar taken = Calendar.getInstance();
        taken.add(Calendar.DAY_OF_MONTH, 5);
        CommunityServer.getInstance().insert("signInCards", CommunityServer.po("id", 310, "fandomId", 1,
                "creatorId", 1002, "dateType", 1, "effectiveTime", taken.getTimeInMillis()));
        Activity screen = open("1001", "youku://planet/fans_sign_card_edit?fandomId=1");
        screen.findViewById(R.id.choose_state).performClick();
        // Picks day +5, which is refused, and then day +6. The refusal's toast stays the latest,
        // so accepting +6 must raise no toast.
        for (int days : new int[]{5, 6}) {
            screen.findViewById(R.id.date_info_layout).performClick();
            ShadowLooper.idleMainLooper();
            AlertDialog picker = (AlertDialog) ((DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                    .findFragmentByTag("UltimateDatePickerView")).getDialog();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, days);
            ((DatePicker) picker.findViewById(R.id.sign_card_date_picker)).updateDate(day.get(Calendar.YEAR),
                    day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            // The positive button is where the chosen date is checked against the days already
            // taken.
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("当日已被抢占", ShadowToast.getTextOfLatestToast());
        Calendar sixth = Calendar.getInstance();
        sixth.add(Calendar.DAY_OF_MONTH, 6);
        // The accepted date shows as yyyy/MM/dd, formatted in the default locale and time zone.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(sixth.getTime()), text(screen, R.id.date_txt));
    }

    @Test
    public void signInDetailShowsTheCardOfToday() throws Exception {
        // The fandom name and the content arrive percent-encoded in the query, and the assertions
        // expect them shown decoded.
        Activity screen = open("1001", "youku://planet/fans_sign_in_detail?fandomName=%E6%98%9F%E7%90%83A&content=%E5%8A%A0%E6%B2%B9&picUrl=http://media/p.png");
        assertEquals("加油", text(screen, R.id.sign_in_content));
        assertEquals("星球A", text(screen, R.id.sign_in_fandom));
        // The shown date is today, not a value from the URL, so the expected text is formatted
        // from the current time.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(screen, R.id.sign_in_date));
    }

    @Test
    public void pendingApplicationOpensItsDetailWhereApprovalMakesAManager() throws Exception {
        Activity list = open("1001", "youku://planet/fans_pending_approve_list?id=1");
        // Two applications are pending, and 501 is the first row.
        assertEquals("待审核申请(2)", title(list));
        ((ViewGroup) list.findViewById(R.id.uiframework_recycler_view)).getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("501", detail.getStringExtra("applyId"));

        // Opens the detail page from the intent's URI with the query that carries the fandom and
        // application ids appended.
        Activity screen = open("1001", detail.getData().toString() + "?id=1&applyId=501");
        assertEquals("申请理由：每天都在，想帮星球管管秩序", text(screen, R.id.apply_reason));
        click(screen.getWindow().getDecorView(), "通过");
        // Approval asks for a welcome message in a popup, and picking one completes the review.
        click(dialog(screen, "PopupDialog"), "欢迎加入管理团队");
        assertEquals("审核完成", ShadowToast.getTextOfLatestToast());
        // After approval, applicant 1003 has identity 3 in fandom 1, which this test treats as
        // manager.
        assertEquals(3, CommunityServer.getInstance().identity(1, 1003));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void applicationIsRefusedToAManager() throws Exception {
        // Manager 1002 cannot open an application, so the failure view shows.
        Activity screen = open("1002", "youku://planet/fans_apply_detail?id=1&applyId=501");
        assertTrue(screen.findViewById(R.id.textview_load_failed).isShown());
    }

    @Test
    public void masterRecallsAManagerAndAddsThroughThePicker() throws Exception {
        Activity screen = open("1001", "youku://planet/fans_manager_group_list?id=1");
        View page = screen.getWindow().getDecorView();
        // 撤销 switches the list into recall mode, where each manager's label carries a × suffix
        // that is tapped next.
        click(page, "撤销");
        click(page, "小管家阿月 ×");
        assertEquals("已撤销", ShadowToast.getTextOfLatestToast());
        // Recall drops 1002 to identity 1, the same value a retiring manager ends with below.
        assertEquals(1, CommunityServer.getInstance().identity(1, 1002));
        click(page, "+");
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The add button opens the picker in type 3 and passes group 12 in id2.
        assertEquals("3", picker.getStringExtra("type"));
        assertEquals("12", picker.getStringExtra("id2"));
    }

    @Test
    public void managerRetiresAndThePageCloses() throws Exception {
        Activity screen = open("1002", "youku://planet/fans_manager_group_list?id=1");
        click(screen.getWindow().getDecorView(), "卸任");
        // Retiring lowers the user's own identity, and the page then closes.
        assertEquals(1, CommunityServer.getInstance().identity(1, 1002));
        assertTrue(screen.isFinishing());
    }
}
