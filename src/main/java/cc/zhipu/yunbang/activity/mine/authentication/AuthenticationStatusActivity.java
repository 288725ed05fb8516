/*
 * Shows a finished verification as read-only rows, choosing a real-name layout or a store layout
 * from the type string in the launching intent. onCreate reads the type, initView looks up the
 * header views and three parallel five-slot arrays of rows, values and dividers, and bindData then
 * sets visibility and labels before starting one network query. A real-name type fills two rows
 * from a card certification record; any other type fills all five rows from the store record and
 * offers a button to redo store verification. The subscription is kept in mDisposable so onDestroy
 * can cancel it.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.CardCertifyModel;
import cc.zhipu.yunbang.model.user.StoreCertifyModel;
import cc.zhipu.yunbang.request.AuthenticationApi;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 认证状态
 * name、card、phone 为实名认证，其余为商家认证
 */
public class AuthenticationStatusActivity extends AppCompatActivity {
    /**
     * NAME, CARD and PHONE select the two-row real-name layout; any other type string, including
     * STORE, selects the five-row store layout.
     */
    public static final String NAME = "name";
    public static final String CARD = "card";
    public static final String PHONE = "phone";
    public static final String STORE = "store";
    RelativeLayout lr5;
    private String type;
    private Disposable mDisposable;
    /**
     * Slot i of mLinearLayout, mTextView and mView is looked up from index i of the matching id
     * array, so each id array must hold five ids in the same row order.
     */
    private LinearLayout[] mLinearLayout = new LinearLayout[5];
    int[] LinearLayoutID = new int[]{R.id.lr0, R.id.lr1, R.id.lr2, R.id.lr3, R.id.lr4};
    private ImageView ivStye;
    private TextView tvAuthenticationChannel;
    private TextView tvName0;
    private TextView tvName1;
    private NavigationBar navBar;
    private TextView[] mTextView = new TextView[5];
    int[] TextViewID = new int[]{R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
    private View[] mView = new View[5];
    int[] ViewID = new int[]{R.id.view_0, R.id.view_1, R.id.view_2, R.id.view_3, R.id.view_4};

    /**
     * Passes type under the _type extra; it must not be null, since bindData calls equals on it.
     */
    public static void enter(Context context, String type) {
        Intent intent = new Intent(context, AuthenticationStatusActivity.class);
        intent.putExtra("_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_status);
        StatusBarUtil.setStutasBar(this);
        // Must be read before bindData runs; a missing extra leaves type null and the equals calls
        // in bindData then throw.
        type = getIntent().getStringExtra("_type");
        initView();
        bindData();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void initView() {
        ivStye = findViewById(R.id.iv_stye);
        tvAuthenticationChannel = findViewById(R.id.tv_authentication_channel);
        tvName0 = findViewById(R.id.tv_name0);
        tvName1 = findViewById(R.id.tv_name1);
        navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        for (int i = 0; i < mLinearLayout.length; i++) {
            mLinearLayout[i] = findViewById(LinearLayoutID[i]);
        }
        for (int i = 0; i < mTextView.length; i++) {
            mTextView[i] = findViewById(TextViewID[i]);
        }
        for (int i = 0; i < mView.length; i++) {
            mView[i] = findViewById(ViewID[i]);
        }
        lr5 = findViewById(R.id.lr5);
    }

    private void bindData() {
        if (type.equals(NAME) || type.equals(CARD) || type.equals(PHONE)) {
            // Hides every row and divider first, then shows only slots 0 and 1 again, which
            // receive the name and the ID number from fetchData.
            for (int i = 0; i < mLinearLayout.length; i++) {
                mLinearLayout[i].setVisibility(View.GONE);
                mView[i].setVisibility(View.GONE);
            }
            mLinearLayout[0].setVisibility(View.VISIBLE);
            mView[0].setVisibility(View.VISIBLE);
            mLinearLayout[1].setVisibility(View.VISIBLE);
            mView[1].setVisibility(View.VISIBLE);
            ivStye.setImageResource(R.drawable.user_certification_real);
            tvAuthenticationChannel.setText("您已通过实名认证");
            tvName0.setText("真实姓名");
            tvName1.setText("身份证号");
            navBar.setTvCenter("实名认证");
            fetchData();

        } else {
            // The store layout uses all five slots, filled by fetchData1 with company name,
            // licence, owner, city and the online-shop flag.
            for (int i = 0; i < mLinearLayout.length; i++) {
                mLinearLayout[i].setVisibility(View.VISIBLE);
                mView[i].setVisibility(View.VISIBLE);
            }
            ivStye.setImageResource(R.drawable.user_certification_shop);
            tvAuthenticationChannel.setText("认证成功");
            tvName0.setText("企业名称");
            tvName1.setText("注册号");
            navBar.setTvCenter("商家实名认证");
            // The right-hand button opens the first step of store verification so the merchant can
            // replace the current one; this screen stays on the back stack.
            navBar.setTvRight("更换认证", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthenticationStoreFirstActivity.enter(AuthenticationStatusActivity.this);
                }
            });
            fetchData1();
        }
    }

    /**
     * Runs the query chosen by getObserveable on the io scheduler; HttpRequestFunc turns the
     * Response into the model, and onNext writes realname and card code into slots 0 and 1 on the
     * main thread.
     */
    private void fetchData() {
        getObserveable(type)
                .map(new HttpRequestFunc<CardCertifyModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new HttpResultObserver<CardCertifyModel>() {
                    @Override
                    public void onNext(@NonNull CardCertifyModel item) {
                        mTextView[0].setText(item.getRealname());
                        mTextView[1].setText(item.getCard_code());
                    }
                });
    }

    /**
     * Queries the store record with the shop id and shop type held by UserInfoManager; the reply
     * is observed on the main thread because onNext writes to views.
     */
    private void fetchData1() {
        RetrofitFactory.getAuthenticationApi()
                .queryStorecertify(UserInfoManager.getInstance().getOwn_shop(), UserInfoManager.getInstance().getShop_type())
                .map(new HttpRequestFunc<StoreCertifyModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new HttpResultObserver<StoreCertifyModel>() {
                    @Override
                    public void onNext(@NonNull StoreCertifyModel item) {
                        mTextView[0].setText(item.getCom_name());
                        mTextView[1].setText(item.getZhizhao());
                        mTextView[2].setText(item.getOwner());
                        mTextView[3].setText(item.getCity());
                        //开设网店：0：无，其他：有
                        mTextView[4].setText(0 == item.getStatus() ? "无" : "有");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no query has subscribed yet; disposing keeps a late reply from reaching the
        // views of a destroyed activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Maps the type to an endpoint, each keyed by the user id: name to querycardcertify, phone to
     * queryphoneCertify, card to querybankcertify, and any other value to querycardcertify. For
     * example, type card yields querybankcertify with the current user id.
     */
    private Observable<Response<CardCertifyModel>> getObserveable(String type) {
        AuthenticationApi mMineApi = RetrofitFactory.getAuthenticationApi();
        return type.equals(NAME) ?
                mMineApi.querycardcertify(UserInfoManager.getInstance().getId()) :
                type.equals(PHONE) ?
                        mMineApi.queryphoneCertify(UserInfoManager.getInstance().getId()) :
                        type.equals(CARD) ?
                                mMineApi.querybankcertify(UserInfoManager.getInstance().getId()) :
                                mMineApi.querycardcertify(UserInfoManager.getInstance().getId());
    }
}
