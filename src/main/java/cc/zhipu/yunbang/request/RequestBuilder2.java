/*
 * Sends a plain GET through its own OkHttpClient and reads the whole body as text on OkHttp's
 * thread. It then hands the text to a Handler that parses it with Gson into the given Type and
 * calls the listener. url, gsonType and listener must all be set before send. Messages carry what
 * 1 with the body text, or what 0 with the IOException from a failed call.
 */
package cc.zhipu.yunbang.request;

import android.os.Handler;
import android.os.Message;

import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.util.Logger;
import cc.zhipu.yunbang.util.ResponseNullException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestBuilder2 {

    private static final String TAG = "Request";

    /**
     * This client is separate from OkHttpClientFactory's: it has no token or logging interceptors
     * and keeps OkHttp's default write timeout.
     */
    final static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(120 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
            .build();
    final static Gson mGson = new Gson();

    private String mUrl;

    private Type mType;

    private ResponseListener2 mListener;


    /**
     * new Handler() binds to the Looper of the thread that creates the builder. The builder must
     * therefore be made on a thread with a Looper, usually the main thread, and callbacks run
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String data = (String) msg.obj;
                if (data != null) {
                    try {
                        // Gson returns null for an empty body, and that null reaches onResponse.
                        // mType must describe a Response type for the cast to hold.
                        mListener.onResponse((Response) mGson.fromJson(data, mType));
                    } catch (JsonSyntaxException e) {
                        mListener.onError(e);
                    }
                } else {
                    mListener.onError(new ResponseNullException());
                }
            } else if (msg.what == 0) {
                mListener.onError((Throwable) msg.obj);
            }
        }
    };

    public RequestBuilder2 url(String url) {
        this.mUrl = url;
        return this;
    }


    public RequestBuilder2 gsonType(Type type) {
        this.mType = type;
        return this;
    }

    public RequestBuilder2 listener(ResponseListener2 listener) {
        this.mListener = listener;
        return this;
    }

    public void send() {
        if (mListener == null) {
            throw new NullPointerException("mListener can not be null !");
        }
        if (mUrl == null) {
            throw new NullPointerException("mUrl can not be null !");
        }
        if (mType == null) {
            throw new NullPointerException("mType can not be null !");
        }



        Request request = new Request.Builder()
                .get()
                .url(mUrl)
                .build();

        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, call.request().url() + "\n" + e.getMessage());
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read whatever the status code, so an error page is parsed like a
                // normal reply and may surface as a JsonSyntaxException.
                String data = response.body().string();
                Logger.i(TAG, call.request().url() + "\n " + data);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        });


    }


    public interface ResponseListener2<T> {
        void onResponse(Response<T> response);

        void onError(Throwable t);
    }


}
