/*
 * Hosts the product detail screens in one fragment container. onCreate adds a
 * ProductDetailFragment for the "id" extra. Fragments shown here call goProductParams or
 * goProductComment, passing themselves as the source, and these push a parameters or comments
 * fragment into the same container through ActivityUtil.addFragmentStack.
 */
package cc.zhipu.yunbang.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.fragment.product.ProductCommentFragment;
import cc.zhipu.yunbang.fragment.product.ProductDetailFragment;
import cc.zhipu.yunbang.fragment.product.ProductParamsFragment;
import cc.zhipu.yunbang.model.product.ShopDrugInfo;
import cc.zhipu.yunbang.util.ActivityUtil;
import cc.zhipu.yunbang.util.StatusBarUtil;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseActivity {

    private ProductDetailFragment mProductDetailFragment;

    /**
     * The shop drug id travels under "id"; initFragment reads it back with -1 as the default.
     */
    public static void enter (Context context, int shop_drug_id) {
        context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra("id", shop_drug_id));
    }

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        StatusBarUtil.setStutasBar(this);
        // A restored activity gets its fragments (and back stack) back, so none is added then.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment () {
        // If the activity is started without going through enter, the fragment receives -1 as its
        // id.
        ActivityUtil.addFragment(
                getSupportFragmentManager(),
                R.id.fragment_container,
                mProductDetailFragment = ProductDetailFragment.newInstance(getIntent().getIntExtra("id", -1))
        );
    }

    /**
     * Called by a fragment in this activity; the fragment passes itself as from, and it is handed
     * to addFragmentStack together with the new fragment for the same container id.
     */
    public void goProductParams (Fragment from, int drugId) {
        ProductParamsFragment mProductParamsFragment = ProductParamsFragment.newInstance(drugId);
        ActivityUtil.addFragmentStack(
                getSupportFragmentManager(),
                R.id.fragment_container,
                mProductParamsFragment,
                from
        );
    }

    /**
     * Unlike goProductParams, this passes the whole ShopDrugInfo object to the new fragment rather
     * than just an id.
     */
    public void goProductComment (Fragment from, ShopDrugInfo drug) {
        ProductCommentFragment mProductParamsFragment = ProductCommentFragment.newInstance(drug);
        ActivityUtil.addFragmentStack(
                getSupportFragmentManager(),
                R.id.fragment_container,
                mProductParamsFragment,
                from
        );
    }
}
