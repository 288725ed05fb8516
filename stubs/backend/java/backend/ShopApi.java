// Backend stand-in: stores and clinics, visits, favourites, applying to a store, the drug catalogue, search and comments.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the store and catalogue paths over State's tables and returns null for any other path,
 * so Server.dispatch can try the next handler. The store method expands a store row with its
 * distance from the caller's x and y, and with the profile of its manager, or of its owner when it
 * has no manager. It also adds counts of online offers and of comments starred 4 or more. Opening
 * a store while signed in replaces that user's earlier visit to it with one stamped now. Collects,
 * applies, hotkeys and sysmsgs rows are added or removed in place. A drug shows in search only
 * when it has an online offer in a store with status 1, limited to one city when c_id is given.
 */
class ShopApi extends State {

    static final String[] ROLES = {"", "普通会员", "老板", "店长", "店长助理", "营业员"};

    static JsonElement handle(Server.Req r) {
        switch (r.path) {
            case "/v1/nearby": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject s : where("stores", "type", r.i("type"))) if (i(s, "status") == 1) l.add(store(s, r.d("x"), r.d("y")));
                sort(l, "distance", true);
                return r.has("p") ? page(r, l) : ok(l);
            }
            case "/v1/store": {
                JsonObject s = byId("stores", r.i("id"));
                if (s == null) return err(2005, "店铺不存在");
                if (r.user != null) {
                    for (JsonObject v : where("visits", "uid", i(r.user, "id"))) if (i(v, "shop_id") == i(s, "id")) t("visits").remove(v);
                    t("visits").add(o("uid", i(r.user, "id"), "shop_id", i(s, "id"), "time", now()));
                }
                return ok(store(s, r.d("x"), r.d("y")));
            }
            case "/v1/getVisitShop": {
                List<JsonObject> l = new ArrayList<>();
                List<JsonObject> visits = where("visits", "uid", r.i("uid"));
                java.util.Collections.reverse(visits);
                sort(visits, "time", false);
                for (JsonObject v : visits) {
                    JsonObject s = byId("stores", i(v, "shop_id"));
                    l.add(put(store(s, r.d("x"), r.d("y")), "store_type", i(s, "type")));
                }
                return page(r, l);
            }
            case "/v1/activity": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : where("activities", "shop_id", r.i("shop_id"))) l.add(pick(null, a, "id", "name", "title"));
                return ok(l);
            }
            case "/v1/collectStatus": return ok(collect(r) == null ? 0 : 1);
            case "/v1/collect": {
                JsonObject c = collect(r);
                if (!r.post) {
                    t("collects").remove(c);
                    return msg("已取消收藏");
                }
                if (c == null) t("collects").add(o("uid", r.i("uid"), "is_shop", r.i("is_shop"), "type", r.i("type"), "shop_id",
                        r.i("shop_id"), "drug_id", r.i("drug_id"), "shop_drug_id", r.i("shop_drug_id"), "time", now()));
                return msg("收藏成功");
            }
            case "/v1/collectList": {
                List<JsonObject> l = new ArrayList<>();
                List<JsonObject> mine = where("collects", "uid", r.i("uid"));
                sort(mine, "time", false);
                for (JsonObject c : mine) {
                    if (i(c, "is_shop") != r.i("is_shop")) continue;
                    if (i(c, "is_shop") == 1) {
                        JsonObject s = byId("stores", i(c, "shop_id"));
                        l.add(o("shop_id", i(s, "id"), "type", i(s, "type"), "shop_info", o("name", s(s, "name"), "icon", s(s, "icon"),
                                "detail_address", s(s, "detail_address"))));
                    } else {
                        JsonObject of = byId("offers", i(c, "shop_drug_id")), dr = byId("drugs", i(of, "drugs_id"));
                        l.add(o("shop_drug_id", i(of, "id"), "name", s(dr, "name"), "price", d(of, "price"), "vender", s(dr, "vender"),
                                "icon", s(dr, "icon")));
                    }
                }
                return ok(l);
            }
            case "/v1/applyManager": {
                JsonObject s = byId("stores", r.i("store_id")), u = byId("users", r.i("uid"));
                JsonObject a = insert("applies", o("uid", r.i("uid"), "store_id", r.i("store_id"), "store_type", r.i("store_type"),
                        "apply_role", r.i("apply_role"), "apply_reason", r.s("apply_reason"), "status", 0, "shop_reply", 0,
                        "member_reply", 0, "agree_role", 0, "createtime", now()));
                sysMsg(i(s, "manager") > 0 ? i(s, "manager") : i(s, "uid"), i(u, "id"), 9, s(u, "user_nicename") + "申请成为" + s(s, "name") + "的"
                        + ROLES[r.i("apply_role")], o("apply_id", i(a, "id"), "shop_reply", 0, "member_reply", 0));
                return msg("申请已提交，请等待店铺审核");
            }
            case "/v1/drugsCate": {
                List<JsonObject> groups = new ArrayList<>();
                for (JsonObject g : where("terms", "parent", 0)) {
                    if (!s(g, "taxonomy").equals("drugs")) continue;
                    List<JsonObject> cats = new ArrayList<>();
                    for (JsonObject c : where("terms", "parent", i(g, "term_id"))) {
                        List<JsonObject> leaves = new ArrayList<>();
                        for (JsonObject leaf : where("terms", "parent", i(c, "term_id"))) leaves.add(pick(null, leaf, "term_id", "name", "icon"));
                        cats.add(o("term_id", i(c, "term_id"), "name", s(c, "name"), "child", leaves));
                    }
                    groups.add(o("term_id", i(g, "term_id"), "name", s(g, "name"), "child", cats));
                }
                return ok(groups);
            }
            case "/v1/category": return ok(where("terms", "parent", r.i("pid")));
            case "/v1/drugsSearch": return search(r);
            case "/v1/hotKey": {
                if (r.post) {
                    JsonObject h = find("hotkeys", "hotkey", r.s("key"));
                    if (h == null) h = insert("hotkeys", o("hotkey", r.s("key"), "hits", 0));
                    h.addProperty("hits", i(h, "hits") + 1);
                    return ok(i(h, "hits"));
                }
                List<JsonObject> l = new ArrayList<>(t("hotkeys"));
                sort(l, "hits", false);
                return ok(l.subList(0, Math.min(l.size(), r.has("num") ? r.i("num") : 10)));
            }
            case "/v1/drugsInfo": {
                JsonObject dr = byId("drugs", r.i("id"));
                return dr == null ? err(2005, "药品不存在") : ok(dr);
            }
            case "/v1/DrugsStoreList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject of : offers(r.i("drugs_id"), r.i("c_id"))) {
                    JsonObject s = byId("stores", i(of, "shop_id"));
                    l.add(o("id", i(of, "id"), "seller_id", i(s, "id"), "drugs_id", i(of, "drugs_id"), "name", s(s, "name"),
                            "price", d(of, "price"), "trans_money", d(s, "trans_money"), "province", s(s, "province"), "city",
                            s(s, "city"), "grade", d(s, "grade"), "createtime", i(of, "createtime"),
                            "distance", distance(r.d("x"), r.d("y"), d(s, "x"), d(s, "y"))));
                }
                String[] keys = {"createtime", "price", "price", "grade", "grade", "distance", "distance"};
                int order = Math.min(6, Math.max(0, r.i("order")));
                sort(l, keys[order], order == 2 || order == 4 || order == 6);
                return page(r, l, "num", 20, 0);
            }
            case "/v1/shopDrugsInfo": return shopDrug(byId("offers", r.i("id")));
            case "/v1/shopRecDrugs": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject of : where("offers", "shop_id", r.i("shop_id"))) {
                    if (i(of, "online") == 1 && i(of, "is_rec") == 1) l.add(product(of));
                }
                return ok(l);
            }
            case "/v1/comments": return page(r, comments(r.i("target_id")), "num", 20, 0);
        }
        return null;
    }

    /** A store as near.Store: its distance from x (latitude), y (longitude), its manager and its figures. */
    static JsonObject store(JsonObject s, double x, double y) {
        JsonObject o = s.deepCopy();
        o.addProperty("distance", distance(x, y, d(s, "x"), d(s, "y")));
        JsonObject m = byId("users", i(s, "manager") > 0 ? i(s, "manager") : i(s, "uid"));
        o.add("own", o("id", i(m, "id"), "avatar", s(m, "avatar"), "user_nicename", s(m, "user_nicename"), "user_login",
                s(m, "mobile"), "last_login_time", date((long) d(m, "last_login_time"), "yyyy-MM-dd HH:mm"), "role", ROLES[i(m, "user_type")],
                "user_type", i(m, "user_type")));
        put(o, "mamager_name", s(m, "user_nicename"), "mamager_role", ROLES[i(m, "user_type")],
                "mamager_avatar", s(m, "avatar"), "mamager_mobile", s(m, "mobile"), "mamager_uid", i(m, "id"));
        int goods = 0, all = 0, nice = 0;
        for (JsonObject of : where("offers", "shop_id", i(s, "id"))) {
            if (i(of, "online") == 1) goods++;
            for (JsonObject c : where("comments", "target_id", i(of, "id"))) {
                all++;
                if (d(c, "star") >= 4) nice++;
            }
        }
        put(o, "goods_num", String.valueOf(goods), "nice_comments", all == 0 ? "100%" : 100 * nice / all + "%");
        return o;
    }

    static JsonObject collect(Server.Req r) {
        for (JsonObject c : where("collects", "uid", r.i("uid"))) {
            if (i(c, "is_shop") != r.i("is_shop")) continue;
            if (r.i("is_shop") == 1 ? i(c, "shop_id") == r.i("shop_id")
                    : i(c, "shop_drug_id") == (r.has("shop_drug_id") ? r.i("shop_drug_id") : r.i("drug_id"))) return c;
        }
        return null;
    }

    /** The online offers of a drug in the open stores of a city. */
    static List<JsonObject> offers(int drugId, int city) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject of : where("offers", "drugs_id", drugId)) {
            JsonObject s = byId("stores", i(of, "shop_id"));
            if (i(of, "online") == 1 && i(s, "status") == 1 && (city == 0 || i(s, "city_id") == city)) l.add(of);
        }
        return l;
    }

    static JsonObject search(Server.Req r) {
        List<JsonObject> l = new ArrayList<>();
        String kw = r.s("keyword").trim();
        for (JsonObject dr : t("drugs")) {
            JsonObject cate = find("terms", "term_id", i(dr, "cate")), up = find("terms", "term_id", i(cate, "parent"));
            if (r.has("cate") && i(dr, "cate") != r.i("cate") && i(up, "term_id") != r.i("cate") && i(up, "parent") != r.i("cate")) continue;
            if (!kw.isEmpty() && !(s(dr, "name") + s(dr, "vender") + s(dr, "code")).contains(kw)) continue;
            if (r.has("brand") && i(dr, "brand") != r.i("brand") || r.has("create_user") && i(dr, "create_user") != r.i("create_user")
                    || r.has("format") && i(dr, "format_id") != r.i("format") || r.has("jixing") && i(dr, "jixing") != r.i("jixing")) continue;
            List<JsonObject> offers = offers(i(dr, "id"), r.i("c_id"));
            if (offers.isEmpty()) continue;
            JsonObject p = pick(null, dr, "id", "name", "icon", "price", "code", "medicine_type");
            int sold = 0, comments = 0;
            for (JsonObject of : offers) {
                sold += i(of, "sell_num");
                comments += where("comments", "target_id", i(of, "id")).size();
                for (String k : new String[]{"is_butie", "is_hui", "is_rec"}) p.addProperty(k, Math.max(i(p, k), i(of, k)));
            }
            put(p, "drugs_id", i(dr, "id"), "s_num", sold, "c_num", comments);
            l.add(p);
        }
        if (r.has("order")) sort(l, "price", r.i("order") == 1);
        JsonObject res = r.has("p") || r.has("n") ? page(r, l, "n", 20, 0) : l.isEmpty() ? err(2005, "") : ok(l);
        if (l.isEmpty()) res.addProperty("message", "没有找到相关药品");
        return res;
    }

    /** A shop's offer as product.Product: id is the offer (shop-drug) id. */
    static JsonObject product(JsonObject of) {
        JsonObject dr = byId("drugs", i(of, "drugs_id"));
        JsonObject p = pick(null, dr, "name", "icon", "code", "medicine_type");
        pick(p, of, "id", "drugs_id", "price", "is_butie", "is_hui", "is_rec");
        put(p, "s_num", i(of, "sell_num"), "c_num", where("comments", "target_id", i(of, "id")).size());
        return p;
    }

    static JsonObject shopDrug(JsonObject of) {
        if (of == null) return err(2005, "商品不存在");
        JsonObject dr = byId("drugs", i(of, "drugs_id")), s = byId("stores", i(of, "shop_id"));
        List<JsonObject> comments = comments(i(of, "id"));
        JsonObject shop = pick(null, s, "id", "icon", "customer_service", "send_speed", "ship_speed", "goods_pack", "grade", "name");
        shop.addProperty("phoneNum", s(s, "tel"));
        return ok(o("id", i(of, "id"), "drugs_id", i(dr, "id"), "seller_id", i(s, "id"), "type", i(s, "type"), "name", s(dr, "name"),
                "format", s(dr, "format"), "price", d(of, "price"), "shop_price", money(d(dr, "price")), "is_hui", i(of, "is_hui"),
                "is_butie", i(of, "is_butie"), "pic_detail", s(dr, "desc"), "icon", dr.get("pics"), "comments_sum", comments.size(),
                "comments", comments.subList(0, Math.min(3, comments.size())), "shop", shop));
    }

    static List<JsonObject> comments(int offerId) {
        List<JsonObject> l = new ArrayList<>();
        List<JsonObject> rows = where("comments", "target_id", offerId);
        sort(rows, "createtime", false);
        for (JsonObject c : rows) {
            JsonObject u = byId("users", i(c, "uid"));
            JsonObject o = pick(null, c, "content", "createtime", "star", "reply");
            l.add(pick(o, u, "avatar", "user_nicename", "user_login"));
        }
        return l;
    }

    /** A system message to uid about the user "about" (the buyer, applicant, store or sender it concerns). */
    static void sysMsg(int uid, int about, int type, String msg, JsonObject detail) {
        JsonObject u = byId("users", uid);
        put(detail, "myname", s(u, "user_nicename"), "msg", msg, "createtime", now());
        insert("sysmsgs", o("uid", uid, "about", about, "type", type, "msg", msg, "detail", detail, "createtime", now(), "status", 0, "flag", "0"));
    }
}
