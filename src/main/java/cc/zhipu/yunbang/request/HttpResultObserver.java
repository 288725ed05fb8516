package cc.zhipu.yunbang.request;

import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.util.EventCode;
import cc.zhipu.yunbang.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;

import org.greenrobot.eventbus.EventBus;

public abstract class HttpResultObserver<T> implements Observer<T> {

    private Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onError(Throwable e) {
        // ApiException codes are handled apart. 2005 means no more data and goes to onEmpty. 1054
        // means not logged in and posts the integer event APPKEY_INVALID on the default EventBus, and
        // subscribers must match that value. Any other code shows the server message.
        if (e instanceof ApiException) {
            if (((ApiException) e).getCode() == ApiConfig.ResponseCode.ERROR_QUERY_FAIL) {
                //服务器没有更多数据
                onEmpty();
            } else if (((ApiException) e).getCode() == ApiConfig.ResponseCode.ERROR_APPKEY) {
                //未登录，发送事件通知进行登录处理
                EventBus.getDefault().post(EventCode.APPKEY_INVALID);
            } else {
                //显示错误的信息
                ToastUtil.showShortToastMsg(e.getMessage());
            }

        } else if (e instanceof SocketException) {
            // Only SocketException gets the network message. Timeouts and other IOExceptions fall
            // through to the generic message.
            ToastUtil.showShortToastMsg("网络异常，请稍后重试");
        } else {
            ToastUtil.showShortToastMsg("服务器开小差啦");
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 服务器已经没有更多的数据
     */
    public void onEmpty() {

    }

    /**
     * 停止执行任务
     */
    public void dispose() {
        // Safe to call before subscription or twice; it does nothing once disposed.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
