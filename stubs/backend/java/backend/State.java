// The backend stand-in's state: tables of JSON rows loaded from backend-data.json, with the helpers every Api class uses.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

/**
 * Holds every table as a list of JsonObject rows keyed by name, read once from backend-data.json
 * by load. Load also turns a negative number in any field ending in time into that many seconds
 * before the load time. Lookups compare fields by their string form, so a number 3 and a string
 * "3" match. The t method creates an empty table on first use, and insert gives a row the table's
 * highest id plus one. Field readers return 0 or an empty string for a missing row or field. When
 * a reply is written, json fills {base} and {host} with the server address.
 */
public class State {

    static final Map<String, List<JsonObject>> tables = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    /** SMS codes by "mobile_type" (e.g. "13800000001_1"), and password reset keys by "key_" + mobile. */
    public static final Map<String, String> codes = new HashMap<>();
    static final Random random = new Random();
    static String base;
    /** 1x1 grey PNG served for every /img/ path */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNYAAAAogCh3I2xzAAAAABJRU5ErkJggg==");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static void load(String baseUrl) {
        base = baseUrl;
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                State.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = now();
        for (Entry<String, JsonElement> e : data.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(times(row.getAsJsonObject(), now));
            }
            tables.put(e.getKey(), rows);
        }
    }

    /** Times in the data are seconds before now (negative), so "today" and "this month" figures have rows. */
    private static JsonObject times(JsonObject o, long now) {
        for (Entry<String, JsonElement> f : o.entrySet()) {
            JsonElement v = f.getValue();
            if (v.isJsonObject()) times(v.getAsJsonObject(), now);
            if (v.isJsonArray()) for (JsonElement x : v.getAsJsonArray()) if (x.isJsonObject()) times(x.getAsJsonObject(), now);
            if (f.getKey().endsWith("time") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && v.getAsLong() < 0) {
                f.setValue(new JsonPrimitive(now + v.getAsLong()));
            }
        }
        return o;
    }

    // ---- tables ----

    public static List<JsonObject> t(String name) {
        if (!tables.containsKey(name)) tables.put(name, new ArrayList<JsonObject>());
        return tables.get(name);
    }

    public static JsonObject find(String table, String key, Object value) {
        for (JsonObject o : t(table)) if (same(o, key, value)) return o;
        return null;
    }

    public static JsonObject byId(String table, int id) {
        return find(table, "id", id);
    }

    public static List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : t(table)) if (same(o, key, value)) l.add(o);
        return l;
    }

    static boolean same(JsonObject o, String key, Object value) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsString().equals(String.valueOf(value));
    }

    /** Adds the row with the next id of its table and returns it. */
    static JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject o : t(table)) max = Math.max(max, i(o, "id"));
        row.addProperty("id", max + 1);
        t(table).add(row);
        return row;
    }

    static void sort(List<JsonObject> l, final String key, final boolean asc) {
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(d(a, key), d(b, key));
                return asc ? c : -c;
            }
        });
    }

    // ---- row fields ----

    public static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    public static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    public static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A new object from name/value pairs. */
    static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    /** Sets name/value pairs on an object. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int n = 0; n + 1 < kv.length; n += 2) o.add((String) kv[n], el(kv[n + 1]));
        return o;
    }

    /** Copies the named fields of a row into out (or into a new object when out is null). */
    static JsonObject pick(JsonObject out, JsonObject row, String... keys) {
        if (out == null) out = new JsonObject();
        for (String k : keys) if (row != null && row.has(k)) out.add(k, row.get(k));
        return out;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String json(JsonElement e) {
        return GSON.toJson(e).replace("{base}", base).replace("{host}", base.substring(7));
    }

    // ---- replies ----

    static JsonObject ok(Object data) {
        return reply(0, "操作成功", data);
    }

    static JsonObject msg(String message) {
        return reply(0, message, message);
    }

    static JsonObject err(int code, String message) {
        return reply(code, message, null);
    }

    /** The legacy shangjia.php family: success is code 1. */
    static JsonObject legacy(Object data) {
        return reply(1, "获取成功", data);
    }

    static JsonObject reply(int code, String message, Object data) {
        return o("code", code, "message", message, "data", data);
    }

    /** One page of a list: p from 1, the size the caller sent (or def); past the last page code 2005. */
    static JsonObject page(Server.Req r, List<?> all, String sizeKey, int def, int okCode) {
        int p = Math.max(1, r.has("p") ? r.i("p") : 1);
        int n = r.has(sizeKey) ? r.i(sizeKey) : def;
        List<?> l = all.subList(Math.min(all.size(), (p - 1) * n), Math.min(all.size(), p * n));
        return l.isEmpty() ? reply(2005, p == 1 ? "暂无数据" : "没有更多数据了", new JsonArray()) : reply(okCode, "获取成功", l);
    }

    static JsonObject page(Server.Req r, List<?> all) {
        return page(r, all, "num", 10, 0);
    }

    // ---- values ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long sec, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(sec * 1000));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, h));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Metres between two points given as latitude, longitude. */
    static int distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** Saves an uploaded file and returns its URL. */
    static String upload(Server.Req r, String part) {
        if (!r.files.containsKey(part)) return "";
        String path = "/upload/" + (uploads.size() + 1) + "_" + part + ".jpg";
        uploads.put(path, r.files.get(part));
        return "{base}" + path;
    }

    /** A user as UserInfo: balances as numeric strings, the password left out. */
    static JsonObject user(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        put(o, "user_login", s(u, "mobile"), "connect_token", "im-token-" + i(u, "id"));
        for (String k : new String[]{"m_coin", "m_coin_unuse", "coin", "return_coin"}) o.addProperty(k, money(d(u, k)));
        o.addProperty("returnCoin", money(d(u, "return_coin")));
        return o;
    }

    /** A new common user with its own appkey, appsecret and invite code. */
    static JsonObject newUser(String mobile, String password, String name) {
        JsonObject u = insert("users", o("mobile", mobile, "password", password, "user_nicename", name + mobile.substring(7),
                "avatar", "{base}/img/avatar.png", "user_type", 1, "shop_check", 1, "cash_flag", 1, "move_flag", 1, "create_time", now(),
                "appsecret", md5("secret" + mobile + random.nextInt())));
        return put(u, "appkey", md5("key" + i(u, "id") + now()).substring(0, 16), "yqm", "YB" + (1000 + i(u, "id")));
    }

    static JsonObject userOf(Server.Req r, String key) {
        JsonObject u = byId("users", r.i(key));
        return u != null ? u : r.user;
    }
}
