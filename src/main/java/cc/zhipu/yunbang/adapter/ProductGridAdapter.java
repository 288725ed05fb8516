package cc.zhipu.yunbang.adapter;

import android.content.Context;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.model.product.Product;

import java.util.List;

/**
 * The product rows of ProductListAdapter laid out as grid cells (picture on top).
 */
public class ProductGridAdapter extends ProductListAdapter {

    public ProductGridAdapter(Context context, List<Product> data) {
        super(context, data);
    }

    @Override
    protected int rowLayout() {
        return R.layout.adapter_product_grid;
    }
}
