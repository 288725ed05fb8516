/*
 * Carries voucher detail data: the rule text, the store rating, the face value, the price and the
 * image paths.
 */
package cc.zhipu.yunbang.model.business;

import java.util.List;

public class VoucherDetailModel {

    // 使用规则
    public String use_rule;
    // 商店评分
    public String pingfen;
    // 面值
    public float face_value;
    // 劵金额
    public float price;
    // 图标地址
    public List<String> pics;

    /**
     * Assigns each argument to its field. The pics list is kept by reference, so later changes by
     * the caller show through here.
     */
    public VoucherDetailModel(String use_rule, String pingfen, float face_value, float price, List<String> pics) {
        this.use_rule = use_rule;
        this.pingfen = pingfen;
        this.face_value = face_value;
        this.price = price;
        this.pics = pics;
    }
}
