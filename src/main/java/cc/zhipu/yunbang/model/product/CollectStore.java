/*
 * A favourited shop: its id, a numeric type and a nested ShopInfo carrying name, address and icon.
 * Nothing in the class assigns these fields, so getShop_info returns null until shop_info is
 * filled.
 */
package cc.zhipu.yunbang.model.product;

import com.google.gson.annotations.SerializedName;

/**
 * 收藏的店铺
 */
public class CollectStore {
    private int shop_id;
    private int type;
    private ShopInfo shop_info;

    public int getShop_id() {
        return shop_id;
    }

    public int getType() {
        return type;
    }

    public ShopInfo getShop_info() {
        return shop_info;
    }

    public static class ShopInfo {
        private String name;
        /**
         * Gson reads this field from either the "detail_address" or the "detailAddress" key, so
         * both spellings land in the same field.
         */
        @SerializedName(value = "detail_address", alternate = {"detailAddress"})
        private String detailAddress;
        private String icon;

        public String getName() {
            return name;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getIcon() {
            return icon;
        }
    }
}
