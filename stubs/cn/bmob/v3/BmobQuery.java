// Stand-in for the Bmob Android SDK (cn.bmob.v3): a query over a table stored on this machine (see
// Bmob), with its constraints, order, skip, limit (10 unless set) and include done locally.
package cn.bmob.v3;

import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SQLQueryListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.IntPredicate;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Conditions are kept as predicates over the stored JSON rows. select loads the table and keeps
 * rows that pass every where predicate and, when or is set, at least one of those queries. It then
 * narrows them to the related objectIds and sorts by order. findObjects slices the result by skip
 * and limit and converts each row to the listener's type.
 */
public class BmobQuery<T> {
    private final List<Predicate<JsonObject>> where = new ArrayList<>();
    private List<BmobQuery<T>> or;
    private String relatedKey;
    private BmobPointer relatedTo;
    private String order;
    private int limit = 10;
    private int skip;
    private Collection<String> include = Bmob.NONE;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        JsonElement v = Bmob.GSON.toJsonTree(value);
        where.add(r -> same(r.get(key), v));
        return this;
    }

    public BmobQuery<T> addWhereNotEqualTo(String key, Object value) {
        JsonElement v = Bmob.GSON.toJsonTree(value);
        where.add(r -> !same(r.get(key), v));
        return this;
    }

    public BmobQuery<T> addWhereGreaterThan(String key, Object value) {
        return compare(key, Bmob.GSON.toJsonTree(value), c -> c > 0);
    }

    public BmobQuery<T> addWhereContainedIn(String key, Collection<?> values) {
        List<JsonElement> vs = new ArrayList<>();
        for (Object o : values) vs.add(Bmob.GSON.toJsonTree(o));
        where.add(r -> vs.stream().anyMatch(v -> same(r.get(key), v)));
        return this;
    }

    // Matches string values that hold the text.
    public BmobQuery<T> addWhereContains(String key, String value) {
        where.add(r -> {
            JsonElement s = r.get(key);
            return s != null && s.isJsonPrimitive() && s.getAsJsonPrimitive().isString() && s.getAsString().contains(value);
        });
        return this;
    }

    public BmobQuery<T> addWhereExists(String key) {
        where.add(r -> r.has(key) && !r.get(key).isJsonNull());
        return this;
    }

    // Rows of this table held in the relation field key of the object the pointer names.
    public BmobQuery<T> addWhereRelatedTo(String key, BmobPointer pointer) {
        relatedKey = key;
        relatedTo = pointer;
        return this;
    }

    public BmobQuery<T> or(List<BmobQuery<T>> queries) {
        or = queries;
        return this;
    }

    // Field names split by commas; a leading "-" sorts that field descending.
    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BmobQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public BmobQuery<T> include(String keys) {
        include = Arrays.asList(keys.split(","));
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(FindListener<T> listener) {
        Bmob.call(() -> {
            Class<?> c = Bmob.typeArg(listener);
            if (c == null || !BmobObject.class.isAssignableFrom(c))
                throw new BmobException(9015, "no table for " + c);
            String table = Bmob.table(c);
            List<JsonObject> rows = select(table);
            List<T> list = new ArrayList<>();
            for (JsonObject r : rows.subList(Math.min(skip, rows.size()), Math.min(skip + limit, rows.size())))
                list.add((T) Bmob.toObject(Bmob.out(table, r, include), c));
            return list;
        }, listener::done);
    }

    // Answers "select ... from Table [where a = 1 and b != 'x' ...]" with the count of matching rows.
    public void doSQLQuery(String bql, SQLQueryListener<T> listener) {
        Bmob.call(() -> {
            Matcher m = Pattern.compile("(?is)select\\s+.+?\\s+from\\s+(\\w+)(?:\\s+where\\s+(.+?))?\\s*").matcher(bql);
            if (!m.matches()) throw new BmobException(9015, "bad bql: " + bql);
            BmobQuery<T> q = new BmobQuery<>();
            if (m.group(2) != null) {
                for (String cond : m.group(2).split("(?i)\\s+and\\s+")) {
                    Matcher c = Pattern.compile("(\\w+)\\s*(!=|<>|>=|<=|=|>|<)\\s*(.+)").matcher(cond.trim());
                    if (!c.matches()) throw new BmobException(9015, "bad bql: " + bql);
                    String k = c.group(1), op = c.group(2);
                    JsonElement v = JsonParser.parseString(c.group(3));
                    if (op.equals("=")) q.where.add(r -> same(r.get(k), v));
                    else if (op.equals("!=") || op.equals("<>")) q.where.add(r -> !same(r.get(k), v));
                    else q.compare(k, v, op.equals(">") ? i -> i > 0 : op.equals(">=") ? i -> i >= 0 : op.equals("<") ? i -> i < 0 : i -> i <= 0);
                }
            }
            // Skip, limit, order, include and any or-queries play no part here, and only a count
            // comes back, whereas Bmob's own BQL result can also carry the matching objects.
            return new BmobQueryResult<T>(q.select(m.group(1)).size());
        }, listener::done);
    }

    private BmobQuery<T> compare(String key, JsonElement v, IntPredicate test) {
        where.add(r -> {
            JsonElement s = r.get(key);
            return s != null && !s.isJsonNull() && rank(s) == rank(v) && test.test(cmp(s, v));
        });
        return this;
    }

    private boolean matches(JsonObject r) {
        for (Predicate<JsonObject> p : where) if (!p.test(r)) return false;
        if (or == null) return true;
        for (BmobQuery<T> q : or) if (q.matches(r)) return true;
        return false;
    }

    private List<JsonObject> select(String table) {
        Set<String> related = null;
        if (relatedKey != null) {
            related = new HashSet<>();
            JsonElement p = Bmob.GSON.toJsonTree(relatedTo);
            JsonObject owner = Bmob.find(Bmob.load(Bmob.str(p, "className")), Bmob.str(p, "objectId"));
            JsonElement rel = owner == null ? null : owner.get(relatedKey);
            if ("Relation".equals(Bmob.typeOf(rel)))
                for (JsonElement id : rel.getAsJsonObject().getAsJsonArray("objects")) related.add(id.getAsString());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Bmob.load(table)) {
            JsonObject r = e.getAsJsonObject();
            if (matches(r) && (related == null || related.contains(Bmob.str(r, "objectId")))) rows.add(r);
        }
        if (order != null) {
            List<String> keys = Arrays.asList(order.trim().split("\\s*,\\s*"));
            rows.sort((a, b) -> {
                for (String k : keys) {
                    boolean desc = k.startsWith("-");
                    String f = desc ? k.substring(1) : k;
                    int c = cmp(a.get(f), b.get(f));
                    if (c != 0) return desc ? -c : c;
                }
                return 0;
            });
        }
        return rows;
    }

    // Sort order of kinds of value: missing, numbers, strings, objects, arrays, booleans.
    private static int rank(JsonElement v) {
        if (v == null || v.isJsonNull()) return 0;
        if (v.isJsonPrimitive()) {
            JsonPrimitive p = v.getAsJsonPrimitive();
            return p.isNumber() ? 1 : p.isString() ? 2 : 5;
        }
        return v.isJsonObject() ? 3 : 4;
    }

    private static int cmp(JsonElement a, JsonElement b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 1) return Double.compare(a.getAsDouble(), b.getAsDouble());
        if (ra == 2) return a.getAsString().compareTo(b.getAsString());
        if (ra == 5) return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
        return 0;
    }

    // Equality as the service has it: pointers by objectId, numbers by value, an array by any element,
    // a relation by any object it holds.
    private static boolean same(JsonElement s, JsonElement v) {
        if ("Relation".equals(Bmob.typeOf(s)) && v.isJsonObject())
            return s.getAsJsonObject().getAsJsonArray("objects").contains(v.getAsJsonObject().get("objectId"));
        if (s != null && s.isJsonArray() && !v.isJsonArray()) {
            for (JsonElement x : s.getAsJsonArray()) if (same(x, v)) return true;
            return false;
        }
        if (s == null || s.isJsonNull()) return v.isJsonNull();
        if (s.isJsonObject() && v.isJsonObject())
            return Objects.equals(s.getAsJsonObject().get("objectId"), v.getAsJsonObject().get("objectId"));
        int r = rank(s);
        return r == rank(v) && (r == 1 ? s.getAsDouble() == v.getAsDouble() : s.equals(v));
    }
}
