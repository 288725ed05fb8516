// Backend stand-in: appointments (the cart), orders and their life cycle, comments on orders, deliveries.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderApi extends State {

    static JsonElement handle(Server.Req r) {
        switch (r.path) {
            case "/v1/prepare": return r.post ? addCart(r) : ok(groups(where("carts", "uid", r.i("uid")), false));
            case "/v1/updnum": {
                JsonObject c = byId("carts", r.i("id"));
                if (c == null) return err(2003, "预约不存在");
                c.addProperty("goods_num", Math.max(1, i(c, "goods_num") + (r.i("add") == 1 ? 1 : -1)));
                return ok(i(c, "goods_num"));
            }
            case "/v1/delPrepare": {
                t("carts").remove(byId("carts", r.i("id")));
                return msg("已删除");
            }
            case "/v1/create": {
                List<JsonObject> rows = cartRows(r.s("ids"));
                return rows.isEmpty() ? err(2005, "请选择要预约的药品") : ok(groups(rows, true));
            }
            case "/v1/submit": return submit(r);
            case "/v1/memberViewOrder": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject ord : orders(where("orders", "uid", r.i("uid")))) {
                    int st = r.i("status");
                    boolean open = i(ord, "status") == 0 && i(ord, "is_delete") == 0;
                    if (st == 1 && !open || st == 2 && !(open && i(ord, "is_send") == 0 && i(ord, "send_type") == 1)
                            || st == 3 && !(open && i(ord, "is_send") == 1 && i(ord, "send_type") == 1)
                            || st == 5 && !(open && i(ord, "send_type") == 2)
                            || st == 4 && !(i(ord, "status") == 1 && i(ord, "is_comment") == 0 && i(ord, "is_delete") == 0)) continue;
                    JsonObject o = pick(null, ord, "id", "status", "is_send", "is_comment", "is_delete", "is_pay", "price");
                    put(o, "shop_name", s(byId("stores", i(ord, "shop_id")), "name"), "order_status", status(ord),
                            "order_drugs_num", count(ord));
                    o.add("drugs_info", el(lines(ord)));
                    l.add(o);
                }
                return page(r, l);
            }
            case "/v1/cancelOrder": {
                JsonObject ord = byId("orders", r.i("order_id"));
                if (ord == null || i(ord, "status") == 1 || i(ord, "is_send") == 1 || i(ord, "is_delete") == 1) return err(2003, "该订单不能取消");
                ord.addProperty("is_delete", 1);
                return msg("订单已取消");
            }
            case "/v1/confirmGet": return confirm(byId("orders", r.i("order_id")));
            case "/v1/commentsAdd": return comment(r);
            case "/v1/viewOrder":
            case "/v2/viewOrder": return detail(byId("orders", r.i("order_id")));
            case "/v1/delivery": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject ord : orders(where("orders", "shop_id", r.i("shop_id")))) {
                    if (i(ord, "send_type") == 1 && i(ord, "is_send") == 0 && i(ord, "status") == 0 && i(ord, "is_delete") == 0) l.add(shopOrder(ord));
                }
                return ok(l);
            }
            case "/v1/showMember": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject m : where("members", "shop_id", r.i("shop_id"))) {
                    l.add(pick(null, byId("users", i(m, "member_id")), "id", "user_nicename", "user_type"));
                }
                return ok(l);
            }
            case "/v1/deliverySubmit": return deliver(r);
            case "/v1/myDelivery": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject task : where("deliveries", "send_person", r.i("uid"))) {
                    if (r.has("status") && i(task, "status") != r.i("status")) continue;
                    JsonObject ord = byId("orders", i(task, "order_id")), o = task.deepCopy();
                    List<JsonObject> lines = lines(ord);
                    put(o, "buyer_name", s(byId("users", i(ord, "uid")), "user_nicename"),
                            "drugs_num", String.valueOf(count(ord)), "drugs_name", s(lines.get(0), "name"),
                            "drugs_icon", s(lines.get(0), "icon"), "price", i(ord, "price"));
                    l.add(o);
                }
                sort(l, "start_time", r.i("order") == 1);
                return page(r, l);
            }
            case "/v1/deliveryRecord": return record(r);
        }
        return null;
    }

    static JsonObject addCart(Server.Req r) {
        JsonObject of = byId("offers", r.i("shop_drug_id"));
        if (of == null || i(of, "online") != 1) return err(2002, "该药品已下架");
        for (JsonObject c : where("carts", "uid", r.i("uid"))) {
            if (i(c, "shop_drug_id") == i(of, "id")) {
                c.addProperty("goods_num", i(c, "goods_num") + Math.max(1, r.i("goods_num")));
                return msg("已加入预约");
            }
        }
        insert("carts", o("uid", r.i("uid"), "shop_drug_id", i(of, "id"), "goods_num", Math.max(1, r.i("goods_num")), "create_time", now()));
        return msg("已加入预约");
    }

    static List<JsonObject> cartRows(String ids) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject c = id.trim().isEmpty() ? null : byId("carts", Integer.parseInt(id.trim()));
            if (c != null) l.add(c);
        }
        return l;
    }

    /** A cart row as ProductAppoint / SubmitAppointment, with the offer's drug and store. */
    static JsonObject cartRow(JsonObject c) {
        JsonObject of = byId("offers", i(c, "shop_drug_id")), dr = byId("drugs", i(of, "drugs_id"));
        JsonObject s = byId("stores", i(of, "shop_id"));
        JsonObject o = pick(null, c, "id", "uid", "shop_drug_id", "goods_num", "create_time");
        pick(o, dr, "name", "icon", "format");
        double total = d(of, "price") * i(c, "goods_num");
        return put(o, "shop_id", i(s, "id"), "type", i(s, "type"), "drugs_id", i(dr, "id"), "price", d(of, "price"),
                "com_name", s(s, "name"), "return_money", total * (i(of, "is_butie") == 1 ? 0.05 : 0),
                "return_quan", total * (i(of, "is_hui") == 1 ? 0.03 : 0));
    }

    /** Cart rows grouped per store: StoreAppointment, or SubmitAppointOut with the delivery fee. */
    static List<JsonObject> groups(List<JsonObject> carts, boolean fee) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject c : carts) {
            JsonObject row = cartRow(c);
            JsonObject s = byId("stores", i(row, "shop_id"));
            if (!groups.containsKey(i(s, "id"))) {
                groups.put(i(s, "id"), fee ? o("com_name", s(s, "name"), "trans_money", d(s, "trans_money"), "list", el(new ArrayList<>()))
                        : o("com_name", s(s, "name"), "list", el(new ArrayList<>())));
            }
            groups.get(i(s, "id")).getAsJsonArray("list").add(row);
        }
        return new ArrayList<>(groups.values());
    }

    static JsonObject submit(Server.Req r) {
        List<JsonObject> rows = cartRows(r.s("ids"));
        if (rows.isEmpty()) return err(2001, "请选择要预约的药品");
        JsonObject msgs = new JsonParser().parse(r.has("buy_msg") ? r.s("buy_msg") : "{}").getAsJsonObject();
        JsonObject sends = new JsonParser().parse(r.has("send_type") ? r.s("send_type") : "{}").getAsJsonObject();
        JsonObject buyer = byId("users", r.i("uid"));
        for (JsonObject g : groups(rows, true)) {
            JsonObject first = g.getAsJsonArray("list").get(0).getAsJsonObject();
            String key = i(first, "shop_id") + "_" + i(first, "type");
            int send = sends.has(key) ? sends.get(key).getAsInt() : 2;
            if (send == 1 && byId("addresses", r.i("address_id")) == null) return err(2001, "请选择收货地址");
        }
        int made = 0;
        for (JsonObject g : groups(rows, true)) {
            JsonObject first = g.getAsJsonArray("list").get(0).getAsJsonObject();
            String key = i(first, "shop_id") + "_" + i(first, "type");
            int send = sends.has(key) ? sends.get(key).getAsInt() : 2;
            double goods = 0, back = 0, quan = 0;
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : g.getAsJsonArray("list")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject of = byId("offers", i(row, "shop_drug_id"));
                goods += d(row, "price") * i(row, "goods_num");
                back += d(row, "return_money");
                quan += d(row, "return_quan");
                lines.add(o("shop_drug_id", i(row, "shop_drug_id"), "drug_num", i(row, "goods_num"), "price", d(row, "price")));
                put(of, "sell_num", i(of, "sell_num") + i(row, "goods_num"),
                        "num", Math.max(0, i(of, "num") - i(row, "goods_num")));
                t("carts").remove(byId("carts", i(row, "id")));
            }
            double fee = send == 1 ? d(g, "trans_money") : 0;
            JsonObject ord = insert("orders", o("uid", r.i("uid"), "shop_id", i(first, "shop_id"), "send_type", send,
                    "address_id", send == 1 ? r.i("address_id") : 0, "buy_msg", msgs.has(key) ? msgs.get(key).getAsString() : "",
                    "price", goods + fee, "trans_money", fee, "status", 0, "is_pay", 0, "is_send", 0, "is_comment", 0, "is_delete", 0,
                    "create_time", now(), "return_money", back, "return_quan", quan, "lines", el(lines)));
            ord.addProperty("order_num", date(now(), "yyyyMMddHHmmss") + i(ord, "id"));
            made++;
            if (customer(i(first, "shop_id"), r.i("uid")) == null) {
                insert("customers", o("shop_id", i(first, "shop_id"), "member_id", r.i("uid"), "create_time", now(),
                        "return_coin", 0, "has_return_coin", 0));
            }
            JsonObject s = byId("stores", i(first, "shop_id"));
            ShopApi.sysMsg(manager(s), i(buyer, "id"), 1, s(buyer, "user_nicename") + "下了新订单", o("order_num", s(ord, "order_num"),
                    "order_id", i(ord, "id"), "send_fee", fee, "buyer_name", s(buyer, "user_nicename"), "buyer_id", i(buyer, "id"),
                    "send_type", send, "order_time", i(ord, "create_time"), "order_money", goods + fee, "drugs_info", el(lines(ord))));
        }
        return msg("预约成功，共生成" + made + "个订单");
    }

    static JsonObject customer(int shopId, int uid) {
        for (JsonObject c : where("customers", "shop_id", shopId)) if (i(c, "member_id") == uid) return c;
        return null;
    }

    static int manager(JsonObject s) {
        return i(s, "manager") > 0 ? i(s, "manager") : i(s, "uid");
    }

    static List<JsonObject> orders(List<JsonObject> l) {
        sort(l, "create_time", false);
        return l;
    }

    static String status(JsonObject ord) {
        if (i(ord, "is_delete") == 1) return "已取消";
        if (i(ord, "status") == 1) return i(ord, "is_comment") == 1 ? "订单完成" : "待评价";
        if (i(ord, "is_send") == 1) return i(ord, "send_type") == 2 ? "待取货" : "待收货";
        return i(ord, "send_type") == 2 ? "备货中" : "待发货";
    }

    static int count(JsonObject ord) {
        int n = 0;
        for (JsonElement e : ord.getAsJsonArray("lines")) n += i(e.getAsJsonObject(), "drug_num");
        return n;
    }

    /** The order's lines as DrugsInfoBean: drug name, icon and format from the offer. */
    static List<JsonObject> lines(JsonObject ord) {
        List<JsonObject> l = new ArrayList<>();
        int n = 0;
        for (JsonElement e : ord.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject(), of = byId("offers", i(line, "shop_drug_id"));
            JsonObject o = pick(null, byId("drugs", i(of, "drugs_id")), "name", "icon", "format");
            pick(o, line, "shop_drug_id", "drug_num");
            l.add(put(o, "id", i(ord, "id") * 100 + ++n, "drugs_id", i(of, "drugs_id"), "uid", i(ord, "uid"), "order_id", i(ord, "id"),
                    "order_num", s(ord, "order_num"), "price", money(d(line, "price"))));
        }
        return l;
    }

    /** An order as store.OrderBean (the shop's list): price is the mean unit price, as the list multiplies it back. */
    static JsonObject shopOrder(JsonObject ord) {
        JsonObject first = lines(ord).get(0);
        return o("id", i(ord, "id"), "order_num", s(ord, "order_num"), "drugs_name", s(first, "name"), "drugs_icon", s(first, "icon"),
                "price", Math.round((d(ord, "price") - d(ord, "trans_money")) / count(ord) * 100) / 100.0, "order_drugs_num", count(ord),
                "create_time", date(i(ord, "create_time"), "yyyy-MM-dd HH:mm"), "buy_user",
                s(byId("users", i(ord, "uid")), "user_nicename"), "order_status", status(ord));
    }

    static JsonObject confirm(JsonObject ord) {
        if (ord == null || i(ord, "status") == 1 || i(ord, "is_send") == 0 || i(ord, "is_delete") == 1) return err(2003, "该订单不能确认收货");
        put(ord, "status", 1, "confirm_time", now());
        JsonObject task = find("deliveries", "order_id", i(ord, "id"));
        if (task != null) {
            put(task, "status", 1, "confirm_time", now());
        }
        JsonObject buyer = byId("users", i(ord, "uid")), s = byId("stores", i(ord, "shop_id"));
        JsonObject c = customer(i(s, "id"), i(buyer, "id"));
        if (c != null) c.addProperty("last_time", now());
        if (d(ord, "return_money") > 0) {
            insert("subsidy_plans", o("uid", i(buyer, "id"), "order_id", s(ord, "id"), "order_num", s(ord, "order_num"), "shop_id",
                    i(s, "id"), "type", 4, "total_price", d(ord, "return_money"), "has_price", 0, "status", "补贴中", "days", "30",
                    "start_time", date(now(), "yyyy-MM-dd"), "inputtime", date(now(), "yyyy-MM-dd HH:mm")));
            if (c != null) c.addProperty("return_coin", d(c, "return_coin") + d(ord, "return_money"));
        }
        ShopApi.sysMsg(manager(s), i(buyer, "id"), 3, s(buyer, "user_nicename") + "已确认收货", o("order_num", s(ord, "order_num"),
                "buyer_name", s(buyer, "user_nicename"), "order_time", i(ord, "create_time")));
        return msg("已确认收货");
    }

    static JsonObject comment(Server.Req r) {
        JsonObject ord = byId("orders", r.i("order_id"));
        if (ord == null || i(ord, "status") != 1 || i(ord, "is_comment") == 1) return err(2002, "该订单不能评价");
        double stars = 0;
        int n = 0;
        for (JsonElement e : new JsonParser().parse(r.s("drugs")).getAsJsonArray()) {
            JsonObject dr = e.getAsJsonObject();
            insert("comments", o("target_id", i(dr, "id"), "uid", i(ord, "uid"), "star", i(dr, "star"), "content", s(dr, "msg"),
                    "createtime", now(), "reply", el(new ArrayList<>())));
            stars += i(dr, "star");
            n++;
        }
        JsonObject s = byId("stores", i(ord, "shop_id"));
        int rated = 0;
        for (JsonObject o : where("orders", "shop_id", i(s, "id"))) rated += i(o, "is_comment");
        blend(s, "customer_service", r.i("customer_service"), rated);
        blend(s, "send_speed", r.i("post_speed"), rated);
        blend(s, "goods_pack", n == 0 ? 5 : stars / n, rated);
        s.addProperty("grade", Math.round((d(s, "customer_service") + d(s, "send_speed") + d(s, "ship_speed") + d(s, "goods_pack")) * 2.5) / 10.0);
        ord.addProperty("is_comment", 1);
        JsonObject task = find("deliveries", "order_id", i(ord, "id"));
        if (task != null) task.addProperty("comments_star", r.i("post_speed"));
        JsonObject buyer = byId("users", i(ord, "uid"));
        ShopApi.sysMsg(manager(s), i(buyer, "id"), 4, s(buyer, "user_nicename") + "评价了订单", o("order_num", s(ord, "order_num"),
                "send_fee", d(ord, "trans_money"), "buyer_name", s(buyer, "user_nicename"), "order_time", i(ord, "create_time"),
                "order_money", d(ord, "price"), "drugs_info", el(lines(ord))));
        return msg("评价成功");
    }

    static void blend(JsonObject s, String key, double v, int count) {
        s.addProperty(key, Math.round((d(s, key) * count + v) / (count + 1) * 10) / 10.0);
    }

    static JsonObject detail(JsonObject ord) {
        if (ord == null) return err(2005, "订单不存在");
        JsonObject s = byId("stores", i(ord, "shop_id")), buyer = byId("users", i(ord, "uid"));
        JsonObject task = find("deliveries", "order_id", i(ord, "id"));
        return ok(o("id", i(ord, "id"), "order_num", s(ord, "order_num"), "create_time", i(ord, "create_time"), "shop_name", s(s, "name"),
                "shop_mobile", s(s, "tel"), "order_status", status(ord), "order_price", money(d(ord, "price")), "tips", s(ord, "buy_msg"),
                "send_type", i(ord, "send_type"), "buyer_info", o("id", i(buyer, "id"), "user_nicename", s(buyer, "user_nicename")),
                "delivery_info", task, "drugs_info", lines(ord)));
    }

    static JsonObject deliver(Server.Req r) {
        JsonObject person = byId("users", r.i("send_person")), boss = byId("users", r.i("uid"));
        if (person == null) return err(2001, "请选择配送人员");
        int n = 0;
        for (String id : r.s("order_id").split(",")) {
            JsonObject ord = id.trim().isEmpty() ? null : byId("orders", Integer.parseInt(id.trim()));
            if (ord == null || i(ord, "is_send") == 1 || i(ord, "is_delete") == 1) continue;
            ord.addProperty("is_send", 1);
            JsonObject buyer = byId("users", i(ord, "uid")), s = byId("stores", i(ord, "shop_id"));
            insert("deliveries", o("order_id", i(ord, "id"), "order_num", s(ord, "order_num"), "buyer_id", i(buyer, "id"),
                    "send_type", i(ord, "send_type"), "send_person", i(person, "id"), "assign_person", i(boss, "id"),
                    "start_time", r.i("send_time"), "end_time", r.i("send_time") + 7200, "confirm_time", 0, "status", 2,
                    "comments_star", 0, "comments_msg", "", "time_status", 0));
            ShopApi.sysMsg(i(person, "id"), i(boss, "id"), 2, "您有新的配送任务", o("order_num", s(ord, "order_num"), "order_id", i(ord, "id"),
                    "assign_person", s(boss, "user_nicename"), "delivery_time", r.i("send_time"), "end_time", r.i("send_time") + 7200));
            ShopApi.sysMsg(i(buyer, "id"), i(person, "id"), 7, "您的订单已发货", o("order_num", s(ord, "order_num"), "shop_name", s(s, "name"),
                    "send_time", r.i("send_time"), "send_person_name", s(person, "user_nicename"), "send_person_id", i(person, "id"),
                    "send_person_mobile", s(person, "mobile"), "shop_person_mobile", s(s, "tel"), "order_time", i(ord, "create_time"),
                    "buyer_name", s(buyer, "user_nicename"), "order_money", d(ord, "price"), "send_fee", d(ord, "trans_money"),
                    "drugs_info", el(lines(ord))));
            n++;
        }
        return n == 0 ? err(2003, "没有可配送的订单") : msg("已安排配送" + n + "个订单");
    }

    /** Delivery figures of a person by year and month. */
    static JsonObject record(Server.Req r) {
        List<JsonObject> tasks = where("deliveries", "send_person", r.i("uid")), l = new ArrayList<>();
        sort(tasks, "start_time", false);
        JsonObject year = null, month = null;
        for (JsonObject task : tasks) {
            if (i(task, "status") != 1) continue;
            String y = date(i(task, "start_time"), "yyyy"), ym = date(i(task, "start_time"), "yyyy-MM");
            if (year == null || !s(year, "year").equals(y)) l.add(year = o("year", Integer.parseInt(y), "data", el(new ArrayList<>())));
            if (month == null || !s(month, "time").equals(ym)) {
                year.getAsJsonArray("data").add(month = o("month", String.valueOf(Integer.parseInt(ym.substring(5))), "time", ym));
            }
            int star = i(task, "comments_star");
            put(month, "total", i(month, "total") + 1, "ontime", i(month, "ontime") + (i(task, "confirm_time") <= i(task, "end_time") ? 1 : 0),
                    "complain", i(month, "complain") + (star > 0 && star < 3 ? 1 : 0), "star", i(month, "star") + (star >= 4 ? 1 : 0));
        }
        return page(r, l);
    }
}
