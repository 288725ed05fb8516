// Backend stand-in: cities and regions, SMS codes, login, register, password reset, the user, certification, addresses.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AccountApi extends State {

    static JsonElement handle(Server.Req r) {
        switch (r.path) {
            case "/v1/getCity": return ok(t("opened_cities"));
            case "/v1/province": return ok(t("provinces"));
            case "/v1/city": return ok(where("cities", "pid", r.i("id")));
            case "/v1/sendCode": return sendCode(r);
            case "/v1/login": return login(r);
            case "/v1/register": return register(r);
            case "/v1/password": return password(r);
            case "/v1/update": {
                JsonObject u = userOf(r, "id");
                for (String k : new String[]{"hangye", "job", "company", "user_nicename"}) if (r.has(k)) u.addProperty(k, r.s(k));
                return msg("名片已保存");
            }
            case "/v1/user": return r.post ? editUser(r) : ok(user(userOf(r, "id")));
            case "/v1/inviteCode": return ok(s(userOf(r, "uid"), "yqm"));
            case "/v1/myCenter": return myCenter(userOf(r, "uid"));
            case "/v1/certifyShow": {
                JsonObject u = userOf(r, "uid"), c = new JsonObject();
                for (String k : new String[]{"bank", "card", "phone", "shop", "zizhi"}) {
                    c.addProperty(k + "_certify", u.has(k + "_certify") ? i(u, k + "_certify") : -1);
                }
                return ok(c);
            }
            case "/v1/cardCertify": return certify(r, "card");
            case "/v1/bankCertify": return certify(r, "bank");
            case "/v1/phoneCertify": return certify(r, "phone");
            case "/v1/zizhiCertify": return zizhi(r);
            case "/v1/storeCertify": return storeCertify(r);
            case "/v1/address": {
                List<JsonObject> l = where("addresses", "uid", r.i("uid"));
                sort(l, "is_default", false);
                return ok(l);
            }
            case "/v1/addAddress":
            case "/v1/editAddress": return saveAddress(r);
            case "/v1/delAddress": {
                t("addresses").remove(byId("addresses", r.i("id")));
                return msg("地址已删除");
            }
            case "/v1/setDefault": {
                for (JsonObject a : where("addresses", "uid", r.i("uid"))) a.addProperty("is_default", i(a, "id") == r.i("id") ? 1 : 0);
                return msg("已设为默认地址");
            }
        }
        return null;
    }

    static JsonObject sendCode(Server.Req r) {
        int type = r.i("type");
        if (type == 2 && find("users", "mobile", r.s("mobile")) == null) return err(2001, "该手机号未注册");
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(r.s("mobile") + "_" + type, code);
        return reply(0, "验证码已发送", code);
    }

    static boolean codeOk(Server.Req r, int type) {
        return r.has("code") && r.s("code").equals(codes.get(r.s("mobile") + "_" + type));
    }

    static JsonObject login(Server.Req r) {
        JsonObject u = find("users", "mobile", r.s("username"));
        if (u == null || !s(u, "password").equals(r.s("password"))) return err(2001, "账号或密码错误");
        u.addProperty("last_login_time", now());
        return reply(0, "登录成功", user(u));
    }

    static JsonObject register(Server.Req r) {
        if (find("users", "mobile", r.s("mobile")) != null) return err(2002, "该手机号已注册");
        if (!codeOk(r, 1)) return err(2001, "验证码错误");
        codes.remove(r.s("mobile") + "_1");
        JsonObject inviter = find("users", "yqm", r.s("yaoqingma"));
        JsonObject u = newUser(r.s("mobile"), r.s("password"), "用户");
        u.addProperty("inviter", i(inviter, "id"));
        return reply(0, "注册成功", o("id", s(u, "id"), "appkey", s(u, "appkey"), "appsecret", s(u, "appsecret")));
    }

    static JsonObject password(Server.Req r) {
        JsonObject u = find("users", "mobile", r.s("mobile"));
        if (u == null) return err(2001, "该手机号未注册");
        if (r.i("type") == 1) {
            if (!codeOk(r, 2)) return err(2001, "验证码错误");
            String key = md5(r.s("mobile") + random.nextInt()).substring(0, 12);
            codes.put("key_" + r.s("mobile"), key);
            return reply(0, "验证成功，请设置新密码", o("key", key));
        }
        if (!r.has("key") || !r.s("key").equals(codes.remove("key_" + r.s("mobile")))) return err(2001, "重置密钥无效，请重新获取验证码");
        u.addProperty("password", r.s("password"));
        return msg("密码修改成功，请重新登录");
    }

    static JsonObject editUser(Server.Req r) {
        JsonObject u = byId("users", r.has("id") ? r.i("id") : r.i("uid"));
        if (u == null) return err(2001, "用户不存在");
        if (r.files.containsKey("avatar")) {
            u.addProperty("avatar", upload(r, "avatar"));
            return reply(0, "头像已更新", o("avatar", s(u, "avatar")));
        }
        if (r.i("type") == 3) {
            u.addProperty("password", r.s("pwd"));
            return msg("密码已修改");
        }
        for (String k : new String[]{"qq", "user_nicename", "sex", "user_email", "age", "hangye", "company", "job"}) {
            if (r.p.containsKey(k)) u.add(k, el(k.equals("sex") || k.equals("age") ? (Object) r.i(k) : r.s(k)));
        }
        return msg("修改成功");
    }

    static JsonObject myCenter(JsonObject u) {
        int uid = i(u, "id"), pay = 0, send = 0, get = 0, comment = 0, pick = 0;
        for (JsonObject ord : where("orders", "uid", uid)) {
            if (i(ord, "is_delete") == 1) continue;
            if (i(ord, "status") == 1) {
                if (i(ord, "is_comment") == 0) comment++;
                continue;
            }
            pay++;
            if (i(ord, "send_type") == 2) pick++;
            else if (i(ord, "is_send") == 1) get++;
            else send++;
        }
        return ok(o("shop_check", i(u, "shop_check"), "shop_id", i(u, "own_shop"), "shop_type", i(u, "shop_type"),
                "count", o("wait_pay", pay, "wait_send", send, "wait_get", get, "wait_comment", comment, "per_get", pick),
                "money", pick(null, user(u), "coin", "m_coin_unuse", "return_coin", "m_coin", "score"),
                "shop", ManageApi.stats(byId("stores", i(u, "own_shop")), i(u, "user_type") == 2),
                "user", o("avatar", s(u, "avatar"), "user_login", s(u, "mobile"), "nicename", s(u, "user_nicename"), "user_type", i(u, "user_type"))));
    }

    /** ID card, bank card and phone certification: GET the record, POST a new one that waits for review. */
    static JsonObject certify(Server.Req r, String kind) {
        JsonObject u = userOf(r, "uid");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : where("certs", "uid", i(u, "id"))) if (s(c, "kind").equals(kind)) mine.add(c);
        if (!r.post) return mine.isEmpty() ? err(2005, "暂无认证信息") : ok(mine.get(mine.size() - 1));
        JsonObject c = insert("certs", o("uid", i(u, "id"), "kind", kind, "status", 0, "createtime", now(),
                "realname", r.has("realname") ? r.s("realname") : r.s("username")));
        for (String k : r.p.keySet()) if (!c.has(k) && !k.equals("token")) c.addProperty(k, r.s(k));
        for (String f : r.files.keySet()) c.addProperty(f, upload(r, f));
        u.addProperty(kind + "_certify", 0);
        return msg("提交成功，请等待审核");
    }

    static JsonObject zizhi(Server.Req r) {
        JsonObject u = userOf(r, "uid");
        if (!r.post) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject z : where("zizhi", "uid", i(u, "id"))) {
                int st = i(z, "status");
                l.add(z.deepCopy());
                l.get(l.size() - 1).addProperty("statusStr", st == 1 ? "已认证" : st == 0 ? "审核中" : "审核未通过");
            }
            return ok(l);
        }
        insert("zizhi", o("uid", i(u, "id"), "zz_name", r.s("zz_name"), "zz_code", r.s("zz_code"), "zz_major", r.s("zz_major"),
                "is_open", r.i("is_open"), "zz_pic", upload(r, "zz_pic"), "status", 0));
        u.addProperty("zizhi_certify", 0);
        return msg("资质已提交，请等待审核");
    }

    static JsonObject storeCertify(Server.Req r) {
        if (!r.post) {
            JsonObject c = null;
            for (JsonObject x : where("store_certs", "shop_id", r.i("id"))) {
                // a user without a shop (id 0) sees only the certification they sent
                if (r.i("id") != 0 || r.user != null && i(x, "uid") == i(r.user, "id")) c = x;
            }
            return c == null ? err(2005, "暂无认证信息") : ok(c);
        }
        if (r.i("step") == 1) {
            JsonObject c = insert("store_certs", o("shop_id", r.i("id"), "uid", r.user == null ? 0 : i(r.user, "id"), "type", r.i("type"),
                    "status", 0));
            for (String k : new String[]{"com_name", "zhizhao", "owner", "province", "city"}) c.addProperty(k, r.s(k));
            return reply(0, "请上传证件照片", s(c, "id"));
        }
        JsonObject c = byId("store_certs", r.i("id"));
        if (c == null) return err(2001, "请先填写企业信息");
        if (!r.files.containsKey("pic_zhizhao")) return err(2001, "请上传营业执照");
        for (String f : r.files.keySet()) c.addProperty(f, upload(r, f));
        c.addProperty("other_cert", r.s("other_cert"));
        JsonObject u = byId("users", i(c, "uid"));
        if (u != null) u.addProperty("shop_certify", 0);
        return msg("提交成功，请等待审核");
    }

    static JsonObject saveAddress(Server.Req r) {
        int uid = r.i("uid");
        JsonObject a = r.has("id") ? byId("addresses", r.i("id")) : insert("addresses", o("uid", uid));
        if (a == null) return err(2003, "地址不存在");
        for (String k : new String[]{"rec_person", "address", "tel", "detail_addr"}) a.addProperty(k, r.s(k));
        boolean def = r.i("is_default") == 1 || where("addresses", "uid", uid).size() == 1;
        if (def) for (JsonObject x : where("addresses", "uid", uid)) x.addProperty("is_default", 0);
        a.addProperty("is_default", def ? 1 : 0);
        return r.has("id") ? msg("地址已修改") : reply(0, "地址已添加", i(a, "id"));
    }
}
