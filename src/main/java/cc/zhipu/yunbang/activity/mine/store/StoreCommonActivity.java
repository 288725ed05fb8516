/*
 * Lets the user pick one of five store kinds and then opens SubmitStoreActivity with the matching
 * type constant. Rows, check marks and type constants share one index from 0 to 4: ID[i] is the
 * clickable row, mID[i] its check mark, and select(i) maps i to an IntentConfig constant. mStatus
 * records which index is chosen. Because select clears every entry first, at most one is true, and
 * the next button proceeds only when one is.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.config.IntentConfig;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

public class StoreCommonActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout[] layoutItems = new RelativeLayout[5];
    /**
     * The order must match mID and the cases in select, since one index ties a row to its check
     * mark and its type.
     */
    int[] ID = new int[]{R.id.layout_store_monomer, R.id.layout_monomer_clinic, R.id.layout_store_chain, R.id.layout_chain_clinic, R.id.layout_store_other};
    private ImageView[] imageViews = new ImageView[5];
    int[] mID = new int[]{R.id.iv_store_monomer, R.id.iv_monomer_clinic, R.id.iv_store_chain, R.id.iv_chain_clinic, R.id.iv_store_other};
    private TextView btnNextStep;
    /**
     * Zero until select runs; onClick only reads it after mStatus shows a selection.
     */
    private int type;
    private ArrayMap<Integer, Boolean> mStatus;

    public static void enter(final Context context) {
        Intent intent = new Intent(context, StoreCommonActivity.class);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_common);
        StatusBarUtil.setStutasBar(this);
        mStatus = new ArrayMap<>();
        initView();
    }

    private void initView() {
        NavigationBar navigationBar = findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        navigationBar.setTvCenter("选择店铺类型");
        btnNextStep = findViewById(R.id.btn_next_step);
        for (int i = 0; i < 5; i++) {
            layoutItems[i] = findViewById(ID[i]);
            layoutItems[i].setOnClickListener(this);
        }
        for (int i = 0; i < 5; i++) {
            imageViews[i] = findViewById(mID[i]);
            mStatus.put(i, false);
        }
        btnNextStep.setOnClickListener(this);
        // Starts with every check mark hidden and nothing selected.
        resetAllView();
    }

    /**
     * Leaves type untouched; after a reset the next button is gated by mStatus, not by type.
     */
    public void resetAllView() {
        for (int i = 0; i < 5; i++) {
            imageViews[i].setVisibility(View.GONE);
            mStatus.put(i, false);
        }
    }

    /**
     * Index i must be 0 to 4; e.g. index 2 sets type STORE_CHAIN.
     */
    public void select(int i) {
        resetAllView();
        // An index outside 0 to 4 throws here, before type is set.
        imageViews[i].setVisibility(View.VISIBLE);
        mStatus.put(i, true);
        switch (i) {
            case 0:
                //单体店
                type = IntentConfig.Constant.STORE_MONIMER;
                break;
            case 1:
                //单体门诊
                type = IntentConfig.Constant.STORE_MONOMER_CLINIC;
                break;
            case 2:
                //连锁店
                type = IntentConfig.Constant.STORE_CHAIN;
                break;
            case 3:
                //连锁门诊
                type = IntentConfig.Constant.STORE_CHAIN_CLINIC;
                break;
            case 4:
                //其他
                type = IntentConfig.Constant.STORE_OTHER;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 5; i++) {
            if (v.getId() == ID[i]) {
                select(i);
                break;
            }
        }
        if (v.getId() == R.id.btn_next_step) {
            // containsValue(true) compares each entry against the autoboxed Boolean.TRUE with
            // equals, so any row marked by select counts.
            if (!mStatus.containsValue(true)) {
                ToastUtil.showShortToastMsg(R.string.please_select_one_type);
            } else {
                SubmitStoreActivity.enter(this, type);
            }
        }
    }
}
