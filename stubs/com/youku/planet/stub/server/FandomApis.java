// Stand-in for the community server's fandom home APIs: the home header with the user's state,
// the feed with its tags and positions, the star's arrival posts, recommended videos, the home
// top stories, daily tasks, a show's periphery and an artist's works. Part of the community
// server stand-in; it reads the fandoms, members, posts, replies, positions, periphery and works
// tables.
package com.youku.planet.stub.server;

import com.ali.music.api.core.net.MtopError;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static com.youku.planet.stub.server.CommunityServer.STAR;
import static com.youku.planet.stub.server.CommunityServer.page;
import static com.youku.planet.stub.server.CommunityServer.po;
import static com.youku.planet.stub.server.CommunityServer.require;
import static com.youku.planet.stub.server.CommunityServer.signedIn;

final class FandomApis {
    private static final int SENSE_STAR_ARRIVAL = 2;

    private final CommunityServer s;
    private final ManagerApis m;
    private final PostApis p;

    private FandomApis(CommunityServer server) {
        s = server;
        m = new ManagerApis(server);
        p = new PostApis(server);
    }

    static void register(CommunityServer server) {
        FandomApis f = new FandomApis(server);
        server.on("mtop.planet.fandom.header", (r, uid) -> f.header(server.fandom(r.getLongValue("mFandomId")), uid));
        server.on("mtop.planet.post.fandom.list", (r, uid) -> f.feed(r, uid));
        server.on("mtop.planet.post.video.recommend", (r, uid) -> f.videos(r, uid));
        server.on("mtop.planet.fandom.dailytask", (r, uid) -> f.dailyTask(r.getLongValue("mFandomId"), uid));
        server.on("mtop.planet.fandom.periphery", (r, uid) -> f.periphery(r));
        server.on("mtop.planet.home.topstories", (r, uid) -> f.topStories(r.getLongValue("mFandomId"), uid));
        server.on("mtop.planet.fandom.works", (r, uid) -> f.works(server.fandom(r.getLongValue("mFandomId"))));
    }

    private Object header(JSONObject fandom, long uid) {
        long id = fandom.getLongValue("id");
        JSONObject detail = po("mId", id, "mArtistId", fandom.getLongValue("artistId"), "mName", fandom.getString("name"),
                "mHeadPicUrl", fandom.getString("headPic"), "mSlogan", fandom.getString("slogan"),
                "mInfoUrl", fandom.getString("infoUrl"), "mSharedUrl", "https://example.com/planet/fandom?id=" + id,
                "mFansCount", s.count("members", "fandomId", id), "mCountVO", po("mPostsCount", s.count("posts", "fandomId", id)),
                "mPermissionVO", po("mViewManagerEnter", s.isManager(id, uid) ? 1 : 0),
                "mFandomRankVO", po("mRank", rank(id), "mRankType", 1));
        if (uid != 0) {
            JSONObject me = m.fanDetail(id, uid);
            JSONObject member = s.member(id, uid);
            me.put("mSignVO", po("mIsSignIn", member != null && member.getBooleanValue("signedToday"),
                    "mSignInDays", member == null ? 0 : member.getIntValue("signInDays")));
            detail.put("mMyDetail", me);
        }
        if (fandom.containsKey("starArrival")) {
            detail.put("mStarArrivalVO", po("mStarArrivalStatus", fandom.getIntValue("starArrival")));
        }
        JSONObject show = fandom.getJSONObject("show");
        if (show != null) {
            detail.put("mFandomShowVO", po("mShowCategory", show.getString("category"), "mCompleted", show.getIntValue("completed"),
                    "mEpisodeTotal", show.getIntValue("total"), "mEpisodeCollected", show.getIntValue("collected"),
                    "mUpdateNotice", show.getString("notice"), "mPerformer", people(show.getJSONArray("performers")),
                    "mDirector", people(show.getJSONArray("directors"))));
        }
        return po("mFandomDetailVO", detail, "mPostTabs", tabs(fandom.getJSONArray("postTabs")),
                "mManagePageUrl", s.isManager(id, uid) ? "youku://planet/fans_manager_group_list?id=" + id : null);
    }

    /** 1 for the fandom with the most members. */
    private int rank(long id) {
        int mine = s.count("members", "fandomId", id);
        return 1 + s.rows("fandoms", f -> s.count("members", "fandomId", f.getLongValue("id")) > mine).size();
    }

    private List<JSONObject> people(JSONArray rows) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            list.add(po("mName", row.getString("name"), "mAct", row.getJSONArray("act"), "mHeadPicUrl", row.getString("headPic"),
                    "mHomePageUrl", row.getString("homePageUrl")));
        }
        return list;
    }

    private List<JSONObject> tabs(JSONArray rows) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            list.add(po("mTabId", rows.getJSONObject(i).getLongValue("id"), "mTabName", rows.getJSONObject(i).getString("name")));
        }
        return list;
    }

    /** Newest first; tag 0 or less is every post, a star-arrival page only the star's posts. */
    private List<JSONObject> posts(long fandomId, long tagId, int sense) {
        List<JSONObject> posts = s.rows("posts", x -> x.getLongValue("fandomId") == fandomId
                && (tagId <= 0 || x.getJSONArray("tagIds") != null && x.getJSONArray("tagIds").contains((int) tagId))
                && (sense != SENSE_STAR_ARRIVAL || s.identity(fandomId, x.getLongValue("userId")) == STAR));
        posts.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("at")).reversed());
        return posts;
    }

    private JSONObject postPO(JSONObject post, long uid) {
        JSONObject po = p.listed(post, uid);
        JSONObject author = s.user(post.getLongValue("userId"));
        po.getJSONObject("mUser").fluentPut("mNickName", author.getString("nick")).put("mHeadPicUrl", author.getString("headPic"));
        return po;
    }

    private Object feed(JSONObject r, long uid) throws MtopError {
        long fandomId = s.fandom(r.getLongValue("mFandomId")).getLongValue("id");
        int size = Math.max(1, r.getIntValue("mPageSize"));
        int from = (Math.max(1, r.getIntValue("mPage")) - 1) * size;
        List<JSONObject> posts = posts(fandomId, r.getLongValue("mTagId"), r.getIntValue("mSenseId"));
        List<JSONObject> page = new ArrayList<>();
        for (int i = from; i < Math.min(posts.size(), from + size); i++) {
            page.add(postPO(posts.get(i), uid));
        }
        JSONObject answer = po("mPosts", page, "mHasMore", from + size < posts.size());
        if (from == 0 && r.getIntValue("mSenseId") == 0) {
            List<JSONObject> positions = new ArrayList<>();
            for (JSONObject row : s.rows("positions", x -> x.getLongValue("fandomId") == fandomId)) {
                positions.add(po("mFandomId", fandomId, "mTitle", row.getString("title"), "mPic", row.getString("pic"),
                        "mAndroidSchema", row.getString("schema")));
            }
            answer.put("mPositions", positions);
        }
        return answer;
    }

    /**
     * The fandom's video posts after those the user has been shown, newest first. Operate type 0
     * goes on; type 2 starts over from the newest, but after a type 0 it goes on until an empty
     * answer ends the list.
     */
    private Object videos(JSONObject r, long uid) throws MtopError {
        long fandomId = s.fandom(r.getLongValue("mFandomId")).getLongValue("id");
        JSONObject cursor = s.row("videoCursors", "fandomId", fandomId, "userId", uid);
        if (cursor == null) {
            cursor = s.insert("videoCursors", po("fandomId", fandomId, "userId", uid, "shown", 0));
        }
        boolean goOn = r.getIntValue("mOperateType") == 0 || cursor.getBooleanValue("goingOn");
        if (!goOn) {
            cursor.put("shown", 0);
        }
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject post : posts(fandomId, 0, 0)) {
            JSONArray content = post.getJSONArray("content");
            for (int i = 0; content != null && i < content.size(); i++) {
                if ("video".equals(content.getJSONObject(i).getString("type")) && !videos.contains(post)) {
                    videos.add(post);
                }
            }
        }
        int from = Math.min(videos.size(), cursor.getIntValue("shown"));
        int to = Math.min(videos.size(), from + Math.max(1, r.getIntValue("mPageSize")));
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject post : videos.subList(from, to)) {
            page.add(postPO(post, uid));
        }
        cursor.fluentPut("shown", to).put("goingOn", goOn && from < to);
        return po("mPosts", page, "mScm", "video." + fandomId + "." + to, "mHasMore", to < videos.size());
    }

    /** The five posts with the most likes and replies, of one fandom or of all (id 0). */
    private Object topStories(long fandomId, long uid) {
        List<JSONObject> posts = s.rows("posts", x -> fandomId == 0 || x.getLongValue("fandomId") == fandomId);
        posts.sort(Comparator.comparingInt(p::score).reversed());
        List<JSONObject> top = new ArrayList<>();
        for (JSONObject post : posts.subList(0, Math.min(5, posts.size()))) {
            top.add(postPO(post, uid));
        }
        return po("mTopStories", top, "mDrawerRank", 1);
    }

    private Object dailyTask(long fandomId, long uid) throws MtopError {
        signedIn(uid);
        JSONObject member = s.member(s.fandom(fandomId).getLongValue("id"), uid);
        require(member != null, "加入星球后才能做每日任务");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long since = today.getTimeInMillis();
        int posts = s.rows("posts", x -> x.getLongValue("fandomId") == fandomId && x.getLongValue("userId") == uid
                && x.getLongValue("at") >= since).size();
        int replies = s.rows("replies", x -> x.getLongValue("userId") == uid && x.getLongValue("at") >= since
                && s.row("posts", "id", x.getLongValue("postId"), "fandomId", fandomId) != null).size();
        return po("mSignInDays", member.getIntValue("signInDays"), "mSignedIn", member.getBooleanValue("signedToday"),
                "mTodayPosts", posts, "mTodayReplies", replies);
    }

    private Object periphery(JSONObject r) {
        long fandomId = r.getLongValue("mFandomId");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject row : s.rows("periphery", x -> x.getLongValue("fandomId") == fandomId)) {
            items.add(po("mId", row.getLongValue("id"), "mTitle", row.getString("title"), "mPic", row.getString("pic"),
                    "mUrl", row.getString("url")));
        }
        return page(items, r.getJSONObject("mPage"), "mItems", "mPaging");
    }

    /** The artist's shows by section (a masterpiece is also listed in its own section). */
    private Object works(JSONObject fandom) {
        JSONObject answer = po("mArtist", po("mPersonname", fandom.getString("name")));
        String[][] sections = {{"masterpiece", "mMasterpiece"}, {"tv", "mTv"}, {"movie", "mMovie"},
                {"host", "mHostShow"}, {"cartoon", "mCartoon"}};
        List<JSONObject> works = s.rows("works", x -> x.getLongValue("artistId") == fandom.getLongValue("artistId"));
        for (String[] section : sections) {
            List<JSONObject> shows = new ArrayList<>();
            for (JSONObject work : works) {
                if (section[0].equals(work.getString("section")) || "masterpiece".equals(section[0]) && work.getBooleanValue("masterpiece")) {
                    shows.add(po("mShowName", work.getString("name"), "mShowCategory", work.getString("category"),
                            "mYear", work.getIntValue("year"), "mOriginalShowId", String.valueOf(work.getLongValue("id"))));
                }
            }
            if (!shows.isEmpty()) {
                answer.put(section[1], po("mData", shows, "mHasMore", false));
            }
        }
        List<JSONObject> related = new ArrayList<>();
        for (JSONObject other : s.rows("fandoms", x -> x.getLongValue("id") != fandom.getLongValue("id") && x.containsKey("artistId"))) {
            related.add(po("mId", other.getLongValue("id"), "mArtistName", other.getString("name"),
                    "mHeadPicUrl", other.getString("headPic"), "mSchemaUrl", "youku://planet/actor_home_page?id=" + other.getLongValue("id")));
        }
        answer.put("mArtistFandoms", po("mFandoms", related));
        return answer;
    }
}
