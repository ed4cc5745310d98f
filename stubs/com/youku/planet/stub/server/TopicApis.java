// Stand-in for the community server's topic APIs: a topic's page with its pinned posts, its hot
// and new posts, related topics, topic search and topic creation. Part of the community server
// stand-in; it reads and changes the topics table and reads the posts of each topic.
package com.youku.planet.stub.server;

import com.ali.music.api.core.net.MtopError;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.youku.planet.stub.server.CommunityServer.PARAM_ERROR;
import static com.youku.planet.stub.server.CommunityServer.check;
import static com.youku.planet.stub.server.CommunityServer.now;
import static com.youku.planet.stub.server.CommunityServer.page;
import static com.youku.planet.stub.server.CommunityServer.po;
import static com.youku.planet.stub.server.CommunityServer.require;

final class TopicApis {
    private final CommunityServer s;
    private final PostApis p;

    private TopicApis(CommunityServer server) {
        s = server;
        p = new PostApis(server);
    }

    static void register(CommunityServer server) {
        TopicApis t = new TopicApis(server);
        server.on("mtop.planet.topic.detail", (r, uid) -> t.detail(t.topic(r), uid));
        server.on("mtop.planet.topic.post.hot", (r, uid) -> page(t.hotPosts(t.topic(r), uid), r, "mPosts", "mPaging"));
        server.on("mtop.planet.topic.post.new", (r, uid) -> t.newPosts(t.topic(r), r, uid));
        server.on("mtop.planet.topic.related", (r, uid) -> t.related(t.topic(r), r));
        server.on("mtop.planet.topic.search", (r, uid) -> t.search(r));
        server.on("mtop.planet.topic.create", (r, uid) -> t.create(r, uid));
    }

    private JSONObject topic(JSONObject request) throws MtopError {
        JSONObject topic = s.row("topics", "id", request.getLongValue("mTopicId"));
        check(topic != null, "FAIL_BIZ_TOPIC_NOT_EXIST", "话题不存在");
        return topic;
    }

    private static boolean has(JSONArray ids, long id) {
        for (int i = 0; ids != null && i < ids.size(); i++) {
            if (ids.getLongValue(i) == id) {
                return true;
            }
        }
        return false;
    }

    /** The topic's posts, newest first. */
    private List<JSONObject> posts(JSONObject topic) {
        long id = topic.getLongValue("id");
        List<JSONObject> posts = s.rows("posts", x -> has(x.getJSONArray("topicIds"), id));
        posts.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("at")).reversed());
        return posts;
    }

    private Object detail(JSONObject topic, long uid) {
        long id = topic.getLongValue("id");
        JSONObject fandom = s.row("fandoms", "id", topic.getLongValue("fandomId"));
        List<JSONObject> fandoms = new ArrayList<>();
        if (fandom != null) {
            fandoms.add(po("mId", fandom.getLongValue("id"), "mName", fandom.getString("name"),
                    "mHeadPicUrl", fandom.getString("headPic")));
        }
        Set<Long> users = new HashSet<>();
        List<JSONObject> pinned = new ArrayList<>();
        List<JSONObject> posts = posts(topic);
        for (JSONObject post : posts) {
            users.add(post.getLongValue("userId"));
            if (has(topic.getJSONArray("stickPostIds"), post.getLongValue("id"))) {
                pinned.add(p.listed(post, uid));
            }
        }
        return po("mTopicId", id, "mName", topic.getString("name"), "mDescription", topic.getString("description"),
                "mCoverUrl", topic.getString("coverUrl"), "mShareUrl", "https://example.com/planet/topic?id=" + id,
                "mPostCount", posts.size(), "mUserCount", users.size(), "mGlobalTopic", fandom == null,
                "mFandoms", fandoms, "mStickPosts", pinned);
    }

    /** The posts that are not pinned, the most liked and replied first. */
    private List<JSONObject> hotPosts(JSONObject topic, long uid) {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : posts(topic)) {
            if (!has(topic.getJSONArray("stickPostIds"), post.getLongValue("id"))) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparingInt(p::score).reversed());
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts) {
            list.add(p.listed(post, uid));
        }
        return list;
    }

    /** One page of posts older than the cursor (0: from the newest). */
    private Object newPosts(JSONObject topic, JSONObject r, long uid) {
        long cursor = r.getLongValue("mCursor");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts(topic)) {
            if ((cursor <= 0 || post.getLongValue("at") < cursor) && list.size() < Math.max(1, r.getIntValue("mPageSize"))) {
                list.add(p.listed(post, uid));
            }
        }
        return po("mPosts", list);
    }

    /** Topic cells, newest first. */
    static List<JSONObject> topicCells(List<JSONObject> rows) {
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("at")).reversed());
        List<JSONObject> cells = new ArrayList<>();
        for (JSONObject topic : rows) {
            cells.add(po("mTopicId", topic.getLongValue("id"), "mName", topic.getString("name")));
        }
        return cells;
    }

    /** The other topics of the same planet. */
    private Object related(JSONObject topic, JSONObject r) {
        long id = topic.getLongValue("id");
        long fandomId = topic.getLongValue("fandomId");
        return page(topicCells(s.rows("topics", x -> x.getLongValue("fandomId") == fandomId && x.getLongValue("id") != id)),
                r, "mTopics", "mPaging");
    }

    /** Topics whose name holds the keyword; no keyword finds all. */
    private Object search(JSONObject r) {
        String keyword = r.getString("mKeyword") == null ? "" : r.getString("mKeyword");
        return page(topicCells(s.rows("topics", x -> String.valueOf(x.getString("name")).contains(keyword))),
                r, "mTopics", "mPaging");
    }

    private static String bare(String name) {
        return name == null ? "" : name.replace("#", "").trim();
    }

    private long create(JSONObject r, long uid) throws MtopError {
        require(uid > 0, "请先登录");
        long fandomId = r.getLongValue("mFandomId");
        s.fandom(fandomId);
        require(s.member(fandomId, uid) != null, "加入星球后才能创建话题");
        String name = r.getString("mName");
        check(!bare(name).isEmpty(), PARAM_ERROR, "话题名称不能为空");
        check(s.rows("topics", x -> bare(x.getString("name")).equals(bare(name))).isEmpty(), PARAM_ERROR, "话题已存在");
        return s.insert("topics", po("fandomId", fandomId, "name", name.trim(), "description", r.getString("mDescription"),
                "coverUrl", r.getString("mCoverUrl"), "creatorId", uid, "at", now())).getLongValue("id");
    }
}
