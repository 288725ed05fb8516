// Backend stand-in: version, ads, news, notices and pop-ups, system messages, and the legacy merchant listings.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class ContentApi extends State {

    static JsonElement handle(Server.Req r) {
        switch (r.path.replace("/shangjia.php/api/Member", "")) {
            case "/v1/version": return ok(t("version").get(0));
            case "/getPopOutNewsId": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject n : t("notices")) if (i(n, "pop") == 1) l.add(n);
                sort(l, "id", false);
                JsonObject n = l.isEmpty() ? o("id", 0, "post_title", "", "post_content", "") : l.get(0);
                return ok(o("id", i(n, "id"), "post_title", s(n, "post_title"), "post_content", s(n, "post_content"), "pop", !l.isEmpty()));
            }
            case "/newsList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject n : t("notices")) l.add(pick(null, n, "id", "post_title", "post_content", "post_date", "pic"));
                Collections.sort(l, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return s(b, "post_date").compareTo(s(a, "post_date"));
                    }
                });
                return legacy(l);
            }
            case "/v1/show_ads": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : where("ads", "city", r.i("city"))) if (i(a, "status") == r.i("status")) l.add(a);
                return ok(l);
            }
            case "/moreNews": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject n : t("news")) l.add(pick(null, n, "id", "name", "post_title", "pic"));
                return page(r, l, "num", 5, 1);
            }
            case "/v1/sysMsg": {
                List<JsonObject> mine = where("sysmsgs", "uid", r.i("uid")), l = new ArrayList<>();
                sort(mine, "createtime", false);
                for (JsonObject m : mine) l.add(put(m.deepCopy(), "uid", i(m, "about")));
                if (r.i("flag") == 1) return l.isEmpty() ? err(2005, "暂无系统消息") : ok(l.get(0));
                JsonObject res = page(r, l);
                for (JsonObject m : mine) m.addProperty("status", 1);
                return res;
            }
            case "/v1/sysMsg_num": {
                int n = 0;
                for (JsonObject m : where("sysmsgs", "uid", r.i("uid"))) if (i(m, "status") == 0) n++;
                return ok(n);
            }
            case "/getAdAndCategory_v2": return legacy(o("ad", where("ads", "city", r.i("city")), "category", t("merchant_cates")));
            case "/getExtraAd": return ok(t("extra_ads"));
            case "/getExtraCate": return ok(t("merchant_cates"));
            case "/getIndexRecommand_v4": return merchants(r, r.i("city"), 0, "");
            case "/getProductList_v4": return merchants(r, r.i("city_id"), r.i("id"), r.s("word"));
            case "/getProductDetail": {
                JsonObject m = byId("merchants", r.i("id"));
                if (m == null) return reply(2005, "商家不存在", "");
                JsonObject o = m.deepCopy();
                put(o, "sj_name", s(m, "name"), "x", s(m, "x"), "y", s(m, "y"), "use_time", s(m, "shop_time"));
                return legacy(o);
            }
        }
        return null;
    }

    /** Merchants of a city (recommended ones when cate is 0) nearest first, as RecommandBean. */
    static JsonObject merchants(Server.Req r, int city, int cate, String word) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : where("merchants", "city", city)) {
            if (!word.isEmpty() ? !s(m, "name").contains(word) : cate == 0 ? i(m, "is_rec") != 1 : i(m, "cate") != cate) continue;
            JsonObject o = pick(null, m, "id", "name", "logo", "thumb_pic", "kaquan", "pingfen", "discount_ratio", "type");
            o.addProperty("juli", MoneyApi.km(r, m));
            l.add(o);
        }
        sort(l, "juli", true);
        return page(r, l);
    }
}
