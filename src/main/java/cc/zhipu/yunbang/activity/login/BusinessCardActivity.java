/*
 * Collects name, business, company and position for a newly registered user, then uploads them
 * under the user id passed in the launch intent. The intent also carries the account and password
 * from registration. Both a successful upload and the Skip action use them to continue through
 * LoginActivity.registerEnter. A link on the screen opens a web page about completing the card.
 */
package cc.zhipu.yunbang.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.web.WebActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.WebUtil;
import cc.zhipu.yunbang.view.NavigationBar;

public class BusinessCardActivity extends BaseActivity  implements View.OnClickListener{
    private EditText etEnterName;
    private EditText etEnterBusiness;
    private EditText etEnterCompanyName;
    private EditText etEnterPositionInfo;
    private TextView tvBusness;
    private TextView btnNextStep;
    /**
     * These three values come only from the intent extras that enter() writes, and preaseIntent
     * reads them before initView runs.
     */
    private String reAccount = null;
    private String rePas = null;
    private  String mId = null;

    /**
     * The extra keys here must match the ones preaseIntent reads: login_name, login_password and
     * user_id.
     */
    public  static  void enter(Context context ,String re_account, String re_pas ,String id ){
        Intent intent = new Intent(context, BusinessCardActivity.class);
        intent.putExtra("login_name",re_account );
        intent.putExtra("login_password",re_pas );
        intent.putExtra("user_id",id );
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card);
        StatusBarUtil.setStutasBar(this);
        preaseIntent();
        initView();
    }

    private void preaseIntent() {
        reAccount = getIntent().getStringExtra("login_name");
        rePas = getIntent().getStringExtra("login_password");
        mId = getIntent().getStringExtra("user_id");
    }

    private void initView() {
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.complete_business_card));
        // Skip goes on to the login step with the same credentials, without uploading anything.
        navBar.setTvRight(getString(R.string.skip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.registerEnter(BusinessCardActivity.this,reAccount,rePas);
            }
        });
        etEnterName = findViewById(R.id.tv_enter_name);
        etEnterBusiness = findViewById(R.id.tv_enter_business);
        etEnterCompanyName = findViewById(R.id.tv_enter_company_name);
        etEnterPositionInfo = findViewById(R.id.tv_enter_position_info);
        tvBusness = findViewById(R.id.tv_busness);
        btnNextStep = findViewById(R.id.btn_next_step);
        tvBusness.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);

    }

    private void updateInfo() {

        // All four fields must be non-empty; if any one is blank, only a warning toast appears and
        // no request is made.
        if(!etEnterName.getText().toString().isEmpty() && !etEnterBusiness.getText().toString().isEmpty() && !etEnterCompanyName.getText().toString().isEmpty()
                && !etEnterPositionInfo.getText().toString().isEmpty() ){
            final String mName = etEnterName.getText().toString();
            final String mBusiness = etEnterBusiness.getText().toString();
            final String mCompanyName = etEnterCompanyName.getText().toString();
            final String mPositionInfo = etEnterPositionInfo.getText().toString();
            DialogMaster.showProgressDialog(this,"正在上传");
            ApiInterface.UpdatteUserInfo userInfo = RetrofitFactory.get().create(ApiInterface.UpdatteUserInfo.class);
            // The server call takes its arguments in the order id, business, position, company,
            // name, which differs from the order of the fields on screen.
            new RequestBuilder<Response>().call(userInfo.get(mId,mBusiness,mPositionInfo,mCompanyName,mName)).listener(new RequestBuilder.ResponseListener<Response>() {
                @Override
                public void onResponse(Response response) {
                    // On success the screen moves on to login with the stored credentials;
                    // otherwise the server's message is shown and the user stays on this screen.
                    if(response.isSucess()){
                        ToastUtil.showShortToastMsg(getResources().getString(R.string.successful_business_card));
                        LoginActivity.registerEnter(BusinessCardActivity.this,reAccount,rePas);

                    }else {
                        ToastUtil.showShortToastMsg(response.message);
                    }
                    // The dialog is dismissed after either branch, so it closes whether or not the
                    // upload succeeded.
                    DialogMaster.dismissProgressDialog();
                }

                @Override
                public void onError(Throwable throwable) {
                    DialogMaster.dismissProgressDialog();
                    ToastUtil.showShortToastMsg(R.string.rc_network_error);
                }
            }).send();
        }else {
            ToastUtil.showShortToastMsg(getResources().getString(R.string.warning_business_card));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next_step:
                updateInfo();
                break;
            case R.id.tv_busness:
                // Opens the card-improvement page in a web screen without the page's own title.
                WebActivity.openNewWebNoTitle(this, WebUtil.getImproveCardUrl(), "完善个人名片");
                break;
        }
    }
}
