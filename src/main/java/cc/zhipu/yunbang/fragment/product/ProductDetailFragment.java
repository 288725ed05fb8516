/*
 * Shows one shop's drug listing. On view creation it requests the listing by the id in its
 * arguments and, separately, the current user's appointment list. When the listing arrives it is
 * kept in mShopDrugInfo, the favourite state is requested, and updateViews fills the name, hidden
 * prices, shop card, comment list, discount badges and image banner. Until that first response
 * succeeds mShopDrugInfo is null, so every click handler and the share action that read it check
 * for null first and otherwise do nothing. A successful appointment request re-runs the
 * appointment count request, and the collect button switches between the add and cancel favourite
 * requests.
 */
package cc.zhipu.yunbang.fragment.product;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.activity.MainActivity;
import cc.zhipu.yunbang.activity.product.ProductDetailActivity;
import cc.zhipu.yunbang.adapter.ProductSimpleCommentAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.appointment.StoreAppointment;
import cc.zhipu.yunbang.model.product.ShopDrugInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.AppUtil;
import cc.zhipu.yunbang.util.ShareUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.ViewUtil;
import cc.zhipu.yunbang.util.WebUtil;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.StarView;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProductDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stores the listing id under the "id" key, which fetchShopProduct reads back; a fragment
     * created without arguments sends no listing request at all.
     */
    public static ProductDetailFragment newInstance(int id) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Listing returned by the server, null until fetchShopProduct gets a successful response with
     * data; updateViews and fetchFavStatus read it without a check because they are only called
     * right after it is set.
     */
    private ShopDrugInfo mShopDrugInfo;
    /**
     * Looping banner of listing images; getRealItem maps the looped page back to an index in the
     * image list for the counter text.
     */
    private CBLoopViewPager mViewPager;
    private TextView mTvImgCount, mTvName, mTvPrice, mTvPriceOrigin, mTvStoreName, mTvScore,
            mTvCommetCount, mTvAppointMentCount;
    /**
     * Discount badges that updateViews makes visible only when hasButie or hasHui is true; nothing
     * here hides them again.
     */
    private View mTvButie;
    private View mTvHui;
    private ImageView mImgShop;
    private StarView mStarView;
    private ScrollView mScrollView;
    private ListView mListView;
    /**
     * Comment list adapter, created with no data and filled from the listing's comments in
     * updateViews.
     */
    private ProductSimpleCommentAdapter mCommetAdater;
    /**
     * Collect toggle whose checked state is the local record of whether the listing is a
     * favourite: it is set from the status request and after each successful add or cancel, and
     * onClick reads it to pick the next request.
     */
    private CheckedTextView mTvCollect;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both requests start as soon as the views are bound, so their callbacks may arrive in
        // either order; they write to different views.
        final View view = inflater.inflate(R.layout.activity_product_detail, container, false);
        initView(view);
        fetchShopProduct();
        fetchAppoints();
        return view;
    }

    private void initView(View view) {
        mViewPager = view.findViewById(R.id.viewPage);
        mTvImgCount = view.findViewById(R.id.tv_count_img);
        mTvName = view.findViewById(R.id.tv_name);
        mTvPrice = view.findViewById(R.id.tv_price);
        mTvPriceOrigin = view.findViewById(R.id.tv_price_origin);
        mTvButie = view.findViewById(R.id.tv_butie);
        mTvHui = view.findViewById(R.id.tv_hui);
        mTvStoreName = view.findViewById(R.id.tv_store_name);
        mTvScore = view.findViewById(R.id.tv_score);
        mTvCommetCount = view.findViewById(R.id.tv_comment_count);
        mTvAppointMentCount = view.findViewById(R.id.tv_my_appointment_count);
        mTvCollect = view.findViewById(R.id.btn_collection);
        mImgShop = view.findViewById(R.id.img_store);
        mStarView = view.findViewById(R.id.startView);
        mScrollView = view.findViewById(R.id.scrollView);
        mListView = view.findViewById(R.id.listView);
        // The adapter is kept in a field so updateViews can hand it the comments once the listing
        // arrives.
        mListView.setAdapter(mCommetAdater = new ProductSimpleCommentAdapter(getActivity(), null));

        mTvCollect.setOnClickListener(this);
        view.findViewById(R.id.tv_param_specification).setOnClickListener(this);
        view.findViewById(R.id.btn_my_appointment).setOnClickListener(this);
        view.findViewById(R.id.btn_customer_service).setOnClickListener(this);
        view.findViewById(R.id.btn_add_appoint).setOnClickListener(this);
        view.findViewById(R.id.layout_comment).setOnClickListener(this);
        view.findViewById(R.id.layout_appoint).setOnClickListener(this);
        view.findViewById(R.id.layout_store).setOnClickListener(this);

        initTitle(view);
    }

    private void initTitle(View parentView) {
        final NavigationBar mNavigationBar = parentView.findViewById(R.id.nav_bar);
        mNavigationBar.showBackIcon();
        mNavigationBar.setTvCenter(getString(R.string.product_detail));
        // The share icon is active from the start but only shares after the listing has loaded;
        // the title and text are both the listing name and the link is built from the listing id.
        mNavigationBar.setTvRightDrawableLeft(R.drawable.nav_icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShopDrugInfo != null) {
                    ShareUtil.newInstance(ProductDetailFragment.this).share(mShopDrugInfo.name, mShopDrugInfo.name, WebUtil.getDrugUrl(mShopDrugInfo.id));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_comment:
                // These two navigations cast the host to ProductDetailActivity; the comment screen
                // gets the whole listing while the parameter screen gets only drugs_id, not the
                // listing id.
                if (mShopDrugInfo != null) {
                    ((ProductDetailActivity) getActivity()).goProductComment(this, mShopDrugInfo);
                }
                break;
            case R.id.tv_param_specification:
                if (mShopDrugInfo != null) {
                    ((ProductDetailActivity) getActivity()).goProductParams(this, mShopDrugInfo.drugs_id);
                }
                break;
            case R.id.layout_store:
                // The store page is built from the nested shop, so a listing without one makes the
                // tap do nothing.
                if (mShopDrugInfo != null && mShopDrugInfo.shop != null)
                    FragmentContainerActivity.enterStore(getActivity(), mShopDrugInfo.shop.toStore());
                break;
            case R.id.btn_my_appointment:
                MainActivity.enter(getActivity(), MainActivity.TAB_APPOINT);
                break;
            case R.id.btn_collection:
                // The current checked state picks the request: unchecked adds a favourite, checked
                // cancels it, and the box only flips after the server confirms, not on the tap
                // itself.
                if (!mTvCollect.isChecked()) {
                    collection();
                } else {
                    collectionCancel();
                }
                break;
            case R.id.btn_customer_service:
                if (mShopDrugInfo != null) {
                    // A shop without a phone number shows a toast instead of starting a call.
                    if (mShopDrugInfo.shop.phoneNum == null) {
                        ToastUtil.showShortToastMsg("暂不可联系客服");
                    } else {
                        AppUtil.call(getActivity(), mShopDrugInfo.shop.phoneNum);
                    }
                }
                break;
            case R.id.btn_add_appoint:
                if (mShopDrugInfo != null) {
                    prepareAppointment();
                }
                break;
        }
    }

    /**
     * Sends the user id and listing id to the prepare endpoint; the server message is toasted
     * whatever the outcome, and on success the appointment count is fetched again so the badge
     * includes the new entry.
     */
    private void prepareAppointment() {
        ApiInterface.Prepare api = RetrofitFactory.get().create(ApiInterface.Prepare.class);
        new RequestBuilder<Response<Object>>()
                .call(api.get(UserInfoManager.getInstance().getId(),
                        mShopDrugInfo.id, 1))
                .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                        ToastUtil.showShortToastMsg(response.message);
                        if (response.isSucess())
                            fetchAppoints();
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtil.showShortToastMsg("网络异常");
                    }
                })
                .send();
    }

    /**
     * Fetches all of the user's store appointments and puts the total from
     * StoreAppointment.totalAppointSize on the badge; the badge is only made visible and set when
     * that total is above zero, and failures are silently ignored.
     */
    private void fetchAppoints() {
        ApiInterface.PrepareList api = RetrofitFactory.get().create(ApiInterface.PrepareList.class);
        new RequestBuilder<Response<List<StoreAppointment>>>()
                .call(api.get(UserInfoManager.getInstance().getId()))
                .listener(new RequestBuilder.ResponseListener<Response<List<StoreAppointment>>>() {
                    @Override
                    public void onResponse(Response<List<StoreAppointment>> response) {
                        if (response.isSucess()) {
                            int size = StoreAppointment.totalAppointSize(response.getData());
                            if (size > 0) {
                                mTvAppointMentCount.setVisibility(View.VISIBLE);
                                mTvAppointMentCount.setText(String.valueOf(size));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                })
                .send();
    }

    /**
     * 获取药品信息
     */
    private void fetchShopProduct() {
        // Without arguments no request is sent and the screen keeps its inflated, empty state.
        if (getArguments() != null) {
            int id = getArguments().getInt("id");
            ApiInterface.ShopDrugInfo api = RetrofitFactory.get().create(ApiInterface.ShopDrugInfo.class);

            new RequestBuilder<Response<ShopDrugInfo>>()
                    .call(api.get(id))
                    .listener(new RequestBuilder.ResponseListener<Response<ShopDrugInfo>>() {
                        @Override
                        public void onResponse(Response<ShopDrugInfo> response) {
                            // A response that arrives after the fragment is detached is dropped,
                            // since updateViews works on this fragment's views and loads images
                            // through Glide.with(this).
                            if (isAdded()) {
                                if (response.isSucess() && response.hasData()) {
                                    mShopDrugInfo = response.getData();
                                    // The favourite status request needs mShopDrugInfo.id, so it
                                    // can only run after the field is assigned here.
                                    fetchFavStatus();
                                    updateViews();
                                } else {
                                    ToastUtil.showShortToastMsg(response.message);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            ToastUtil.showShortToastMsg("网络异常");
                        }
                    })
                    .send();
        }
    }

    /**
     * Fills every view from mShopDrugInfo and assumes the nested shop is present, as the store
     * icon, name and grade are read from it directly.
     */
    private void updateViews() {
        mTvName.setText(mShopDrugInfo.name + " " + mShopDrugInfo.format);
        // Both price lines are filled but set INVISIBLE, so they keep their space in the layout
        // while hidden.
        mTvPrice.setText("￥预约可见");
        mTvPrice.setVisibility(View.INVISIBLE);
        // The strike-through paint flag marks the original price as crossed out once it is shown.
        mTvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvPriceOrigin.setText("原价 ￥" + mShopDrugInfo.price);
        mTvPriceOrigin.setVisibility(View.INVISIBLE);
        Glide.with(this).load(mShopDrugInfo.shop.iconUrl())
                .error(R.drawable.icon_shop_noimg)
                .into(mImgShop);
        mTvStoreName.setText(mShopDrugInfo.shop.name);
        mStarView.setScore(mShopDrugInfo.shop.grade);
        // The grade is rendered as its string form followed by 分, next to the same value drawn as
        // stars.
        mTvScore.setText(String.valueOf(mShopDrugInfo.shop.grade) + "分");
        mTvCommetCount.setText(mShopDrugInfo.comments_sum + "条评论");
        mCommetAdater.setDataAndRefresh(mShopDrugInfo.comments);
        // The badge row is shown when either badge applies, then each badge is shown on its own;
        // for example, only hasHui true shows the row with just mTvHui.
        if (mShopDrugInfo.hasHui() || mShopDrugInfo.hasButie()) {
            getView().findViewById(R.id.layout_butie).setVisibility(View.VISIBLE);
        }
        if (mShopDrugInfo.hasButie()) {
            mTvButie.setVisibility(View.VISIBLE);
        }
        if (mShopDrugInfo.hasHui()) {
            mTvHui.setVisibility(View.VISIBLE);
        }
        // The list sits inside the ScrollView, so its height is set from its children to show
        // every comment instead of scrolling by itself.
        ViewUtil.setListViewHeightBasedOnChildren(mListView);

        //列表高度变化后将scrollView滚回顶部
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });
        // The banner and counter are set up only when there is at least one image; otherwise the
        // pager gets no adapter and the counter stays as laid out.
        if (mShopDrugInfo.icon != null && mShopDrugInfo.icon.size() != 0) {
            mTvImgCount.setVisibility(View.VISIBLE);
            // The counter starts on the first image, for example "1 / 3" for three images.
            mTvImgCount.setText("1 / " + mShopDrugInfo.icon.size());
            mViewPager.setAdapter(
                    new CBPageAdapter(new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder() {
                            return new ImgHolder();
                        }
                    }, mShopDrugInfo.icon), true);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // getRealItem is zero-based within the image list, so adding one shows, for
                    // example, "3 / 3" on the last of three images even though the looping pager's
                    // raw position differs.
                    mTvImgCount.setText(mViewPager.getRealItem() + 1 + " / " + mShopDrugInfo.icon.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


    /**
     * 获取收藏状态
     */
    private void fetchFavStatus() {
        // Asks whether the user has favourited this listing, passing 0 and two nulls for the other
        // query fields plus the listing id; a data value of 1 checks the collect box and any other
        // value unchecks it, while failures or responses without data leave it unchanged.
        ApiInterface.CollectStatus api = RetrofitFactory.get().create(ApiInterface.CollectStatus.class);
        new RequestBuilder<Response<Integer>>()
                .call(api.get(UserInfoManager.getInstance().getId(),
                        0, null, null, mShopDrugInfo.id))
                .listener(new RequestBuilder.ResponseListener<Response<Integer>>() {
                    @Override
                    public void onResponse(Response<Integer> response) {
                        if (ProductDetailFragment.this != null) {
                            if (response.isSucess() && response.hasData()) {
                                if (response.getData() == 1) {
                                    mTvCollect.setChecked(true);
                                } else {
                                    mTvCollect.setChecked(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                })
                .send();
    }

    /**
     * 添加收藏
     */
    private void collection() {
        // Does nothing before the listing loads; sends both drugs_id and the listing id with the
        // same leading arguments as the status request, always toasts the server message and
        // checks the box only on success.
        if (mShopDrugInfo != null) {
            ApiInterface.Collect api = RetrofitFactory.get().create(ApiInterface.Collect.class);
            new RequestBuilder<Response>()
                    .call(api.post(UserInfoManager.getInstance().getId(),
                            0, null, null, mShopDrugInfo.drugs_id, mShopDrugInfo.id))
                    .listener(new RequestBuilder.ResponseListener<Response>() {
                        @Override
                        public void onResponse(Response response) {
                            if (ProductDetailFragment.this != null) {
                                ToastUtil.showShortToastMsg(response.message);
                                if (response.isSucess()) {
                                    mTvCollect.setChecked(true);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            ToastUtil.showShortToastMsg("网络异常");
                        }
                    })
                    .send();
        }
    }

    /**
     * 取消收藏
     */
    private void collectionCancel() {
        // Mirror of collection against the cancel endpoint: the box is unchecked only on success,
        // so a rejected cancel leaves it checked.
        if (mShopDrugInfo != null) {
            ApiInterface.CollectCancel api = RetrofitFactory.get().create(ApiInterface.CollectCancel.class);
            new RequestBuilder<Response>()
                    .call(api.get(UserInfoManager.getInstance().getId(),
                            0, null, null, mShopDrugInfo.drugs_id, mShopDrugInfo.id))
                    .listener(new RequestBuilder.ResponseListener<Response>() {
                        @Override
                        public void onResponse(Response response) {
                            if (ProductDetailFragment.this != null) {
                                ToastUtil.showShortToastMsg(response.message);
                                if (response.isSucess()) {
                                    mTvCollect.setChecked(false);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            ToastUtil.showShortToastMsg("网络异常");
                        }
                    })
                    .send();
        }
    }


    /**
     * Banner page holder: createView makes one ImageView per page and keeps it, and UpdateUI then
     * loads that page's image URL into it, showing a placeholder while loading, so createView has
     * to run first.
     */
    private class ImgHolder implements Holder<String> {
        ImageView img;

        @Override
        public View createView(Context context) {
            return img = new ImageView(context);
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(context).load(data).placeholder(R.drawable.noimg).into(img);
        }
    }


}
