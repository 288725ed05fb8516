/*
 * Gson-mapped list of subsidy records, each able to report its paid-out share as a two-decimal
 * percentage string.
 */
package cc.zhipu.yunbang.model.user;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.List;

public class SubsidyModel {

    public List<SubsidyBean> data;

    public static class SubsidyBean{

        /**
         * The nested class has a no-arg constructor, so Gson keeps these defaults of 1 when the
         * JSON lacks id or uid.
         */
        @SerializedName("id")
        public int id = 1;
        @SerializedName("uid")
        public int uid = 1;
        @SerializedName("order_id")
        public String order_id;
        @SerializedName("order_num")
        public String order_num;
        @SerializedName("type")
        public int type;
        @SerializedName("is_speed")
        public String is_speed;
        @SerializedName("shop_id")
        public int shop_id;
        @SerializedName("start_time")
        public String start_time;
        @SerializedName("has_price")
        public double has_price;
        @SerializedName("status")
        public String status;
        @SerializedName("days")
        public String days;
        @SerializedName("total_price")
        public double total_price;
        @SerializedName("inputtime")
        public String inputtime;


        // 已发放金额占总金额的百分比，总金额为0时视为已全部发放
        public  String speed() {
            String s;
            // The exact zero check avoids dividing by zero, which for doubles would give Infinity
            // or NaN.
            if(total_price == 0){
                s = "100.00%";
            }else{
                DecimalFormat df=new DecimalFormat("0.00");
                // For example, has_price 25 and total_price 200 gives 2500/200 = 12.5, formatted
                // as 12.50%.
                s = df.format(has_price * 100/total_price) + "%";
            }
            return s;
        }
    }
}
