/*
 * Shows a store's detail page from the Store passed in the fragment arguments: logo, owner's
 * avatar, name and last login, description, location and distance, goods count, comment figure,
 * and an overall star score with four sub-scores. Header buttons open drug search, finish the
 * activity, share a store link, dial the store, or open the collaboration form. A collect toggle
 * is kept in step with the server: fetchFavStatus sets its first state, and collection or
 * collectionCancel change it only after the server reports success. Throughout, a checked button
 * has the blue background and an unchecked one has the white background.
 */
package cc.zhipu.yunbang.fragment.store;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.PhoneUtil;
import cc.zhipu.yunbang.util.ShareUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.WebUtil;
import cc.zhipu.yunbang.view.StarView;

import com.bumptech.glide.Glide;

/**
 * 店铺介绍
 */
public class StoreIntroFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read in onAttach and used by every method below; a null store closes the screen through the
     * back action.
     */
    private Store mStore;

    @BindView(R.id.img_store_logo)
    ImageView mStoreLogo;

    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;

    @BindView(R.id.tv_store_desc)
    TextView mTvStoreDesc;

    @BindView(R.id.tv_staff_name)
    TextView mTvStaffName;

    @BindView(R.id.tv_last_login)
    TextView mTvLastLogin;

    @BindView(R.id.img_staff_head)
    ImageView mStaffHeadPic;

    @BindView(R.id.tv_comment_percent)
    TextView mTvComment;

    @BindView(R.id.tv_location)
    TextView mTvLocation;

    @BindView(R.id.tv_location_distance)
    TextView mTvLocationDis;

    @BindView(R.id.tv_main_score)
    TextView mTvMainStore;

    @BindView(R.id.startView)
    StarView mStarView;

    @BindView(R.id.starView1)
    StarView mStarView1;

    @BindView(R.id.starView2)
    StarView mStarView2;

    @BindView(R.id.starView3)
    StarView mStarView3;

    @BindView(R.id.starView4)
    StarView mStarView4;

    @BindView(R.id.starView1_value)
    TextView mStarViewValue1;

    @BindView(R.id.starView2_value)
    TextView mStarViewValue2;

    @BindView(R.id.starView3_value)
    TextView mStarViewValue3;

    @BindView(R.id.starView4_value)
    TextView mStarViewValue4;

    @BindView(R.id.tv_prd_count)
    TextView mTvPrdNumber;

    /**
     * Checked means the store is collected; onClick reads this state to choose between collecting
     * and cancelling.
     */
    @BindView(R.id.btn_collect)
    CheckedTextView mBtnColletcion;

    @BindView(R.id.btn_phone)
    View mBtnPhone;

    /**
     * Opens the collaboration form; it is hidden when the current user already has a shop.
     */
    private View mCollaborationBtn;

    public static StoreIntroFragment newInstance(Store store) {
        StoreIntroFragment fragment = new StoreIntroFragment();
        Bundle args = new Bundle();
        args.putSerializable("store", store);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mStore = (Store) getArguments().getSerializable("store");
        if (mStore == null) {
            getActivity().onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_intro, container, false);
        // Binding comes first because initView and initData use the bound views. The status
        // request is sent last, once the button it updates is set up.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        fetchFavStatus();
        return view;
    }


    private void initView(View view) {

        mCollaborationBtn = view.findViewById(R.id.layout_cop);
        mCollaborationBtn.setOnClickListener(this);
        if (UserInfoManager.getInstance().hasShop()) {
            mCollaborationBtn.setVisibility(View.GONE);
        }
        mBtnColletcion.setOnClickListener(this);
        mBtnPhone.setOnClickListener(this);

        view.findViewById(R.id.img_back).setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        view.findViewById(R.id.img_share).setOnClickListener(this);

    }

    private void initData() {
        // The logo and avatar are loaded only when a URL is present, so the layout's default
        // images stay in place otherwise.
        if (!TextUtils.isEmpty(mStore.iconUrl())) {
            Glide.with(this).load(mStore.iconUrl()).into(mStoreLogo);
        }

        if (mStore.own != null && mStore.own.avatar != null) {
            Glide.with(this).load(mStore.own.avatar).into(mStaffHeadPic);
        }
        mTvPrdNumber.setText(mStore.goods_num);

        // The owner may be absent; the last-login and staff-name fields are then left as the
        // layout sets them.
        if (mStore.own != null) {
            mTvLastLogin.setText(mStore.own.last_login_time);
            mTvStaffName.setText(mStore.own.user_nicename);
        }
        mTvComment.setText(mStore.nice_comments);
        mTvStoreName.setText(mStore.name);
        mStarView.setScore(mStore.grade);
        if (!TextUtils.isEmpty(mStore.introduce)) {
            // The description gets a heading line only when an introduction exists; otherwise the
            // field keeps its layout text.
            mTvStoreDesc.setText("店铺简介\n" + mStore.introduce);
        }
        mTvLocation.setText(mStore.city);
        mTvLocationDis.setText("距离 " + mStore.getDistance());

        // Each star view shows a score and, beside it, the same value as text: the overall grade
        // plus customer service, send speed, ship speed and packing.
        mTvMainStore.setText(String.valueOf(mStore.grade));
        mStarView1.setScore(mStore.customer_service);
        mStarViewValue1.setText(String.valueOf(mStore.customer_service));
        mStarView2.setScore(mStore.send_speed);
        mStarViewValue2.setText(String.valueOf(mStore.send_speed));
        mStarView3.setScore(mStore.ship_speed);
        mStarViewValue3.setText(String.valueOf(mStore.ship_speed));
        mStarView4.setScore(mStore.goods_pack);
        mStarViewValue4.setText(String.valueOf(mStore.goods_pack));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_search:
                FragmentContainerActivity.enterSearchDrug(getActivity());
                break;
            case R.id.img_back:
                finishActivity();
                break;
            case R.id.img_share:
                // Shares the store name, its introduction and the store page URL built from its
                // id.
                ShareUtil.newInstance(this).share(mStore.name, mStore.introduce, WebUtil.getStoreUrl(mStore.id));
                break;
            case R.id.btn_collect:
                // Toggles by the current checked state: a collected store is un-collected and the
                // other way round. The button changes only when the reply arrives, so a failed
                // request leaves it as it was.
                if (mBtnColletcion.isChecked()) {
                    collectionCancel();
                } else {
                    collection();
                }
                break;
            case R.id.btn_phone:
                // Dials only when the store has a phone number.
                if (mStore.tel != null) {
                    PhoneUtil.openDial(getActivity(), mStore.tel);
                }
                break;
            case R.id.layout_cop:
                FragmentContainerActivity.enterStoreApply(getActivity(), mStore);
                break;
        }
    }

    //状态接口
    private void fetchFavStatus() {
        // Asks whether the current user has collected this store. Only a successful reply that
        // carries data changes the button; errors and empty replies leave it in its default state.
        ApiInterface.CollectStatus collect = RetrofitFactory.get().create(ApiInterface.CollectStatus.class);
        new RequestBuilder<Response<Integer>>()
                .call(collect.get(UserInfoManager.getInstance().getId(), 1, mStore.type, mStore.id, null))
                .listener(new RequestBuilder.ResponseListener<Response<Integer>>() {
                    @Override
                    public void onResponse(Response<Integer> response) {
                        if (StoreIntroFragment.this == null) {
                            return;
                        }
                        if (response.isSucess() && response.hasData()) {
                            //1 表示已收藏
                            if (response.getData() == 1) {
                                mBtnColletcion.setChecked(true);
                                mBtnColletcion.setBackgroundResource(R.drawable.bg_corner4_blue);
                            } else {
                                mBtnColletcion.setChecked(false);
                                mBtnColletcion.setBackgroundResource(R.drawable.bg_corner3_white);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                })
                .send();

    }

    private void collection() {
        ApiInterface.Collect post = RetrofitFactory.get().create(ApiInterface.Collect.class);
        // Sends the collect request for this store. The server message is shown as a toast whether
        // or not it succeeded, and only success switches the button to checked and blue.
        new RequestBuilder<Response>()
                .call(post.post(UserInfoManager.getInstance().getId(), 1, mStore.type, mStore.id, null, null))
                .listener(new RequestBuilder.ResponseListener<Response>() {
                    @Override
                    public void onResponse(Response response) {
                        if (StoreIntroFragment.this == null) {
                            return;
                        }
                        ToastUtil.showShortToastMsg(response.message);
                        if (response.isSucess()) {
                            mBtnColletcion.setChecked(true);
                            mBtnColletcion.setBackgroundResource(R.drawable.bg_corner4_blue);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parsing error the button state is left unchanged and a
                        // fixed failure message is shown.
                        ToastUtil.showShortToastMsg("收藏失败");
                    }
                })
                .send();
    }

    private void collectionCancel() {
        ApiInterface.CollectCancel cancel = RetrofitFactory.get().create(ApiInterface.CollectCancel.class);
        // Mirrors collection: the server message is always shown, and only success sets the button
        // back to unchecked and white.
        new RequestBuilder<Response>()
                .call(cancel.get(UserInfoManager.getInstance().getId(), 1, mStore.type, mStore.id, null, null))
                .listener(new RequestBuilder.ResponseListener<Response>() {
                    @Override
                    public void onResponse(Response response) {
                        if (StoreIntroFragment.this == null) {
                            return;
                        }
                        ToastUtil.showShortToastMsg(response.message);
                        if (response.isSucess()) {
                            mBtnColletcion.setChecked(false);
                            mBtnColletcion.setBackgroundResource(R.drawable.bg_corner3_white);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the button stays checked and a fixed failure message is shown.
                        ToastUtil.showShortToastMsg("取消收藏失败");
                    }
                })
                .send();
    }

}
