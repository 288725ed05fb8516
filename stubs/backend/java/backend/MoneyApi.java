// Backend stand-in: wallet, ledgers, transfer and withdrawal, bank cards, red packets and envelopes, coupon, vouchers.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MoneyApi extends State {

    static JsonElement handle(Server.Req r) {
        String path = r.path.replace("/shangjia.php/api", "");
        switch (path) {
            case "/Member/myMoney2": {
                JsonObject u = userOf(r, "uid");
                double total = 0, yesterday = 0;
                long today = now() - (now() + 8 * 3600) % 86400;
                for (JsonObject a : where("accounts", "uid", i(u, "id"))) {
                    if (d(a, "num") <= 0) continue;
                    total += d(a, "num");
                    if (i(a, "inputtime") >= today - 86400 && i(a, "inputtime") < today) yesterday += d(a, "num");
                }
                int cupon = 0;
                for (JsonObject v : where("vouchers", "uid", i(u, "id"))) if (i(v, "status") == 1) cupon++;
                List<JsonObject> l = new ArrayList<>();
                l.add(o("total", money(total), "yesterday_total", money(yesterday), "money", money(d(u, "m_coin")),
                        "cupon", String.valueOf(cupon), "score", d(u, "score")));
                return legacy(l);
            }
            case "/Member/scoreList": return page(r, rows("scores", r.i("id"), "time", "tips", "time", "score"), "num", 10, 1);
            case "/Member/getCoinByMemberId_v2": return legacy(money(d(userOf(r, "id"), "coin")));
            case "/Member/freeCoin": return ok(d(find("config", "type", "free_coin"), "money"));
            case "/Member/getFreeCoin": {
                JsonObject u = userOf(r, "uid");
                if (i(u, "free_coin_taken") == 1 || d(u, "coin") >= 5) return err(2002, "您已领取过免费折扣券");
                double free = d(find("config", "type", "free_coin"), "money");
                put(u, "coin", d(u, "coin") + free, "free_coin_taken", 1);
                insert("coupons", o("uid", i(u, "id"), "msg", "领取免费折扣券", "num", "+" + money(free), "time", now()));
                return msg("领取成功");
            }
            case "/Member/myCuponList": return page(r, rows("coupons", r.i("uid"), "time", "msg", "time", "num"), "num", 10, 1);
            case "/Member/getSjHongbao": return legacy(rows("sj_hongbao", r.i("uid"), "id", "id", "sj_name", "order_no", "logo", "status", "num"));
            case "/Member/getSjHb": {
                JsonObject h = byId("sj_hongbao", r.i("id"));
                if (h == null || i(h, "status") == 1) return reply(2002, "该红包已领取", "");
                h.addProperty("status", 1);
                credit(byId("users", i(h, "uid")), "m_coin", d(h, "num"), "领取" + s(h, "sj_name") + "红包");
                return reply(1, "领取成功", s(h, "num"));
            }
            case "/Ordery/orderGift_v2": {
                List<JsonObject> l = rows("order_gifts", r.i("uid"), "id", "id", "name", "order_num", "money", "icon");
                for (JsonObject g : l) g.addProperty("gift_able", i(byId("order_gifts", i(g, "id")), "status") == 1 ? "已领" : "可领");
                return page(r, l, "num", 10, 1);
            }
            case "/Ordery/getGift_v2": {
                JsonObject g = byId("order_gifts", r.i("id"));
                if (g == null || i(g, "status") == 1) return reply(2002, "该红包已领取", "");
                g.addProperty("status", 1);
                int type = i(g, "type");
                credit(byId("users", i(g, "uid")), type == 2 ? "coin" : type == 3 ? "m_coin" : "m_coin_unuse", d(g, "money"), "订单红包");
                return reply(1, "领取成功", o("type", type, "money", d(g, "money")));
            }
            case "/Ordery/orderGiftCount_v2": {
                int uid = userOf(r, "uid") == null ? 0 : i(userOf(r, "uid"), "id"), yf = 0, sj = 0, kq = 0;
                for (JsonObject g : where("order_gifts", "uid", uid)) if (i(g, "status") == 0) yf++;
                for (JsonObject h : where("sj_hongbao", "uid", uid)) if (i(h, "status") == 0) sj++;
                for (JsonObject v : where("vouchers", "uid", uid)) if (i(v, "status") == 1) kq++;
                return legacy(o("yaofang_hb", yf, "shangjia_hb", sj, "kaquan", kq));
            }
            case "/Member/getVoucherProducts": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject v : t("voucher_products")) {
                    if (i(v, "city") != r.i("city") || r.i("voucher_type") != 0 && i(v, "voucher_type") != r.i("voucher_type")) continue;
                    JsonObject o = pick(null, v, "id", "product_name", "seller_name", "face_value", "thumb_pic", "logo", "address");
                    o.addProperty("juli", km(r, v));
                    l.add(o);
                }
                sort(l, "juli", true);
                return page(r, l);
            }
            case "/Member/getFreeVoucher": {
                String[] ids = r.s("ids").isEmpty() ? new String[0] : r.s("ids").split("-");
                if (ids.length < 1 || ids.length > 3) return err(2001, "请选择1到3张卡券");
                int n = 0;
                for (String id : ids) {
                    JsonObject v = byId("voucher_products", Integer.parseInt(id));
                    boolean held = false;
                    for (JsonObject mine : where("vouchers", "uid", r.i("member_id"))) held |= i(mine, "product_id") == i(v, "id");
                    if (v == null || held) continue;
                    insert("vouchers", o("uid", r.i("member_id"), "product_id", i(v, "id"), "status", 1, "sn", "YB" + (100000 + random.nextInt(900000)),
                            "end_time", date(now() + 30 * 86400, "yyyy-MM-dd"), "order_no", "", "time", ""));
                    n++;
                }
                return n == 0 ? err(2002, "这些卡券您已领取过") : msg("成功领取" + n + "张卡券");
            }
            case "/Member/getVoucherDetail": {
                JsonObject v = byId("voucher_products", r.i("id"));
                return v == null ? err(2005, "卡券不存在") : ok(pick(o("pingfen", s(v, "pingfen")), v, "use_rule", "face_value", "price", "pics"));
            }
            case "/Voucher/myVoucher_v2": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject mine : where("vouchers", "uid", r.i("member"))) {
                    JsonObject v = byId("voucher_products", i(mine, "product_id"));
                    JsonObject o = pick(null, v, "product_name", "seller_name", "face_value", "logo", "use_rule");
                    pick(o, mine, "id", "status", "end_time");
                    put(o, "addrss", s(v, "address"), "juli", km(r, v));
                    l.add(o);
                }
                sort(l, "status", false);
                return page(r, l);
            }
            case "/Voucher/voucherDetail": {
                JsonObject mine = byId("vouchers", r.i("voucher_id"));
                if (mine == null) return err(2005, "卡券不存在");
                return ok(pick(o("price", d(byId("voucher_products", i(mine, "product_id")), "face_value")), mine, "sn", "order_no", "time"));
            }
            case "/Member/getPopOutAd": {
                JsonObject u = userOf(r, "member_id");
                if (i(u, "user_type") != 1 || !where("vouchers", "uid", i(u, "id")).isEmpty()) return err(2005, "暂无活动");
                return ok(o("pic", "{base}/img/meetup.png", "title", "见面礼"));
            }
            case "/v1/getConfig": return ok(find("config", "type", r.i("type")));
            case "/v1/account": {
                List<JsonObject> l = new ArrayList<>();
                if (r.i("type") == 4) {
                    l = where("subsidy_plans", "uid", r.i("uid"));
                } else {
                    for (JsonObject a : where("accounts", "uid", r.i("uid"))) {
                        if (r.has("useable") && r.i("useable") != -1 && i(a, "useable") != r.i("useable")) continue;
                        l.add(o("msg", s(a, "msg"), "inputtime", date(i(a, "inputtime"), "yyyy-MM-dd HH:mm"), "num",
                                money(d(a, "num")), "time", i(a, "inputtime")));
                    }
                    sort(l, "time", false);
                }
                return page(r, l);
            }
            case "/v1/accountTop": {
                double has = 0, total = 0;
                for (JsonObject p : where("subsidy_plans", "uid", r.i("uid"))) {
                    has += d(p, "has_price");
                    total += d(p, "total_price");
                }
                return ok(o("has_price", money(has), "total_price", money(total)));
            }
            case "/v1/moneyMove": {
                JsonObject u = userOf(r, "uid"), to = find("users", "mobile", r.s("user_login"));
                double m = r.d("money");
                if (to == null || to == u) return err(2001, "收款用户不存在");
                if (!r.s("username").equals(s(to, "realname")) && !r.s("username").equals(s(to, "user_nicename"))) {
                    return err(2001, "收款人姓名与手机号不符");
                }
                if (m <= 0 || m > d(u, "m_coin")) return err(2001, "转账金额超过可用余额");
                credit(u, "m_coin", -m, "转账给" + s(to, "user_nicename"));
                credit(to, "m_coin", m, s(u, "user_nicename") + "转入");
                return msg("转账成功");
            }
            case "/v1/money2bank": {
                JsonObject u = userOf(r, "uid"), card = byId("bank_cards", r.i("bank_code_id"));
                JsonObject cfg = find("config", "type", 2);
                double m = r.d("money"), fee = i(cfg, "option") == 1 ? m * d(cfg, "percent") : d(cfg, "money");
                fee = Math.round(fee * 100) / 100.0;
                if (card == null || i(card, "uid") != i(u, "id")) return err(2001, "请选择银行卡");
                if (m <= 0 || m + fee > d(u, "m_coin")) return err(2001, "可用余额不足");
                credit(u, "m_coin", -(m + fee), "提现(含手续费" + money(fee) + ")");
                u.addProperty("cash_flag", 3);
                JsonObject w = insert("withdrawals", o("uid", i(u, "id"), "money", m, "fee", fee, "bank_card_id", i(card, "id"),
                        "username", r.s("username"), "status", 0, "time", now()));
                String code = s(card, "bank_card");
                ShopApi.sysMsg(i(u, "id"), i(u, "id"), 5, "提现申请已提交", o("code", code.substring(Math.max(0, code.length() - 4)), "money", money(m)));
                return reply(0, "提现申请已提交，手续费" + money(fee) + "元", i(w, "id"));
            }
            case "/v1/bankCard": {
                if (!r.post) {
                    List<JsonObject> l = new ArrayList<>();
                    for (JsonObject c : where("bank_cards", "uid", r.i("uid"))) {
                        JsonObject bank = find("terms", "term_id", i(c, "bank_id"));
                        l.add(pick(o("name", s(bank, "name"), "icon", s(bank, "icon"), "term_id", i(bank, "term_id")), c,
                                "id", "bank_card", "username", "branch_name"));
                    }
                    return ok(l);
                }
                if (find("terms", "term_id", r.i("bank_id")) == null) return err(2001, "请选择开户银行");
                JsonObject c = r.has("id") ? byId("bank_cards", r.i("id")) : insert("bank_cards", o("uid", r.i("uid")));
                if (c == null) return err(2003, "银行卡不存在");
                c.addProperty("bank_id", r.i("bank_id"));
                for (String k : new String[]{"bank_card", "username", "branch_name"}) c.addProperty(k, r.s(k));
                return reply(0, r.has("id") ? "银行卡已修改" : "银行卡已添加", i(c, "id"));
            }
            case "/v1/bankCardDel": {
                t("bank_cards").remove(byId("bank_cards", r.i("id")));
                return msg("删除成功");
            }
            case "/v1/red_packets": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject p : t("red_packets")) {
                    JsonObject o = p.deepCopy(), got = grab(r.i("uid"), i(p, "id"));
                    put(o, "status", i(p, "left_num") == 0 ? 1 : 0, "left_money", money(d(p, "left_money")),
                            "has_got", got == null ? 0 : 1);
                    if (got != null) o.add("has_got_info", got);
                    l.add(o);
                }
                return page(r, l);
            }
            case "/v1/go_red": {
                JsonObject p = byId("red_packets", r.i("id")), got = grab(r.i("uid"), r.i("id"));
                if (got != null) return reply(2011, "您已经领取过该红包", got);
                if (p == null || i(p, "left_num") <= 0) return err(2012, "红包已被抢完");
                double m = i(p, "left_num") == 1 ? d(p, "left_money") : Math.round(d(p, "left_money") / i(p, "left_num") * 100) / 100.0;
                put(p, "left_num", i(p, "left_num") - 1, "left_money", d(p, "left_money") - m);
                insert("grabs", o("packet_id", i(p, "id"), "uid", r.i("uid"), "money", money(m), "inputtime", now(), "status", 1));
                credit(byId("users", r.i("uid")), "m_coin", m, "抢到" + s(p, "com_name") + "红包");
                return reply(0, "恭喜抢到红包", money(m));
            }
        }
        return null;
    }

    /** A user's rows of a table, newest first, with the named fields (a "time" field as a date). */
    static List<JsonObject> rows(String table, int uid, String order, String... keys) {
        List<JsonObject> l = new ArrayList<>();
        List<JsonObject> mine = where(table, "uid", uid);
        sort(mine, order, false);
        for (JsonObject x : mine) {
            JsonObject o = pick(null, x, keys);
            if (o.has("time")) o.addProperty("time", date(i(x, "time"), "yyyy-MM-dd HH:mm"));
            l.add(o);
        }
        return l;
    }

    /** Adds an amount to one of the user's balances; m_coin and m_coin_unuse moves go to the ledger. */
    static void credit(JsonObject u, String balance, double amount, String why) {
        u.addProperty(balance, Math.round((d(u, balance) + amount) * 100) / 100.0);
        if (balance.startsWith("m_coin")) {
            insert("accounts", o("uid", i(u, "id"), "type", 1, "useable", balance.equals("m_coin") ? 1 : 0, "msg", why,
                    "num", amount, "inputtime", now()));
        } else if (balance.equals("coin")) {
            insert("coupons", o("uid", i(u, "id"), "msg", why, "num", (amount > 0 ? "+" : "") + money(amount), "time", now()));
        }
    }

    static JsonObject grab(int uid, int packet) {
        for (JsonObject g : where("grabs", "uid", uid)) if (i(g, "packet_id") == packet) return g;
        return null;
    }

    /** Kilometres from the caller's x (longitude), y (latitude) to a legacy row's x (longitude), y (latitude). */
    static double km(Server.Req r, JsonObject v) {
        return Math.round(distance(r.d("y"), r.d("x"), d(v, "y"), d(v, "x")) / 100.0) / 10.0;
    }
}
