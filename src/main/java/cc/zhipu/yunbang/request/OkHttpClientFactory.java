/*
 * Holds one OkHttpClient, shared by every caller of get, with 120-second connect, read and write
 * timeouts. Interceptors run in the order they are added, so LoggingInterceptor sees the request
 * as TokenInterceptor passes it on.
 */
package cc.zhipu.yunbang.request;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {
    public static final int CONN_TIMES_OUT = 120 * 1000;
    public static final int READ_TIMES_OUT = 120 * 1000;
    public static final int WRITE_TIMES_OUT = 120 * 1000;


    public static final boolean ENABLE_PROXY = false;// 是否启用代理

    final static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(CONN_TIMES_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMES_OUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMES_OUT, TimeUnit.MILLISECONDS)
            .addInterceptor(new TokenInterceptor())
            .addInterceptor(new LoggingInterceptor())//日志拦截器
            .build();

    public static OkHttpClient get() {
        return mOkHttpClient;
    }
}
