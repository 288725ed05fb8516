/*
 * Collects a store registration form, shows or hides its sections by the store category passed at
 * launch, and posts it as a multipart request to the store API. Child activities return the logo
 * and shop photos, the store type and the province and city through onActivityResult. A Baidu
 * GeoCoder turns the chosen city plus the typed address into coordinates in x and y. submit
 * refuses to send until a name, a type, a region and non-zero coordinates are set. mGeoCity and
 * mGeoAddress mark a pending geocode, and storeType decides both the visible sections and which
 * extra fields are posted.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.MainActivity;
import cc.zhipu.yunbang.activity.mine.ProvinceCityActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.config.IntentConfig;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.imagepicker.PhotoPickActivity;
import cc.zhipu.yunbang.view.ButtonFeatureTagSelect;
import cc.zhipu.yunbang.view.NavigationBar;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.nanchen.compresshelper.CompressHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Serves as its own click listener for the add-tag button and as the listener for forward geocode
 * results from mSearch.
 */
public class SubmitStoreActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
    private NavigationBar navigationBar;

    @BindView(R.id.tv_feature_tag_input) EditText mEtTagInput;
    private RelativeLayout rlDescribeFeature;
    private RelativeLayout rlShopUploadFacia;
    private RelativeLayout rlFeatureTag;
    private RelativeLayout rlFeatureTagChannel;
    @BindView(R.id.tv_add) TextView mAddTagTv;
    @BindView(R.id.gl_layout) GridLayout mTagLayout;

    @BindView(R.id.tv_shop_upload_hint) TextView mTvShopUploadHint;
    @BindView(R.id.tv_icon_upload_hint) TextView mTvIconUploadHint;
    @BindView(R.id.iv_icon_upload) ImageView mIvIconUpload;
    @BindView(R.id.iv_shop_upload) ImageView mIvShopUpload;

    @BindView(R.id.tv_tel_num) EditText mTvTelNum;
    @BindView(R.id.tv_location_area) TextView mTvLocationArea;
    @BindView(R.id.tv_location_address) EditText mTvLocationAddress;
    @BindView(R.id.tv_store_type) TextView mTvStoreType;
    @BindView(R.id.et_store_feature) EditText mEtStoreFeature;
    @BindView(R.id.tv_open_time) EditText mETOpenTime;
    @BindView(R.id.cb_agreement) CheckBox mAgreeCb;
    @BindView(R.id.tv_name) TextView mTvNameTip;
    @BindView(R.id.tv_type) TextView mTvTypeTip;
    @BindView(R.id.tv_store_name) EditText mTvStoreName;

    /**
     * Category code from 1 to 5 set by parseIntent, or 0 when the launch value is unmapped. It is
     * read by changeUiBystoreType and by the switch in submit, and is posted as "type".
     */
    private int storeType;
    /**
     * Local paths of the picked logo and shop photos. Each stays null until its picker returns,
     * and the matching multipart part is left out while it is null.
     */
    private String imgLogo, imgShop;

    private String provinceName, cityName;
    /**
     * mSelectType is the type group (90, 91 or 92) passed to StoreTypeSelectActivity.
     * mSelectedType is the id it returns and is posted as "cate", with 0 meaning none was chosen.
     * mProvinceId and mCityId stay 0 until a region is picked.
     */
    private int mProvinceId, mCityId, mSelectType, mSelectedType;

    /**
     * Holds the open-store subscription so onDestroy can dispose it.
     */
    private Disposable mDisposable;

    /**
     * Latitude (x) and longitude (y) from the latest geocode that still matches the form. Both are
     * reset to 0 at each new lookup, and 0 blocks submit.
     */
    private double x, y;

    /**
     * City and address of the geocode in flight. A non-null mGeoAddress means a request is
     * pending, so requestGeoCode sends no second one.
     */
    private String mGeoCity, mGeoAddress;

    /**
     * The type is stored under "store_type", the key parseIntent reads.
     */
    public static void enter(Context context, int type) {
        Intent intent = new Intent(context, SubmitStoreActivity.class);
        intent.putExtra("store_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window rather than resizing it when the keyboard opens over the lower fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_submit_store);
        // Binding must come before initView, which uses bound views such as mAddTagTv and
        // mTagLayout.
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(SubmitStoreActivity.this);
        parseIntent();
        initView();
        // The GeoCoder is created last. requestGeoCode only dereferences mSearch after user input,
        // which comes after onCreate finishes.
        initGeoCoderSearch();
    }

    private void parseIntent() {
        // The extra is passed through enter() as a category code. Only STORE_MONIMER to
        // STORE_OTHER are mapped. Any other value, including the default of 1, leaves storeType at
        // 0 and mSelectType at 0, so no UI branch below runs and none of the type-specific fields
        // are sent.
        int type = getIntent().getIntExtra("store_type", 1);
        switch (type) {
            case IntentConfig.Constant.STORE_MONIMER:
                storeType = 1;
                mSelectType = 90;
                break;
            case IntentConfig.Constant.STORE_MONOMER_CLINIC:
                storeType = 2;
                mSelectType = 91;
                break;
            case IntentConfig.Constant.STORE_CHAIN:
                storeType = 3;
                mSelectType = 90;
                break;
            case IntentConfig.Constant.STORE_CHAIN_CLINIC:
                storeType = 4;
                mSelectType = 91;
                break;
            case IntentConfig.Constant.STORE_OTHER:
                storeType = 5;
                mSelectType = 92;
                break;
        }
    }

    private void initView() {
        navigationBar = findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        // A default title, which changeUiBystoreType replaces for categories 1 to 5.
        navigationBar.setTvCenter(getString(R.string.store_monomer));

        rlDescribeFeature = findViewById(R.id.rl_describe_feature);
        rlShopUploadFacia = findViewById(R.id.rl_shop_upload_facia);
        rlFeatureTagChannel = findViewById(R.id.rl_feature_tag_channel);
        rlFeatureTag = findViewById(R.id.rl_feature_tag);
        mAddTagTv.setOnClickListener(this);

        mTvLocationAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A geocode needs the city, so typing an address before a province and city are
                // chosen sends no lookup. Only one request runs at a time, and a result for text
                // that has since changed is dropped and a new lookup is sent.
                requestGeoCode();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.rl_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        // Opens the type picker for the group in mSelectType under request code 111. Its result is
        // read in onActivityResult.
        findViewById(R.id.layout_store_type)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoreTypeSelectActivity.start(SubmitStoreActivity.this, mSelectType, 111);
                    }
                });

        // Runs after the RelativeLayout fields above are looked up, because it sets their
        // visibility.
        changeUiBystoreType();
    }

    /**
     * The first switch sets the title and the sections. Categories 1 and 2 show everything, 3 and
     * 4 hide the description, facade and tag sections, and 5 shows description and facade but
     * hides the tag sections. The second switch relabels the name and type rows as chain fields
     * for 3 and 4. For storeType 0 neither switch changes anything, so the layout defaults and the
     * default title remain.
     */
    public void changeUiBystoreType() {

        String title = getResources().getString(R.string.store_monomer);

        switch (storeType) {
            case 1:
                title = getResources().getString(R.string.store_monomer);
                navigationBar.setTvCenter(title);
                rlDescribeFeature.setVisibility(View.VISIBLE);
                rlShopUploadFacia.setVisibility(View.VISIBLE);
                rlFeatureTagChannel.setVisibility(View.VISIBLE);
                rlFeatureTag.setVisibility(View.VISIBLE);
                mTagLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                title = getResources().getString(R.string.store_monomer_clinic);
                navigationBar.setTvCenter(title);
                rlDescribeFeature.setVisibility(View.VISIBLE);
                rlShopUploadFacia.setVisibility(View.VISIBLE);
                rlFeatureTagChannel.setVisibility(View.VISIBLE);
                rlFeatureTag.setVisibility(View.VISIBLE);
                mTagLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                title = getResources().getString(R.string.store_chain);
                navigationBar.setTvCenter(title);
                rlDescribeFeature.setVisibility(View.GONE);
                rlShopUploadFacia.setVisibility(View.GONE);
                rlFeatureTagChannel.setVisibility(View.GONE);
                rlFeatureTag.setVisibility(View.GONE);
                mTagLayout.setVisibility(View.GONE);
                break;
            case 4:
                title = getResources().getString(R.string.store_chain_clinic);
                navigationBar.setTvCenter(title);
                rlDescribeFeature.setVisibility(View.GONE);
                rlShopUploadFacia.setVisibility(View.GONE);
                rlFeatureTagChannel.setVisibility(View.GONE);
                rlFeatureTag.setVisibility(View.GONE);
                mTagLayout.setVisibility(View.GONE);
                break;
            case 5:
                title = getResources().getString(R.string.store_other);
                navigationBar.setTvCenter(title);
                rlDescribeFeature.setVisibility(View.VISIBLE);
                rlShopUploadFacia.setVisibility(View.VISIBLE);
                rlFeatureTagChannel.setVisibility(View.GONE);
                rlFeatureTag.setVisibility(View.GONE);
                mTagLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        switch (storeType) {
            case 1:
            case 2:
            case 5:
                mTvTypeTip.setText("店铺类型");
                mTvStoreType.setHint("设置店铺类型");
                mTvNameTip.setText("店铺名称");
                mTvStoreName.setHint("告诉别人你店铺的美名吧");
                break;
            case 3:
            case 4:
                mTvTypeTip.setText("连锁类型");
                mTvStoreType.setHint("设置连锁类型");
                mTvNameTip.setText("连锁名称");
                mTvStoreName.setHint("连锁店全称");
                break;
        }

        // Sets the title again after both switches, so for storeType 0 the default store_monomer
        // title is the one shown.
        navigationBar.setTvCenter(title);
    }

    /**
     * Turns the typed text into a removable tag chip in mTagLayout. Only a completely empty field
     * is refused. Text is added as typed, and the same tag can be added more than once, each as
     * its own chip.
     */
    private void addView() {
        if (mEtTagInput.getText().toString().isEmpty()) {
            ToastUtil.showShortToastMsg("不可添加空标签");
        } else {
            final String tag = mEtTagInput.getText().toString();
            mEtTagInput.setText("");

            final ButtonFeatureTagSelect bfts = new ButtonFeatureTagSelect(this);
            bfts.setFeatureTag(tag);
            bfts.setTag(tag);
            mTagLayout.addView(bfts);
            mTagLayout.postInvalidate();
            // The listener captures this chip, so deleting removes only it. getFeatureTags later
            // reads whatever chips remain.
            bfts.setOnDeleteListener(new ButtonFeatureTagSelect.OnDeleteListener() {
                @Override
                public void onDeletePressed(View view) {
                    mTagLayout.removeView(bfts);
                }
            });
        }
    }

    /**
     * Only the add-tag button is routed here; initView registers it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                addView();
                break;
        }
    }

    /**
     * Request codes 1 and 2 tie each picker to the logo or shop photo branch in onActivityResult.
     * A click on tv_location_num does nothing.
     */
    @OnClick({R.id.tv_icon_upload_hint, R.id.tv_shop_upload_hint, R.id.tv_location_num})
    void onPictureSelect(View view) {
        switch (view.getId()) {
            case R.id.tv_icon_upload_hint:
                PhotoPickActivity.start(this, 1);
                break;
            case R.id.tv_shop_upload_hint:
                PhotoPickActivity.start(this, 2);
                break;
            case R.id.tv_location_num:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier selections stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Only the first path in the returned list is kept.
                    imgLogo = data.getStringArrayListExtra("select_photo_list").get(0);
                    Glide.with(this)
                            .load(imgLogo)
                            .into(mIvIconUpload);
                    break;

                case 2:
                    imgShop = data.getStringArrayListExtra("select_photo_list").get(0);
                    Glide.with(this)
                            .load(imgShop)
                            .into(mIvShopUpload);
                    break;

                // The returned Condition's id becomes mSelectedType, and its toString text is
                // shown in the type row.
                case 111:
                    Condition condition = (Condition) data.getSerializableExtra("content");
                    if (condition != null) {
                        mSelectedType = condition.getId();
                        mTvStoreType.setText(condition.toString());
                    }
                    break;

                // Region result. The names feed the geocode city and the displayed area, and the
                // ids are posted. The geocode is re-requested because an address typed before the
                // region was chosen had no lookup yet.
                case 123:
                    Condition province = ProvinceCityActivity.parseProvince(data);
                    Condition city = ProvinceCityActivity.parseCity(data);
                    provinceName = province.getName();
                    cityName = city.getName();
                    mCityId = city.getId();
                    mProvinceId = province.getId();
                    String text = provinceName + cityName;
                    mTvLocationArea.setText(text);
                    requestGeoCode();
                    break;
            }
        }
    }

    /**
     * Request code 123 is handled by the region branch of onActivityResult.
     */
    @OnClick(R.id.tv_location_area)
    void showAddressSelector() {
        ProvinceCityActivity.start(this, 123);
    }

    /**
     * Joins the chip texts in layout order with commas, so chips "A" and "B" give "A,B" and no
     * chips give "". Each child is cast to ButtonFeatureTagSelect; addView is the only code shown
     * that adds children to mTagLayout.
     */
    private String getFeatureTags() {
        String ret = "";

        for (int i = 0; i < mTagLayout.getChildCount(); i++) {
            ButtonFeatureTagSelect tags = (ButtonFeatureTagSelect) mTagLayout.getChildAt(i);
            if (i == 0) {
                ret += tags.getFeatureTag();
            } else {
                ret += "," + tags.getFeatureTag();
            }
        }
        return ret;
    }

    /**
     * Does nothing, with no message, when no user is logged in. Checks run in order (name, type,
     * region, address and coordinates) and only the first failure is toasted. Phone, opening time
     * and introduction are not checked.
     */
    private void submit() {

        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo != null) {

            String uid = String.valueOf(userInfo.getId());
            String storeName = mTvStoreName.getText().toString();
            String phoneNum = mTvTelNum.getText().toString();
            String openTime = mETOpenTime.getText().toString();
            String introduce = mEtStoreFeature.getText().toString();
            String featureTags = getFeatureTags();

            String address = mTvLocationAddress.getText().toString();

            if (TextUtils.isEmpty(storeName)) {
                ToastUtil.showShortToastMsg("请填写店铺名");
            } else if (mSelectedType == 0) {
                ToastUtil.showShortToastMsg("请选择类型");
            } else if (mProvinceId == 0 || mCityId == 0) {
                ToastUtil.showShortToastMsg("请选择所在区域");
            } else if (TextUtils.isEmpty(address) || x == 0 || y == 0) {
                ToastUtil.showShortToastMsg("店铺地址不合法，请输入正确的地址");
            } else {
                // Text parts are created with a null media type. Numbers are converted by string
                // concatenation, so storeType 3 is sent as "3" and a latitude as its double text,
                // such as "39.9".
                Map<String, RequestBody> map = new HashMap<>();
                map.put("uid", RequestBody.create(null, uid));
                map.put("type", RequestBody.create(null, "" + storeType));
                map.put("cate", RequestBody.create(null, "" + mSelectedType));
                map.put("name", RequestBody.create(null, storeName));
                // The part name carries a quoted filename so the multipart body is sent as a file
                // part named icon with filename icon.jpg; the key must keep this exact quoting.
                // imgLogo is set only by the request-1 photo result, and the part is sent only
                // when it is set.
                if (imgLogo != null)
                    map.put("icon\"; filename=\"icon.jpg", RequestBody.create(MediaType.parse("application/octet-stream"), CompressHelper.getDefault(this).compressToFile(new File(imgLogo))));
                map.put("tel", RequestBody.create(null, phoneNum));
                map.put("province", RequestBody.create(null, "" + mProvinceId));
                map.put("city", RequestBody.create(null, "" + mCityId));
                map.put("x", RequestBody.create(null, "" + x));
                map.put("y", RequestBody.create(null, "" + y));
                map.put("detail_address", RequestBody.create(null, address));

                // Categories 1 and 2 add opening time, tags, shop photo and introduction. Category
                // 5 adds the same except tags. Categories 3 and 4 send only the common fields
                // above.
                switch (storeType) {
                    case 1:
                    case 2:
                        map.put("work_time", RequestBody.create(null, openTime));//营业时间
                        map.put("tags", RequestBody.create(null, featureTags));//店铺特色选择标签
                        if (imgShop != null)
                            map.put("icon2\"; filename=\"icon2.jpg", RequestBody.create(MediaType.parse("application/octet-stream"), CompressHelper.getDefault(this).compressToFile(new File(imgShop))));
                        map.put("introduce", RequestBody.create(null, introduce));
                        break;

                    case 5:
                        if (imgShop != null)
                            map.put("icon2\"; filename=\"icon2.jpg", RequestBody.create(MediaType.parse("application/octet-stream"), CompressHelper.getDefault(this).compressToFile(new File(imgShop))));
                        map.put("work_time", RequestBody.create(null, openTime));//营业时间
                        map.put("introduce", RequestBody.create(null, introduce));
                        break;
                }

                // The request runs on the io scheduler and its results arrive on the main thread.
                // doOnSubscribe shows the progress dialog and keeps the disposable, and
                // doOnTerminate closes the dialog on both success and error.
                RetrofitFactory.getStoreApi()
                        .openStore(map)
                        .map(new HttpRequestMsgFunc<String>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                mDisposable = disposable;
                                DialogMaster.showProgressDialog(SubmitStoreActivity.this, "正在提交");
                            }
                        })
                        .doOnTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                                DialogMaster.dismissProgressDialog();
                            }
                        })
                        .subscribe(new HttpResultObserver<String>() {
                            @Override
                            public void onNext(@NonNull String s) {
                                ToastUtil.showShortToastMsg(s);
                                // The success message comes from the server. The app then goes to
                                // the main screen's "mine" tab in a new task.
                                MainActivity.enter(SubmitStoreActivity.this, MainActivity.TAB_MINE, true);
                            }
                        });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Releases the GeoCoder and disposes any running submit so its callbacks no longer reach this
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mSearch != null) {
            mSearch.destroy();
        }

        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Stays null until initGeoCoderSearch runs in onCreate; onDestroy destroys it only when set.
     */
    GeoCoder mSearch = null;

    private void initGeoCoderSearch() {
        // 初始化搜索模块，注册搜索事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    /**
     * Clears the coordinates first so a location found for earlier text is never submitted with
     * new text. For example, with a city chosen, typing "a" sends a lookup. Typing "ab" while it
     * is pending zeroes x and y but sends nothing. When the "a" result arrives it no longer
     * matches, so a lookup for "ab" is sent, and its result sets x and y.
     */
    private void requestGeoCode() {
        x = 0;
        y = 0;
        String address = mTvLocationAddress.getText().toString().trim();
        if (mGeoAddress == null && provinceName != null && cityName != null && !TextUtils.isEmpty(address)) {
            mGeoCity = cityName;
            mGeoAddress = address;
            // When geocode reports that the request was not sent, the markers are cleared so the
            // next text change or region pick can try again.
            if (!mSearch.geocode(new GeoCodeOption().city(cityName).address(address))) {
                mGeoCity = null;
                mGeoAddress = null;
            }
        }
    }

    /**
     * Compares the city and trimmed address this request was sent with against the current form.
     * The markers are cleared before any re-request so that the pending-request guard in
     * requestGeoCode lets the new lookup through.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        boolean current = TextUtils.equals(mGeoCity, cityName)
                && TextUtils.equals(mGeoAddress, mTvLocationAddress.getText().toString().trim());
        mGeoCity = null;
        mGeoAddress = null;
        if (!current) {
            requestGeoCode();
            return;
        }
        if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            LatLng latLng = geoCodeResult.getLocation();
            // x holds latitude and y holds longitude, and they are sent to the server under those
            // names. Failed or empty results leave them unset.
            x = latLng.latitude;
            y = latLng.longitude;
        }
    }

    /**
     * Required by OnGetGeoCoderResultListener. This class only starts forward lookups through
     * geocode().
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

        }
    }
}
