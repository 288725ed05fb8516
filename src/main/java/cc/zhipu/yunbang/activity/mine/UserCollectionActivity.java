/*
 * Shows the user's collected products and collected stores as two fragments in one container,
 * switched with two CheckedTextView tabs. On a fresh start both fragments are created and added,
 * and the store fragment is hidden. After recreation, the instances the fragment manager already
 * holds are reused, and the checked tab follows whichever fragment is visible. Tab clicks swap
 * visibility with show/hide transactions instead of replacing fragments, so each fragment keeps
 * its own state while hidden.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.fragment.mine.CollectProductFragment;
import cc.zhipu.yunbang.fragment.mine.CollectStoreFragment;
import cc.zhipu.yunbang.util.ActivityUtil;
import cc.zhipu.yunbang.util.StatusBarUtil;

public class UserCollectionActivity extends BaseActivity implements View.OnClickListener {

    CheckedTextView mCollectStore;
    CheckedTextView mCollectProduct;
    private ImageView ivBack;
    private CollectProductFragment mLeftFragment;
    private CollectStoreFragment mRightFragment;

    public static void enter(Context context) {
        Intent intent = new Intent(context, UserCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collection);
        StatusBarUtil.setStutasBar(this);
        initView();
        // After recreation the fragment manager already holds both fragments. Finding them by type
        // keeps the null checks below from adding a second copy to the container.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Object f : getSupportFragmentManager().getFragments()) {
                if (f instanceof CollectStoreFragment) {
                    mRightFragment = (CollectStoreFragment) f;
                } else if (f instanceof CollectProductFragment) {
                    mLeftFragment = (CollectProductFragment) f;
                }
            }
        }
        // Both fragments are added up front unless restored; the next transaction hides the store tab so only
        // products show at first.
        if (mLeftFragment == null) {
            mLeftFragment = CollectProductFragment.newInstance();
            ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, mLeftFragment);
        }
        if (mRightFragment == null) {
            mRightFragment = CollectStoreFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mRightFragment).commit();
        }
        // Restored fragments keep their hidden state; the tabs follow it.
        boolean storeShown = savedInstanceState != null && mLeftFragment.isHidden();
        // On a fresh start savedInstanceState is null, so storeShown is false and the product tab
        // is checked.
        mCollectStore.setChecked(storeShown);
        mCollectProduct.setChecked(!storeShown);
        if (storeShown) {
            getSupportFragmentManager().beginTransaction().show(mRightFragment).hide(mLeftFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(mLeftFragment).hide(mRightFragment).commit();
        }
    }

    protected void initView() {
        mCollectStore = findViewById(R.id.btn_store);
        mCollectProduct = findViewById(R.id.btn_prduct);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        mCollectStore.setOnClickListener(this);
        mCollectProduct.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_prduct: {
                // Clicking the tab that is already checked does nothing.
                if (!mCollectProduct.isChecked()) {
                    getSupportFragmentManager().beginTransaction().show(mLeftFragment).hide(mRightFragment).commit();
                    // The store tab was checked, so toggling it makes it unchecked (true becomes
                    // false), and the product tab is set to the opposite, true.
                    mCollectStore.setChecked(!mCollectStore.isChecked());
                    mCollectProduct.setChecked(mCollectStore.isChecked() ? false : true);

                }

            }
            break;
            case R.id.btn_store: {
                // This mirrors the product case: store goes from false to true, product becomes
                // false, and then the store fragment is shown.
                if (!mCollectStore.isChecked()) {
                    mCollectStore.setChecked(!mCollectStore.isChecked());
                    mCollectProduct.setChecked(mCollectStore.isChecked() ? false : true);
                    getSupportFragmentManager().beginTransaction().show(mRightFragment).hide(mLeftFragment).commit();
                }


            }
            break;

            default:
                break;
        }
    }

}
