/*
 * Stand-in for the music API server (not the real service). It serves every endpoint of api_lib's
 * Retrofit interfaces on 127.0.0.1 from music_catalog.json, in the RequestDTO/ResponseDTO envelope:
 * search, paging, likes and collects kept while it runs, expiring tokens, guest/cpsp/QR sign-in
 * (a fetched QR code is confirmed by the stand-in itself), covers and generated audio. Its user is
 * not VIP; only tests flip that (setVip).
 */
package com.zalvodex.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class MusicApiServer {
    static final long QR_CONFIRM_MS = 1500;
    static final long TOKEN_SECONDS = 7200;
    static final Set<String> OPEN = new java.util.HashSet<>(java.util.Arrays.asList(
            "user/anonymousLogin", "user/refreshAccessToken", "user/getQRCode", "user/pollingQRCode"));
    static final String PAID = "该歌曲为付费歌曲，请前往手机端购买后聆听";

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject catalog;
    private final Map<String, JsonObject> songs = new LinkedHashMap<>();
    private final Map<String, JsonObject> albums = new LinkedHashMap<>();
    private final Map<String, JsonObject> lists = new LinkedHashMap<>();
    private final Map<String, String> artists = new LinkedHashMap<>();
    private final Set<String> liked = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Set<String> collected = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>(); // access token -> {user, expiry ms}
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>(); // refresh token -> user ("" = guest)
    private final Map<String, Long> qrCodes = new ConcurrentHashMap<>(); // uniKey -> time fetched
    /** start/end play reports, as received */
    public final List<String> playReports = new CopyOnWriteArrayList<>();
    private volatile boolean vip;

    public MusicApiServer(int port) throws IOException {
        catalog = JsonParser.parseReader(new InputStreamReader(
                MusicApiServer.class.getResourceAsStream("/music_catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : catalog.getAsJsonArray("artists")) {
            artists.put(s(e, "id"), s(e, "name"));
        }
        index("albums", albums);
        index("songs", songs);
        index("lists", lists);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "music-api");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        MusicApiServer api = new MusicApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(api.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Test hook: the catalog user's VIP state. */
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /** Test hook: every access token given so far has expired. */
    public void expireTokens() {
        sessions.values().forEach(v -> v[1] = "0");
    }

    private void index(String key, Map<String, JsonObject> map) {
        for (JsonElement e : catalog.getAsJsonArray(key)) {
            map.put(s(e, "id"), e.getAsJsonObject());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] parts = path.split("/");
            String name = parts.length < 2 ? "" : parts[parts.length - 2] + "/" + parts[parts.length - 1];
            String file = parts.length == 0 ? "" : parts[parts.length - 1];
            if (name.startsWith("audio/")) {
                audio(ex, file);
                return;
            } else if (name.startsWith("img/")) {
                image(ex, file);
                return;
            } else if (name.startsWith("qr/")) {
                qrCodes.computeIfPresent(file, (k, v) -> 0L);
                send(ex, 200, "text/plain", "confirmed".getBytes(StandardCharsets.UTF_8));
                return;
            } else if (name.equals("api/token")) {
                JsonObject token = new JsonObject();
                token.addProperty("token", "cpsp-" + UUID.randomUUID());
                json(ex, 200, token);
                return;
            }
            JsonObject env = new JsonObject();
            if ("POST".equals(ex.getRequestMethod())) {
                JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
                if (body.isJsonObject()) {
                    env = body.getAsJsonObject();
                }
            }
            JsonObject biz = env.get("bizContent") instanceof JsonObject ? env.getAsJsonObject("bizContent") : new JsonObject();
            String token = s(env, "accessToken");
            String user = "";
            if (!token.isEmpty() && !name.startsWith("api/") && !OPEN.contains(name)) {
                String[] session = sessions.get(token);
                if (session == null || Long.parseLong(session[1]) < System.currentTimeMillis()) {
                    json(ex, 401, envelope(401, "accessToken expired", null));
                    return;
                }
                user = session[0];
            }
            JsonElement result = answer(name, biz, user);
            if (result instanceof JsonObject && ((JsonObject) result).has("messageheader")) {
                int code = ((JsonObject) result).getAsJsonObject("messageheader").get("resultcode").getAsInt();
                json(ex, code == 401 || code == 404 ? code : 200, result);
            } else {
                json(ex, 200, envelope(0, "success", result));
            }
        } catch (RuntimeException | InterruptedException e) {
            json(ex, 500, envelope(500, String.valueOf(e), null));
        }
    }

    private JsonElement answer(String name, JsonObject biz, String user) throws InterruptedException {
        switch (name) {
            case "api/getmysign":
                return obj("mysign", "sign-" + System.currentTimeMillis());
            case "user/anonymousLogin":
                return login("", "expiresTime");
            case "user/refreshAccessToken": {
                String owner = refreshTokens.remove(s(biz, "refreshToken"));
                if (owner == null) {
                    return envelope(401, "refreshToken expired", null);
                }
                return login(owner, "expiresTime");
            }
            case "user/getQRCode": {
                String key = UUID.randomUUID().toString();
                qrCodes.put(key, System.currentTimeMillis());
                JsonObject qr = obj("uniKey", key);
                qr.addProperty("qrCodeUrl", url() + "qr/" + key);
                return qr;
            }
            case "user/pollingQRCode": {
                Thread.sleep(300);
                Long fetched = qrCodes.get(s(biz, "key"));
                if (fetched == null) {
                    return obj("status", "800");
                } else if (System.currentTimeMillis() - fetched < QR_CONFIRM_MS) {
                    return obj("status", "801");
                }
                qrCodes.remove(s(biz, "key"));
                JsonObject done = obj("status", "803");
                done.add("accessToken", login(s(catalog.getAsJsonObject("user"), "id"), "expireTime"));
                return done;
            }
            case "user/getUserInfo": {
                if (user.isEmpty()) {
                    return envelope(1, "not logged in", null);
                }
                JsonObject info = catalog.getAsJsonObject("user").deepCopy();
                info.addProperty("avatarUrl", url() + "img/" + user + ".png");
                if (vip) {
                    JsonObject detail = obj("type", "1");
                    detail.addProperty("expireTime", String.valueOf(System.currentTimeMillis() + 30L * 86400000));
                    JsonArray details = new JsonArray();
                    details.add(detail);
                    info.add("vipDetail", details);
                }
                return info;
            }
            case "songSheet/getFavoriteSongSheet":
                return listPage(biz, l -> collected.contains(s(l, "id")));
            case "songSheet/getCreatedSongSheet":
                return listPage(biz, l -> !user.isEmpty() && "mine".equals(s(l, "kind")));
            case "recommend/recommendedSongList":
                return listPage(biz, l -> !l.has("kind"));
            case "recommend/topMusicList":
                return page(lists.values().stream().filter(l -> "chart".equals(s(l, "kind"))).map(this::record).collect(Collectors.toList()), biz);
            case "songSheet/getLikeSongList": {
                JsonObject like = obj("id", "like");
                like.addProperty("name", "我喜欢的音乐");
                like.addProperty("coverImgUrl", cover(liked.isEmpty() ? "like" : s(songs.get(liked.iterator().next()), "album")));
                like.addProperty("playCount", 0);
                return like;
            }
            case "song/getListBySongSheet": {
                JsonObject list = lists.get(s(biz, "playlistId"));
                List<String> ids = new ArrayList<>();
                if (list != null) {
                    list.getAsJsonArray("songs").forEach(id -> ids.add(id.getAsString()));
                } else if ("like".equals(s(biz, "playlistId"))) {
                    ids.addAll(liked);
                }
                return page(ids.stream().map(this::song).collect(Collectors.toList()), biz);
            }
            case "song/albumSongList":
                return page(songs(v -> s(v, "album").equals(s(biz, "albumId"))), biz);
            case "recommend/everydayRecommend":
                return drawn(new Random(LocalDate.now().toEpochDay()), biz);
            case "privateFM/likeSongList":
                return drawn(new Random(), biz);
            case "song/playbackURL": {
                JsonObject song = songs.get(s(biz, "songId"));
                JsonObject detail = new JsonObject();
                if (song != null && (vip || !song.has("vip"))) {
                    int br = Math.min(num(biz, "bitrate", 128), vip ? 999 : 320);
                    detail.addProperty("url", url() + "audio/" + s(song, "id") + ".wav?br=" + Math.max(br, 128));
                }
                return detail;
            }
            case "song/getLyric": {
                JsonObject song = songs.get(s(biz, "songId"));
                if (song == null) {
                    return envelope(404, "lyric not found", null);
                }
                JsonObject lyric = obj("id", s(song, "id"));
                lyric.addProperty("songId", s(song, "id"));
                lyric.addProperty("noLyric", false);
                lyric.addProperty("lyric", s(song, "lrc"));
                return lyric;
            }
            case "song/getPlayToast": {
                JsonArray messages = new JsonArray();
                messages.add(obj("message", songs.containsKey(s(biz, "songId")) ? PAID : "暂无版权"));
                return messages;
            }
            case "songSheet/isLike":
                return toggle(liked, songs, s(biz, "songId"), biz.has("isLike") && biz.get("isLike").getAsBoolean());
            case "songSheet/storeUpSong":
                return toggle(collected, lists, s(biz, "songListId"), true);
            case "songSheet/cancelStoreUpSong":
                return toggle(collected, lists, s(biz, "songListId"), false);
            case "play/startplay":
            case "play/endPlay":
                playReports.add(name + " " + biz);
                return new JsonPrimitive(true);
            case "search/getSongHotKeyword": {
                List<JsonElement> words = new ArrayList<>();
                catalog.getAsJsonArray("hotWords").forEach(w -> words.add(obj("keyword", w.getAsString())));
                JsonObject paging = obj("limit", "10");
                paging.add("offset", biz.get("offset"));
                return page(words, paging);
            }
            case "search/getListBySongAndArtist": {
                String kw = lower(s(biz, "songName"));
                String artist = lower(s(biz, "artistName"));
                return page(songs(v -> (lower(s(v, "name")).contains(kw) || kw.contains(lower(s(v, "name"))) || artistNames(v).contains(kw))
                        && artistNames(v).contains(artist)), biz);
            }
            case "search/getSearchTips": {
                String kw = lower(s(biz, "keyword"));
                Set<String> names = new LinkedHashSet<>();
                songs.values().forEach(v -> names.add(s(v, "name")));
                names.addAll(artists.values());
                albums.values().forEach(v -> names.add(s(v, "name")));
                JsonArray tips = new JsonArray();
                names.stream().filter(n -> !kw.isEmpty() && lower(n).contains(kw)).limit(10).forEach(n -> tips.add(obj("keyword", n)));
                return tips;
            }
            case "search/songListByKeyword": {
                String kw = lower(s(biz, "keyword"));
                return listPage(biz, l -> !"mine".equals(s(l, "kind"))
                        && (lower(s(l, "name")).contains(kw) || l.getAsJsonArray("tags").contains(biz.get("keyword"))));
            }
            case "search/searchAlbumByKeyword": {
                String kw = lower(s(biz, "keyword"));
                List<JsonElement> found = new ArrayList<>();
                for (JsonObject a : albums.values()) {
                    if (lower(s(a, "name")).contains(kw) || kw.contains(lower(s(a, "name"))) || lower(artists.get(s(a, "artist"))).contains(kw)) {
                        JsonObject record = obj("id", s(a, "id"));
                        record.addProperty("name", s(a, "name"));
                        record.addProperty("coverImgUrl", cover(s(a, "id")));
                        record.add("artists", artistsOf(Collections.singletonList(s(a, "artist"))));
                        found.add(record);
                    }
                }
                return counted(found, biz);
            }
            default:
                return envelope(404, "no such api: " + name, null);
        }
    }

    private JsonObject login(String user, String expiryField) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        sessions.put(access, new String[]{user, String.valueOf(System.currentTimeMillis() + TOKEN_SECONDS * 1000)});
        refreshTokens.put(refresh, user);
        JsonObject tokens = obj("accessToken", access);
        tokens.addProperty("refreshToken", refresh);
        tokens.addProperty(expiryField, String.valueOf(TOKEN_SECONDS));
        return tokens;
    }

    private JsonElement toggle(Set<String> set, Map<String, JsonObject> known, String id, boolean on) {
        if (!known.containsKey(id)) {
            return envelope(1, "unknown id " + id, null);
        }
        if (on) {
            set.add(id);
        } else {
            set.remove(id);
        }
        return new JsonPrimitive(true);
    }

    private JsonArray drawn(Random random, JsonObject biz) {
        List<JsonElement> all = songs(v -> true);
        Collections.shuffle(all, random);
        return page(all, biz);
    }

    private List<JsonElement> songs(Predicate<JsonObject> filter) {
        return songs.values().stream().filter(filter).map(v -> song(s(v, "id"))).collect(Collectors.toList());
    }

    private JsonObject song(String id) {
        JsonObject v = songs.get(id);
        boolean paid = v.has("vip");
        JsonObject o = obj("id", id);
        o.addProperty("name", s(v, "name"));
        o.addProperty("duration", s(v, "duration"));
        o.addProperty("visible", true);
        o.addProperty("playFlag", true);
        o.addProperty("downloadFlag", false);
        o.addProperty("payPlayFlag", paid);
        o.addProperty("payDownloadFlag", paid);
        o.addProperty("coverImgUrl", cover(s(v, "album")));
        o.addProperty("liked", liked.contains(id));
        o.addProperty("vipPlayFlag", paid);
        o.addProperty("vipFlag", paid);
        o.addProperty("songMaxBr", "999");
        List<String> ids = new ArrayList<>();
        v.getAsJsonArray("artists").forEach(a -> ids.add(a.getAsString()));
        o.add("artists", artistsOf(ids));
        o.addProperty("artistId", ids.get(0));
        o.addProperty("artistName", ids.stream().map(artists::get).collect(Collectors.joining("/")));
        return o;
    }

    private JsonArray artistsOf(List<String> ids) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            JsonObject a = obj("id", id);
            a.addProperty("name", artists.get(id));
            array.add(a);
        }
        return array;
    }

    private String artistNames(JsonObject song) {
        StringBuilder names = new StringBuilder();
        song.getAsJsonArray("artists").forEach(a -> names.append(lower(artists.get(a.getAsString()))).append('/'));
        return names.toString();
    }

    private JsonObject record(JsonObject list) {
        JsonObject r = obj("id", s(list, "id"));
        r.addProperty("name", s(list, "name"));
        r.addProperty("coverImgUrl", cover(s(songs.get(list.getAsJsonArray("songs").get(0).getAsString()), "album")));
        r.addProperty("playCount", list.get("playCount").getAsLong());
        r.add("tags", list.get("tags"));
        r.addProperty("subed", String.valueOf(collected.contains(s(list, "id"))));
        return r;
    }

    private JsonObject listPage(JsonObject biz, Predicate<JsonObject> filter) {
        return counted(lists.values().stream().filter(filter).map(this::record).collect(Collectors.toList()), biz);
    }

    private JsonObject counted(List<JsonElement> all, JsonObject biz) {
        JsonObject o = obj("recordCount", String.valueOf(all.size()));
        o.add("records", page(all, biz));
        return o;
    }

    /** limit/offset paging; no limit (or 0) means all. */
    private JsonArray page(List<JsonElement> all, JsonObject biz) {
        int offset = Math.max(0, num(biz, "offset", 0));
        int limit = num(biz, "limit", 0);
        JsonArray out = new JsonArray();
        all.stream().skip(offset).limit(limit > 0 ? limit : Long.MAX_VALUE).forEach(out::add);
        return out;
    }

    private String cover(String id) {
        return url() + "img/" + id + ".png";
    }

    private void image(HttpExchange ex, String file) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((file.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** 8 kHz 8-bit mono WAV tone lasting the song's duration. */
    private void audio(HttpExchange ex, String file) throws IOException {
        JsonObject song = songs.get(file.replace(".wav", ""));
        if (song == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int samples = (int) (Long.parseLong(s(song, "duration")) * 8);
        byte[] header = new byte[44];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.sendResponseHeaders(200, "HEAD".equals(ex.getRequestMethod()) ? -1 : header.length + samples);
        try (OutputStream out = ex.getResponseBody()) {
            if ("HEAD".equals(ex.getRequestMethod())) {
                return;
            }
            out.write(header);
            byte[] chunk = new byte[8000];
            double hz = 220 + (file.hashCode() & 0xff);
            for (int i = 0; i < samples; i += chunk.length) {
                int n = Math.min(chunk.length, samples - i);
                for (int j = 0; j < n; j++) {
                    chunk[j] = (byte) (128 + 20 * Math.sin(2 * Math.PI * hz * (i + j) / 8000));
                }
                out.write(chunk, 0, n);
            }
        }
    }

    private JsonObject envelope(int code, String message, JsonElement result) {
        JsonObject header = obj("message", message);
        header.addProperty("resultcode", code);
        JsonObject o = new JsonObject();
        o.add("messageheader", header);
        o.add("result", result);
        return o;
    }

    private void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String s(JsonElement o, String key) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }
}
