package com.youku.planet.manager;

import com.ali.music.api.core.net.MtopError;
import com.youku.planet.api.community.data.ApplyListPO;
import com.youku.planet.api.community.data.FandomMemberPO;
import com.youku.planet.api.community.data.ManagerGroupListPO;
import com.youku.planet.api.community.data.ShutupUserPageListPO;
import com.youku.planet.api.community.data.SignInCardPO;
import com.youku.planet.api.community.data.UserPageListPO;
import com.youku.planet.manager.data.remote.FandomMemberGateway;
import com.youku.planet.manager.data.remote.ManagerServiceProvider;
import com.youku.planet.manager.data.remote.ShutupGateway;
import com.youku.planet.manager.data.repository.BlacklistGateway;
import com.youku.planet.manager.data.repository.FandomSettingGateway;
import com.youku.planet.manager.data.source.SignInDataSource;
import com.youku.planet.manager.domain.model.CardInfo;
import com.youku.planet.manager.domain.model.FandomSettingRequest;
import com.youku.planet.manager.domain.usecase.ApplyUseCase;
import com.youku.planet.manager.domain.usecase.BlacklistUseCase;
import com.youku.planet.manager.domain.usecase.FandomSettingUseCase;
import com.youku.planet.manager.domain.usecase.ManagerGroupUseCase;
import com.youku.planet.manager.domain.usecase.MemberManageUseCase;
import com.youku.planet.manager.domain.usecase.ShutupUseCase;
import com.youku.planet.manager.domain.usecase.SignInUseCase;
import com.youku.planet.manager.data.remote.AddMemberGateway;
import com.youku.planet.postpublish.publish.post.domain.usercase.AddMemberUseCase;
import com.youku.planet.stub.login.SignInService;
import com.youku.planet.stub.server.CommunityServer;
import com.youku.planet.usersystem.BRCallBack;
import com.youku.planet.usersystem.LoginBroadcastReceiver;
import com.youku.planet.usersystem.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The community server's fan-management rules, reached through the app's own gateways and use
 * cases. Data: stubs/community-data.json (fandom 1: master 1001, manager 1002, fans 1003-1006,
 * 1004 muted, 1005 blacklisted).
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerServerTest {
    private static final String NO_PERMISSION = "FAIL_BIZ_NO_PERMISSION_ERROR";

    @Before
    public void setUp() {
        CommunityServer.load(new File("stubs/community-data.json"));
        SignInService.signIn(null, "1001");
    }

    private static <T> T get(Observable<T> call) {
        return call.toBlocking().single();
    }

    private static String refusal(Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (RuntimeException e) {
            return ((MtopError) e.getCause()).getMtopCode();
        }
        fail("expected a refusal");
        return null;
    }

    @Test
    public void muteListsTheUserUntilLiftedAndManagersCannotBeMuted() {
        ShutupUseCase mutes = new ShutupUseCase(new ShutupGateway());
        assertTrue(get(mutes.shutup(1, Collections.singletonList(1003L), 3)));
        ShutupUserPageListPO page = get(mutes.getShutupUsers(1, 1, 20));
        assertEquals(2, page.mPaging.mCount);
        assertEquals(1003, page.mList.get(1).mUserId);
        assertEquals("小管家阿月", page.mList.get(0).mOpUser.mNickName);

        assertTrue(get(mutes.cancelShutup(1, Arrays.asList(1003L, 1004L))));
        assertEquals(0, get(mutes.getShutupUsers(1, 1, 20)).mPaging.mCount);
        assertFalse(get(mutes.cancelShutup(1, Collections.singletonList(1003L))));

        assertEquals(NO_PERMISSION, refusal(mutes.shutup(1, Collections.singletonList(1002L), 3)));
        SignInService.signIn(null, "1003");
        assertEquals(NO_PERMISSION, refusal(mutes.getShutupUsers(1, 1, 20)));
    }

    @Test
    public void blacklistRemoveAndAdd() {
        BlacklistUseCase blacklist = new BlacklistUseCase(new BlacklistGateway());
        assertEquals(1005, get(blacklist.getBlacklist(1, 1, 80)).mList.get(0).mUserId);
        assertTrue(get(blacklist.removeUsers(1, Collections.singletonList(1005L))));
        assertTrue(get(blacklist.add(1, Collections.singletonList(1006L))));
        UserPageListPO page = get(blacklist.getBlacklist(1, 1, 80));
        assertEquals(1, page.mPaging.mCount);
        assertEquals(1006, page.mList.get(0).mUserId);
        assertEquals(NO_PERMISSION, refusal(blacklist.add(1, Collections.singletonList(1001L))));
    }

    @Test
    public void pickerOffersOnlyFansThatAreNotYetMutedAndKeywordFilters() {
        MemberManageUseCase members = new MemberManageUseCase(new FandomMemberGateway());
        List<Long> selectable = new ArrayList<>();
        for (FandomMemberPO member : get(members.getMembers(1, 2, "", 1)).mMembers) {
            if (member.mCanSelect) {
                selectable.add(member.mFandomFansDetailVO.mUserId);
            }
        }
        assertEquals(Arrays.asList(1003L, 1005L, 1006L), selectable);
        assertEquals(1, get(members.getMembers(1, 0, "萌新", 1)).mPaging.mCount);
    }

    @Test
    public void managerGroupAddUpToItsSizeRecallAndRetire() {
        ManagerGroupUseCase groups = new ManagerGroupUseCase(ManagerServiceProvider.getInstance());
        AddMemberUseCase add = new AddMemberUseCase(new AddMemberGateway());
        assertTrue(get(add.addMembers(Collections.singletonList(1003L), 1, 12)));
        assertEquals("FAIL_BIZ_MANAGER_FULL", refusal(add.addMembers(Arrays.asList(1004L, 1006L), 1, 12)));
        ManagerGroupListPO list = get(groups.getManagerGroupList(1));
        assertEquals(2, list.mPendingApproveCount);
        assertEquals(2, list.mManagerGroupInfoVOs.get(1).mManagerDetailVOs.size());

        assertTrue(get(groups.recallMember(1, 12, 1003)));
        assertFalse(get(groups.recallMember(1, 12, 1003)));
        SignInService.signIn(null, "1002");
        assertEquals(NO_PERMISSION, refusal(groups.recallMember(1, 12, 1004)));
        assertTrue(get(groups.retireManager(1, 12)));
        assertEquals(1, get(groups.getManagerGroupList(1)).mUserIdentify);
    }

    @Test
    public void approvalMakesTheApplicantAManagerOnce() {
        ApplyUseCase apply = new ApplyUseCase(ManagerServiceProvider.getInstance());
        assertEquals("每天都在，想帮星球管管秩序", get(apply.getDetail(501, 1)).mApplyInfoVO.mApplyReason);
        assertTrue(get(apply.review(true, 501, 1, 12, 1, "欢迎加入管理团队")));
        assertEquals("FAIL_BIZ_APPLY_REVIEWED", refusal(apply.review(false, 501, 1, 12, 11, "")));
        ApplyListPO pending = get(apply.getApplyList(1, 1));
        assertEquals(1, pending.mPagingVO.mCount);
        assertEquals(502, pending.mApplyItemVOs.get(0).mApplyID);
        assertEquals(3, CommunityServer.getInstance().identity(1, 1003));
        SignInService.signIn(null, "1002");
        assertEquals(NO_PERMISSION, refusal(apply.getApplyList(1, 1)));
    }

    @Test
    public void sloganSavedByTheMasterOnly() {
        FandomSettingUseCase setting = new FandomSettingUseCase(new FandomSettingGateway());
        FandomSettingRequest request = new FandomSettingRequest();
        request.setFandomId(1);
        request.setSlogan("新口号");
        assertTrue(get(setting.save(request)));
        assertEquals("新口号", get(setting.getSetting(1)).mSlogan);
        SignInService.signIn(null, "1002");
        assertEquals(NO_PERMISSION, refusal(setting.save(request)));
    }

    @Test
    public void cardImageIsUploadedAndItsDayIsTakenAfterwards() throws Exception {
        SignInUseCase signIn = new SignInUseCase(new SignInDataSource());
        File image = File.createTempFile("card", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        long day = System.currentTimeMillis() + 86400000L * 5;
        CardInfo card = new CardInfo();
        card.fandomId = 1;
        card.content = "加油";
        card.dateType = 1;
        card.effectiveTime = day;
        assertTrue(get(signIn.uploadAndPublishCard(card, image.getPath())));

        List<String> taken = get(signIn.getSignInCalendar(1, 0, System.currentTimeMillis(), day + 86400000L)).getDates();
        assertEquals(1, taken.size());
        SignInCardPO stored = get(signIn.getCard(303));
        assertTrue(new File(new java.net.URI(stored.mPicUrl)).isFile());
        assertTrue(get(signIn.getSignInCalendar(1, 303, 0, day + 86400000L)).getDates().isEmpty());

        card.id = 0;
        assertEquals("FAIL_BIZ_DATE_TAKEN", refusal(signIn.publishCard(card)));
        card.content = new String(new char[31]).replace('\0', '字');
        card.dateType = 0;
        assertEquals("FAIL_BIZ_PARAM_ERROR", refusal(signIn.publishCard(card)));
    }

    @Test
    public void loginSignsTheConfiguredUserInAndBroadcasts() {
        SignInService.logout(null);
        final List<Object> received = new ArrayList<>();
        LoginBroadcastReceiver.register(RuntimeEnvironment.getApplication(), new BRCallBack<Object>() {
            @Override
            public void call(Object data) {
                received.add(data);
            }
        });
        assertFalse(UserSession.isLogin());
        UserSession.login();
        ShadowLooper.idleMainLooper();
        assertEquals("1001", UserSession.getUserId());
        assertEquals("星光团长", UserSession.getNickName());
        assertEquals(1, received.size());
    }
}
