/*
 * Hosts the address list in a fragment container in one of two modes. enter opens it for plain
 * management. The enterResult overloads, called from an activity or from a fragment, add the extra
 * "result" so that the caller gets a result back under its request code. onCreate checks that
 * extra and builds AddressListFragment with or without the "result" argument.
 */
package cc.zhipu.yunbang.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.fragment.appointment.AddressListFragment;
import cc.zhipu.yunbang.util.ActivityUtil;
import cc.zhipu.yunbang.util.StatusBarUtil;

/**
 * 管理收货地址
 */

public class AddressActivity extends BaseActivity {
    public static void enter(Activity activity) {
        activity.startActivity(new Intent(activity, AddressActivity.class));
    }

    public static void enterResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddressActivity.class).putExtra("result", "result"), requestCode);
    }

    public static void enterResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), AddressActivity.class).putExtra("result", "result"), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        StatusBarUtil.setStutasBar(this);
        // Any value other than the exact string "result", including a missing extra, selects the
        // plain list. A restored activity gets its fragment back, so none is added then.
        if (savedInstanceState != null)
            return;
        if (!"result".equals(getIntent().getStringExtra("result")))
            ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, AddressListFragment.newInstance());
        else
            ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, AddressListFragment.newInstance("result"));
    }
}
