/*
 * Outer group of checkout items for one shop, carrying the shop name and delivery fee that apply
 * to its items. The static helpers flatten the groups either into items or into one Store per
 * group.
 */
package cc.zhipu.yunbang.model.appointment;

import cc.zhipu.yunbang.model.near.Store;

import java.util.ArrayList;
import java.util.List;

// 提交结算订单的 外层实体
public class SubmitAppointOut {

    public String com_name;
    public float trans_money;
    public List<SubmitAppointment> list;


    /**
     * Copies each group's com_name and trans_money onto its own item objects, then returns them in
     * group order. Groups with a null list are skipped, while a null outer list throws.
     */
    public static List<SubmitAppointment> toSubmitAppointList(List<SubmitAppointOut> list) {
        List<SubmitAppointment> submits = new ArrayList<>();
        for (SubmitAppointOut out : list) {
            if (out.list != null) {
                for (SubmitAppointment appointment : out.list) {
                    appointment.com_name = out.com_name;
                    appointment.trans_money = out.trans_money;

                    submits.add(appointment);
                }
            }
        }
        return submits;
    }

    // One Store per group, taken from the shop_id and type of its first item
    public static List<Store> toStores(List<SubmitAppointOut> list) {
        List<Store> stores = new ArrayList<>();
        for (SubmitAppointOut out : list) {
            // Null or empty groups add no Store, so the result can be shorter than the input.
            if (out.list != null && out.list.size() > 0) {
                Store store = new Store();
                store.id = out.list.get(0).shop_id;
                store.type = out.list.get(0).type;

                stores.add(store);
            }
        }
        return stores;
    }
}
