/*
 * Groups appointed products under one shop and keeps a shop-level check flag and cached selection
 * totals in step with its items. setChecked pushes the flag down to each product, then recomputes
 * or clears totalCount and totalPrice. Static helpers then sum those cached totals across shops,
 * count all goods, check every shop, or join the selected product ids. Because the totals are
 * cached, after toggling a single product the caller must run caculateTotal before caculCount or
 * caculatPrice reflect the change.
 */
package cc.zhipu.yunbang.model.appointment;

import java.util.List;

public class StoreAppointment {

    public List<ProductAppoint> list;

    public String com_name;
    public boolean isChecked;

    public int totalCount;  //选中商品总数
    public float totalPrice;    //选中商品总价格

    /**
     * 为店铺和商品联动做的 处理
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;

        // With a null list, only the flag is stored and the totals keep their old values.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(isChecked);
            }

            if (this.isChecked) {
                caculateTotal(this);
            } else {
                this.totalCount = 0;
                this.totalPrice = 0f;
            }
        }
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Resets both totals, then adds only checked products; e.g. checked items of 2 at 3.0 and 1 at
     * 5.0 give a count of 3 and a price of 11.0. data.list must not be null here.
     */
    public static void caculateTotal(StoreAppointment data) {
        data.setTotalCount(0);
        data.setTotalPrice(0f);

        for (ProductAppoint productAppoint : data.list) {
            if (productAppoint.isCheck) {
                data.totalCount += productAppoint.count;
                data.totalPrice += productAppoint.totalPrice();
            }
        }
    }

    /**
     * Sums the cached per-shop totals rather than the products; a null list gives 0.
     */
    public static int caculCount(List<StoreAppointment> list) {
        int count = 0;
        if (list != null) {
            for (StoreAppointment model : list) {
                count += model.totalCount;
            }
        }
        return count;
    }

    public static float caculatPrice(List<StoreAppointment> list) {
        float price = 0.0f;
        if (list != null) {
            for (StoreAppointment model : list) {
                price += model.totalPrice;
            }
        }
        return price;
    }

    /**
     * The list must not be null; each shop recomputes or clears its own totals as it is set.
     */
    public static void checkAll(List<StoreAppointment> list, boolean isCheck) {
        for (StoreAppointment checkModel : list) {
            checkModel.setChecked(isCheck);
        }
    }

    /**
     * Adds goods_num for every product regardless of check state, skipping shops whose list is
     * null.
     */
    public static int totalAppointSize(List<StoreAppointment> list) {
        int count = 0;
        if (list != null) {
            for (StoreAppointment model : list) {
                if (model.list != null) {
                    for (ProductAppoint product : model.list) {
                        count += product.goods_num;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Joins the ids of checked products with commas and trims the trailing comma; e.g. ids 4 and 9
     * give "4,9", and nothing checked gives "". Each shop's list must be non-null.
     */
    public static String assembleIds(List<StoreAppointment> list) {
        StringBuilder result = new StringBuilder("");

        if (list != null) {
            for (StoreAppointment model : list) {
                for (ProductAppoint product : model.list) {
                    if (product.isCheck) {
                        result.append(product.id + ",");
                    }
                }
            }
        }

        return result.toString().length() == 0 ? ""
                : result.toString().substring(0, result.toString().length() - 1);
    }
}
