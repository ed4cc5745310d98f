// Stand-in for the community server's fan-management APIs: mutes, blacklist, members, manager
// groups and applications, fandom settings, sign-in cards. Part of the community server stand-in.
package com.youku.planet.stub.server;

import com.ali.music.api.core.net.MtopError;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static com.youku.planet.stub.server.CommunityServer.FAN;
import static com.youku.planet.stub.server.CommunityServer.MANAGER;
import static com.youku.planet.stub.server.CommunityServer.MASTER;
import static com.youku.planet.stub.server.CommunityServer.PARAM_ERROR;
import static com.youku.planet.stub.server.CommunityServer.STAR;
import static com.youku.planet.stub.server.CommunityServer.check;
import static com.youku.planet.stub.server.CommunityServer.ids;
import static com.youku.planet.stub.server.CommunityServer.now;
import static com.youku.planet.stub.server.CommunityServer.page;
import static com.youku.planet.stub.server.CommunityServer.po;
import static com.youku.planet.stub.server.CommunityServer.require;
import static com.youku.planet.stub.server.CommunityServer.signedIn;

final class ManagerApis {
    private static final long DAY = 86400000L;

    private final CommunityServer s;

    ManagerApis(CommunityServer server) {
        s = server;
    }

    static void register(CommunityServer server) {
        ManagerApis m = new ManagerApis(server);
        server.on("mtop.planet.shutup.list", (r, uid) -> m.shutupList(r, uid));
        server.on("mtop.planet.shutup.add", (r, uid) -> m.shutup(r, uid));
        server.on("mtop.planet.shutup.cancel", (r, uid) -> m.unlist("mutes", r, uid));
        server.on("mtop.planet.blacklist.list", (r, uid) -> m.blacklist(r, uid));
        server.on("mtop.planet.blacklist.add", (r, uid) -> m.addBlacklist(r, uid));
        server.on("mtop.planet.blacklist.remove", (r, uid) -> m.unlist("blacklist", r, uid));
        server.on("mtop.planet.fandom.members", (r, uid) -> m.members(r, uid));
        server.on("mtop.planet.manager.groups", (r, uid) -> m.groups(r, uid));
        server.on("mtop.planet.manager.add", (r, uid) -> m.addManagers(r, uid));
        server.on("mtop.planet.manager.recall", (r, uid) -> m.recall(r, uid));
        server.on("mtop.planet.manager.retire", (r, uid) -> m.retire(r, uid));
        server.on("mtop.planet.apply.list", (r, uid) -> m.applyList(r, uid));
        server.on("mtop.planet.apply.detail", (r, uid) -> m.applyDetail(r, uid));
        server.on("mtop.planet.apply.review", (r, uid) -> m.review(r, uid));
        server.on("mtop.planet.config.shutupOptions", (r, uid) -> po("mList", m.options()));
        server.on("mtop.planet.fandom.setting", (r, uid) -> m.setting(r));
        server.on("mtop.planet.fandom.setting.save", (r, uid) -> m.saveSetting(r, uid));
        server.on("mtop.planet.signin.cards", (r, uid) -> m.cards(r));
        server.on("mtop.planet.signin.card", (r, uid) -> m.card(server.row("signInCards", "id", r.getLongValue("mId"))));
        server.on("mtop.planet.signin.publish", (r, uid) -> m.publishCard(r, uid));
    }

    private void manager(JSONObject r, long uid) throws MtopError {
        require(s.isManager(r.getLongValue("mFandomId"), uid), "只有管理员可以操作");
    }

    /** Takes the request's users off the fandom's mutes or blacklist. */
    private boolean unlist(String table, JSONObject r, long uid) throws MtopError {
        manager(r, uid);
        return s.remove(table, x -> x.getLongValue("fandomId") == r.getLongValue("mFandomId")
                && ids(r, "mUserIds").contains(x.getLong("userId"))) > 0;
    }

    private void master(long fandomId, long uid) throws MtopError {
        require(s.identity(fandomId, uid) == MASTER, "只有团长可以操作");
    }

    private boolean blacked(long fandomId, long userId) {
        return s.row("blacklist", "fandomId", fandomId, "userId", userId) != null;
    }

    private JSONObject userBasic(long fandomId, long userId) {
        JSONObject user = s.user(userId);
        int identity = s.identity(fandomId, userId);
        return po("mUserId", userId, "mNickName", user.getString("nick"), "mHeadPicUrl", user.getString("headPic"),
                "mUserIdentity", identity, "mUserIdentityName", identityName(identity), "mMemberRoleVO", po());
    }

    private static String identityName(int identity) {
        return identity == MASTER ? "团长" : identity == MANAGER ? "管理员" : identity == STAR ? "明星" : "粉丝";
    }

    private Object shutupList(JSONObject r, long uid) throws MtopError {
        manager(r, uid);
        long fandomId = r.getLongValue("mFandomId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject mute : s.rows("mutes", x -> x.getLongValue("fandomId") == fandomId && x.getLongValue("until") > now())) {
            JSONObject user = s.user(mute.getLongValue("userId"));
            list.add(po("mUserId", user.getLongValue("id"), "mNickName", user.getString("nick"),
                    "mHeadPicUrl", user.getString("headPic"), "mLevelMedalPic", user.getString("levelIcon"),
                    "mGmtCreate", mute.getLongValue("at"), "mExpireAt", mute.getLongValue("until"),
                    "mUserIdentity", s.identity(fandomId, user.getLongValue("id")), "mMemberRoleVO", po(),
                    "mOpUser", userBasic(fandomId, mute.getLongValue("opUserId"))));
        }
        return page(list, r.getJSONObject("mPage"), "mList", "mPaging");
    }

    private Object shutup(JSONObject r, long uid) throws MtopError {
        manager(r, uid);
        long fandomId = r.getLongValue("mFandomId");
        int days = r.getIntValue("mDays");
        check(days > 0, PARAM_ERROR, "请选择禁言时长");
        for (long userId : ids(r, "mUserIds")) {
            check(s.member(fandomId, userId) != null, PARAM_ERROR, "该用户不是星球成员");
            require(!s.isManager(fandomId, userId), "不能禁言管理员");
        }
        for (long userId : ids(r, "mUserIds")) {
            s.remove("mutes", x -> x.getLongValue("fandomId") == fandomId && x.getLongValue("userId") == userId);
            s.insert("mutes", po("fandomId", fandomId, "userId", userId, "opUserId", uid,
                    "at", now(), "until", now() + days * DAY));
        }
        return true;
    }

    private Object blacklist(JSONObject r, long uid) throws MtopError {
        manager(r, uid);
        long fandomId = r.getLongValue("mFandomId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject entry : s.rows("blacklist", x -> x.getLongValue("fandomId") == fandomId)) {
            list.add(userBasic(fandomId, entry.getLongValue("userId")));
        }
        return page(list, r.getJSONObject("mPage"), "mList", "mPaging");
    }

    private Object addBlacklist(JSONObject r, long uid) throws MtopError {
        manager(r, uid);
        long fandomId = r.getLongValue("mFandomId");
        for (long userId : ids(r, "mUserIds")) {
            check(s.user(userId) != null, PARAM_ERROR, "用户不存在");
            require(!s.isManager(fandomId, userId), "不能拉黑管理员");
        }
        for (long userId : ids(r, "mUserIds")) {
            if (!blacked(fandomId, userId)) {
                s.insert("blacklist", po("fandomId", fandomId, "userId", userId, "opUserId", uid, "at", now()));
            }
        }
        return true;
    }

    /** A fan's detail in a fandom, as the member lists and fandom pages show it. */
    JSONObject fanDetail(long fandomId, long userId) {
        JSONObject user = s.user(userId);
        JSONObject member = s.member(fandomId, userId);
        JSONObject detail = po("mUserId", userId, "mFandomId", fandomId, "mNickName", user.getString("nick"),
                "mHeadPicUrl", user.getString("headPic"), "mGender", user.getIntValue("gender"),
                "mLevelVO", po("mLevel", user.getIntValue("level"), "mIconUrl", user.getString("levelIcon"),
                        "mLevelTitle", user.getString("levelTitle")),
                "mFansIdentity", s.identity(fandomId, userId), "mIsFollowFandom", member != null,
                "mIsBlack", blacked(fandomId, userId), "mIsShutup", s.muted(fandomId, userId), "mMemberRoleVO", po());
        JSONObject group = member == null ? null : s.row("managerGroups", "id", member.getLongValue("groupId"));
        if (group != null) {
            detail.put("mManagerGroup", po("mManagerGroupId", group.getLongValue("id"),
                    "mManagerGroupName", group.getString("name"), "mManagerGroupUrl", group.getString("icon")));
        }
        return detail;
    }

    /** Types: 1 picks for the blacklist, 2 for a mute, 3 for a manager group; others only list. */
    private Object members(JSONObject r, long uid) throws MtopError {
        long fandomId = r.getLongValue("mFandomId");
        int type = r.getIntValue("mType");
        if (type >= 1 && type <= 3) {
            manager(r, uid);
        }
        s.fandom(fandomId);
        String keyword = r.getString("mKeyword") == null ? "" : r.getString("mKeyword");
        List<JSONObject> rows = s.rows("members", x -> x.getLongValue("fandomId") == fandomId
                && s.nickName(x.getLongValue("userId")).contains(keyword));
        rows.sort(Comparator.comparingInt((JSONObject x) -> -x.getIntValue("identity"))
                .thenComparingLong(x -> x.getLongValue("joinedAt")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject member : rows) {
            long userId = member.getLongValue("userId");
            boolean fan = member.getIntValue("identity") == FAN;
            boolean canSelect = type == 1 ? fan && !blacked(fandomId, userId)
                    : type == 2 ? fan && !s.muted(fandomId, userId)
                    : type == 3 && fan && member.getLongValue("groupId") == 0 && !blacked(fandomId, userId);
            list.add(po("mFandomFansDetailVO", fanDetail(fandomId, userId), "mCanSelect", canSelect));
        }
        return page(list, r.getJSONObject("mPage"), "mMembers", "mPaging");
    }

    private List<JSONObject> groupMembers(long groupId) {
        return s.rows("members", x -> x.getLongValue("groupId") == groupId);
    }

    private Object groups(JSONObject r, long uid) throws MtopError {
        signedIn(uid);
        long fandomId = r.getLongValue("mFandomId");
        JSONObject fandom = s.fandom(fandomId);
        int identity = s.identity(fandomId, uid);
        boolean manager = s.isManager(fandomId, uid);
        JSONObject member = s.member(fandomId, uid);
        JSONObject answer = po("mUserIdentify", identity,
                "mPendingApproveCount", identity == MASTER ? pending(fandomId).size() : 0,
                "mPermissionVO", po("mApproveManager", identity == MASTER, "mAddManager", identity == MASTER,
                        "mApplyManager", identity == FAN, "mRetireManager", identity == MANAGER,
                        "mBanUser", manager, "mUnBanUser", manager, "mAddBlack", manager, "mRemoveBlack", manager,
                        "mViewManagerEnter", manager ? 1 : 0),
                "mManagerRuleUrl", fandom.getString("managerRuleUrl"),
                "mManagerMasterApplyUrl", fandom.getString("masterApplyUrl"));
        if (member != null) {
            JSONObject user = s.user(uid);
            JSONObject group = s.row("managerGroups", "id", member.getLongValue("groupId"));
            answer.put("mUserFandomInfo", po("mUseId", uid, "mUserNickName", user.getString("nick"),
                    "mUserIdentity", identity, "mUserLevel", user.getIntValue("level"),
                    "mUserGender", user.getIntValue("gender"), "mIconUrl", user.getString("headPic"),
                    "mLevelTitle", user.getString("levelTitle"), "mManagerGroupId", member.getLongValue("groupId"),
                    "mManagerGroupUrl", group == null ? null : group.getString("icon"),
                    "mDuration", now() - member.getLongValue("joinedAt")));
        }
        JSONArray groups = new JSONArray();
        for (JSONObject group : s.rows("managerGroups", x -> x.getLongValue("fandomId") == fandomId)) {
            JSONArray managers = new JSONArray();
            for (JSONObject m : groupMembers(group.getLongValue("id"))) {
                JSONObject user = s.user(m.getLongValue("userId"));
                managers.add(po("mUserId", user.getLongValue("id"), "mNickName", user.getString("nick"),
                        "mHeadPicUrl", user.getString("headPic"), "mUserIdentity", m.getIntValue("identity"),
                        "mUserLevel", user.getIntValue("level"), "mManagerGroupId", group.getLongValue("id")));
            }
            groups.add(po("mManagerGroupId", group.getLongValue("id"), "mManagerGroupValue", group.getString("value"),
                    "mManagerGroupName", group.getString("name"), "mManagerGroupUrl", group.getString("icon"),
                    "mManagerGroupMaxCount", group.getIntValue("max"), "mManagerDetailVOs", managers));
        }
        answer.put("mManagerGroupInfoVOs", groups);
        return answer;
    }

    private JSONObject ownerGroup(long fandomId, long groupId) throws MtopError {
        JSONObject group = s.row("managerGroups", "id", groupId, "fandomId", fandomId, "value", "group_owner");
        check(group != null, PARAM_ERROR, "管理组不存在");
        return group;
    }

    /** Puts plain fans into a manager group, all or none, within the group's size. */
    private void join(long fandomId, List<Long> userIds, JSONObject group) throws MtopError {
        for (long userId : userIds) {
            JSONObject member = s.member(fandomId, userId);
            check(member != null && member.getIntValue("identity") == FAN && !blacked(fandomId, userId),
                    PARAM_ERROR, "只能添加星球的普通成员");
        }
        check(groupMembers(group.getLongValue("id")).size() + userIds.size() <= group.getIntValue("max"),
                "FAIL_BIZ_MANAGER_FULL", "管理组人数已满");
        for (long userId : userIds) {
            JSONObject member = s.member(fandomId, userId);
            member.put("identity", MANAGER);
            member.put("groupId", group.getLongValue("id"));
        }
    }

    private Object addManagers(JSONObject r, long uid) throws MtopError {
        long fandomId = r.getLongValue("mFandomId");
        master(fandomId, uid);
        JSONObject group = ownerGroup(fandomId, r.getLongValue("mManagerGroupId"));
        join(fandomId, ids(r, "mUserIds"), group);
        return true;
    }

    private static boolean leave(JSONObject member) {
        member.put("identity", FAN);
        member.put("groupId", 0);
        return true;
    }

    private Object recall(JSONObject r, long uid) throws MtopError {
        long fandomId = r.getLongValue("mFandomId");
        master(fandomId, uid);
        JSONObject member = s.member(fandomId, r.getLongValue("mUserId"));
        return member != null && member.getIntValue("identity") == MANAGER
                && member.getLongValue("groupId") == r.getLongValue("mManagerGroupId") && leave(member);
    }

    private Object retire(JSONObject r, long uid) throws MtopError {
        long fandomId = r.getLongValue("mFandomId");
        require(s.identity(fandomId, uid) == MANAGER, "你不是管理员");
        return leave(s.member(fandomId, uid));
    }

    private List<JSONObject> pending(long fandomId) {
        return s.rows("applications", x -> x.getLongValue("fandomId") == fandomId
                && "pending".equals(x.getString("status")));
    }

    private JSONObject applicant(JSONObject apply) {
        long fandomId = apply.getLongValue("fandomId");
        long userId = apply.getLongValue("userId");
        JSONObject user = s.user(userId);
        JSONObject member = s.member(fandomId, userId);
        return po("mUserId", userId, "mNickName", user.getString("nick"), "mHeadPicUrl", user.getString("headPic"),
                "mUserLevel", user.getIntValue("level"), "mUserGender", user.getIntValue("gender"),
                "mLevelTitle", user.getString("levelTitle"),
                "mBlackCount", s.count("blacklist", "userId", userId),
                "mSilenceCount", s.count("mutes", "userId", userId),
                "mSignInDays", member == null ? 0 : member.getIntValue("signInDays"),
                "mPostCount", s.count("posts", "userId", userId),
                "mReplyCount", s.count("replies", "userId", userId));
    }

    private Object applyList(JSONObject r, long uid) throws MtopError {
        long fandomId = r.getLongValue("mFandomId");
        master(fandomId, uid);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject apply : pending(fandomId)) {
            JSONObject group = s.row("managerGroups", "id", apply.getLongValue("groupId"));
            list.add(po("mApplyID", apply.getLongValue("id"), "mApplyAt", apply.getLongValue("at"),
                    "mExpireAt", apply.getLongValue("expireAt"), "mApplicantVO", applicant(apply),
                    "mManagerGroupName", group.getString("name"), "mManagerGroupIcon", group.getString("icon")));
        }
        return page(list, r.getJSONObject("mPage"), "mApplyItemVOs", "mPagingVO");
    }

    private JSONObject application(JSONObject r, long uid) throws MtopError {
        long fandomId = r.getLongValue("mFandomId");
        master(fandomId, uid);
        JSONObject apply = s.row("applications", "id", r.getLongValue("mApplyId"), "fandomId", fandomId);
        check(apply != null, PARAM_ERROR, "申请不存在");
        return apply;
    }

    private List<JSONObject> advices(String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject advice : s.rows("advices", x -> kind.equals(x.getString("kind")))) {
            list.add(po("mAdviceType", advice.getIntValue("type"), "mAdvice", advice.getString("text")));
        }
        return list;
    }

    private Object applyDetail(JSONObject r, long uid) throws MtopError {
        JSONObject apply = application(r, uid);
        JSONObject group = s.row("managerGroups", "id", apply.getLongValue("groupId"));
        return po("mManagerGroupID", group.getLongValue("id"), "mManagerGroupName", group.getString("name"),
                "mManagerGroupIcon", group.getString("icon"), "mApplyAt", apply.getLongValue("at"),
                "mExpireAt", apply.getLongValue("expireAt"), "mApplicantVO", applicant(apply),
                "mApplyInfoVO", po("mQq", apply.getString("qq"), "mRealName", apply.getString("realName"),
                        "mMobilePhone", apply.getString("phone"), "mApplyReason", apply.getString("reason"),
                        "mWeibo", apply.getString("weibo")),
                "mApprovalTextList", advices("approve"), "mRejectTextList", advices("reject"));
    }

    private Object review(JSONObject r, long uid) throws MtopError {
        JSONObject apply = application(r, uid);
        check("pending".equals(apply.getString("status")), "FAIL_BIZ_APPLY_REVIEWED", "该申请已处理");
        boolean pass = r.getBooleanValue("mPass");
        if (pass) {
            long fandomId = apply.getLongValue("fandomId");
            join(fandomId, Collections.singletonList(apply.getLongValue("userId")), ownerGroup(fandomId, apply.getLongValue("groupId")));
        }
        apply.put("status", pass ? "approved" : "rejected");
        apply.put("advice", r.getString("mAdvice"));
        return true;
    }

    private List<JSONObject> options() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject option : s.rows("shutupOptions", x -> true)) {
            list.add(po("mName", option.getString("name"), "mValue", option.getString("days")));
        }
        return list;
    }

    private Object setting(JSONObject r) throws MtopError {
        JSONObject fandom = s.fandom(r.getLongValue("mFandomId"));
        return po("mHeadPicUrl", fandom.getString("headPic"), "mSlogan", fandom.getString("slogan"));
    }

    private Object saveSetting(JSONObject r, long uid) throws MtopError {
        JSONObject fandom = s.fandom(r.getLongValue("mFandomId"));
        master(fandom.getLongValue("id"), uid);
        fandom.put("slogan", r.getString("mSlogan"));
        fandom.put("headPic", r.getString("mHeadPicUrl"));
        return true;
    }

    private JSONObject card(JSONObject card) {
        return card == null ? null : po("mId", card.getLongValue("id"), "mFandomId", card.getLongValue("fandomId"),
                "mCreatorId", card.getLongValue("creatorId"), "mPicUrl", card.getString("picUrl"),
                "mContent", card.getString("content"), "mDateType", card.getIntValue("dateType"),
                "mEffectiveTime", card.getLongValue("effectiveTime"));
    }

    private Object cards(JSONObject r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject card : s.rows("signInCards", x -> x.getLongValue("fandomId") == r.getLongValue("mFandomId")
                && x.getIntValue("dateType") != 0 && x.getLongValue("effectiveTime") >= r.getLongValue("mStartTime") - DAY
                && x.getLongValue("effectiveTime") <= r.getLongValue("mEndTime"))) {
            list.add(card(card));
        }
        return list;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(time));
    }

    private Object publishCard(JSONObject r, long uid) throws MtopError {
        manager(r, uid);
        long fandomId = r.getLongValue("mFandomId");
        long id = r.getLongValue("mId");
        String content = r.getString("mContent");
        check(content != null && !content.trim().isEmpty() && content.length() <= 30, PARAM_ERROR, "卡片文字需要1到30个字");
        check(r.getString("mPicUrl") != null, PARAM_ERROR, "请选择卡片图片");
        int dateType = r.getIntValue("mDateType");
        long time = r.getLongValue("mEffectiveTime");
        check(dateType == 0 || s.rows("signInCards", x -> x.getLongValue("fandomId") == fandomId
                && x.getLongValue("id") != id && x.getIntValue("dateType") != 0
                && day(x.getLongValue("effectiveTime")).equals(day(time))).isEmpty(), "FAIL_BIZ_DATE_TAKEN", "该日期已有签到卡片");
        JSONObject card = id == 0 ? s.insert("signInCards", po("fandomId", fandomId, "creatorId", uid))
                : s.row("signInCards", "id", id, "fandomId", fandomId);
        check(card != null, PARAM_ERROR, "卡片不存在");
        card.put("picUrl", r.getString("mPicUrl"));
        card.put("content", content);
        card.put("dateType", dateType);
        card.put("effectiveTime", time);
        return true;
    }
}
