/*
 * Collects a company name, legal person, business license number and a province/city region as the
 * first step of store certification, then submits them and opens AuthenticationStoreActivity with
 * the returned data. Tapping the region text runs an AddressPickTask whose callback writes the
 * picked names into mProvince, mCity and mAddress and shows them in tvRegion. submit later sends
 * mProvince and mCity with the text fields. Both clickable views share one handler that dispatches
 * by view id, and onPause cancels a pick task that has not finished.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.AddressPickTask;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.Logger;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AuthenticationStoreFirstActivity extends AppCompatActivity {
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_legal_person)
    EditText etLegalPersion;
    @BindView(R.id.et_business_license)
    EditText etBusinessLicense;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.btn_next_step)
    TextView nextStep;

    /**
     * Held so onPause can cancel it; each tap on the region text replaces it with a new task.
     */
    private AddressPickTask mPickTask;
    /**
     * Province name directly followed by city name, set in the pick callback; only mProvince and
     * mCity are sent by submit.
     */
    private String mAddress;
    private String mCity;
    private String mProvince;

    /**
     * Starts this screen from any Context with a plain Intent that carries no extras.
     */
    public static void enter(Context context) {
        Intent intent = new Intent(context, AuthenticationStoreFirstActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_store_first);
        // Must follow setContentView so the annotated views exist when they are looked up; this
        // also wires both click targets to onPictureSelect.
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.user_authentication_store));
    }

    /**
     * Shared click handler for the region text and the next button, told apart by view id.
     */
    @OnClick({R.id.tv_region, R.id.btn_next_step})
    void onPictureSelect(View view) {
        switch (view.getId()) {
            case R.id.tv_region:
                mPickTask = new AddressPickTask(this);
                // Neither the province nor the county level is hidden in the picker.
                mPickTask.setHideProvince(false);
                mPickTask.setHideCounty(false);
                mPickTask.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        ToastUtil.showShortToastMsg("初始化数据失败！");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // The label is the address_belong string followed by province and city
                        // names, with the county ignored; for province "P" and city "C", mAddress
                        // becomes "PC" and the label shows the prefix plus "PC".
                        String text =
                                AuthenticationStoreFirstActivity.this.getString(R.string.address_belong)
                                        + (mAddress = province.getAreaName() + city.getAreaName());

                        mCity = city.getAreaName();
                        mProvince = province.getAreaName();
                        tvRegion.setText(text);
                    }

                });

                // Starts the task with two fixed string arguments; results arrive through the
                // callback set above.
                mPickTask.execute("北京", "北京");
                break;
            case R.id.btn_next_step:
                submit();
                break;


        }
    }

    /**
     * Does nothing, with no message, when no user is stored or any of the three text fields is
     * empty. The shop id comes from getOwn_shop, and a shop type of 0 is sent as 1 while any other
     * value is sent unchanged, so 0 becomes "1" and 3 stays "3".
     */
    private void submit() {
        UserInfo userInfo = UserInfoManager.getUser();
        if(userInfo != null) {
            String id = String.valueOf(userInfo.getOwn_shop());
            String shopType = String.valueOf(userInfo.getShop_type()==0?1:userInfo.getShop_type());
            if (!etCompanyName.getText().toString().isEmpty() &&
                    !etLegalPersion.getText().toString().isEmpty() &&
                    !etBusinessLicense.getText().toString().isEmpty()) {
                String CompanyName = etCompanyName.getText().toString();
                String LegalPersion = etLegalPersion.getText().toString();
                String BusinessLicense = etBusinessLicense.getText().toString();

                // The dialog is dismissed in both onResponse and onError, so every completed
                // request closes it.
                DialogMaster.showProgressDialog(this, "请等待");
                ApiInterface.storeCertifyStep mStoreCertifyStep = RetrofitFactory.get().create(ApiInterface.storeCertifyStep.class);
                // The first argument is 1. The remaining arguments go in the order id, shop type,
                // company name, business license, legal person, province, city, so the license
                // comes before the legal person, unlike the order of the form.
                new RequestBuilder<Response>()
                        .call(mStoreCertifyStep.get(1, id,shopType
                                , CompanyName, BusinessLicense, LegalPersion
                                , mProvince, mCity))
                        .listener(new RequestBuilder.ResponseListener<Response>() {
                            @Override
                            public void onResponse(Response response) {
                                // Only a successful response moves on, passing the string form of
                                // its data to the next screen; an unsuccessful one just closes the
                                // dialog.
                                if (response.isSucess()) {
                                    Logger.e("------------->"+response.getData().toString());
                                    AuthenticationStoreActivity.enter(AuthenticationStoreFirstActivity.this,response.getData().toString());
                                }
                                DialogMaster.dismissProgressDialog();
                            }

                            @Override
                            public void onError(Throwable t) {
                                DialogMaster.dismissProgressDialog();
                            }
                        })
                        .send();

            }
        }
    }
    /**
     * Cancels a pick task that is still running, before the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        if (mPickTask != null && !mPickTask.isCancelled()) {
            mPickTask.cancel(true);
        }

        super.onPause();
    }
}
