/*
 * Hosts a DrugStoreFragment under a navigation bar whose title and fragment type come from the
 * launching bundle. enter() copies the caller's bundle into the intent. onCreate binds views and
 * wires the back and search actions. When extras exist, it calls initFragment, which reads the
 * title and type keys and swaps the fragment into the frame layout.
 */
package cc.zhipu.yunbang.activity.near;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.fragment.near.DrugStoreFragment;
import cc.zhipu.yunbang.util.ActivityUtil;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

public class DrugStoreActivity extends BaseActivity{
    private DrugStoreFragment fragment;
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.fragment_layout)
    FrameLayout fragmentLayout;

    /**
     * Callers are expected to put "drugstore_titel" and "drugstore_type" in the bundle;
     * initFragment reads exactly those keys.
     */
    public static void enter(Context context, Bundle bundle){
        Intent it = new Intent();
        it.setClass(context,DrugStoreActivity.class);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugstore);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);

        navBar.showBackIcon();
        navBar.setTvRightDrawableLeft(R.drawable.nav_icon_search_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon opens FragmentContainerActivity with TYPE_SEARCH_DRUG, the same
                // value the category screen's search icon passes.
                FragmentContainerActivity.enter(DrugStoreActivity.this, ActivityUtil.FragmentType.TYPE_SEARCH_DRUG);
            }
        });
        // With no extras, no fragment is added and the centre title is never set, leaving an empty
        // frame under the bar.
        if(getIntent().getExtras() !=null){
            Bundle bundle = getIntent().getExtras();
            initFragment(bundle);
        }
    }

    private void initFragment(Bundle bundle){
        String titel = bundle.getString("drugstore_titel");
        // Bundle.getInt returns 0 when the key is absent, so a bundle without "drugstore_type"
        // builds DrugStoreFragment.newInstance(0).
        int type = bundle.getInt("drugstore_type");
        navBar.setTvCenter(titel);

        fragment = DrugStoreFragment.newInstance(type);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace leaves only this fragment in the container; commit only schedules the
        // transaction, so the fragment is attached after onCreate returns.
        fragmentManager.beginTransaction().
                replace(fragmentLayout.getId(), fragment).commit();
    }
}
