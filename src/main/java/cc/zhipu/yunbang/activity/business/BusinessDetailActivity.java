/*
 * Shows the detail of one coupon product, identified by the "product_id" extra, with an image
 * banner, a rating, the terms of use and a static map. After the views and map are set up,
 * onCreate shows a loading dialog and fetches the product. A successful reply is stored in bean,
 * and fillView then fills the text, the banner and the map marker. The phone icon and the scan
 * button both read bean, so they only work once that fetch has succeeded. onResume, onPause and
 * onDestroy pass lifecycle calls on to the map view, stop the banner and stop LocationService.
 */
package cc.zhipu.yunbang.activity.business;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.mine.store.MyCouponActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.business.BusinessDetail;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.Utils;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.StarView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.full_tv)
    TextView fullTv;
    @BindView(R.id.validity_tv)
    TextView validityTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.businesshours_tv)
    TextView businesshoursTv;
    @BindView(R.id.tel_iv)
    ImageView telIv;
    @BindView(R.id.scan_btn)
    Button scanBtn;

    @BindView(R.id.tv_range)//使用范围
            TextView tvRange;
    @BindView(R.id.tv_usagedate)//使用日期
            TextView tvUsagedate;
    @BindView(R.id.tv_reservation)//预约提示
            TextView tvReservation;
    @BindView(R.id.tv_rule)//使用规则
            TextView tvRule;
    @BindView(R.id.tv_prompt)//温馨提示
            TextView tvPrompt;
    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.star)
    StarView star;
    @BindView(R.id.tv_pingfen)
    TextView tvPingfen;

    /**
     * Not bound by ButterKnife; initMapView finds it by id.
     */
    private TextureMapView mapView;
    private BaiduMap map;
    /**
     * Stays 0 when the intent has no extras, and that 0 is still sent to the server.
     */
    private int product_id;
    private BusinessDetail bean;
    /**
     * Skips the first onResume, because on first start the overlay comes from fillView after the
     * fetch returns.
     */
    private boolean isFirst = true;
    private List<String> list = new ArrayList<String>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashcoupons_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        if (this.getIntent().getExtras() != null) {
            product_id = this.getIntent().getExtras().getInt("product_id");
        }
        initMapView();
        initView();
        DialogMaster.showProgressDialog(this, "加载中");

        FetchProductInfo(product_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            mapView.onResume();
            // On later resumes the marker and the distance label are redrawn, but only if a
            // product has already been loaded.
            if (bean != null) {
                map.clear();
                addOverlay();
            }

        }


    }

    private void initMapView() {

        mapView = findViewById(R.id.mapview);
        map = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        // hide the map logo / zoom controls child
        View child = mapView.getChildAt(1);
        if (child != null
                && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        UiSettings uiSettings = map.getUiSettings();
        // With all gestures off, the map works as a fixed picture centred on the store.
        uiSettings.setAllGesturesEnabled(false);
    }

    private void initView() {
        navBar.setTvCenter("详情");
        navBar.showBackIcon();
        telIv.setOnClickListener(this);
        scanBtn.setOnClickListener(this);
        banner.setPageIndicator(new int[]{R.drawable.business_normal_point, R.drawable.business_selected_point});
    }

    private void FetchProductInfo(int product_id) {
        ApiInterface.ProductDetail detail = RetrofitFactory.get().create(ApiInterface.ProductDetail.class);
        // The reply is typed loosely as Response<Object>, so the handler below has to recover the
        // real payload itself.
        new RequestBuilder<Response<Object>>().call(detail.get(product_id))
                .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                        // The dialog opened in onCreate is dismissed first on both the success and
                        // the error path.
                        DialogMaster.dismissProgressDialog();
                        Gson gson = new Gson();
                        // The reply is turned back into JSON text so that code, message and data
                        // can be read as plain fields.
                        String result = gson.toJson(response);

                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            String message = json.optString("message");
                            // Only code 1 counts as success: data is parsed into a BusinessDetail,
                            // kept in bean and shown. Any other code shows the server message as a
                            // toast. A JSONException is printed and shown as an error toast, and
                            // the dialog is already gone.
                            if (code == 1) {
                                String data = json.getString("data");
                                bean = gson.fromJson(data, BusinessDetail.class);
                                fillView(bean);
                            } else {
                                ToastUtil.showShortToastMsg(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToastMsg(getString(R.string.rc_network_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DialogMaster.dismissProgressDialog();
                        ToastUtil.showShortToastMsg(getString(R.string.rc_network_error));
                    }
                })
                .send();
    }

    private void fillView(BusinessDetail bean) {
        // With no pictures, the logo becomes the only banner page.
        if (bean.getPics() != null && bean.getPics().size() > 0) {
            list.addAll(bean.getPics());
        } else {
            list.add(bean.getLogo());
        }
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new AdsHolder();
            }
        }, list);
        // A single page turns looping off, so the banner does not cycle one image back onto
        // itself.
        if (list.size() == 1) {
            banner.setCanLoop(false);
        } else {
            banner.setCanLoop(true);
        }
        // Auto-advance interval of 3000 ms.
        banner.startTurning(3000);
        star.setScore(bean.getPingfen());
        tvPingfen.setText(String.valueOf(bean.getPingfen()));
        storeName.setText(bean.getSj_name());
        amountTv.setText(String.valueOf(bean.getDiscount_ratio()));
        text.setVisibility(View.VISIBLE);
        fullTv.setText("满" + bean.getLimit() + "元可用");
        validityTv.setText("有效期至" + bean.getEnd_time());
        tvRange.setText(bean.getUse_range());
        tvUsagedate.setText("使用时间 : " + bean.getUse_time());
        tvReservation.setText("预约提示 : " + bean.getBook());
        tvRule.setText("使用规则 : " + bean.getUse_rule());
        tvPrompt.setText("温馨提示 : " + bean.getTips());

        addressTv.setText("地址 : " + bean.getAddress());
        businesshoursTv.setText("营业时间 : " + bean.getShop_time());
        addOverlay();
    }

    /**
     * Requires bean to be set, because it reads the store coordinates from it. getY is parsed as
     * latitude and getX as longitude.
     */
    private void addOverlay() {
        double lat = Double.valueOf(bean.getY());
        double lng = Double.valueOf(bean.getX());
        LatLng latLng = new LatLng(lat, lng);

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.details_coordinate);

        OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
        map.addOverlay(option);
        // Zoom 18 centres the fixed map closely on the store.
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(18).build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        map.setMapStatus(mMapStatusUpdate);
        final TextView textview = new TextView(this);
        textview.setBackgroundResource(R.drawable.infowindow_bg);
        textview.setTextColor(getResources().getColor(R.color.gray1_txt));
        textview.setTextSize(11);
        textview.setPadding(10, 3, 10, 3);
        // The current position comes from LocationService, and DistanceUtil returns the distance
        // between the two points in metres.
        LatLng latLng1 = new LatLng(LocationService.get().getLatitude(),LocationService.get().getLongitude());
        double distance = DistanceUtil.getDistance(latLng, latLng1);
        distance= Utils.round(distance,1);
        // Only strictly above 1000 m is the value shown in km. For example, 2500 becomes 2.5 km,
        // while 800 and exactly 1000 stay in metres.
        if(distance>1000){
            distance=distance/1000d;
            distance= Utils.round(distance,1);
            textview.setText("距您约"+distance+"km");
        }else{
            textview.setText("距您约"+distance+"m");
        }

        // -40 is the label's vertical offset from the marker point.
        InfoWindow infoWindow = new InfoWindow(textview, latLng, -40);
        map.showInfoWindow(infoWindow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner timer and LocationService, then tears down the map view and clears its
        // overlays.
        banner.stopTurning();
        LocationService.get().stop();
        mapView.onDestroy();
        map.clear();
        map = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onClick(View view) {
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tel_iv:
                // Both branches read bean, which is only set after a successful fetch.
                Utils.call(this, bean.getPhone());
                break;
            case R.id.scan_btn:
                // Passes the discount, the product id, the use range and the limit on to
                // MyCouponActivity.
                Bundle buddle = new Bundle();
                buddle.putString("balance", String.valueOf(bean.getDiscount_ratio()));
                buddle.putInt("product_id", product_id);
                buddle.putString("category", bean.getUse_range());
                buddle.putDouble("limit", bean.getLimit());
                MyCouponActivity.startActivity(this, buddle);
                break;
        }
    }

    /**
     * Banner page holder. createView keeps the ImageView that UpdateUI later fills, so each holder
     * serves one page.
     */
    private class AdsHolder implements Holder<String> {
        ImageView imageView;

        @Override
        public View createView(Context context) {
            View views = LayoutInflater.from(context).inflate(R.layout.image_layout, null);
            imageView = views.findViewById(R.id.image);
            // Returns the inner ImageView, not the inflated root, so the banner hosts the image
            // view directly.
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // The stored picture value is turned into a loadable URL by ApiConfig.getNewImageUrl
            // before Glide loads it.
            Glide.with(context)
                    .load(ApiConfig.getNewImageUrl(data))
                    .into(imageView);
        }
    }
}
