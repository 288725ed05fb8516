/*
 * Groups delivery statistics by year: Gson fills year and a list of RecordBean entries, one per
 * month, from the data array.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryRecordBean {
    /**
     * year : 2018
     * data : [{"month":"11","total":2,"ontime":1,"complain":1,"star":2,"time":"0h 43min"},{"month":"12","total":3,"ontime":2,"complain":3,"star":5,"time":"0h 91min"}]
     */

    @SerializedName("year")
    public int year;
    @SerializedName("data")
    public List<RecordBean> data;
    public static class RecordBean {
        /**
         * month : 11
         * total : 2
         * ontime : 1
         * complain : 1
         * star : 2
         * time : 0h 43min
         */
        public int yearFlag;

        @SerializedName("month")
        public String month;
        /**
         * The field initializer sets this to 1, and Gson keeps that value when the JSON omits
         * total, because it builds the object through the no-argument constructor.
         */
        @SerializedName("total")
        public int total = 1;
        @SerializedName("ontime")
        public int ontime;
        @SerializedName("complain")
        public int complain;
        @SerializedName("star")
        public int star;
        /**
         * Duration as preformatted text such as "0h 43min".
         */
        @SerializedName("time")
        public String time;
    }
}
