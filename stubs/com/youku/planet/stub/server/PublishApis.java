// Stand-in for the community server's publishing APIs: the fandoms a user may post in, the
// fandoms to join, joining. Part of the community server stand-in.
package com.youku.planet.stub.server;

import com.ali.music.api.core.net.MtopError;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.youku.planet.stub.server.CommunityServer.PARAM_ERROR;
import static com.youku.planet.stub.server.CommunityServer.check;
import static com.youku.planet.stub.server.CommunityServer.ids;
import static com.youku.planet.stub.server.CommunityServer.now;
import static com.youku.planet.stub.server.CommunityServer.page;
import static com.youku.planet.stub.server.CommunityServer.po;
import static com.youku.planet.stub.server.CommunityServer.require;

final class PublishApis {
    private final CommunityServer s;

    private PublishApis(CommunityServer server) {
        s = server;
    }

    static void register(CommunityServer server) {
        PublishApis p = new PublishApis(server);
        server.on("mtop.planet.fandom.mine", (r, uid) -> p.fandoms(r, uid, true));
        server.on("mtop.planet.fandom.list", (r, uid) -> p.fandoms(r, uid, false));
        server.on("mtop.planet.fandom.follow", (r, uid) -> p.follow(r, uid));
        server.on("mtop.planet.post.create", (r, uid) -> p.create(r, uid));
        server.on("mtop.planet.post.modify", (r, uid) -> p.modify(r, uid));
        server.on("mtop.planet.topic.fandom", (r, uid) -> p.topics(r));
    }

    private JSONObject fandoms(JSONObject request, long uid, boolean joinedOnly) throws MtopError {
        require(uid > 0, "请先登录");
        List<JSONObject> cells = new ArrayList<>();
        for (JSONObject fandom : s.rows("fandoms", f -> true)) {
            boolean joined = s.member(fandom.getLongValue("id"), uid) != null;
            if (joined || !joinedOnly) {
                cells.add(cell(fandom, joined));
            }
        }
        return page(cells, request, "mList", "mPaging");
    }

    private JSONObject cell(JSONObject fandom, boolean joined) {
        long id = fandom.getLongValue("id");
        return po("mId", id, "mName", fandom.getString("name"), "mHeadPicUrl", fandom.getString("headPic"),
                "mFansCount", s.count("members", "fandomId", id),
                "mIsFollowFandom", joined, "mType", "show".equals(fandom.getString("type")) ? 1 : 0,
                "mSlogan", fandom.getString("slogan"));
    }

    private boolean follow(JSONObject request, long uid) throws MtopError {
        require(uid > 0, "请先登录");
        for (Long fandomId : ids(request, "mFandomIds")) {
            s.fandom(fandomId);
            if (s.member(fandomId, uid) == null) {
                s.join(fandomId, uid);
            }
        }
        return true;
    }

    private JSONObject create(JSONObject r, long uid) throws MtopError {
        long fandomId = r.getLongValue("mFandomId");
        require(uid > 0 && s.member(fandomId, uid) != null, "加入星球后才能发帖");
        require(!s.muted(fandomId, uid), "你已被禁言，暂时不能发帖");
        check(r.getString("mTitle") != null && !r.getString("mTitle").trim().isEmpty(), PARAM_ERROR, "标题不能为空");
        JSONObject post = po("fandomId", fandomId, "userId", uid, "type", r.getIntValue("mType"),
                "title", r.getString("mTitle"), "at", now(), "content", content(r.getJSONArray("mMixContents")));
        JSONArray topicIds = new JSONArray();
        if (r.getLongValue("mTopicId") > 0 && s.row("topics", "id", r.getLongValue("mTopicId")) != null) {
            topicIds.add(r.getLongValue("mTopicId"));
        }
        post.put("topicIds", topicIds);
        JSONObject vote = r.getJSONObject("mVote");
        if (vote != null) {
            JSONArray options = vote.getJSONArray("mOptions");
            check(options != null && options.size() >= 2, PARAM_ERROR, "至少需要2个选项");
            JSONArray list = new JSONArray();
            for (int i = 0; i < options.size(); i++) {
                list.add(po("id", i + 1, "text", options.getJSONObject(i).getString("mOption"),
                        "image", options.getJSONObject(i).getString("mImageUrl")));
            }
            post.put("vote", po("type", vote.getIntValue("mType"), "description", vote.getString("mDescription"),
                    "options", list, "expireAt", now() + vote.getLongValue("mDuration"),
                    "optionalNumber", Math.max(1, vote.getIntValue("mOptionalNumber"))));
        }
        return po("mPostId", s.insert("posts", post).getLongValue("id"));
    }

    private boolean modify(JSONObject r, long uid) throws MtopError {
        JSONObject post = s.post(r.getLongValue("mPostId"));
        require(post.getLongValue("userId") == uid, "只能编辑自己的帖子");
        if (r.getString("mTitle") != null) {
            post.put("title", r.getString("mTitle"));
        }
        JSONArray contents = r.getJSONArray("mMixContents");
        if (contents != null && !contents.isEmpty()) {
            post.put("content", content(contents));
        }
        JSONObject voteVO = r.getJSONObject("mVoteVO");
        if (voteVO != null && post.getJSONObject("vote") != null) {
            post.getJSONObject("vote").put("description", voteVO.getString("mDescription"));
        }
        return true;
    }

    private static JSONArray content(JSONArray units) {
        JSONArray content = new JSONArray();
        for (int i = 0; units != null && i < units.size(); i++) {
            JSONObject unit = units.getJSONObject(i);
            int type = unit.getIntValue("mType");
            int length = type == 3 ? unit.getIntValue("mAudioLength") : unit.getIntValue("mVideoLength");
            content.add(po("type", type > 0 && type < PostApis.CONTENT_TYPES.length ? PostApis.CONTENT_TYPES[type] : "text",
                    "content", unit.getString("mContent"), "width", unit.getIntValue("mWidth"),
                    "height", unit.getIntValue("mLength"), "length", length, "cover", unit.getString("mVideoPicUrl")));
        }
        return content;
    }

    private JSONObject topics(JSONObject request) {
        List<JSONObject> rows = s.rows("topics", t -> t.getLongValue("fandomId") == request.getLongValue("mFandomId"));
        return page(TopicApis.topicCells(rows), request, "mTopics", "mPaging");
    }
}
