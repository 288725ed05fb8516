/*
 * Collects a star rating and text for each product in an order, plus service and delivery ratings
 * for the shop, then submits them. The order arrives as the Serializable "content" extra. Input
 * for each product row is written into a Comment object kept in mMap, created the first time that
 * row is bound. On submit, after all ratings are checked, the comments are turned into JSON and
 * posted with the order id and the two shop scores. On success a message is shown, an event is
 * posted on EventBus and the screen closes. mDisposable holds the request so onDestroy can cancel
 * it.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.model.order.OrderBean;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.EventCode;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.NoScrollListView;
import cc.zhipu.yunbang.view.StarView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCommentActivity extends BaseActivity {

    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R.id.listView)
    NoScrollListView mListView;
    @BindView(R.id.star_service)
    StarView mStarService;
    @BindView(R.id.star_delivery)
    StarView mStarDelivery;
    @BindView(R.id.btn_add)
    TextView mBtnAdd;
    private OrderBean mOrderBean;
    /**
     * Keyed by the product item's id, while each value carries the shopDrugId that is actually
     * sent; only rows that have been bound at least once have an entry.
     */
    private Map<Integer, Comment> mMap;
    /**
     * Set when the submit request subscribes, so onDestroy can dispose a request still running.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_submit);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.comment_order));
        // Filled by start; the extra is cast back to OrderBean, and its shop name and product list
        // feed the screen.
        mOrderBean = (OrderBean) getIntent().getSerializableExtra("content");
        mTvStoreName.setText(mOrderBean.shopName);
        List<OrderBean.DrugsInfoBean> drugsInfo = mOrderBean.drugsInfo;
        mMap = new HashMap<>();
        CommonAdapter<OrderBean.DrugsInfoBean> adapter = new CommonAdapter<OrderBean.DrugsInfoBean>(this, R.layout.list_item_submit_comment, drugsInfo) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderBean.DrugsInfoBean item, int position) {
                GlideUtils.load(OrderCommentActivity.this, item.icon, (ImageView) viewHolder.getView(R.id.iv_logo));
                Comment comment;
                // Reusing the stored Comment means rebinding the same product keeps the star and
                // text the user already entered.
                if (mMap.containsKey(item.id)) {
                    comment = mMap.get(item.id);
                } else {
                    comment = new Comment();
                    mMap.put(item.id, comment);
                }
                // Set on every bind: the id sent to the server is the product's shopDrugId, not
                // the map key.
                comment.id = item.shopDrugId;
                StarView starView = viewHolder.getView(R.id.star);
                starView.setOnScoreChangeCallback(new StarView.OnScoreChangeCallback() {
                    @Override
                    public void OnScoreChange(float score) {
                        // The score is cut to an int, so 3.5 becomes 3; 0 is treated as not yet
                        // rated.
                        comment.star = (int) score;
                    }
                });
                EditText editText = viewHolder.getView(R.id.et_content);
                Object oldWatcher = editText.getTag(R.id.et_content);
                if (oldWatcher instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Stores the trimmed field text; rows never typed in keep the default
                        // empty string.
                        comment.msg = editText.getText().toString().trim();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(R.id.et_content, watcher);
            }
        };
        mListView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        // Shop ratings are checked first. Then every stored Comment must have a nonzero star, and
        // the first unrated one aborts with a toast and nothing is sent, so map order does not
        // matter.
        if (mStarService.hasScore() && mStarDelivery.hasScore()) {
            List<Comment> comments = new ArrayList<>();
            for (Map.Entry<Integer, Comment> entry : mMap.entrySet()) {
                Comment comment = entry.getValue();
                if (comment.star == 0) {
                    ToastUtil.showShortToastMsg("请为商品评分");
                    return;
                } else {
                    comments.add(comment);
                }
            }
            // The collected comments become one JSON array string, sent as a single parameter with
            // the order's other scores.
            String json = RetrofitFactory.getGson().toJson(comments);
            submit(json);
        } else {
            ToastUtil.showShortToastMsg("请为店铺评分");
        }
    }

    /**
     * Mutable holder for one product's rating: id is the shopDrugId, star 0 means unrated, and msg
     * defaults to an empty string.
     */
    class Comment {
        public Comment() {
        }

        public Comment(int id, int star, String msg) {
            this.id = id;
            this.star = star;
            this.msg = msg;
        }

        int id;
        int star;
        String msg = "";
    }

    /**
     * The order travels as a Serializable extra under "content", which onCreate reads back.
     */
    public static void start(Context context, OrderBean orderBean) {
        Intent intent = new Intent(context, OrderCommentActivity.class);
        intent.putExtra("content", orderBean);
        context.startActivity(intent);
    }

    /**
     * The call runs on the io scheduler and delivers on the main thread. doOnSubscribe keeps the
     * Disposable and shows the progress dialog. doOnTerminate hides the dialog on both success and
     * error. Error handling is left to HttpResultObserver.
     */
    private void submit(String json) {
        RetrofitFactory.getStoreApi()
                .submitComment(mOrderBean.id, (int) mStarService.getScore(), (int) mStarDelivery.getScore(), json)
                .map(new HttpRequestMsgFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                        DialogMaster.showProgressDialog(OrderCommentActivity.this, "正在提交");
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
                        // Broadcasts this integer on the default EventBus for subscribers
                        // elsewhere, then closes the screen.
                        EventBus.getDefault().post(EventCode.ORDERLIST_REFRESH);
                        finish();
                    }
                });
    }

    /**
     * Disposes any request still running so its callbacks do not act on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mDisposable) {
            mDisposable.dispose();
            DialogMaster.dismissProgressDialog();
        }
    }
}
