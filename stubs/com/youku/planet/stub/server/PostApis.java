// Stand-in for the community server's post APIs: post detail, replies and their floors, hot
// replies, reply detail, comments, likes, votes, reports and deletes. Part of the community server
// stand-in; it reads and changes the posts, replies, comments, likes, votes and reports tables.
package com.youku.planet.stub.server;

import com.ali.music.api.core.net.MtopError;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.youku.planet.stub.server.CommunityServer.PARAM_ERROR;
import static com.youku.planet.stub.server.CommunityServer.check;
import static com.youku.planet.stub.server.CommunityServer.now;
import static com.youku.planet.stub.server.CommunityServer.po;
import static com.youku.planet.stub.server.CommunityServer.require;
import static com.youku.planet.stub.server.CommunityServer.signedIn;

final class PostApis {
    /** Content unit types by their number: 1 text, 2 image, 3 audio, 5 GIF, 6 video. */
    static final String[] CONTENT_TYPES = {"", "text", "image", "audio", "vid", "gif", "video"};
    private static final String[] REPORT_REASONS = {"垃圾广告", "色情低俗", "人身攻击", "其他"};

    private final CommunityServer s;
    private final ManagerApis m;

    PostApis(CommunityServer server) {
        s = server;
        m = new ManagerApis(server);
    }

    static void register(CommunityServer server) {
        PostApis p = new PostApis(server);
        server.on("mtop.planet.post.detail", (r, uid) -> p.post(server.post(r.getLongValue("mId")), uid, true));
        server.on("mtop.planet.reply.list", (r, uid) -> p.replies(r, uid));
        server.on("mtop.planet.reply.hot", (r, uid) -> p.hotReplies(r.getLongValue("mId"), uid));
        server.on("mtop.planet.reply.detail", (r, uid) -> p.reply(p.replyRow(r.getLongValue("mId")), uid));
        server.on("mtop.planet.reply.create", (r, uid) -> p.createReply(r, uid));
        server.on("mtop.planet.reply.floor", (r, uid) -> p.replyAtFloor(r));
        server.on("mtop.planet.reply.delete", (r, uid) -> p.deleteReply(r.getLongValue("mId"), uid));
        server.on("mtop.planet.reply.report", (r, uid) -> p.report("replyId", p.replyRow(r.getLongValue("mId")).getLongValue("id"), r, uid));
        server.on("mtop.planet.post.vote", (r, uid) -> p.castVote(r, uid));
        server.on("mtop.planet.comment.list", (r, uid) -> p.comments(r));
        server.on("mtop.planet.comment.create", (r, uid) -> p.createComment(r, uid));
        server.on("mtop.planet.comment.delete", (r, uid) -> p.deleteComment(r.getLongValue("mId"), uid));
        server.on("mtop.planet.fans.detail", (r, uid) -> p.m.fanDetail(r.getLongValue("mId"), signedIn(uid)));
        server.on("mtop.planet.praise.post", (r, uid) -> p.praise("postId", r.getLongValue("mId"), uid, true));
        server.on("mtop.planet.praise.post.cancel", (r, uid) -> p.praise("postId", r.getLongValue("mId"), uid, false));
        server.on("mtop.planet.praise.reply", (r, uid) -> p.praise("replyId", r.getLongValue("mId"), uid, true));
        server.on("mtop.planet.praise.reply.cancel", (r, uid) -> p.praise("replyId", r.getLongValue("mId"), uid, false));
        server.on("mtop.planet.config.reportReasons", (r, uid) -> p.reasons());
        server.on("mtop.planet.gif.search", (r, uid) -> p.gifs(r.getString("mQuery")));
        server.on("mtop.planet.post.manage", (r, uid) -> p.managePost(r, uid));
        server.on("mtop.planet.fandom.followGroup", (r, uid) -> p.join(r.getLongValue("mId"), uid));
    }

    private JSONObject replyRow(long id) throws MtopError {
        JSONObject reply = s.row("replies", "id", id);
        check(reply != null, "FAIL_BIZ_REPLY_NOT_EXIST", "回复不存在");
        return reply;
    }

    private long fandomOf(JSONObject reply) {
        return s.row("posts", "id", reply.getLongValue("postId")).getLongValue("fandomId");
    }

    /** A member who is neither muted nor blacklisted may speak in the fandom. */
    private void mayTalk(long fandomId, long uid) throws MtopError {
        JSONObject detail = m.fanDetail(fandomId, signedIn(uid));
        require(detail.getBooleanValue("mIsFollowFandom"), "加入星球后才能发言");
        require(!detail.getBooleanValue("mIsBlack") && !detail.getBooleanValue("mIsShutup"), "你已被禁言");
    }

    private JSONObject permissions(long fandomId, long authorId, long uid) {
        boolean member = uid != 0 && s.member(fandomId, uid) != null;
        boolean manager = s.isManager(fandomId, uid);
        JSONObject p = po("mCreatePost", member, "mReportReply", member, "mReportPost", member,
                "mDeleteSelfReply", member, "mDeleteSelfPost", member, "mEditPost", uid != 0 && uid == authorId ? 1 : 0);
        for (String flag : new String[]{"mDeleteReply", "mDeletePost", "mEssencePost", "mUnEssencePost", "mStickPost",
                "mUnStickPost", "mBanUser", "mUnBanUser", "mAddBlack", "mRemoveBlack", "mViewPostID"}) {
            p.put(flag, manager);
        }
        return p;
    }

    private boolean liked(String key, long id, long uid) {
        return uid != 0 && s.row("likes", key, id, "userId", uid) != null;
    }

    Object post(JSONObject post, long uid, boolean view) {
        long id = post.getLongValue("id");
        long fandomId = post.getLongValue("fandomId");
        long authorId = post.getLongValue("userId");
        if (view) {
            post.put("views", post.getLongValue("views") + 1);
        }
        JSONObject fandom = s.row("fandoms", "id", fandomId);
        List<JSONObject> blocks = new ArrayList<>();
        JSONArray content = post.getJSONArray("content");
        for (int i = 0; content != null && i < content.size(); i++) {
            JSONObject block = content.getJSONObject(i);
            int type = java.util.Arrays.asList(CONTENT_TYPES).indexOf(block.getString("type"));
            blocks.add(po("mType", type, "mContent", block.getString("content"), "mWidth", block.getIntValue("width"),
                    "mLength", block.getIntValue("height"), "mAudioLength", block.getIntValue("length"),
                    "mVideoLength", block.getIntValue("length"), "mVideoPicUrl", block.getString("cover")));
        }
        List<JSONObject> topics = new ArrayList<>();
        JSONArray topicIds = post.getJSONArray("topicIds");
        for (int i = 0; topicIds != null && i < topicIds.size(); i++) {
            JSONObject topic = s.row("topics", "id", topicIds.getLongValue(i));
            topics.add(po("mTopicId", topic.getLongValue("id"), "mName", topic.getString("name")));
        }
        return po("mPostId", id, "mTitle", post.getString("title"), "mType", post.getIntValue("type"),
                "mGmtCreate", post.getLongValue("at"), "mIsEssence", post.getBooleanValue("essence"),
                "mIsStick", post.getBooleanValue("stick"), "mStatus", 0,
                "mSharedUrl", "https://example.com/planet/post?id=" + id,
                "mFandom", po("mId", fandomId, "mName", fandom.getString("name"), "mHeadPicUrl", fandom.getString("headPic"),
                        "mType", "show".equals(fandom.getString("type")) ? 1 : 0, "mSlogan", fandom.getString("slogan"),
                        "mIsFollowFandom", uid != 0 && s.member(fandomId, uid) != null,
                        "mFansCount", s.count("members", "fandomId", fandomId), "mCountVO", po("mPostsCount", s.count("posts", "fandomId", fandomId))),
                "mUser", po("mUserId", authorId, "mFandomId", fandomId, "mFansIdentity", s.identity(fandomId, authorId), "mMemberRoleVO", po()),
                "mUserDetail", m.fanDetail(fandomId, authorId),
                "mCount", po("mLikeCount", s.count("likes", "postId", id), "mViewCount", post.getLongValue("views"),
                        "mReplyCount", s.count("replies", "postId", id)),
                "mViewer", po("mIsLike", liked("postId", id, uid), "mAdminRight", s.isManager(fandomId, uid) ? 1 : 0,
                        "mPermissionVO", permissions(fandomId, authorId, uid)),
                "mMixedContents", blocks, "mTopics", topics, "mVote", vote(post, uid), "mTags", post.getBooleanValue("notice")
                        ? java.util.Collections.singletonList(po("mTagId", 1, "mTagName", "公告")) : new ArrayList<>());
    }

    /** A post as the lists show it, with its detail page's URL. */
    JSONObject listed(JSONObject post, long uid) {
        JSONObject po = (JSONObject) post(post, uid, false);
        po.put("mDetailUrl", "youku://planet/fans_post_detail?id=" + post.getLongValue("id"));
        return po;
    }

    /** How hot a post is: its likes and replies. */
    int score(JSONObject post) {
        long id = post.getLongValue("id");
        return s.count("likes", "postId", id) + s.count("replies", "postId", id);
    }

    private JSONObject vote(JSONObject post, long uid) {
        JSONObject vote = post.getJSONObject("vote");
        if (vote == null) {
            return null;
        }
        long postId = post.getLongValue("id");
        List<JSONObject> options = new ArrayList<>();
        JSONArray list = vote.getJSONArray("options");
        for (int i = 0; i < list.size(); i++) {
            long optionId = list.getJSONObject(i).getLongValue("id");
            options.add(po("mOptionId", optionId, "mOption", list.getJSONObject(i).getString("text"),
                    "mImageUrl", list.getJSONObject(i).getString("image"),
                    "mCount", s.rows("votes", x -> x.getLongValue("postId") == postId && x.getLongValue("optionId") == optionId).size(),
                    "mIsVote", uid != 0 && s.row("votes", "postId", postId, "userId", uid, "optionId", optionId) != null));
        }
        long expireAt = vote.getLongValue("expireAt");
        return po("mVoteId", postId, "mType", vote.getIntValue("type"), "mTitle", post.getString("title"),
                "mDescription", vote.getString("description"), "mGmtCreate", post.getLongValue("at"),
                "mGmtExpiration", expireAt, "mExpired", expireAt != 0 && expireAt < now(),
                "mVoted", uid != 0 && s.row("votes", "postId", postId, "userId", uid) != null,
                "mOptionalNumber", Math.max(1, vote.getIntValue("optionalNumber")),
                "mTotalCount", s.rows("votes", x -> x.getLongValue("postId") == postId).stream().map(x -> x.getLongValue("userId")).distinct().count(), "mOptions", options);
    }

    private Object castVote(JSONObject r, long uid) throws MtopError {
        JSONObject post = s.post(r.getLongValue("mPostId"));
        JSONObject vote = vote(post, signedIn(uid));
        check(vote != null && !vote.getBooleanValue("mExpired"), PARAM_ERROR, "投票已结束");
        check(!vote.getBooleanValue("mVoted"), "FAIL_BIZ_VOTE_REPEAT", "你已经投过票了");
        List<Long> chosen = CommunityServer.ids(r, "mOptionIds");
        check(!chosen.isEmpty() && chosen.size() <= vote.getIntValue("mOptionalNumber"), PARAM_ERROR, "选项数目不对");
        for (long optionId : chosen) {
            s.insert("votes", po("postId", post.getLongValue("id"), "userId", uid, "optionId", optionId));
        }
        return vote(post, uid);
    }

    private JSONObject content(Object text, JSONArray pics, JSONArray videos) {
        return po("mContent", text, "mPics", pics, "mVideos", videos);
    }

    private Object reply(JSONObject reply, long uid) {
        long id = reply.getLongValue("id");
        long fandomId = fandomOf(reply);
        List<JSONObject> comments = new ArrayList<>();
        for (JSONObject comment : s.rows("comments", x -> x.getLongValue("replyId") == id)) {
            comments.add(comment(comment, fandomId));
        }
        return po("mReplyId", id, "mPostId", reply.getLongValue("postId"), "mFandomId", fandomId,
                "mFloor", reply.getIntValue("floor"), "mGmtCreate", reply.getLongValue("at"),
                "mUser", m.fanDetail(fandomId, reply.getLongValue("userId")),
                "mContent", content(reply.get("content"), reply.getJSONArray("pics"), reply.getJSONArray("videos")),
                "mLikeCount", s.count("likes", "replyId", id), "mIsLike", liked("replyId", id, uid),
                "mReplyCount", comments.size(), "mComments", comments, "mAdminRight", s.isManager(fandomId, uid) ? 1 : 0,
                "mPermissionVO", permissions(fandomId, reply.getLongValue("userId"), uid));
    }

    private Object replies(JSONObject r, long uid) throws MtopError {
        long postId = s.post(r.getLongValue("mPostId")).getLongValue("id");
        boolean desc = r.getBooleanValue("mIsDesc");
        int from = r.getIntValue("mStartFloor");
        int size = r.getIntValue("mPageSize") <= 0 ? 20 : r.getIntValue("mPageSize");
        List<JSONObject> rows = s.rows("replies", x -> x.getLongValue("postId") == postId
                && (from <= 0 || (desc ? x.getIntValue("floor") <= from : x.getIntValue("floor") >= from)));
        rows.sort(Comparator.comparingInt(x -> desc ? -x.getIntValue("floor") : x.getIntValue("floor")));
        List<Object> page = new ArrayList<>();
        for (JSONObject row : rows.subList(0, Math.min(size, rows.size()))) {
            page.add(reply(row, uid));
        }
        return po("mCount", s.count("replies", "postId", postId), "mHasMore", rows.size() > size, "mReplies", page);
    }

    private Object hotReplies(long postId, long uid) {
        List<JSONObject> rows = s.rows("replies", x -> x.getLongValue("postId") == postId
                && s.count("likes", "replyId", x.getLongValue("id")) > 0);
        rows.sort(Comparator.comparingInt(x -> -s.count("likes", "replyId", x.getLongValue("id"))));
        List<Object> hot = new ArrayList<>();
        for (JSONObject row : rows.subList(0, Math.min(3, rows.size()))) {
            hot.add(reply(row, uid));
        }
        return po("mCount", hot.size(), "mHasMore", false, "mReplies", hot);
    }

    private Object createReply(JSONObject r, long uid) throws MtopError {
        JSONObject post = s.post(r.getLongValue("mPostId"));
        mayTalk(post.getLongValue("fandomId"), uid);
        JSONObject content = r.getJSONObject("mContent");
        String text = content == null ? null : content.getString("mContent");
        JSONArray pics = content == null ? null : content.getJSONArray("mPics");
        JSONArray videos = content == null ? null : content.getJSONArray("mVideos");
        check((text != null && !text.trim().isEmpty()) || (pics != null && !pics.isEmpty()) || (videos != null && !videos.isEmpty()),
                PARAM_ERROR, "回复内容不能为空");
        check(text == null || text.length() <= 300, PARAM_ERROR, "回复不能超过300字");
        int floor = 0;
        for (JSONObject reply : s.rows("replies", x -> x.getLongValue("postId") == post.getLongValue("id"))) {
            floor = Math.max(floor, reply.getIntValue("floor"));
        }
        return s.insert("replies", po("postId", post.getLongValue("id"), "userId", uid, "floor", floor + 1,
                "content", text, "pics", pics, "videos", videos, "at", now())).getLongValue("id");
    }

    private Object replyAtFloor(JSONObject r) throws MtopError {
        JSONObject reply = s.row("replies", "postId", r.getLongValue("mPostId"), "floor", r.getLongValue("mFloor"));
        check(reply != null, "FAIL_BIZ_FLOOR_NOT_EXIST", "该楼层不存在");
        return reply.getLongValue("id");
    }

    /** The author, or a manager of the fandom, may delete. */
    private void mayDelete(long fandomId, long authorId, long uid) throws MtopError {
        require(signedIn(uid) == authorId || s.isManager(fandomId, uid), "没有删除权限");
    }

    private Object deleteReply(long id, long uid) throws MtopError {
        JSONObject reply = replyRow(id);
        mayDelete(fandomOf(reply), reply.getLongValue("userId"), uid);
        s.remove("comments", x -> x.getLongValue("replyId") == id);
        return s.remove("replies", x -> x.getLongValue("id") == id) > 0;
    }

    /** Reports the post or reply (key postId or replyId) for the request's reason. */
    private boolean report(String key, long id, JSONObject r, long uid) throws MtopError {
        check(r.getIntValue("mReasonId") > 0, PARAM_ERROR, "请选择举报原因");
        s.insert("reports", po(key, id, "userId", signedIn(uid), "reasonId", r.getIntValue("mReasonId"), "at", now()));
        return true;
    }

    private Object reasons() {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < REPORT_REASONS.length; i++) {
            list.add(po("mName", REPORT_REASONS[i], "mValue", String.valueOf(i + 1)));
        }
        return po("mList", list);
    }

    private JSONObject comment(JSONObject comment, long fandomId) {
        JSONObject ref = s.row("comments", "id", comment.getLongValue("refCommentId"));
        return po("mCommentId", comment.getLongValue("id"), "mReplyId", comment.getLongValue("replyId"),
                "mGmtCreate", comment.getLongValue("at"), "mUser", m.fanDetail(fandomId, comment.getLongValue("userId")),
                "mRefUser", ref == null ? null : m.fanDetail(fandomId, ref.getLongValue("userId")),
                "mContent", po("mContent", comment.getString("content")));
    }

    private Object comments(JSONObject r) throws MtopError {
        JSONObject reply = replyRow(r.getLongValue("mReplyId"));
        long fandomId = fandomOf(reply);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : s.rows("comments", x -> x.getLongValue("replyId") == reply.getLongValue("id"))) {
            list.add(comment(comment, fandomId));
        }
        JSONObject page = CommunityServer.page(list, r.getJSONObject("mPage"), "mComments", "mPaging");
        page.put("mCount", list.size());
        return page;
    }

    private Object createComment(JSONObject r, long uid) throws MtopError {
        JSONObject reply = replyRow(r.getLongValue("mReplyId"));
        mayTalk(fandomOf(reply), uid);
        JSONObject content = r.getJSONObject("mContent");
        String text = content == null ? null : content.getString("mContent");
        check(text != null && !text.trim().isEmpty() && text.length() <= 300, PARAM_ERROR, "评论内容不合法");
        return s.insert("comments", po("replyId", reply.getLongValue("id"), "userId", uid,
                "refCommentId", r.getLongValue("mCommentId"), "content", text, "at", now())).getLongValue("id");
    }

    private Object deleteComment(long id, long uid) throws MtopError {
        JSONObject comment = s.row("comments", "id", id);
        check(comment != null, "FAIL_BIZ_COMMENT_NOT_EXIST", "评论不存在");
        JSONObject reply = replyRow(comment.getLongValue("replyId"));
        mayDelete(fandomOf(reply), comment.getLongValue("userId"), uid);
        s.remove("comments", x -> x.getLongValue("id") == id);
        return id;
    }

    /** 0/1 essence, 2/3 stick, 20/21 notice (managers), 4 delete (author or manager), 15 report. */
    private Object managePost(JSONObject r, long uid) throws MtopError {
        JSONObject post = s.post(r.getLongValue("mId"));
        long fandomId = post.getLongValue("fandomId");
        int action = r.getIntValue("mAction");
        if (action == 15) {
            report("postId", post.getLongValue("id"), r, uid);
        } else if (action == 4) {
            mayDelete(fandomId, post.getLongValue("userId"), uid);
            s.remove("posts", x -> x.getLongValue("id") == post.getLongValue("id"));
        } else {
            require(s.isManager(fandomId, uid), "没有管理权限");
            String flag = action <= 1 ? "essence" : action <= 3 ? "stick" : "notice";
            post.put(flag, action % 2 == 0);
        }
        return true;
    }

    private Object gifs(String query) {
        List<String> urls = new ArrayList<>();
        for (JSONObject gif : s.rows("gifs", x -> query == null || x.getString("keyword").contains(query))) {
            urls.add(gif.getString("url"));
        }
        return po("mUrls", urls);
    }

    private Object join(long fandomId, long uid) throws MtopError {
        s.fandom(fandomId);
        check(s.member(fandomId, signedIn(uid)) == null, "FAIL_BIZ_FANDOM_GROUP_REPEAT_FOLLOW", "你已加入该星球");
        s.join(fandomId, uid);
        return po("mResult", true, "mGroups", java.util.Collections.singletonList(po("mFandomId", fandomId, "mIsFollowedParentFandom", true)));
    }

    private Object praise(String key, long id, long uid, boolean like) throws MtopError {
        signedIn(uid);
        s.remove("likes", x -> x.getLongValue(key) == id && x.getLongValue("userId") == uid);
        if (like) {
            s.insert("likes", po(key, id, "userId", uid));
        }
        return true;
    }
}
