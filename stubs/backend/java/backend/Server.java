// Stand-in for the app's backend server: an in-process HTTP server on 127.0.0.1 (JDK httpserver) answering the
// app's /v1 and /shangjia.php/api calls from in-memory state seeded from backend-data.json (see api-spec.md).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server implements HttpHandler {

    private static String baseUrl;

    /**
     * Starts the server once (per class loader) on a free port and returns its base URL, e.g. http://127.0.0.1:34567;
     * it also sets the system property yunbang.api.base that ApiConfig.BASE_URL reads, so call it before the app's
     * request classes load.
     */
    public static synchronized String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (baseUrl == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.createContext("/", new Server());
                server.start();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
                State.load(baseUrl);
                System.setProperty("yunbang.api.base", baseUrl);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return baseUrl;
    }

    public static void main(String[] args) {
        System.out.println("backend serving at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** One request: its method, path, parameters (query, form or multipart text) and uploaded files. */
    static class Req {
        String method, path;
        boolean post;
        Map<String, String> p = new HashMap<>();
        Map<String, String> signed = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        JsonObject user;

        boolean has(String k) {
            return p.containsKey(k) && !p.get(k).isEmpty();
        }

        String s(String k) {
            return p.containsKey(k) ? p.get(k) : "";
        }

        int i(String k) {
            return has(k) ? (int) Double.parseDouble(p.get(k)) : 0;
        }

        double d(String k) {
            return has(k) ? Double.parseDouble(p.get(k)) : 0;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = parse(ex);
            byte[] file = State.uploads.get(r.path);
            String html = file == null ? Pages.page(r) : null;
            if (file != null) {
                out = file;
                type = "image/jpeg";
            } else if (r.path.startsWith("/img/") || r.path.startsWith("/back/data/upload/")) {
                out = State.PNG;
                type = "image/png";
            } else if (html != null) {
                out = html.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                out = State.json(dispatch(r)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = State.json(State.err(2001, "参数错误")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    static JsonElement dispatch(Req r) {
        if (r.signed.containsKey("appkey")) {
            JsonObject u = State.find("users", "appkey", r.signed.get("appkey"));
            if (u == null || !token(r, State.s(u, "appsecret")).equals(r.signed.get("token"))) {
                return State.err(1054, "检查到您的账号已在别处登录，请重新登录");
            }
            r.user = u;
        }
        JsonElement res = AccountApi.handle(r);
        if (res == null) res = ShopApi.handle(r);
        if (res == null) res = OrderApi.handle(r);
        if (res == null) res = MoneyApi.handle(r);
        if (res == null) res = ManageApi.handle(r);
        if (res == null) res = ContentApi.handle(r);
        return res != null ? res : State.err(2001, "接口不存在: " + r.path);
    }

    /** The token as TokenInterceptor makes it: md5(secret + sorted name+value + secret); form posts skip empty values. */
    static String token(Req r, String secret) {
        List<String> names = new ArrayList<>(r.signed.keySet());
        names.removeAll(java.util.Arrays.asList("appkey", "times", "token"));
        Collections.sort(names);
        StringBuilder join = new StringBuilder(secret);
        for (String n : names) {
            String v = r.signed.get(n);
            if (!r.post || !v.isEmpty()) join.append(n).append(v);
        }
        return State.md5(join.append(secret).toString());
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.post = "POST".equals(r.method);
        r.path = ex.getRequestURI().getRawPath();
        Map<String, String> query = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), query);
        r.p.putAll(query);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> body = new HashMap<>();
        if (ct != null && ct.startsWith("multipart/")) {
            multipart(buf.toByteArray(), ct.substring(ct.indexOf("boundary=") + 9), body, r.files);
        } else if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
            decode(buf.toString("UTF-8"), body);
            r.signed = body;
        }
        if (!r.post) r.signed = query;
        r.p.putAll(body);
        return r;
    }

    private static void decode(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            if (!into.containsKey(k)) into.put(k, eq < 0 ? "null" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(byte[] data, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String all = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher name = NAME.matcher(part.substring(0, head));
            if (!name.find()) continue;
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            if (FILE.matcher(part.substring(0, head)).find()) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
