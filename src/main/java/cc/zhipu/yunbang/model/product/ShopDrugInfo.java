/*
 * One drug as sold by a given shop: its price, format, image paths, the owning Shop and its
 * reviews. The is_hui and is_butie flags become booleans through hasHui and hasButie, each true
 * only for the value 1.
 */
package cc.zhipu.yunbang.model.product;

import java.io.Serializable;
import java.util.List;

public class ShopDrugInfo implements Serializable {

    /**
     * seller_id : 1
     * comments_sum : 4
     * comments : []
     * drugs_id : 25
     * pic_detail : ,
     * type : 2
     * icon : ["/uploads/20151021/bc2365ee4fa957bc25f6359ba9661dd5.png","/uploads/20151104/20697513e73ff6abdfe7ab0362438ef2.jpg","/uploadfiles/doc/drugs/20151020/5625ca3850f88.jpg"]
     * id : 42
     * shop : {"icon":"/uploads/20151021/58288dd5c1fb2d388978bf04f4fbea33.png","send_speed":4.66,"customer_service":4.66,"grade":4.44,"goods_pack":4.66,"ship_speed":"4","id":"14"}
     * format : 1
     * name : 风药宣痹丸
     * price : 10.5
     * shop_price : 10.50
     */

    public int is_hui;
    public int is_butie;
    public int seller_id;
    public int comments_sum;

    public int drugs_id;
    /**
     * Per the sample, pic_detail can be just a comma, so splitting it may yield empty parts.
     */
    public String pic_detail;
    public int type;
    public int id;
    public Shop shop;
    public String format;
    public String name;
    public float price;
    /**
     * shop_price is text, for example 10.50, while price is a float holding 10.5 for the same item
     * in the sample.
     */
    public String shop_price;
    /**
     * Holds several image paths, unlike the single icon string in Product.
     */
    public List<String> icon;
    public List<Comment> comments;

    public ShopDrugInfo() {
    }

    public boolean hasButie() {
        return is_butie == 1;
    }

    public boolean hasHui() {
        return is_hui == 1;
    }
}
