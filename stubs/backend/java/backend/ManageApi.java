// Backend stand-in: the store side — opening a store, shop centre figures, branches, the catalogue, shop orders,
// members and applications, customers, subsidies granted by a shop.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class ManageApi extends State {

    static JsonElement handle(Server.Req r) {
        switch (r.path) {
            case "/v1/openStore": return openStore(r);
            case "/v1/shopCenter_v2": {
                JsonObject s = byId("stores", r.i("shop_id"));
                return s == null ? err(2005, "店铺不存在") : ok(stats(s, r.i("user_type") == 2));
            }
            case "/v1/createChildStore":
            case "/v1/changeStoreManager": return branch(r);
            case "/v1/childStore":
            case "/v1/childOrder": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : where("stores", "pid", r.i("id"))) {
                    if (!s(c, "name").contains(r.s("keys"))) continue;
                    JsonObject st = stats(c, false);
                    l.add(o("shop_id", i(c, "id"), "name", s(c, "name"), "province", s(c, "province"), "city", s(c, "city"),
                            "member_num", i(st, "member_num"), "month_seller", s(st, "month_seller_money"), "order_month",
                            i(st, "month_order_num"), "money", d(st, "month_seller_money"), "create_time", i(c, "create_time")));
                }
                orderBy(l, r, r.path.endsWith("Store") ? "1create_time+2create_time-3money+4money-5order_month+6order_month-"
                        : "1money+2money-3order_month+4order_month-");
                return page(r, l, "pagezise", 10, 0);
            }
            case "/v1/showChildOrderList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject ord : OrderApi.orders(where("orders", "shop_id", r.i("shop_id")))) {
                    JsonObject first = OrderApi.lines(ord).get(0);
                    JsonObject o = pick(null, ord, "id", "order_num", "create_time", "status", "is_send", "is_pay", "is_comment",
                            "is_delete", "send_type", "price");
                    put(o, "money", money(d(ord, "price")), "order_status", OrderApi.status(ord),
                            "order_drugs_num", OrderApi.count(ord), "icon", s(first, "icon"), "name", s(first, "name"),
                            "shop_drugs_id", s(first, "shop_drug_id"));
                    l.add(o);
                }
                orderBy(l, r, "1create_time-2create_time+3price-4price+");
                return page(r, l);
            }
            case "/v1/storeDrugs": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject of : where("offers", "shop_id", r.i("seller_id"))) {
                    JsonObject dr = byId("drugs", i(of, "drugs_id"));
                    if (r.i("online") == 1 && i(of, "online") != 1 || r.i("online") == 2 && i(of, "online") == 1
                            || !s(dr, "name").contains(r.s("keys"))) continue;
                    l.add(pick(pick(null, of, "id", "price", "num", "sell_num", "createtime", "online"), dr, "name", "icon"));
                }
                sort(l, "createtime", false);
                orderBy(l, r, "1createtime+2createtime-3sell_num+4sell_num-5num+6num-");
                return page(r, l);
            }
            case "/v1/online": {
                JsonObject of = byId("offers", r.i("id"));
                if (of == null) return err(2003, "商品不存在");
                of.addProperty("online", r.i("status") == 1 ? 1 : 0);
                return msg(r.i("status") == 1 ? "商品已上架" : "商品已下架");
            }
            case "/v1/drugsDel": {
                if (!t("offers").remove(byId("offers", r.i("id")))) return err(2004, "商品删除失败");
                return msg("商品已删除");
            }
            case "/v1/shopViewOrder": {
                List<JsonObject> l = new ArrayList<>();
                int st = r.i("status");
                for (JsonObject ord : OrderApi.orders(where("orders", "shop_id", r.i("shop_id")))) {
                    boolean open = i(ord, "status") == 0 && i(ord, "is_delete") == 0;
                    if (st == 1 && !(open && i(ord, "is_send") == 0) || st == 2 && i(ord, "status") != 1
                            || st == 3 && !(open && i(ord, "is_send") == 1) || st == 4 && !(i(ord, "status") == 1 && i(ord, "send_type") == 1)
                            || st == 5 && i(ord, "send_type") != 2 || st == 6 && i(ord, "send_type") != 1) continue;
                    JsonObject o = OrderApi.shopOrder(ord);
                    if ((s(o, "order_num") + s(o, "buy_user") + s(o, "drugs_name")).contains(r.s("keywords"))) l.add(o);
                }
                return page(r, l);
            }
            case "/v1/storeMember": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject m : where("members", "shop_id", r.i("id"))) {
                    JsonObject o = member(m);
                    if ((s(o, "user_nicename") + s(o, "user_login")).contains(r.s("keywords"))) l.add(o);
                }
                orderBy(l, r, "1create_time-2create_time+3month_order+4month_order-");
                return page(r, l);
            }
            case "/v1/showMemberDetail": {
                JsonObject m = byId("members", r.i("id"));
                if (m == null) return err(2005, "成员不存在");
                JsonObject o = member(m);
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject ord : OrderApi.orders(where("orders", "seller", i(m, "member_id")))) {
                    if (r.i("is_butie") == 1 && d(ord, "return_money") <= 0) continue;
                    JsonObject info = info(ord);
                    info.addProperty("send_type", i(ord, "send_type"));
                    l.add(info);
                }
                JsonObject pg = page(r, l);
                if (r.i("p") > 1 && i(pg, "code") != 0) return pg;
                o.add("order_info", pg.get("data"));
                return ok(o);
            }
            case "/v1/memberDel":
            case "/v1/cancelApply": {
                JsonObject u = byId("users", r.has("id") ? r.i("id") : r.i("uid"));
                JsonObject m = find("members", "member_id", i(u, "id"));
                if (m == null) return err(2004, "该成员不在店铺中");
                leave(u);
                return msg(r.has("id") ? "成员已删除" : "已取消关联该店铺");
            }
            case "/v1/applyList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : where("applies", "store_id", r.i("shop_id"))) {
                    if (i(a, "status") != r.i("status")) continue;
                    JsonObject u = byId("users", i(a, "uid")), o = a.deepCopy();
                    pick(o, u, "avatar", "user_nicename");
                    o.addProperty("role_name", ShopApi.ROLES[i(a, "apply_role")]);
                    l.add(o);
                }
                sort(l, "createtime", false);
                return page(r, l);
            }
            case "/v1/returnApply":
            case "/v1/dealApply": {
                JsonObject a = byId("applies", r.i("apply_id"));
                if (a == null || i(a, "status") != 0) return err(2003, "该申请已处理");
                boolean shop = r.path.endsWith("returnApply"), agree = r.i("status") == 1;
                put(a, shop ? "shop_reply" : "member_reply", 1, shop ? "reply_time" : "deal_time", now(),
                        "status", r.i("status"));
                for (JsonObject m : where("sysmsgs", "type", shop ? 9 : 8)) {
                    if (i(m.getAsJsonObject("detail"), "apply_id") == i(a, "id")) m.getAsJsonObject("detail").addProperty(shop ? "shop_reply" : "member_reply", 1);
                }
                JsonObject u = byId("users", i(a, "uid")), s = byId("stores", i(a, "store_id"));
                if (agree) {
                    if (r.has("agree_role")) a.addProperty("agree_role", r.i("agree_role"));
                    int role = i(a, "agree_role") > 0 ? i(a, "agree_role") : i(a, "apply_role");
                    leave(u);
                    put(u, "user_type", role, "own_shop", i(s, "id"), "shop_type", i(s, "type"));
                    insert("members", o("shop_id", i(s, "id"), "member_id", i(u, "id"), "member_role", role, "create_time", now(),
                            "from", shop ? "申请加入" : "店铺邀请"));
                }
                if (shop) {
                    ShopApi.sysMsg(i(u, "id"), OrderApi.manager(s), 8, s(s, "name") + (agree ? "同意了您的申请" : "拒绝了您的申请"),
                            o("apply_id", i(a, "id"), "shop_reply", 1, "member_reply", 1));
                }
                return msg(agree ? "已同意" : "已拒绝");
            }
            case "/v1/customerList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : where("customers", "shop_id", r.i("shop_id"))) {
                    JsonObject o = customer(c);
                    if (s(o, "user_nicename").contains(r.s("keyword"))) l.add(o);
                }
                orderBy(l, r, "1spend+2spend-3return_coin-4return_coin+5has_return_coin-6has_return_coin+7create_time-8create_time+");
                return page(r, l);
            }
            case "/v1/customer": {
                JsonObject c = byId("customers", r.i("id"));
                if (c == null) return err(2005, "客户不存在");
                JsonObject o = customer(c);
                List<JsonObject> l = new ArrayList<>();
                int back = 0;
                for (JsonObject ord : OrderApi.orders(where("orders", "uid", i(c, "member_id")))) {
                    if (i(ord, "shop_id") != i(c, "shop_id")) continue;
                    if (d(ord, "return_money") > 0) back++;
                    l.add(info(ord));
                }
                JsonObject pg = page(r, l);
                if (r.i("p") > 1 && i(pg, "code") != 0) return pg;
                put(o, "spend", money(d(o, "spend")), "return_order_num", back);
                o.add("order_info", pg.get("data"));
                return ok(o);
            }
            case "/shangjia.php/api/Voucher/checkMember": {
                JsonObject u = find("users", "mobile", r.s("mobile"));
                return u == null ? o("code", 0, "msg", "该手机号不是平台会员", "data", 0) : o("code", 1, "msg", "会员验证通过", "data", i(u, "id"));
            }
            case "/v1/createSubsidy": {
                JsonObject u = byId("users", r.i("uid"));
                if (u == null) return err(2001, "会员不存在");
                double sub = r.d("sub_price"), no = r.d("no_sub_price");
                String orderId = "0", orderNum = date(now(), "yyyyMMddHHmmss");
                for (JsonObject ord : OrderApi.orders(where("orders", "uid", i(u, "id")))) {
                    if (i(ord, "shop_id") == r.i("shop_id")) {
                        orderId = s(ord, "id");
                        orderNum = s(ord, "order_num");
                        break;
                    }
                }
                insert("subsidies", o("shop_id", r.i("shop_id"), "uid", i(u, "id"), "mobile", s(u, "mobile"), "sub_price", money(sub),
                        "no_sub_price", money(no), "all_price", money(sub + no), "tips", r.s("tips"), "order_num", orderNum, "shen", 0,
                        "shen_info", "审核中", "time", now()));
                insert("subsidy_plans", o("uid", i(u, "id"), "order_id", orderId, "order_num", orderNum, "shop_id", r.i("shop_id"),
                        "type", 4, "total_price", sub, "has_price", 0, "status", "审核中", "days", "30", "start_time",
                        date(now(), "yyyy-MM-dd"), "inputtime", date(now(), "yyyy-MM-dd HH:mm")));
                return msg("补贴已提交");
            }
            case "/v1/managerSubsidyList": {
                List<JsonObject> l = new ArrayList<>();
                List<JsonObject> rows = where("subsidies", "shop_id", r.i("shop_id"));
                sort(rows, "time", false);
                for (JsonObject x : rows) {
                    JsonObject o = x.deepCopy();
                    put(o, "time", date(i(x, "time"), "yyyy-MM-dd HH:mm"), "avatar", s(byId("users", i(x, "uid")), "avatar"));
                    l.add(o);
                }
                return page(r, l);
            }
        }
        return null;
    }

    /** A store's figures (ShopBean, ShopBossBean and MineCenterBean.ShopBean); a chain adds its branches' orders. */
    static JsonObject stats(JsonObject s, boolean chain) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long today = c.getTimeInMillis() / 1000;
        c.set(Calendar.DAY_OF_MONTH, 1);
        long month = c.getTimeInMillis() / 1000;
        List<JsonObject> shops = new ArrayList<>();
        if (s != null) shops.add(s);
        List<JsonObject> children = s == null ? shops : where("stores", "pid", i(s, "id"));
        if (chain) shops.addAll(children);
        double all = 0, monthMoney = 0, todayMoney = 0, service = 0;
        int orders = 0, monthOrders = 0, todayOrders = 0, waiting = 0;
        for (JsonObject shop : shops) {
            for (JsonObject ord : where("orders", "shop_id", i(shop, "id"))) {
                if (i(ord, "is_delete") == 1) continue;
                long t = i(ord, "create_time");
                orders++;
                all += d(ord, "price");
                service += d(ord, "return_money");
                if (t >= month) { monthOrders++; monthMoney += d(ord, "price"); }
                if (t >= today) { todayOrders++; todayMoney += d(ord, "price"); }
                if (i(ord, "status") == 0 && i(ord, "is_send") == 0) waiting++;
            }
        }
        JsonObject o = pick(null, s, "id", "pid", "icon", "name", "shop_yqm");
        List<JsonObject> offers = s == null ? new ArrayList<JsonObject>() : where("offers", "shop_id", i(s, "id"));
        List<JsonObject> members = s == null ? new ArrayList<JsonObject>() : where("members", "shop_id", i(s, "id"));
        sort(offers, "createtime", false);
        sort(members, "create_time", false);
        int online = 0;
        for (JsonObject of : offers) online += i(of, "online");
        o.add("news_goods", offers.isEmpty() ? null : pick(pick(o("price", money(d(offers.get(0), "price"))), offers.get(0), "id", "num",
                "sell_num", "createtime"), byId("drugs", i(offers.get(0), "drugs_id")), "name", "icon"));
        if (!members.isEmpty()) {
            JsonObject m = members.get(0), u = byId("users", i(m, "member_id"));
            o.add("news_member", pick(o("addtime", i(m, "create_time"), "from", s(m, "from"), "professional_name",
                    ShopApi.ROLES[i(m, "member_role")], "user_login", s(u, "mobile")), u, "user_nicename", "avatar", "user_type"));
        }
        return put(o, "seller_money", money(all), "service_money", money(service), "month_seller_money", money(monthMoney),
                "today_seller_money", money(todayMoney), "order_num", orders, "month_order_num", monthOrders, "today_order_num",
                todayOrders, "wait_deal_order", waiting, "child_shop_num", s == null ? 0 : children.size(), "drugs_num", online,
                "member_num", members.size());
    }

    /** Sorts by the spec's code for the request's order: e.g. "1create_time+2create_time-" (+ ascending). */
    static void orderBy(List<JsonObject> l, Server.Req r, String spec) {
        if (!r.has("order")) return;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(r.i("order") + "([a-z_]+)([+-])").matcher(spec);
        if (m.find()) sort(l, m.group(1), m.group(2).equals("+"));
    }

    static JsonObject member(JsonObject m) {
        JsonObject u = byId("users", i(m, "member_id"));
        JsonObject o = pick(null, m, "id", "shop_id", "member_id", "member_role", "create_time");
        pick(o, u, "user_nicename", "avatar");
        o.addProperty("user_login", s(u, "mobile"));
        double money = 0, got = 0;
        int orders = 0;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        List<Integer> buyers = new ArrayList<>();
        for (JsonObject ord : where("orders", "seller", i(u, "id"))) {
            if (!buyers.contains(i(ord, "uid"))) buyers.add(i(ord, "uid"));
            if (i(ord, "create_time") < c.getTimeInMillis() / 1000 || i(ord, "is_delete") == 1) continue;
            orders++;
            money += d(ord, "price");
            got += d(ord, "return_money");
        }
        put(o, "month_seller", money(money), "month_order", orders, "month_get", money(got), "customer_num", buyers.size());
        return o;
    }

    static JsonObject customer(JsonObject c) {
        JsonObject u = byId("users", i(c, "member_id"));
        JsonObject o = pick(null, c, "id", "shop_id", "member_id", "create_time", "last_time", "return_coin", "has_return_coin");
        pick(o, u, "user_nicename", "avatar");
        o.addProperty("user_login", s(u, "mobile"));
        double spend = 0;
        int n = 0;
        for (JsonObject ord : where("orders", "uid", i(u, "id"))) {
            if (i(ord, "shop_id") != i(c, "shop_id") || i(ord, "is_delete") == 1) continue;
            spend += d(ord, "price");
            n++;
        }
        put(o, "spend", spend, "order_num", n);
        return o;
    }

    /** An order as OrderInfoBean of the member and customer details. */
    static JsonObject info(JsonObject ord) {
        JsonObject first = OrderApi.lines(ord).get(0);
        return o("id", i(ord, "id"), "order_num", s(ord, "order_num"), "drugs_name", s(first, "name"), "drugs_icon", s(first, "icon"),
                "price", money(d(ord, "price")), "order_drugs_num", OrderApi.count(ord),
                "create_time", date(i(ord, "create_time"), "yyyy-MM-dd HH:mm"));
    }

    /** The user leaves the store they work at and is a common user again. */
    static void leave(JsonObject u) {
        JsonObject m = find("members", "member_id", i(u, "id"));
        if (m != null) t("members").remove(m);
        if (i(u, "user_type") > 2) {
            put(u, "user_type", 1, "own_shop", 0, "shop_type", 0);
        }
    }

    static JsonObject branch(Server.Req r) {
        if (!AccountApi.codeOk(r, 3)) return err(2001, "验证码错误");
        codes.remove(r.s("mobile") + "_3");
        JsonObject u = find("users", "mobile", r.s("mobile"));
        if (u != null && i(u, "user_type") == 2) return err(2002, "该用户已是店主，不能担任店长");
        if (u == null) u = newUser(r.s("mobile"), "123456", "店长");
        JsonObject s;
        if (r.path.endsWith("createChildStore")) {
            JsonObject parent = byId("stores", r.i("pid"));
            if (parent == null) return err(2001, "总店不存在");
            s = insert("stores", pick(null, parent, "type", "uid", "tel", "province", "city", "city_id", "x", "y", "detail_address",
                    "work_time", "tags", "introduce", "icon", "trans_money", "cate"));
            put(s, "pid", i(parent, "id"), "name", r.s("name"), "status", 1, "grade", 5, "customer_service", 5, "send_speed", 5,
                    "ship_speed", 5, "goods_pack", 5, "create_time", now());
            s.addProperty("shop_yqm", "SY" + (1000 + i(s, "id")));
        } else {
            s = byId("stores", r.i("id"));
            if (s == null) return err(2001, "分店不存在");
            JsonObject old = byId("users", i(s, "manager"));
            if (old != null) leave(old);
        }
        leave(u);
        s.addProperty("manager", i(u, "id"));
        put(u, "user_type", 3, "own_shop", i(s, "id"), "shop_type", i(s, "type"));
        insert("members", o("shop_id", i(s, "id"), "member_id", i(u, "id"), "member_role", 3, "create_time", now(), "from", "总店任命"));
        return msg(r.path.endsWith("createChildStore") ? "分店创建成功" : "店长已更换");
    }

    static JsonObject openStore(Server.Req r) {
        JsonObject u = byId("users", r.i("uid"));
        if (u == null) return err(2001, "用户不存在");
        int kind = r.i("type");
        JsonObject province = byId("provinces", r.i("province")), city = byId("cities", r.i("city"));
        JsonObject s = insert("stores", o("uid", i(u, "id"), "type", kind == 2 || kind == 4 ? 2 : 1, "shop_kind", kind, "cate", r.i("cate"),
                "name", r.s("name"), "tel", r.s("tel"), "province", s(province, "name"), "city", s(city, "name"), "city_id", i(city, "id"),
                "x", r.d("x"), "y", r.d("y"), "detail_address", r.s("detail_address"), "work_time", r.s("work_time"),
                "tags", r.s("tags"), "introduce", r.s("introduce"), "icon", upload(r, "icon"), "other_logo", upload(r, "icon2"),
                "status", 0, "grade", 5, "customer_service", 5, "send_speed", 5, "ship_speed", 5, "goods_pack", 5, "trans_money", 5,
                "pid", 0, "create_time", now()));
        s.addProperty("shop_yqm", "SY" + (1000 + i(s, "id")));
        u.addProperty("shop_check", 0);
        return msg("开店申请已提交，请等待审核");
    }
}
