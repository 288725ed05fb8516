/*
 * One item of a checkout order, with helpers that encode per-shop buyer messages, delivery types
 * and item ids into the strings sent on submit. Message and send type are keyed by shop_id and
 * type joined with an underscore, so items of the same shop and type share one entry.
 */
package cc.zhipu.yunbang.model.appointment;

import cc.zhipu.yunbang.config.ApiConfig;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class SubmitAppointment {

    public long create_time;
    /**
     * Starts as an empty string, so an item whose message is never set encodes as "" instead of
     * null.
     */
    public String message = "";
    public float return_money;
    public String icon;
    public String format;
    public float trans_money;
    public float return_quan;
    public int id;
    public String name;
    public int drugs_id;
    public int goods_num;
    public int type;
    public float price;
    public int shop_id;
    public String com_name;
    public int uid;
    public int shop_drug_id;
    public int sendType=2;//1代表送货 2代表自提



    public float totalPrice(){
        return goods_num*price;
    }
    public String iconUrl() {
        return ApiConfig.getFullUrl(icon);
    }

    public boolean isSendSelfGet(){
        return sendType == 2;
    }

    public boolean isSendHome(){
        return sendType == 1;
    }

    /**
     * Builds a JSON object mapping each key to its message with a fresh Gson. When two items share
     * a key, the later item's message wins; e.g. two items of shop 7, type 1 yield a single "7_1"
     * entry. A null list gives "" rather than "{}".
     */
    public static String assembleMessage(List<SubmitAppointment> data) {
        String result = "";
        if (data != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            for (SubmitAppointment product : data) {
                // key format: shop_id_type
                String user_index = product.shop_id + "_" + product.type;
                hashMap.put(String.valueOf(user_index), product.message);
            }

            result = new Gson().toJson(hashMap);
        }
        return result;
    }

    /**
     * Uses the same keying as assembleMessage, with the send type written as a string such as "1"
     * or "2"; the last item for each key decides its value.
     */
    public static String assembleSendType(List<SubmitAppointment> data){
        String result = "";
        if (data != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            for (SubmitAppointment product : data) {
                // key format: shop_id_type
                String user_index = product.shop_id + "_" + product.type;
                hashMap.put(String.valueOf(user_index), String.valueOf(product.sendType));
            }

            result = new Gson().toJson(hashMap);
        }
        return result;
    }

    /**
     * Joins every item id, with no check filter, putting commas only between ids; e.g. 3, 8 and 12
     * give "3,8,12". A null or empty list gives "".
     */
    public static String assembleIds(List<SubmitAppointment> data) {
        StringBuilder result = new StringBuilder("");

        if (data != null) {
            for (int i=0; i< data.size(); i++) {
                if (i == 0) {
                    result.append(data.get(i).id);
                }else {
                    result.append("," + data.get(i).id);
                }
            }
        }

        return result.toString();
    }

}
