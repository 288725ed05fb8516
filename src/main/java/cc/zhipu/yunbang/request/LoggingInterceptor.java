/*
 * OkHttp interceptor that passes each request on unchanged and logs its method, URL and status
 * code once the response arrives.
 */
package cc.zhipu.yunbang.request;

import cc.zhipu.yunbang.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日志拦截器: 打印请求地址和返回状态
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Logging follows proceed, so when the call throws IOException nothing is logged and the
        // exception propagates unchanged.
        Response response = chain.proceed(request);
        Logger.d("http", request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
