/*
 * Shows a red packet from a company in a fixed-size centered dialog and lets the user open it
 * through the server. setData stores the RedPacket, and show renders the layout from its hasGot
 * and status flags before displaying it. Tapping the open button sends a request while the button
 * spins. The reply updates the same RedPacket in place, and when the spin is ended one second
 * after the request terminates, the animation's end callback renders the new state. Detaching from
 * the window cancels the request and ends the spin.
 */
package cc.zhipu.yunbang.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.mine.UserIntegralActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.RedPacket;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.Arith;
import cc.zhipu.yunbang.util.DensityUtils;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RedPacketDialog extends AppCompatDialog implements View.OnClickListener {

    private View mBtnClose, mBtnChai, mFinishTipView, mBtnLookMoney,mLayoutAlreadyGet;
    private ImageView mLogoIv;
    private TextView mTipTv, mSloganTv, mMoneyTv;

    /**
     * The packet being shown, shared by adjustLayout, which reads it, and the request callback,
     * which writes its hasGot, hasGotInfo and status fields.
     */
    private RedPacket mRedPacket;
    /**
     * Spin animation on the open button; null when none is running, which stopAnimation relies on.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Subscription of the latest open request, kept so onDetachedFromWindow can cancel it.
     */
    private Disposable mDisposable;

    public RedPacketDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        View view = View.inflate(context, R.layout.dialog_redpacket, null);
        initView(view);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        // Sizes are in dp converted to pixels, so the dialog keeps the same physical size on any
        // screen density.
        p.width = DensityUtils.dp2px(context, 280); // 宽度
        p.height = DensityUtils.dp2px(context, 380); // 高度
        dialogWindow.setAttributes(p);
    }

    private void initView(View view) {
        mBtnClose = view.findViewById(R.id.btn_close);
        mBtnChai = view.findViewById(R.id.btn_chai);
        mFinishTipView = view.findViewById(R.id.tv_finish_tip);
        mBtnLookMoney = view.findViewById(R.id.btn_look_money);
        mLayoutAlreadyGet = view.findViewById(R.id.layout_already_get);
        mLogoIv = view.findViewById(R.id.logo);
        mTipTv = view.findViewById(R.id.tv_tip);
        mSloganTv = view.findViewById(R.id.tv_slogan);
        mMoneyTv = view.findViewById(R.id.tv_money);
        mBtnClose.setOnClickListener(this);
        mBtnChai.setOnClickListener(this);
        mBtnLookMoney.setOnClickListener(this);
    }

    /**
     * Returns the dialog so it can be chained into show(); it does not redraw, because show calls
     * adjustLayout itself.
     */
    public RedPacketDialog setData(RedPacket redPacket) {
        mRedPacket = redPacket;
        return this;
    }

    /**
     * Chooses one of three states. hasGot == 1 is checked before status == 1, so a packet the user
     * already got shows its amount even when the packet is used up. Otherwise an unopened packet
     * shows the slogan and the open button. Nothing changes when no packet is set.
     */
    private void adjustLayout() {
        if (mRedPacket != null) {
            if (mRedPacket.hasGot == 1) {//已领取
                mSloganTv.setVisibility(View.GONE);
                mLayoutAlreadyGet.setVisibility(View.VISIBLE);
                mBtnChai.setVisibility(View.GONE);
                mFinishTipView.setVisibility(View.GONE);
                mBtnLookMoney.setVisibility(View.VISIBLE);
                // The amount is filled only when hasGotInfo is present; otherwise the money view
                // keeps its previous text.
                if(mRedPacket.hasGotInfo != null){
                    mMoneyTv.setText(mRedPacket.hasGotInfo.money);
                }
            } else if (mRedPacket.status == 1) {//已抢完
                mSloganTv.setVisibility(View.GONE);
                mLayoutAlreadyGet.setVisibility(View.GONE);
                mBtnChai.setVisibility(View.GONE);
                mFinishTipView.setVisibility(View.VISIBLE);
                mBtnLookMoney.setVisibility(View.GONE);
            } else {//未领取
                mSloganTv.setVisibility(View.VISIBLE);
                mLayoutAlreadyGet.setVisibility(View.GONE);
                mBtnChai.setVisibility(View.VISIBLE);
                mFinishTipView.setVisibility(View.GONE);
                mBtnLookMoney.setVisibility(View.GONE);
            }
            GlideUtils.load(getContext(),mRedPacket.logo,mLogoIv);
            mTipTv.setText(mRedPacket.comName + "给您发了一个红包");
            mSloganTv.setText(mRedPacket.theme);
        }
    }

    @Override
    public void show() {
        // Rendering here rather than in setData means changes made to the packet after setData
        // still show.
        adjustLayout();
        super.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_chai:
                getRedPacket(mRedPacket.id);
                break;
            case R.id.btn_look_money:
                // Opens UserIntegralActivity with the fixed value 400003; the dialog stays open.
                UserIntegralActivity.enter(getContext(), 400003);
                break;
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        stopAnimation();
    }

    private void startAnimation() {
        // One full turn around the vertical axis per second, repeated without end, so it only
        // stops through stopAnimation.
        mValueAnimator = ObjectAnimator.ofFloat(mBtnChai, "rotationY", 0F, 360F).setDuration(1000);
        mValueAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mValueAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mValueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Disabling the button while it spins keeps taps from sending a second request for
                // the same packet.
                mBtnChai.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The request callback has already updated mRedPacket by now, so this redraw is
                // what moves the dialog to the got, used up or unopened state.
                adjustLayout();
                mBtnChai.setEnabled(true);
            }
        });
        mValueAnimator.start();
    }

    private void stopAnimation() {
        if (mValueAnimator != null) {
            // end() on an endlessly repeating animator jumps to the final value and fires
            // onAnimationEnd; clearing the field makes a second call do nothing.
            mValueAnimator.end();
            mValueAnimator = null;
        }
    }

    private void getRedPacket(int id) {
        // Results are delivered on the main thread, so the callbacks below can touch views and
        // mRedPacket without extra hops.
        RetrofitFactory.getStoreApi().goRedPacket(UserInfoManager.getInstance().getId(), id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                        startAnimation();
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                       // Ending the spin one second after the request finishes keeps it visible at
                       // least that long. By then the subscriber has already written the reply
                       // into mRedPacket, so the end listener redraws the final state. This runs
                       // after observeOn, so the Handler is bound to the main thread.
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               stopAnimation();
                           }
                       },1000);
                    }
                })
                .subscribe(new Consumer<Response<Object>>() {
                    @Override
                    public void accept(@NonNull Response<Object> result) throws Exception {
                        Object data = result.getData();
                        // Code 0 opens the packet now, with data holding the amount; 2011 also
                        // marks it as got and reads the got details from data; 2012 marks the
                        // packet as used up. Any other code only shows the server message and
                        // leaves the packet unchanged.
                        switch (result.code) {
                            case 0:
                                mRedPacket.hasGot = 1;
                                RedPacket.GotInfo info = new RedPacket.GotInfo();
                                // data is used through toString, so its text is both what the
                                // dialog shows and what is added to the balance.
                                info.money = data.toString();
                                mRedPacket.hasGotInfo = info;
                                changeBalance(info.money);
                                break;
                            case 2011:
                                mRedPacket.hasGot = 1;
                                // data arrives as a generic object, so it is written back to JSON
                                // and parsed again to get a typed GotInfo.
                                String json = RetrofitFactory.getGson().toJson(data);
                                mRedPacket.hasGotInfo = RetrofitFactory.getGson().fromJson(json, RedPacket.GotInfo.class);
                                break;
                            case 2012:
                                mRedPacket.status = 1;
                                break;
                            default:
                                ToastUtil.showShortToastMsg(result.message);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the packet is left as it was, so the later redraw shows the
                        // same state as before the tap.
                        ToastUtil.showShortToastMsg("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Passes the current m_coin and the won amount to Arith.add, stores the result as a string,
     * and writes the user back through setUser; nothing happens when no user is held.
     */
    private void changeBalance(String change) {
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo != null) {
            userInfo.setM_coin("" + Arith.add(userInfo.getM_coin(), change));
            UserInfoManager.getInstance().setUser(userInfo);
        }
    }
}
