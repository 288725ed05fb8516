/*
 * Describes a home-page ad and turns a tap on it into navigation. goPages reads ad_type to choose
 * a target. It then uses ad_url either as a web address or as a numeric id for a store, a clinic
 * or a product. An empty url, or a type outside 1 to 4, opens nothing.
 */
package cc.zhipu.yunbang.model.home;

import android.content.Context;
import android.text.TextUtils;

import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.activity.WebViewActivity;
import cc.zhipu.yunbang.activity.product.ProductDetailActivity;
import cc.zhipu.yunbang.model.near.Store;

public class Ads {
    public String ad_content;
    public int ad_id;
    public String ad_name;
    public String ad_url;
    public String pic;
    public int status;
    public int ad_type;

    /**
     * Opens the page for the ad. ad_url must be non-empty, and for types 2 to 4 it must also parse
     * as an int, or no page opens.
     */
    public static void goPages(Context context, Ads ad) {
        switch (ad.ad_type) {
            case 1:
                if (!TextUtils.isEmpty(ad.ad_url))
                    WebViewActivity.start(context, ad.ad_url);
                break;
            case 2:
                Store store = new Store();
                // A non-numeric url such as "abc" throws NumberFormatException inside the try. The
                // stack trace is printed and no page opens.
                try {
                    if (!TextUtils.isEmpty(ad.ad_url)) {
                        store.id = Integer.parseInt(ad.ad_url);
                        // Sets the type explicitly even though new Store already defaults to
                        // TYPE_STORE. Case 3 differs only in marking the Store as a clinic.
                        store.setTypeStore();
                        FragmentContainerActivity.enterStore(context, store);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                Store clinic = new Store();
                try {
                    if (!TextUtils.isEmpty(ad.ad_url)) {
                        clinic.id = Integer.parseInt(ad.ad_url);
                        clinic.setTypeClinic();
                        FragmentContainerActivity.enterStore(context, clinic);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                break;
            case 4:
                try {
                    if (!TextUtils.isEmpty(ad.ad_url)) {
                        int productId = Integer.parseInt(ad.ad_url);
                        ProductDetailActivity.enter(context, productId);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
