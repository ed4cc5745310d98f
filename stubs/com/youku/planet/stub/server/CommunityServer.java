// Stand-in for the community server behind the API gateway. It keeps users, fandoms, members and
// roles, posts, replies, comments, likes, votes, topics, applications, mutes, blacklists and
// sign-in cards in memory, loaded from a JSON data file (stubs/community-data.json, or the file
// -Dseed names), and answers each API by reading and changing that state. Each area registers
// its API names with on() from one handler class (see ManagerApis); a refusal is an MtopError.
package com.youku.planet.stub.server;

import com.ali.music.api.core.net.MtopError;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class CommunityServer {
    public static final String NO_PERMISSION = "FAIL_BIZ_NO_PERMISSION_ERROR";
    public static final String PARAM_ERROR = "FAIL_BIZ_PARAM_ERROR";
    public static final int FAN = 1;
    public static final int MANAGER = 3;
    public static final int STAR = 4;
    public static final int MASTER = 6;

    /** Answers one API: the request object and the signed-in user id (0 when signed out). */
    public interface Handler {
        Object handle(JSONObject request, long userId) throws MtopError;
    }

    private static CommunityServer sInstance;

    private final JSONObject mData;
    private final Map<String, Handler> mHandlers = new HashMap<>();

    private CommunityServer(JSONObject data) {
        mData = data;
        ManagerApis.register(this);
        PostApis.register(this);
        PublishApis.register(this);
        StarApis.register(this);
        FandomApis.register(this);
        TopicApis.register(this);
    }

    public static synchronized CommunityServer getInstance() {
        if (sInstance == null) {
            load(new File(System.getProperty("seed", "stubs/community-data.json")));
        }
        return sInstance;
    }

    /** Replaces the whole state with the data file's. */
    public static synchronized CommunityServer load(File seed) {
        try {
            String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
            sInstance = new CommunityServer(JSON.parseObject(text));
            return sInstance;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the data file " + seed, e);
        }
    }

    public void on(String api, Handler handler) {
        mHandlers.put(api, handler);
    }

    public synchronized String call(String api, String version, String request, String userId) throws MtopError {
        Handler handler = mHandlers.get(api);
        if (handler == null) {
            throw new MtopError("FAIL_SYS_API_NOT_FOUNDED", "API不存在: " + api + " " + version);
        }
        Object parsed = JSON.parse(request);
        JSONObject ro = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
        long uid = userId == null || userId.isEmpty() ? 0 : Long.parseLong(userId);
        return JSON.toJSONString(handler.handle(ro, uid));
    }

    // ---- state helpers for the handler classes ----

    public JSONArray table(String name) {
        JSONArray rows = mData.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            mData.put(name, rows);
        }
        return rows;
    }

    public List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (filter.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    /** The first row whose fields equal the given key/value pairs, or null. */
    public JSONObject row(String table, Object... keyValues) {
        List<JSONObject> found = rows(table, r -> matches(r, keyValues));
        return found.isEmpty() ? null : found.get(0);
    }

    public int remove(String table, Predicate<JSONObject> filter) {
        int count = 0;
        for (Iterator<Object> it = table(table).iterator(); it.hasNext(); ) {
            if (filter.test((JSONObject) it.next())) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    public JSONObject insert(String table, JSONObject row) {
        long id = 0;
        for (JSONObject r : rows(table, r -> true)) {
            id = Math.max(id, r.getLongValue("id"));
        }
        if (!row.containsKey("id")) {
            row.put("id", id + 1);
        }
        table(table).add(row);
        return row;
    }

    public int count(String table, String key, long id) {
        return rows(table, x -> x.getLongValue(key) == id).size();
    }

    public JSONObject fandom(long id) throws MtopError {
        JSONObject fandom = row("fandoms", "id", id);
        check(fandom != null, "FAIL_BIZ_FANDOM_NOT_EXIST", "星球不存在");
        return fandom;
    }

    public JSONObject post(long id) throws MtopError {
        JSONObject post = row("posts", "id", id);
        check(post != null, "FAIL_BIZ_POST_NOT_EXIST", "帖子不存在");
        return post;
    }

    public JSONObject user(long id) {
        return row("users", "id", id);
    }

    public String nickName(long id) {
        JSONObject user = user(id);
        return user == null ? "" : user.getString("nick");
    }

    public long signInAs() {
        return mData.getLongValue("signInAs");
    }

    public JSONObject member(long fandomId, long userId) {
        return row("members", "fandomId", fandomId, "userId", userId);
    }

    /** Makes the user a fan of the fandom. */
    public JSONObject join(long fandomId, long userId) {
        return insert("members", po("fandomId", fandomId, "userId", userId, "identity", FAN, "joinedAt", now()));
    }

    public boolean muted(long fandomId, long userId) {
        JSONObject mute = row("mutes", "fandomId", fandomId, "userId", userId);
        return mute != null && mute.getLongValue("until") > now();
    }

    /** The user's identity in the fandom: 0 outside it, FAN, MANAGER, STAR, MASTER. */
    public int identity(long fandomId, long userId) {
        JSONObject member = member(fandomId, userId);
        return member == null ? 0 : member.getIntValue("identity");
    }

    public boolean isManager(long fandomId, long userId) {
        int identity = identity(fandomId, userId);
        return identity == MANAGER || identity == MASTER;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static void require(boolean allowed, String message) throws MtopError {
        if (!allowed) {
            throw new MtopError(NO_PERMISSION, message);
        }
    }

    public static long signedIn(long uid) throws MtopError {
        check(uid != 0, "FAIL_SYS_SESSION_EXPIRED", "请先登录");
        return uid;
    }

    public static void check(boolean valid, String code, String message) throws MtopError {
        if (!valid) {
            throw new MtopError(code, message);
        }
    }

    /** An answer object from key/value pairs. */
    public static JSONObject po(Object... keyValues) {
        JSONObject po = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            po.put((String) keyValues[i], keyValues[i + 1]);
        }
        return po;
    }

    /**
     * One page of items under listKey, with the paging block under pagingKey and whether more
     * pages follow under mHasMore; page (from 1) and size come from the request's RequestPagingPO.
     */
    public static JSONObject page(List<?> items, JSONObject paging, String listKey, String pagingKey) {
        int page = paging == null ? 1 : Math.max(1, paging.getIntValue("mPage"));
        int size = paging == null || paging.getIntValue("mPageSize") <= 0 ? 20 : paging.getIntValue("mPageSize");
        int from = Math.min(items.size(), (int) Math.min(Integer.MAX_VALUE, (long) (page - 1) * size));
        int to = (int) Math.min(items.size(), (long) from + size);
        int pages = (items.size() + size - 1) / size;
        return po(pagingKey, po("mPages", pages, "mPage", page, "mPageSize", size, "mCount", items.size()),
                listKey, new ArrayList<>(items.subList(from, to)), "mHasMore", page < pages);
    }

    public static List<Long> ids(JSONObject request, String key) {
        JSONArray array = request.getJSONArray(key);
        return array == null ? new ArrayList<Long>() : array.toJavaList(Long.class);
    }

    /** Copies a file into the media folder and gives back its URL. */
    public String saveMedia(File file) throws IOException {
        File dir = new File(System.getProperty("buildDir", "target"), "media");
        dir.mkdirs();
        File target = new File(dir, (table("media").size() + 1) + "-" + file.getName());
        Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        insert("media", po("url", target.toURI().toString(), "name", file.getName()));
        return target.toURI().toString();
    }

    private static boolean matches(JSONObject row, Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            if (!String.valueOf(row.get(keyValues[i])).equals(String.valueOf(keyValues[i + 1]))) {
                return false;
            }
        }
        return true;
    }
}
