// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk): no cloud, the requests are answered
// from a local catalogue, the JSON file named by the system property xmly.catalogue or else files/xmly/catalogue.json
// of the app: {"albums":[{"id","albumTitle","albumIntro","albumTags","coverUrlLarge","playCount","includeTrackCount",
// "categoryId","tracks":[{"dataId","trackTitle","trackTags","playCount","playUrl32","playUrl64","playUrl24M4a",
// "playUrl64M4a","downloadUrl"}]}]}.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CommonRequest {
    private static final CommonRequest INSTANCE = new CommonRequest();
    private static final Gson GSON = new Gson();
    private static Context sContext;

    public static CommonRequest getInstanse() { return INSTANCE; }

    public void setAppkey(String appKey) { }

    public void setPackid(String packId) { }

    public void init(Context context, String appSecret) {
        sContext = context.getApplicationContext();
    }

    /** Albums whose title, intro or tags hold each word of q, in category_id when given. */
    public static void getSearchedAlbums(Map<String, String> params, IDataCallBack<SearchAlbumList> callBack) {
        answer(callBack, () -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : albums(params)) {
                if (matches(params, text(a, "albumTitle", "albumIntro", "albumTags"))) found.add(a);
            }
            SearchAlbumList r = new SearchAlbumList();
            r.setAlbums(page(found, params, Album.class));
            return r;
        });
    }

    /** Tracks whose title or tags, or whose album's title, hold each word of q, in category_id when given. */
    public static void getSearchedTracks(Map<String, String> params, IDataCallBack<SearchTrackList> callBack) {
        answer(callBack, () -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : albums(params)) {
                for (JsonObject t : tracks(a)) {
                    if (matches(params, text(t, "trackTitle", "trackTags") + text(a, "albumTitle"))) found.add(t);
                }
            }
            SearchTrackList r = new SearchTrackList();
            r.setTracks(page(found, params, Track.class));
            return r;
        });
    }

    /** The tracks of the album album_id. */
    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callBack) {
        answer(callBack, () -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : albums(params)) {
                if (String.valueOf(params.get("album_id")).equals(text(a, "id").trim())) found.addAll(tracks(a));
            }
            TrackList r = new TrackList();
            r.setTracks(page(found, params, Track.class));
            return r;
        });
    }

    /** An exposure report, which has no cloud to go to. */
    public static void singleExposureRecord(Map<String, String> params, IDataCallBack<PostResponse> callBack) {
        answer(callBack, PostResponse::new);
    }

    interface Work<T> {
        T run() throws Exception;
    }

    // Reads the catalogue now and answers later on the main thread, as the SDK does.
    private static <T> void answer(IDataCallBack<T> callBack, Work<T> work) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            T r = work.run();
            main.post(() -> callBack.onSuccess(r));
        } catch (Exception e) {
            main.post(() -> callBack.onError(-1, String.valueOf(e)));
        }
    }

    // The catalogue's albums in category_id (0 or none: every category); none when there is no catalogue.
    private static List<JsonObject> albums(Map<String, String> params) throws Exception {
        String p = System.getProperty("xmly.catalogue");
        Context ctx = sContext != null ? sContext : ActivityThread.currentApplication();
        File f = p != null ? new File(p) : new File(ctx.getFilesDir(), "xmly/catalogue.json");
        List<JsonObject> list = new ArrayList<>();
        if (!f.exists()) return list;
        String c = params.get("category_id");
        String json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (c == null || c.equals("0") || c.equals(text(a, "categoryId").trim())) list.add(a);
        }
        return list;
    }

    private static List<JsonObject> tracks(JsonObject album) {
        List<JsonObject> list = new ArrayList<>();
        if (album.has("tracks")) for (JsonElement e : album.getAsJsonArray("tracks")) list.add(e.getAsJsonObject());
        return list;
    }

    private static String text(JsonObject o, String... keys) {
        StringBuilder s = new StringBuilder();
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) s.append(o.get(k).getAsString()).append(' ');
        return s.toString();
    }

    private static boolean matches(Map<String, String> params, String text) {
        String q = params.get("q");
        if (q != null) for (String w : q.trim().split("\\s+")) if (!text.contains(w)) return false;
        return true;
    }

    // Page "page" (from 1) of "count" (20 unless given) items; calc_dimension 3 puts the most played first.
    private static <T> List<T> page(List<JsonObject> found, Map<String, String> params, Class<T> type) {
        if ("3".equals(params.get("calc_dimension"))) {
            found.sort(Comparator.comparingLong(o -> -(o.has("playCount") ? o.get("playCount").getAsLong() : 0)));
        }
        int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 20;
        int from = (params.containsKey("page") ? Integer.parseInt(params.get("page")) - 1 : 0) * count;
        List<T> r = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + count; i++) r.add(GSON.fromJson(found.get(i), type));
        return r;
    }
}
