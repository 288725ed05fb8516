/*
 * Lets a user apply to collaborate with a store. The Store arrives in the fragment arguments, and
 * the screen goes back if it is missing. The user picks a role from an action sheet and enters a
 * reason; submit checks both, then posts the user id, role, store id, store type and reason. The
 * progress dialog is shown while the request runs; on success the server's message is shown as a
 * toast and the screen goes back.
 */
package cc.zhipu.yunbang.fragment.store;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.ActionSheetDialog;
import cc.zhipu.yunbang.view.NavigationBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StoreApplyFragment extends BaseFragment {

    /**
     * 0 means no role has been chosen yet; showApplyWay sets it to 4 or 5, and submit refuses to
     * send while it is still 0.
     */
    private int applyRole;

    Unbinder unbinder;
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.tv_apply_way)
    TextView mTvApplyWay;
    @BindView(R.id.et_apply_reason)
    EditText mEtApplyReason;

    /**
     * The pending submit request, disposed in onDestroyView so its callbacks cannot reach unbound
     * views.
     */
    private Disposable mDisposable;

    private Store mStore;

    public static StoreApplyFragment newInstance(Store store) {

        Bundle args = new Bundle();
        args.putSerializable("store", store);

        StoreApplyFragment fragment = new StoreApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read in onAttach so the store is available before any view exists; with no store the
        // screen is closed through the back action.
        mStore = (Store) getArguments().getSerializable("store");
        if (mStore == null) {
            getActivity().onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_apply, container, false);
        unbinder = ButterKnife.bind(this, view);
        navBar.setTvCenter("合作申请");
        navBar.showBackIcon();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Runs after unbind, ending any submit still in flight.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @OnClick({R.id.btn_add, R.id.tv_apply_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                submit();
                break;
            case R.id.tv_apply_way:
                showApplyWay();
                break;
        }
    }

    private void showApplyWay() {

        // Picking an option shows its title in the apply-way field; the index passed to onSelect
        // chooses the role code.
        DialogMaster.showListDialog(mContext, new String[]{"申请成为店长助理", "申请成为营业员"}, new ActionSheetDialog.OnItemSelectListener() {
            @Override
            public void onSelect(int which, String title) {
                mTvApplyWay.setText(title);
                // which equal to 1 gives role 4, and any other index gives 5.
                applyRole = which == 1 ? 4 : 5;
            }
        });
    }

    private void submit() {
        int uid = UserInfoManager.getInstance().getId();
        String reason = mEtApplyReason.getText().toString().trim();
        // The checks run in order: a missing role is reported first, and the reason is checked
        // only after a role was picked. A reason of only spaces counts as empty because it was
        // trimmed.
        if (applyRole == 0) {
            ToastUtil.showShortToastMsg("请选择合作方式");
            return;
        } else if (TextUtils.isEmpty(reason)) {
            ToastUtil.showShortToastMsg("请输入申请理由");
            return;
        } else {
            // HttpRequestMsgFunc turns the reply into the server's message string. The request
            // runs on the io scheduler and its callbacks run on the main thread.
            RetrofitFactory.getStoreApi().applyCollaboration(uid, applyRole, mStore.id, mStore.type, reason)
                    .map(new HttpRequestMsgFunc<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            // The dialog opens when the subscription starts, and doOnTerminate
                            // closes it on success or error.
                            mDisposable = disposable;
                            DialogMaster.showProgressDialog(mContext, "正在提交");
                        }
                    }).doOnTerminate(new Action() {
                @Override
                public void run() throws Exception {
                    DialogMaster.dismissProgressDialog();
                }
            })
                    .subscribe(new HttpResultObserver<String>() {
                        @Override
                        public void onNext(@NonNull String message) {
                            // The server message is shown before the screen goes back.
                            ToastUtil.showShortToastMsg(message);
                            getActivity().onBackPressed();
                        }
                    });
        }
    }
}
