/*
 * Hosts the store management screen and picks its content fragment from the signed-in user's role.
 * A store member gets StoreMemberMgrFragment, a store manager gets StoreManagerMgrFragment, and
 * anyone else sees the screen close at once. The member check runs first, so a user who is both
 * gets the member fragment.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.fragment.store.StoreManagerMgrFragment;
import cc.zhipu.yunbang.fragment.store.StoreMemberMgrFragment;
import cc.zhipu.yunbang.util.ActivityUtil;
import cc.zhipu.yunbang.util.StatusBarUtil;

public class MyManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager);
        StatusBarUtil.setStutasBar(this);

        if (UserInfoManager.getInstance().isStoreMember()) {
            if (savedInstanceState == null) {
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, new StoreMemberMgrFragment());
            }
        } else if (UserInfoManager.getInstance().isStoreManager()) {
            if (savedInstanceState == null) {
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, new StoreManagerMgrFragment());
            }
        } else {
            // Finishing inside onCreate closes the activity with no fragment added.
            finish();
        }

    }

    public static void enter(Context context) {
        Intent intent = new Intent(context, MyManagerActivity.class);
        context.startActivity(intent);
    }
}
