// Stand-in for the community server's star-arrival APIs: an event's detail (sections, welfare,
// recommend, badge, spreading-power rank), the star's acts on it, shares and likes. Part of the
// community server stand-in. An event is a post (its replies are the post's) with a row in the
// starArrivals table; the star's acts are read from its likes, replies and comments on the post,
// the rank from the shares table. On an ordinary post, the acts of its fandom's stars (identity 4)
// are listed the same way (mtop.planet.post.activities).
package com.youku.planet.stub.server;

import com.ali.music.api.core.net.MtopError;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongPredicate;

import static com.youku.planet.stub.server.CommunityServer.STAR;
import static com.youku.planet.stub.server.CommunityServer.check;
import static com.youku.planet.stub.server.CommunityServer.now;
import static com.youku.planet.stub.server.CommunityServer.po;
import static com.youku.planet.stub.server.CommunityServer.signedIn;

final class StarApis {
    private static final int RANK_SIZE = 10;

    private final CommunityServer s;

    private StarApis(CommunityServer server) {
        s = server;
    }

    static void register(CommunityServer server) {
        StarApis a = new StarApis(server);
        server.on("mtop.planet.starArrival.detail", (r, uid) -> a.detail(r.getLongValue("mId"), uid));
        server.on("mtop.planet.starArrival.activities", (r, uid) -> a.activities(r.getLongValue("mId"), r.getJSONObject("mPage"), uid));
        server.on("mtop.planet.post.activities", (r, uid) -> a.postActivities(r.getLongValue("mPostId"), r.getString("mIndex"), r.getIntValue("mPageSize"), uid));
        server.on("mtop.planet.starArrival.share", (r, uid) -> a.share(r.getLongValue("mId"), r.getString("mUrl"), uid));
        server.on("mtop.planet.praise.starArrival", (r, uid) -> a.forward("mtop.planet.praise.post", r, uid));
        server.on("mtop.planet.praise.starArrival.cancel", (r, uid) -> a.forward("mtop.planet.praise.post.cancel", r, uid));
    }

    /** Answers through another API of the server, as the same user. */
    private Object forward(String api, JSONObject request, long uid) throws MtopError {
        return JSON.parse(s.call(api, "1.0", request.toJSONString(), uid == 0 ? "" : String.valueOf(uid)));
    }

    private JSONObject event(long id) throws MtopError {
        JSONObject event = s.row("starArrivals", "id", id);
        check(event != null, "FAIL_BIZ_STAR_ARRIVAL_NOT_EXIST", "星驾到不存在");
        return event;
    }

    private static JSONObject duration(JSONObject section) {
        return po("mGmtStart", section.getLongValue("start"), "mGmtEnd", section.getLongValue("end"));
    }

    private Object detail(long id, long uid) throws MtopError {
        JSONObject event = event(id);
        JSONObject post = (JSONObject) forward("mtop.planet.post.detail", po("mId", id), uid);
        long fandomId = event.getLongValue("fandomId");
        JSONObject star = s.user(event.getLongValue("starUserId"));
        JSONObject detail = po("mId", id, "mFandomId", fandomId, "mGmtNow", now(), "mDuration", duration(event),
                "mComments", post.getJSONObject("mCount").getLongValue("mReplyCount"),
                "mMyFansIdentity", s.identity(fandomId, uid), "mFandomName", post.getJSONObject("mFandom").getString("mName"),
                "mIsFollowFandom", post.getJSONObject("mFandom").getBooleanValue("mIsFollowFandom"),
                "mStarUserId", star.getLongValue("id"), "mStarName", event.getString("starName"),
                "mStarNickName", star.getString("nick"), "mStarHeadPicUrl", star.getString("headPic"),
                "mSharedUrl", post.getString("mSharedUrl"), "mLikeCount", post.getJSONObject("mCount").getLongValue("mLikeCount"),
                "mIsLike", post.getJSONObject("mViewer").getBooleanValue("mIsLike"),
                "mPermissionVO", post.getJSONObject("mViewer").getJSONObject("mPermissionVO"),
                "mVideoReplyEnabled", event.getBooleanValue("videoReply"), "mRankList", rank(id, fandomId, uid));
        JSONObject subject = event.getJSONObject("subject");
        if (subject != null) {
            detail.put("mSubject", po("mTitle", subject.getString("title"), "mCommentButtonText", subject.getString("button"),
                    "mOngoingDesc", subject.getString("ongoing"), "mEndingDesc", subject.getString("ending")));
        }
        JSONObject living = event.getJSONObject("living");
        if (living != null) {
            detail.put("mLiving", po("mDuration", duration(living), "mLivePropagatingImageUrl", living.getString("image"),
                    "mLiveId", living.getLongValue("liveId"), "mLiveStatusText", living.getString("status")));
        }
        JSONObject danmuku = event.getJSONObject("danmuku");
        if (danmuku != null) {
            List<JSONObject> contents = new ArrayList<>();
            JSONArray list = danmuku.getJSONArray("contents");
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject c = list.getJSONObject(i);
                contents.add(po("mArtistName", star.getString("nick"), "mContent", c.getString("content"),
                        "mVideoTitle", c.getString("videoTitle"), "mVideoId", c.getString("videoId")));
            }
            detail.put("mDanmuku", po("mDuration", duration(danmuku), "mContents", contents, "mCount", contents.size(),
                    "mVideoId", danmuku.getString("videoId"), "mImgUrl", danmuku.getString("img"),
                    "mDescription", danmuku.getString("description"), "mTitle", danmuku.getString("title")));
        }
        JSONObject assent = event.getJSONObject("royalAssent");
        if (assent != null) {
            List<JSONObject> acts = acts(id, u -> u == star.getLongValue("id"));
            List<JSONObject> contents = new ArrayList<>();
            for (JSONObject act : acts) {
                contents.add(remark(act, star.getString("nick")));
            }
            detail.put("mRoyalAssent", po("mDuration", duration(assent), "mTitle", assent.getString("title"),
                    "mCommentButtonText", assent.getString("button"), "mDescription", assent.getString("description"),
                    "mCount", acts.size(), "mContents", contents));
        }
        JSONObject welfare = event.getJSONObject("welfare");
        if (welfare != null) {
            detail.put("mWelfare", po("mRule", welfare.getString("rule"), "mShareText", welfare.getString("shareText"),
                    "mTime", welfare.getString("time"), "mNames", welfare.getJSONArray("names")));
        }
        JSONObject recommend = event.getJSONObject("recommend");
        if (recommend != null) {
            JSONObject recommended = s.row("posts", "id", recommend.getLongValue("postId"));
            detail.put("mRecommend", po("mVideoId", recommend.getString("videoId"), "mVideoTitle", recommend.getString("videoTitle"),
                    "mVideoLabel", recommend.getString("videoLabel"), "mVideoPlayText", recommend.getString("videoPlayText"),
                    "mVideoUrl", recommend.getString("videoUrl"), "mPostId", recommend.getLongValue("postId"),
                    "mPostTitle", recommended == null ? null : recommended.getString("title"),
                    "mPostLabel", recommend.getString("postLabel"),
                    "mPostViewText", recommended == null ? null : recommended.getLongValue("views") + "人看过",
                    "mPostUrl", recommended == null ? null : "youku://planet/fans_post_detail?id=" + recommended.getLongValue("id")));
        }
        JSONObject badge = event.getJSONObject("badge");
        if (badge != null) {
            detail.put("mBadge", po("mIcon", badge.getString("icon"), "mTitle", badge.getString("title"),
                    "mSubtitle", badge.getString("subtitle"), "mPosition", badge.getIntValue("position"),
                    "mCount", uid == 0 ? 0 : s.rows("replies", x -> x.getLongValue("postId") == id && x.getLongValue("userId") == uid).size()));
        }
        return detail;
    }

    /** The users who shared the event, most shares first; the signed-in user's own place. */
    private JSONObject rank(long id, long fandomId, long uid) {
        Map<Long, Integer> weights = new HashMap<>();
        for (JSONObject share : s.rows("shares", x -> x.getLongValue("postId") == id)) {
            weights.merge(share.getLongValue("userId"), 1, Integer::sum);
        }
        List<Long> users = new ArrayList<>(weights.keySet());
        users.sort(Comparator.comparing((Long u) -> -weights.get(u)).thenComparing(u -> u));
        List<JSONObject> ranked = new ArrayList<>();
        for (long user : users.subList(0, Math.min(RANK_SIZE, users.size()))) {
            JSONObject row = s.user(user);
            ranked.add(po("mUserId", user, "mHeadPicUrl", row.getString("headPic"), "mUserName", row.getString("nick"),
                    "mWeight", weights.get(user), "mFansIdentity", s.identity(fandomId, user), "mMemberRoleVO", po()));
        }
        JSONObject rank = po("mRankUserCount", users.size(), "mUsers", ranked, "mUserId", uid);
        if (uid != 0) {
            int place = users.indexOf(uid);
            rank.put("mMyRank", place < 0 ? users.size() + 1 : place + 1);
            rank.put("mMyWeight", weights.getOrDefault(uid, 0));
            rank.put("mMyHeadPicUrl", s.user(uid).getString("headPic"));
            rank.put("mUserName", s.nickName(uid));
            rank.put("mMyMemberRoleVO", po());
        }
        return rank;
    }

    /**
     * The acts of the users the filter takes on the post, newest first: 1 a like of a reply, 2 a
     * reply, 3 a comment on a reply, 4 an answer to a comment.
     */
    private List<JSONObject> acts(long id, LongPredicate actor) {
        List<JSONObject> acts = new ArrayList<>();
        for (JSONObject reply : s.rows("replies", x -> x.getLongValue("postId") == id)) {
            long replyId = reply.getLongValue("id");
            if (actor.test(reply.getLongValue("userId"))) {
                acts.add(po("type", 2, "userId", reply.getLongValue("userId"), "replyId", replyId, "at", reply.getLongValue("at")));
            }
            for (JSONObject like : s.rows("likes", x -> x.getLongValue("replyId") == replyId && actor.test(x.getLongValue("userId")))) {
                acts.add(po("type", 1, "userId", like.getLongValue("userId"), "replyId", replyId, "at", like.getLongValue("at")));
            }
            for (JSONObject comment : s.rows("comments", x -> x.getLongValue("replyId") == replyId && actor.test(x.getLongValue("userId")))) {
                acts.add(po("type", comment.getLongValue("refCommentId") == 0 ? 3 : 4, "userId", comment.getLongValue("userId"),
                        "replyId", replyId, "commentId", comment.getLongValue("id"),
                        "refCommentId", comment.getLongValue("refCommentId"), "at", comment.getLongValue("at")));
            }
        }
        acts.sort(Comparator.comparingLong(x -> -x.getLongValue("at")));
        return acts;
    }

    private JSONObject remark(JSONObject act, String starNick) {
        JSONObject reply = s.row("replies", "id", act.getLongValue("replyId"));
        JSONObject remark = po("mArtistName", starNick, "mGmtOperate", act.getLongValue("at"));
        int type = act.getIntValue("type");
        if (type == 1) {
            remark.put("mAction", "赞了");
            remark.put("mUserName", s.nickName(reply.getLongValue("userId")));
        } else {
            String text = type == 2 ? reply.getString("content") : s.row("comments", "id", act.getLongValue("commentId")).getString("content");
            List<JSONObject> contents = new ArrayList<>();
            contents.add(po("mType", 1, "mContent", text));
            JSONArray pics = type == 2 ? reply.getJSONArray("pics") : null;
            for (int i = 0; pics != null && i < pics.size(); i++) {
                contents.add(po("mType", 2, "mContent", pics.getString(i)));
            }
            remark.put("mContents", contents);
        }
        return remark;
    }

    private Object activities(long id, JSONObject paging, long uid) throws MtopError {
        JSONObject event = event(id);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject act : acts(id, u -> u == event.getLongValue("starUserId"))) {
            list.add(activity(act, event.getLongValue("fandomId"), uid));
        }
        return CommunityServer.page(list, paging, "mActivities", "mPaging");
    }

    /**
     * The acts on an ordinary post of its fandom's stars, from the index (an offset) on; the
     * next page's index, or none after the last.
     */
    private Object postActivities(long postId, String index, int size, long uid) throws MtopError {
        long fandomId = s.post(postId).getLongValue("fandomId");
        List<JSONObject> acts = acts(postId, u -> s.identity(fandomId, u) == STAR);
        int from = Math.min(index == null || index.isEmpty() ? 0 : Integer.parseInt(index), acts.size());
        int to = Math.min(from + size, acts.size());
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject act : acts.subList(from, to)) {
            list.add(activity(act, fandomId, uid));
        }
        return po("mList", list, "mIndex", to < acts.size() ? String.valueOf(to) : null);
    }

    /** One act as the client reads it: the actor's fan detail, the reply, its comment acted on and the one answered. */
    private JSONObject activity(JSONObject act, long fandomId, long uid) throws MtopError {
        JSONObject user = (JSONObject) forward("mtop.planet.fans.detail", po("mId", fandomId), act.getLongValue("userId"));
        JSONObject reply = (JSONObject) forward("mtop.planet.reply.detail", po("mId", act.getLongValue("replyId")), uid);
        JSONObject activity = po("mUser", user, "mType", act.getIntValue("type"), "mGmtAction", act.getLongValue("at"), "mReply", reply);
        JSONArray comments = reply.getJSONArray("mComments");
        for (int i = 0; comments != null && i < comments.size(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            if (comment.getLongValue("mCommentId") == act.getLongValue("commentId")) {
                if (comment.get("mRefUser") == null) {
                    comment.put("mRefUser", reply.get("mUser"));
                }
                activity.put("mComment", comment);
            } else if (comment.getLongValue("mCommentId") == act.getLongValue("refCommentId")) {
                activity.put("mRefComment", comment);
            }
        }
        return activity;
    }

    private Object share(long id, String url, long uid) throws MtopError {
        event(id);
        signedIn(uid);
        return s.insert("shares", po("postId", id, "userId", uid, "url", url, "at", now())).getLongValue("id");
    }
}
