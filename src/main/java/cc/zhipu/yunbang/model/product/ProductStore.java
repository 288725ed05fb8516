/*
 * One store offering a drug, with its price, a float distance, a grade, a seller id and
 * trans_money.
 */
package cc.zhipu.yunbang.model.product;

public class ProductStore {
    public String city;
    public float distance;
    public int drugs_id;
    public float grade;
    public int id;
    public String name;
    public float price;
    public String province;
    public int seller_id;
    public float trans_money;
}
