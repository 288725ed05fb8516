// Backend stand-in: the plain HTML pages the app opens in its web screen, made from the state.
package backend;

import com.google.gson.JsonObject;

class Pages extends State {

    /** The page for the request's path, or null when the path is not a page. */
    static String page(Server.Req r) {
        String path = r.path;
        JsonObject fixed = find("pages", "path", path);
        if (fixed != null) {
            JsonObject fee = find("config", "type", 2);
            return html(s(fixed, "title"), s(fixed, "body") + (!path.equals("/rule.html") ? "" : "<p>当前手续费：" + (i(fee, "option") == 1
                    ? "提现金额的" + d(fee, "percent") * 100 + "%" : "每笔" + money(d(fee, "money")) + "元") + "</p>"));
        }
        if (!path.endsWith(".html")) return null;
        int id;
        try {
            id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1, path.length() - 5));
        } catch (NumberFormatException e) {
            return null;
        }
        if (path.startsWith("/new/")) {
            JsonObject n = byId("news", id);
            return n == null ? null : html(s(n, "post_title"), "<p>" + s(n, "post_date") + "</p>" + s(n, "post_content"));
        }
        if (path.startsWith("/drugs/")) {
            JsonObject of = byId("offers", id);
            JsonObject dr = byId("drugs", i(of, "drugs_id")), s = byId("stores", i(of, "shop_id"));
            return of == null ? null : html(s(dr, "name"), "<img src=\"" + s(dr, "icon") + "\"><p>" + s(dr, "format") + "　￥"
                    + money(d(of, "price")) + "</p><p>" + s(s, "name") + "</p><p>" + s(dr, "desc") + "</p>");
        }
        if (path.startsWith("/store/")) {
            JsonObject s = byId("stores", id);
            return s == null ? null : html(s(s, "name"), "<img src=\"" + s(s, "icon") + "\"><p>" + s(s, "province") + s(s, "city")
                    + s(s, "detail_address") + "</p><p>电话：" + s(s, "tel") + "</p><p>" + s(s, "introduce") + "</p>");
        }
        if (path.startsWith("/activity/")) {
            JsonObject a = byId("activities", id);
            return a == null ? null : html(s(a, "title"), "<p>" + s(byId("stores", i(a, "shop_id")), "name") + "</p><p>" + s(a, "content") + "</p>");
        }
        return null;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body.replace("{base}", base) + "</body></html>";
    }
}
