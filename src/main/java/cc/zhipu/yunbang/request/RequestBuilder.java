/*
 * Wraps a Retrofit Call in a small builder: set the call and a listener, then send enqueues the
 * call asynchronously. Each send reports either the body to onResponse or a Throwable to onError.
 */
package cc.zhipu.yunbang.request;

import cc.zhipu.yunbang.util.Logger;
import cc.zhipu.yunbang.util.ResponseNullException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestBuilder<T> {

    private static final String TAG = "Request";

    private Call<T> mCall;

    private ResponseListener mListener;

    public RequestBuilder listener(ResponseListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * The unchecked cast lets a call whose result type is a subtype of T be stored as a Call<T>.
     */
    public RequestBuilder call(Call<? extends T> call) {
        this.mCall = (Call<T>) call;
        return this;
    }

    /**
     * Both setters must run first, or this throws before any request is made. A Retrofit Call can
     * be enqueued only once, so sending the same builder twice fails.
     */
    public void send() {
        if (mListener == null) {
            throw new NullPointerException("mListener can not be null !");
        }
        if (mCall == null) {
            throw new NullPointerException("mCall can not be null !");
        }

        mCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                if (response.isSuccessful()) {
                    Logger.i(TAG, call.request().url() + "\n " + (body != null ? body.toString() : "null"));
                } else {
                    // The error body is only logged. If reading it fails, onError is called with
                    // that exception and the response is not reported again.
                    try {
                        Logger.e(TAG, call.request().url() + "\n error code : " + response.code() + "\n" + response.errorBody().string());
                    } catch (IOException e) {
                        mListener.onError(e);
                        return;
                    }
                }
                // Retrofit leaves the body null for non-2xx responses. After their error body is
                // logged, they end in ResponseNullException without the status code. A 204 reply
                // ends there too.
                if (body != null) {
                    mListener.onResponse(body);
                } else {
                    mListener.onError(new ResponseNullException());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Logger.e(TAG, call.request().url() + "\n" + t.getMessage());
                mListener.onError(t);
            }
        });
    }

    /**
     * 后台接口返回的callback
     *
     * @param <T>
     */
    public interface ResponseListener<T> {
        void onResponse(T response);

        void onError(Throwable t);
    }


}
