// Stand-in for the data behind VK's API servers (api.vk.com, the photo upload host, the *.userapi.com photo hosts and
// vk.com's document links): an in-memory store seeded from vk-seed.json; every answer of the VK API methods the app
// calls is computed from it, and wall.post / wall.repost / wall.delete / photo uploads change it. A captcha (error 14)
// or a validation (error 17) is asked for only when a test calls for one (VkStandIn.askCaptcha / askValidation).
// Served by VkStandIn.
package vk.standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VkStore {
    static final String PHOTO_HOST = "https://sun9-1.userapi.com/impg/";
    private static final int[] SIZES = {75, 130, 604, 807, 1280, 2560};
    private static final java.util.Random RANDOM = new java.util.Random();

    static final class ApiError extends Exception {
        final int code;
        final Map<String, String> extra = new LinkedHashMap<>(); // more fields of VK's error object

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        ApiError with(String name, String value) {
            extra.put(name, value);
            return this;
        }
    }

    final int me;
    final String token;
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> groups = new LinkedHashMap<>();
    private final List<JSONObject> posts = new ArrayList<>();
    private final Map<String, JSONObject> photos = new HashMap<>();
    private final Map<String, byte[]> photoBytes = new HashMap<>();
    private final Map<String, JSONObject> docs = new HashMap<>();
    private final Map<String, byte[]> docBytes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextPhotoId = 100000;
    // VK's checks a test asked for: a captcha (until a request carries its sid and key), a validation (once)
    private boolean captchaAsked;
    private boolean validationAsked;
    private String captchaSid;
    private String captchaKey;
    private int checks;

    VkStore(JSONObject seed) throws JSONException {
        me = seed.getInt("me");
        token = seed.getString("access_token");
        long start = now();
        for (JSONObject u : objects(seed.getJSONArray("users"))) users.put(u.getInt("id"), u);
        for (JSONObject g : objects(seed.getJSONArray("groups"))) groups.put(g.getInt("id"), g);
        for (JSONObject p : objects(seed.getJSONArray("posts"))) {
            JSONArray keys = new JSONArray();
            for (JSONObject ph : objects(p.optJSONArray("photos"))) {
                JSONObject photo = new JSONObject().put("id", ph.getInt("id")).put("owner_id", p.getInt("owner_id"))
                        .put("album_id", -7).put("width", ph.getInt("width")).put("height", ph.getInt("height"))
                        .put("date", start - p.getLong("ago"));
                photos.put(key(photo), photo);
                keys.put(key(photo));
            }
            JSONArray docKeys = new JSONArray();
            for (JSONObject d : objects(p.optJSONArray("docs"))) {
                String key = p.getInt("owner_id") + "_" + d.getInt("id");
                String ext = d.getString("file").replaceFirst(".*\\.", "");
                String hash = Integer.toHexString(key.hashCode());
                docBytes.put(key, VkStandIn.file(d.getString("file")));
                docs.put(key, new JSONObject().put("id", d.getInt("id")).put("owner_id", p.getInt("owner_id"))
                        .put("title", d.getString("file")).put("size", docBytes.get(key).length).put("ext", ext)
                        .put("type", ext.equals("gif") ? 3 : 8).put("date", start - p.getLong("ago"))
                        .put("access_key", hash)
                        .put("url", "https://vk.com/doc" + key + "?hash=" + hash + "&api=1")
                        .put("photo_100", PHOTO_HOST + "doc" + key + "/100.jpg")
                        .put("photo_130", PHOTO_HOST + "doc" + key + "/130.jpg"));
                docKeys.put(key);
            }
            p.put("photos", keys).put("docs", docKeys).put("date", start - p.getLong("ago"));
            posts.add(p);
        }
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }

    synchronized Object call(String method, Map<String, String> p) throws ApiError, JSONException {
        switch (method) {
            case "users.get": return usersGet(p);
            case "users.search": return list(p, 20, users.values().stream()
                    .filter(u -> contains(name(u), p.get("q")) || u.optString("screen_name").equals(p.get("q")))
                    .map(this::user).collect(Collectors.toList()));
            case "friends.get": return friendsGet(p);
            case "groups.get": return groupsGet(p);
            case "groups.getById": return groupsGetById(p);
            case "groups.search": String q = required(p, "q");
                return list(p, 20, groups.values().stream()
                    .filter(g -> !g.has("deactivated") && contains(g.optString("name"), q))
                    .sorted(Comparator.comparingInt((JSONObject g) -> -g.optInt("members_count")))
                    .map(this::group).collect(Collectors.toList()));
            case "wall.get": return wallGet(p);
            case "wall.post": return wallPost(p);
            case "wall.repost": return wallRepost(p);
            case "wall.delete": return wallDelete(p);
            case "photos.getWallUploadServer": return uploadServer(p);
            case "photos.saveWallPhoto": return saveWallPhoto(p);
            case "stats.trackVisitor": return 1;
            default: throw new ApiError(3, "Unknown method passed");
        }
    }

    // ---- captcha and validation

    synchronized void askCaptcha() {
        captchaAsked = true;
    }

    synchronized void askValidation() {
        validationAsked = true;
    }

    /** The key the captcha picture shows, as the user reads it. */
    synchronized String captchaKey() {
        return captchaKey;
    }

    /** Before a request runs: VK's error 17, or 14 unless the request answers the last captcha with its key. */
    synchronized void check(Map<String, String> p) throws ApiError {
        if (validationAsked) {
            validationAsked = false;
            throw new ApiError(17, "Validation required: please open redirect_uri in browser").with("redirect_uri",
                    "https://m.vk.com/login?act=security_check&api_hash=" + Integer.toHexString((token + ++checks).hashCode()));
        }
        if (!captchaAsked) return;
        if (captchaSid != null && captchaSid.equals(p.get("captcha_sid")) && captchaKey.equals(p.get("captcha_key"))) {
            captchaAsked = false;
            captchaSid = null;
            captchaKey = null;
            return;
        }
        captchaSid = String.valueOf(now() * 100 + ++checks);
        captchaKey = "";
        for (int i = 0; i < 5; i++) captchaKey += "abcdeghkmnpqsuvxyz2345678".charAt(RANDOM.nextInt(25));
        throw new ApiError(14, "Captcha needed").with("captcha_sid", captchaSid)
                .with("captcha_img", "https://api.vk.com/captcha.php?sid=" + captchaSid + "&s=1");
    }

    /** The captcha picture of this sid: its key drawn on white; null for any other sid. */
    synchronized byte[] captcha(String sid) throws IOException {
        if (captchaSid == null || !captchaSid.equals(sid)) return null;
        // The captcha picture shows its key as plain, undistorted text on white, 130×50 pixels,
        // while VK's captcha pictures distort the letters.
        BufferedImage img = new BufferedImage(130, 50, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 28));
        g.drawString(captchaKey, 14, 35);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    // ---- users, friends, groups

    private Object usersGet(Map<String, String> p) throws ApiError, JSONException {
        String ids = p.getOrDefault("user_ids", p.get("user_id"));
        JSONArray result = new JSONArray();
        for (String id : ids == null ? List.of(String.valueOf(me)) : split(ids)) {
            JSONObject u = users.values().stream().filter(x -> id.equals(x.optString("id"))
                    || id.equals(x.optString("screen_name")) || id.equals("id" + x.optString("id"))).findFirst()
                    .orElseThrow(() -> new ApiError(113, "Invalid user id"));
            result.put(user(u));
        }
        return result;
    }

    private Object friendsGet(Map<String, String> p) throws ApiError, JSONException {
        JSONObject u = users.get(intParam(p, "user_id", me));
        if (u == null) throw new ApiError(113, "Invalid user id");
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < u.getJSONArray("friends").length(); i++) {
            int id = u.getJSONArray("friends").getInt(i);
            items.add(p.containsKey("fields") ? user(users.get(id)) : id);
        }
        return list(p, 5000, items);
    }

    private Object groupsGet(Map<String, String> p) throws ApiError, JSONException {
        int uid = intParam(p, "user_id", me);
        Set<String> filter = new HashSet<>(split(p.getOrDefault("filter", "")));
        List<Object> items = new ArrayList<>();
        for (JSONObject g : groups.values()) {
            int level = level(g, uid);
            boolean keep = filter.isEmpty() ? member(g, uid)
                    : filter.contains("admin") && level == 3 || filter.contains("editor") && level >= 2
                    || filter.contains("moder") && level >= 1
                    || member(g, uid) && (filter.contains("groups") && g.optString("type").equals("group")
                    || filter.contains("publics") && g.optString("type").equals("page")
                    || filter.contains("events") && g.optString("type").equals("event"));
            if (keep) items.add("1".equals(p.get("extended")) ? group(g) : g.getInt("id"));
        }
        return list(p, 1000, items);
    }

    private Object groupsGetById(Map<String, String> p) throws ApiError, JSONException {
        JSONArray result = new JSONArray();
        for (String id : split(p.getOrDefault("group_ids", p.getOrDefault("group_id", "")))) {
            String number = id.replaceFirst("^(club|public|event)(?=\\d+$)", "");
            for (JSONObject g : groups.values()) {
                if (number.equals(g.optString("id")) || id.equals(g.optString("screen_name"))) result.put(group(g));
            }
        }
        if (result.length() == 0) {
            throw new ApiError(100, "One of the parameters specified was missing or invalid: group_ids is undefined");
        }
        return result;
    }

    private JSONObject user(JSONObject u) {
        try {
            JSONObject r = new JSONObject();
            // The same fixed set of fields comes back whatever the request's fields parameter asks
            // for, with screen_name, followers_count, blacklisted and every photo_ URL always
            // present, while VK returns only the id and names unless fields lists more.
            for (String k : new String[] {"id", "first_name", "last_name", "screen_name", "followers_count"}) {
                r.put(k, u.get(k));
            }
            String avatar = PHOTO_HOST + "id" + u.getInt("id") + "/";
            return r.put("photo_50", avatar + "50.jpg").put("photo_100", avatar + "100.jpg")
                    .put("photo_200", avatar + "200.jpg").put("photo_max", avatar + "400.jpg")
                    .put("blacklisted", u.optInt("blacklisted"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject group(JSONObject g) {
        try {
            JSONObject r = new JSONObject();
            // members_count and the photo URLs are always present, whether or not the request's
            // fields names them, while VK includes members_count only when fields asks for it.
            for (String k : new String[] {"id", "name", "screen_name", "is_closed", "type", "members_count"}) {
                r.put(k, g.get(k));
            }
            String avatar = PHOTO_HOST + "club" + g.getInt("id") + "/";
            int level = level(g, me);
            r.put("is_admin", level > 0 ? 1 : 0).put("is_member", member(g, me) ? 1 : 0)
                    .put("can_post", level >= 2 ? 1 : 0).put("photo_50", avatar + "50.jpg")
                    .put("photo_100", avatar + "100.jpg").put("photo_200", avatar + "200.jpg");
            if (level > 0) r.put("admin_level", level);
            if (g.has("deactivated")) r.put("deactivated", g.get("deactivated"));
            return r;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int level(JSONObject g, int uid) {
        return has(g, "admins", uid) ? 3 : has(g, "editors", uid) ? 2 : has(g, "moderators", uid) ? 1 : 0;
    }

    private static boolean member(JSONObject g, int uid) {
        return level(g, uid) > 0 || has(g, "members", uid);
    }

    private static boolean has(JSONObject g, String list, int uid) {
        JSONArray a = g.optJSONArray(list);
        for (int i = 0; a != null && i < a.length(); i++) if (a.optInt(i) == uid) return true;
        return false;
    }

    // ---- walls

    /** The owner's record: a user (id > 0) or a group (id < 0). */
    private JSONObject owner(int ownerId) throws ApiError {
        JSONObject o = ownerId < 0 ? groups.get(-ownerId) : users.get(ownerId);
        if (o == null) throw new ApiError(100, "One of the parameters specified was missing or invalid: owner_id is undefined");
        return o;
    }

    /** The current user may edit this wall: their own, or a group they admin or edit. */
    private boolean canEdit(int ownerId) throws ApiError {
        return ownerId == me || ownerId < 0 && level(owner(ownerId), me) >= 2;
    }

    private Object wallGet(Map<String, String> p) throws ApiError, JSONException {
        int ownerId = intParam(p, "owner_id", me);
        JSONObject owner = owner(ownerId);
        if (owner.has("deactivated")) throw new ApiError(15, "Access denied: group is blocked");
        if (ownerId < 0 && owner.optInt("is_closed") != 0 && !member(owner, me)) {
            throw new ApiError(15, "Access denied: this wall available only for community members");
        }
        Set<String> filter = new HashSet<>(split(p.getOrDefault("filter", "all")));
        boolean postponed = filter.contains("postponed");
        if (postponed && !canEdit(ownerId)) throw new ApiError(15, "Access denied");
        long now = now();
        List<JSONObject> found = posts.stream()
                .filter(x -> x.optInt("owner_id") == ownerId && x.optLong("date") > now == postponed)
                .filter(x -> !filter.contains("owner") || x.optInt("from_id") == ownerId)
                .filter(x -> !filter.contains("others") || x.optInt("from_id") != ownerId)
                .sorted(Comparator.comparingLong((JSONObject x) -> -x.optLong("date")))
                .collect(Collectors.toList());
        JSONObject result = list(p, 20, new ArrayList<>(found));
        JSONArray items = new JSONArray();
        Set<Integer> ids = new LinkedHashSet<>();
        for (int i = 0; i < result.getJSONArray("items").length(); i++) {
            JSONObject post = render((JSONObject) result.getJSONArray("items").get(i), true);
            items.put(post);
            ids.add(post.getInt("from_id"));
            ids.add(post.getInt("owner_id"));
            JSONArray copies = post.optJSONArray("copy_history");
            for (int j = 0; copies != null && j < copies.length(); j++) {
                ids.add(copies.getJSONObject(j).getInt("from_id"));
                ids.add(copies.getJSONObject(j).getInt("owner_id"));
            }
        }
        result.put("items", items);
        if ("1".equals(p.get("extended"))) {
            JSONArray profiles = new JSONArray();
            JSONArray groupList = new JSONArray();
            for (int id : ids) {
                if (id > 0 && users.containsKey(id)) profiles.put(user(users.get(id)));
                if (id < 0 && groups.containsKey(-id)) groupList.put(group(groups.get(-id)));
            }
            result.put("profiles", profiles).put("groups", groupList);
        }
        return result;
    }

    private JSONObject render(JSONObject x, boolean withCopies) throws JSONException {
        boolean scheduled = x.getLong("date") > now();
        JSONObject r = new JSONObject().put("id", x.getInt("id")).put("owner_id", x.getInt("owner_id"))
                .put("to_id", x.getInt("owner_id")).put("from_id", x.getInt("from_id")).put("date", x.getLong("date"))
                .put("marked_as_ads", x.optInt("marked_as_ads")).put("text", x.optString("text"))
                .put("post_type", scheduled ? "postpone" : x.has("copy_of") ? "copy" : "post")
                .put("comments", new JSONObject().put("count", x.optInt("comments")))
                .put("likes", new JSONObject().put("count", x.optInt("likes")).put("user_likes", 0).put("can_like", 1))
                .put("reposts", new JSONObject().put("count", x.optInt("reposts")).put("user_reposted", 0));
        JSONArray attachments = new JSONArray();
        JSONArray keys = x.getJSONArray("photos");
        for (int i = 0; i < keys.length(); i++) {
            attachments.put(new JSONObject().put("type", "photo").put("photo", photo(photos.get(keys.getString(i)))));
        }
        JSONArray docKeys = x.optJSONArray("docs");
        for (int i = 0; docKeys != null && i < docKeys.length(); i++) {
            attachments.put(new JSONObject().put("type", "doc").put("doc", docs.get(docKeys.getString(i))));
        }
        r.put("attachments", attachments);
        JSONArray copies = new JSONArray();
        for (JSONObject c = post(x.optString("copy_of")); withCopies && c != null; c = post(c.optString("copy_of"))) {
            copies.put(render(c, false));
        }
        if (copies.length() > 0) r.put("copy_history", copies);
        return r;
    }

    private JSONObject post(String key) {
        return posts.stream().filter(x -> key.equals(key(x))).findFirst().orElse(null);
    }

    private Object wallPost(Map<String, String> p) throws ApiError, JSONException {
        int ownerId = intParam(p, "owner_id", me);
        owner(ownerId);
        if (!canEdit(ownerId)) throw new ApiError(214, "Access to adding post denied");
        JSONArray keys = new JSONArray();
        JSONArray docKeys = new JSONArray();
        for (String a : split(p.getOrDefault("attachments", ""))) {
            String key = a.replaceFirst("^(photo|doc)(-?\\d+_\\d+).*", "$2");
            if (a.startsWith("photo") && photos.containsKey(key)) keys.put(key);
            else if (a.startsWith("doc") && docs.containsKey(key)) docKeys.put(key);
            else throw new ApiError(100, "One of the parameters specified was missing or invalid: attachments is invalid");
        }
        String text = p.getOrDefault("message", "");
        if (text.isEmpty() && keys.length() == 0 && docKeys.length() == 0) {
            throw new ApiError(100, "One of the parameters specified was missing or invalid: message is empty or invalid");
        }
        long date = Math.max(now(), p.containsKey("publish_date") ? longParam(p, "publish_date") : 0);
        int fromId = ownerId < 0 && "1".equals(p.get("from_group")) ? ownerId : me;
        JSONObject post = add(ownerId, fromId, text, date, p).put("photos", keys).put("docs", docKeys);
        return new JSONObject().put("post_id", post.getInt("id"));
    }

    private JSONObject add(int ownerId, int fromId, String text, long date, Map<String, String> p) throws JSONException {
        int id = posts.stream().filter(x -> x.optInt("owner_id") == ownerId).mapToInt(x -> x.optInt("id")).max().orElse(0) + 1;
        JSONObject post = new JSONObject().put("owner_id", ownerId).put("id", id).put("from_id", fromId)
                .put("date", date).put("text", text).put("marked_as_ads", "1".equals(p.get("mark_as_ads")) ? 1 : 0)
                .put("photos", new JSONArray());
        posts.add(post);
        return post;
    }

    private Object wallRepost(Map<String, String> p) throws ApiError, JSONException {
        Matcher m = Pattern.compile("wall(-?\\d+_\\d+)").matcher(required(p, "object"));
        JSONObject original = m.matches() ? post(m.group(1)) : null;
        if (original == null || original.getLong("date") > now()) {
            throw new ApiError(100, "One of the parameters specified was missing or invalid: object is undefined");
        }
        int target = p.getOrDefault("group_id", "").isEmpty() ? me : -intParam(p, "group_id", 0);
        owner(target);
        if (!canEdit(target)) throw new ApiError(15, "Access denied");
        JSONObject post = add(target, target, p.getOrDefault("message", ""), now(), p).put("copy_of", key(original));
        original.put("reposts", original.optInt("reposts") + 1);
        return new JSONObject().put("success", 1).put("post_id", post.getInt("id"))
                .put("reposts_count", original.getInt("reposts")).put("likes_count", original.optInt("likes"));
    }

    private Object wallDelete(Map<String, String> p) throws ApiError {
        int ownerId = intParam(p, "owner_id", me);
        JSONObject post = post(ownerId + "_" + intParam(p, "post_id", 0));
        if (post == null) throw new ApiError(100, "One of the parameters specified was missing or invalid: post_id is undefined");
        if (!canEdit(ownerId) && post.optInt("from_id") != me) throw new ApiError(15, "Access denied");
        posts.remove(post);
        return 1;
    }

    // ---- photos

    private Object uploadServer(Map<String, String> p) throws ApiError, JSONException {
        int groupId = intParam(p, "group_id", 0);
        if (groupId != 0) owner(-groupId);
        return new JSONObject().put("upload_url", "https://pu.vk.com/c1/upload.php?act=do_add&mid=" + me + "&gid=" + groupId)
                .put("album_id", -14).put("user_id", me);
    }

    /** The upload host's answer to a multipart POST of one photo. */
    synchronized JSONObject upload(byte[] image) throws JSONException {
        String hash = Integer.toHexString(Arrays.hashCode(image)) + Integer.toHexString(uploads.size());
        // Any non-empty bytes are accepted as a photo and later saved by saveWallPhoto with a
        // 100×100 size if ImageIO cannot read them, while VK's upload host answers an empty photo
        // list for a file it cannot read as an image.
        if (image.length > 0) uploads.put(hash, image);
        return new JSONObject().put("server", 1).put("hash", hash)
                .put("photo", image.length > 0 ? new JSONArray().put(new JSONObject().put("photo", hash)).toString() : "[]");
    }

    private Object saveWallPhoto(Map<String, String> p) throws ApiError, JSONException {
        byte[] image = uploads.remove(p.getOrDefault("hash", ""));
        if (image == null || !p.getOrDefault("photo", "").contains(p.get("hash"))) throw new ApiError(121, "Invalid hash");
        int groupId = intParam(p, "group_id", 0);
        BufferedImage decoded = null;
        try {
            decoded = ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException ignored) {
            // not an image ImageIO reads: kept as is, with a default size
        }
        JSONObject photo = new JSONObject().put("id", nextPhotoId++).put("owner_id", groupId != 0 ? -groupId : me)
                .put("album_id", -14).put("date", now())
                .put("width", decoded == null ? 100 : decoded.getWidth()).put("height", decoded == null ? 100 : decoded.getHeight());
        photos.put(key(photo), photo);
        photoBytes.put(key(photo), image);
        return new JSONArray().put(photo(photo));
    }

    private JSONObject photo(JSONObject ph) throws JSONException {
        JSONObject r = new JSONObject(ph.toString()).put("text", "");
        int largest = Math.max(ph.getInt("width"), ph.getInt("height"));
        for (int size : SIZES) {
            if (size <= 130 || size <= largest) r.put("photo_" + size, PHOTO_HOST + key(ph) + "/" + size + ".jpg");
        }
        return r;
    }

    /**
     * Bytes of a photo URL's path "/impg/KEY/SIZE.jpg": an upload as it came, else a generated JPEG of that size (of a
     * document's preview "/impg/docKEY/SIZE.jpg": its first frame); of a document's path "/docKEY": the file.
     */
    synchronized byte[] image(String path) throws IOException {
        if (path.startsWith("/doc")) return docBytes.get(path.substring(4));
        Matcher m = Pattern.compile("/impg/(-?\\d+_\\d+|id\\d+|club\\d+|doc-?\\d+_\\d+)/(\\d+)\\.jpg").matcher(path);
        if (!m.matches()) return null;
        String key = m.group(1);
        int size = Integer.parseInt(m.group(2));
        JSONObject ph = photos.get(key);
        byte[] doc = key.startsWith("doc") ? docBytes.get(key.substring(3)) : null;
        BufferedImage frame = doc == null ? null : ImageIO.read(new ByteArrayInputStream(doc));
        if (ph == null && frame == null
                && !(key.startsWith("id") && users.containsKey(Integer.parseInt(key.substring(2))))
                && !(key.startsWith("club") && groups.containsKey(Integer.parseInt(key.substring(4))))) return null;
        if (photoBytes.containsKey(key)) return photoBytes.get(key);
        int w = frame != null ? frame.getWidth() : ph == null ? size : ph.optInt("width");
        int h = frame != null ? frame.getHeight() : ph == null ? size : ph.optInt("height");
        double scale = Math.min(1.0, (double) size / Math.max(w, h));
        BufferedImage img = new BufferedImage(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)),
                BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(key.hashCode() & 0xffffff));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.drawImage(frame, 0, 0, img.getWidth(), img.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    // ---- helpers

    private static String key(JSONObject x) {
        return x.optInt("owner_id") + "_" + x.optInt("id");
    }

    private static String name(JSONObject u) {
        return u.optString("first_name") + " " + u.optString("last_name");
    }

    private static boolean contains(String text, String query) {
        return query != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    private static List<String> split(String list) {
        return Arrays.stream(list.split("[,\\s]+")).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    private static String required(Map<String, String> p, String name) throws ApiError {
        String v = p.get(name);
        if (v == null || v.isEmpty()) {
            throw new ApiError(100, "One of the parameters specified was missing or invalid: " + name + " is undefined");
        }
        return v;
    }

    private static int intParam(Map<String, String> p, String name, int otherwise) throws ApiError {
        return (int) (p.containsKey(name) && !p.get(name).isEmpty() ? longParam(p, name) : otherwise);
    }

    private static long longParam(Map<String, String> p, String name) throws ApiError {
        try {
            return Long.parseLong(p.get(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(100, "One of the parameters specified was missing or invalid: " + name + " not integer");
        }
    }

    /** {count, items} of one page of the list, by the request's offset and count. */
    private static JSONObject list(Map<String, String> p, int defaultCount, List<?> all) throws ApiError, JSONException {
        int offset = Math.max(0, intParam(p, "offset", 0));
        // The count is never capped, so a request for more items than VK allows per method still
        // gets every item from the offset on; a negative offset or count is raised to 0 instead of
        // being rejected.
        int count = Math.max(0, intParam(p, "count", defaultCount));
        JSONArray items = new JSONArray();
        for (int i = offset; i < Math.min(all.size(), offset + count); i++) items.put(all.get(i));
        return new JSONObject().put("count", all.size()).put("items", items);
    }

    private static List<JSONObject> objects(JSONArray a) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) list.add(a.getJSONObject(i));
        return list;
    }
}
