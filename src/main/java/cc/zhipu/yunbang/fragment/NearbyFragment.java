/*
 * Hosts two DrugStoreFragment children in one container, one built for stores and one for clinics,
 * and shows one of them at a time. Two checked text buttons act as tabs: a click on the unselected
 * one flips the check states and swaps which child is shown, while the search and scanner buttons
 * open other screens. Integer codes posted on the event bus select a tab by simulating the same
 * clicks, so code-driven and tap-driven switching follow one path. The fragment listens for events
 * from onCreate until onDestroy.
 */
package cc.zhipu.yunbang.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.base.BaseMainFragment;
import cc.zhipu.yunbang.fragment.near.DrugStoreFragment;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.util.ActivityUtil;
import cc.zhipu.yunbang.util.EventCode;
import cc.zhipu.yunbang.util.Logger;

import io.rong.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyFragment extends BaseMainFragment implements View.OnClickListener {

    /**
     * Tab buttons whose checked states track which child is visible; on each switch the clinic
     * state is set to the opposite of the drugstore state.
     */
    CheckedTextView mBtnDrugStore;
    CheckedTextView mBtnClinic;
    /**
     * Created once per fragment instance and kept across view recreation; both stay attached in
     * the child manager and are only shown or hidden.
     */
    private DrugStoreFragment mLeftFragment;
    private DrugStoreFragment mRightFragment;
    public static NearbyFragment newInstance() {
        return new NearbyFragment();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per instance and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null only on the first view creation; on later ones the children already exist in the
        // child manager, and adding new ones would put extra children in the container.
        if (mLeftFragment == null) {
        // TYPE_STORE goes to the left (drugstore) child and TYPE_CLINIC to the right (clinic)
        // child.
        ActivityUtil.addFragment(getChildFragmentManager(), R.id.fragment_container,mLeftFragment = DrugStoreFragment.newInstance(Store.TYPE_STORE));
        mRightFragment = DrugStoreFragment.newInstance(Store.TYPE_CLINIC);
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container,mRightFragment).commit();
        // Both children are added, then the store child is shown and the clinic child hidden, so
        // the screen starts on the drugstore tab; the separate commits run in the order they were
        // made.
        getChildFragmentManager().beginTransaction().show(mLeftFragment).hide(mRightFragment).commit();
        }
    }

    protected void initView(View mView) {
        mBtnDrugStore = mView.findViewById(R.id.btn_drugstore);
        mBtnClinic = mView.findViewById(R.id.btn_clinic);
        mBtnDrugStore.setOnClickListener(this);
        mBtnClinic.setOnClickListener(this);
        mView.findViewById(R.id.btn_search).setOnClickListener(this);
        mView.findViewById(R.id.btn_scanner).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                FragmentContainerActivity.enter(getActivity(), ActivityUtil.FragmentType.TYPE_SEARCH_DRUG);
                break;
            case R.id.btn_scanner:
                FragmentContainerActivity.enterScan(getActivity());
                break;
            case R.id.btn_drugstore:
                // Tapping the already selected tab does nothing. Starting from drugstore unchecked
                // and clinic checked, this ends with drugstore checked and clinic unchecked.
                if(!mBtnDrugStore.isChecked()){
                    mBtnDrugStore.setChecked(!mBtnDrugStore.isChecked());
                    mBtnClinic.setChecked(mBtnDrugStore.isChecked()?false:true);
                    // Uses getChildFragmentManager, which owns the children.
                    getChildFragmentManager().beginTransaction().show(mLeftFragment).hide(mRightFragment).commit();
                }
                break;
            case R.id.btn_clinic:
                if(!mBtnClinic.isChecked()){
                    // Toggles drugstore and derives clinic from it: with drugstore checked before,
                    // drugstore ends unchecked and clinic checked.
                    getChildFragmentManager().beginTransaction().show(mRightFragment).hide(mLeftFragment).commit();
                    mBtnDrugStore.setChecked(!mBtnDrugStore.isChecked());
                    mBtnClinic.setChecked(mBtnDrugStore.isChecked()?false:true);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // HOME_NEARY_TAB1 selects the drugstore tab, HOME_NEARY_TAB2 the clinic tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer code) {
        // performClick goes through onClick, so an event for the tab already shown is dropped by
        // the same guard; any other code is only logged.
        Logger.i("onEvent = "+code);
        if(EventCode.HOME_NEARY_TAB1 == code.intValue()){
            mBtnDrugStore.performClick();
        }else if(EventCode.HOME_NEARY_TAB2 == code.intValue()){
            mBtnClinic.performClick();
        }
    }
}
