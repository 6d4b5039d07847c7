// Stand-in for the Bmob Android SDK (cn.bmob.v3): no cloud, each table is a JSON file on this machine,
// in files/bmob of the app or in the folder named by the system property bmob.data.dir.
package cn.bmob.v3;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Bmob {
    private static Context sContext;

    public static void initialize(Context context, String appKey) {
        // The app key is ignored in this stub, unlike the Bmob SDK, which uses it to reach the
        // app's cloud tables.
        sContext = context.getApplicationContext();
    }

    // A BmobObject inside another object is written as a pointer; read back it is a whole object.
    static final TypeAdapterFactory POINTERS = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!BmobObject.class.isAssignableFrom(type.getRawType())) return null;
            final TypeAdapter<T> full = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    BmobObject o = (BmobObject) value;
                    out.beginObject().name("__type").value("Pointer").name("className").value(o.getTableName())
                            .name("objectId").value(o.getObjectId()).endObject();
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    return full.read(in);
                }
            };
        }
    };
    static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(POINTERS).create();
    static final Collection<String> NONE = Collections.emptySet();

    interface Work<R> {
        R run() throws Exception;
    }

    interface Done<R> {
        void done(R result, BmobException e);
    }

    // Does the work now and hands its result to the callback later on the main thread, as the SDK does.
    static <R> void call(Work<R> work, Done<R> done) {
        R result = null;
        BmobException error = null;
        try {
            // The work runs at once on the caller's thread under one lock on Bmob.class, unlike
            // the SDK, which sends each request over the network off the caller's thread.
            synchronized (Bmob.class) {
                result = work.run();
            }
        } catch (BmobException e) {
            error = e;
        } catch (Exception e) {
            error = new BmobException(9015, String.valueOf(e));
        }
        if (done == null) return;
        final R r = result;
        final BmobException e = error;
        new Handler(Looper.getMainLooper()).post(() -> done.done(r, e));
    }

    static String table(Class<?> c) {
        return BmobUser.class.isAssignableFrom(c) ? "_User" : c.getSimpleName();
    }

    // The class T of a listener such as FindListener<T>, read from its generic superclass.
    static Class<?> typeArg(Object listener) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (a instanceof ParameterizedType) a = ((ParameterizedType) a).getRawType();
                if (a instanceof Class) return (Class<?>) a;
            }
        }
        return null;
    }

    static File dir() {
        String d = System.getProperty("bmob.data.dir");
        Context ctx = ActivityThread.currentApplication() != null ? ActivityThread.currentApplication() : sContext;
        File f = d != null ? new File(d) : new File(ctx.getFilesDir(), "bmob");
        f.mkdirs();
        return f;
    }

    static JsonElement read(String name) {
        File f = new File(dir(), name + ".json");
        try {
            return f.exists() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void write(String name, JsonElement data) {
        try {
            Files.write(new File(dir(), name + ".json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static JsonArray load(String table) {
        JsonElement rows = read(table);
        return rows == null ? new JsonArray() : rows.getAsJsonArray();
    }

    static JsonObject find(JsonArray rows, String objectId) {
        for (JsonElement r : rows) if (objectId != null && objectId.equals(str(r, "objectId"))) return r.getAsJsonObject();
        return null;
    }

    static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static String typeOf(JsonElement v) {
        return v != null && v.isJsonObject() && v.getAsJsonObject().has("__type") ? str(v, "__type") : null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // The fields of the object itself, with its BmobObject fields as pointers and no nulls.
    @SuppressWarnings({"unchecked", "rawtypes"})
    static JsonObject toJson(BmobObject o) {
        TypeAdapter a = GSON.getDelegateAdapter(POINTERS, TypeToken.get(o.getClass()));
        JsonObject j = a.toJsonTree(o).getAsJsonObject();
        j.entrySet().removeIf(e -> e.getValue().isJsonNull());
        return j;
    }

    static <T> T toObject(JsonObject row, Class<T> c) {
        return GSON.fromJson(row, c);
    }

    // A stored row as the SDK hands it out: included pointers filled from their tables, relations
    // and the password left out.
    static JsonObject out(String table, JsonObject row, Collection<String> include) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            JsonElement v = e.getValue();
            String type = typeOf(v);
            if ("Relation".equals(type) || "_User".equals(table) && "password".equals(e.getKey())) continue;
            if ("Pointer".equals(type) && include.contains(e.getKey())) {
                String cls = str(v, "className");
                JsonObject t = find(load(cls), str(v, "objectId"));
                if (t != null) {
                    t = out(cls, t, NONE);
                    t.addProperty("__type", "Pointer");
                    t.addProperty("className", cls);
                    v = t;
                }
            }
            r.add(e.getKey(), v);
        }
        return r;
    }

    // Writes the object's fields, relation changes, increments and set values into the row.
    static void apply(JsonObject row, BmobObject o) {
        JsonObject data = toJson(o);
        data.remove("objectId");
        data.remove("createdAt");
        data.remove("updatedAt");
        Map<String, Number> inc = o.inc != null ? o.inc : Collections.emptyMap();
        Map<String, Object> set = o.set != null ? o.set : Collections.emptyMap();
        for (Map.Entry<String, Number> e : inc.entrySet()) {
            JsonElement b = row.get(e.getKey());
            double s = (b != null && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber() ? b.getAsDouble() : 0)
                    + e.getValue().doubleValue();
            row.addProperty(e.getKey(), s == Math.rint(s) ? (Number) (long) s : s);
        }
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (inc.containsKey(k) || set.containsKey(k)) continue;
            if ("Relation".equals(typeOf(v))) {
                JsonElement old = row.get(k);
                JsonArray ids = "Relation".equals(typeOf(old)) ? old.getAsJsonObject().getAsJsonArray("objects") : new JsonArray();
                for (JsonElement a : v.getAsJsonObject().getAsJsonArray("adds")) if (!ids.contains(a)) ids.add(a);
                for (JsonElement d : v.getAsJsonObject().getAsJsonArray("removes")) ids.remove(d);
                JsonObject rel = new JsonObject();
                rel.addProperty("__type", "Relation");
                rel.add("className", v.getAsJsonObject().get("className"));
                rel.add("objects", ids);
                v = rel;
            }
            row.add(k, v);
        }
        for (Map.Entry<String, Object> e : set.entrySet()) row.add(e.getKey(), GSON.toJsonTree(e.getValue()));
        o.inc = null;
        o.set = null;
    }

    static JsonObject insert(BmobObject o) throws BmobException {
        if (o.getObjectId() != null) throw new BmobException(105, "It is a reserved field: objectId.");
        String t = o.getTableName();
        JsonArray rows = load(t);
        String id;
        do id = UUID.randomUUID().toString().replace("-", "").substring(0, 10); while (find(rows, id) != null);
        String now = now();
        JsonObject row = new JsonObject();
        row.addProperty("objectId", id);
        row.addProperty("createdAt", now);
        row.addProperty("updatedAt", now);
        apply(row, o);
        rows.add(row);
        write(t, rows);
        o.setObjectId(id);
        o.createdAt = o.updatedAt = now;
        return row;
    }

    static void update(BmobObject o, String objectId) throws BmobException {
        if (objectId == null) throw new BmobException(9006, "objectId is null");
        String t = o.getTableName();
        JsonArray rows = load(t);
        JsonObject row = find(rows, objectId);
        if (row == null) throw new BmobException(101, "object not found for " + objectId + ".");
        apply(row, o);
        row.addProperty("updatedAt", o.updatedAt = now());
        write(t, rows);
        JsonObject cur = current();
        if (t.equals("_User") && cur != null && objectId.equals(str(cur, "objectId"))) setCurrent(row);
    }

    static void delete(BmobObject o) throws BmobException {
        String t = o.getTableName();
        JsonArray rows = load(t);
        JsonObject row = find(rows, o.getObjectId());
        if (row == null) throw new BmobException(101, "object not found for " + o.getObjectId() + ".");
        rows.remove(row);
        write(t, rows);
    }

    // The logged-in user, kept beside the tables so it outlives the process.
    static synchronized JsonObject current() {
        JsonElement u = read("_currentUser");
        return u == null ? null : u.getAsJsonObject();
    }

    static void setCurrent(JsonObject row) {
        if (row == null) new File(dir(), "_currentUser.json").delete();
        else write("_currentUser", out("_User", row, NONE));
    }
}
