/*
 * Signs outgoing OkHttp requests with an appkey, a timestamp in Unix seconds and an MD5 token, but
 * only when UserInfoManager holds a non-empty app key. Each token is built by sorting the
 * parameter names, joining every name with its value, wrapping the result in the app secret on
 * both sides, hashing it and lowercasing the hash. Form POST bodies are rebuilt with the three
 * extra fields, GET URLs get three extra query parameters, and every other request passes through
 * unchanged. The two static helpers apply the same scheme to a map for callers that assemble their
 * parameters themselves.
 */
package cc.zhipu.yunbang.request;

import android.text.TextUtils;

import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.util.DigestUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds no fields, and the key and secret are read from UserInfoManager on every request, so a
 * changed key applies from the next call.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String appkey = UserInfoManager.getInstance().getAppKey();
        String appsecet = UserInfoManager.getInstance().getAppSecret();
        // A null or empty app key skips all signing and forwards the original request.
        if (!TextUtils.isEmpty(appkey)) {
            // Retrofit's @FormUrlEncoded calls arrive here as a FormBody. The rebuilt body is
            // re-attached with post(), which keeps the URL and headers.
            if (request.body() instanceof FormBody) {//post请求
                RequestBody requestBody = generateToken((FormBody) request.body(), appkey, appsecet);
                request = request.newBuilder().post(requestBody).build();
            } else {//get请求
                // Only a GET gets query signing. Multipart POSTs and other bodies, and methods
                // without a FormBody, go out unsigned.
                if (request.method().equals("GET")) {
                    // The token is computed from request, which still holds the original URL, so
                    // appkey and times are not covered by it. For ?uid=5&p=1 with secret S, the
                    // hashed text is S + "p1uid5" + S.
                    HttpUrl newUrl = request.url()
                            .newBuilder()
                            .addQueryParameter("appkey", appkey)
                            .addQueryParameter("times", System.currentTimeMillis() / 1000 + "")
                            .addQueryParameter("token", generateTokenForGET(request, appsecet))
                            .build();
                    request = request.newBuilder().url(newUrl).build();
                }
            }
        }
        return chain.proceed(request);
    }

    /**
     * 根据GET请求的查询参数生成token
     */
    private String generateTokenForGET(Request request, String appsecret) {
        HttpUrl url = request.url();
        // queryParameterNames yields each name once, even if the name repeats in the URL.
        Set<String> keys = url.queryParameterNames();
        Iterator<String> params = keys.iterator();
        List<String> list = new ArrayList<>();
        while (params.hasNext()) {
            String name = params.next();
            list.add(name);
        }
        //参数的键值列表排序
        Collections.sort(list);
        //拼接token
        String join = "";
        for (String key : list) {
            List<String> values = url.queryParameterValues(key);
            if (values != null && values.size() > 0) {
                // For a repeated name only the first value counts, so ?id=1&id=2 contributes
                // "id1".
                String value = values.get(0);
                join = join + key + value;
            }
        }
        String token = appsecret + join + appsecret;
        token = DigestUtils.md5(token).toLowerCase();
        return token;
    }

    private RequestBody generateToken(FormBody requestBody, String appkey, String appsecret) {
        // The HashMap keeps the last value of a repeated field name and drops the original field
        // order. The rebuilt body follows HashMap iteration order instead.
        Map<String, String> form = new HashMap<>(); //准备一个空的HashMap,用于存后续处理的表单数据
        for (int i = 0; i < requestBody.size(); i++) {
            form.put(requestBody.name(i), requestBody.value(i));
        }
        Set<String> keys = form.keySet();
        Iterator<String> params = keys.iterator();
        List<String> list = new ArrayList<>();
        while (params.hasNext()) {
            String name = params.next();
            list.add(name);
        }
        //参数的键值列表排序
        Collections.sort(list);
        //拼接token
        String join = "";
        for (String key : list) {
            String value = form.get(key);
            // Empty values are left out of the signed string but are still sent, so a=1&b= is
            // signed as S + "a1" + S.
            if (!TextUtils.isEmpty(value)) {
                join = join + key + value;
            }
        }

        // Assembled before appkey and times are put into the form, so neither field is covered by
        // the token.
        String token = appsecret + join + appsecret;
        form.put("appkey", appkey);
        form.put("times", System.currentTimeMillis() / 1000 + "");
        //取32位小写
        form.put("token", DigestUtils.md5(token).toLowerCase());

        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        FormBody formBody = body.build();
        return formBody;
    }

    /**
     * Returns only the token and does not change map. Unlike the form path it does not skip empty
     * values, so their keys still enter the string, and a null value is appended as the text
     * "null".
     */
    public static String generateToken(Map<String, String> map) {
        String appsecret = UserInfoManager.getInstance().getAppSecret();
        Set<String> keys = map.keySet();
        Iterator<String> params = keys.iterator();
        List<String> list = new ArrayList<>();
        while (params.hasNext()) {
            String name = params.next();
            list.add(name);
        }
        //参数的键值列表排序
        Collections.sort(list);
        //拼接token
        String join = "";
        for (String key : list) {
            String value = map.get(key);
            join = join + key + value;
        }

        String token = appsecret + join + appsecret;
        //取32位小写
        token = DigestUtils.md5(token).toLowerCase();
        return token;
    }

    /**
     * Computes the token over the caller's entries first, then adds appkey, times and token to
     * that same map and returns it. Calling it twice on one map would fold the first call's three
     * entries into the second token.
     */
    public static Map<String, String> generateTokenMap(Map<String, String> map) {
        String appkey = UserInfoManager.getInstance().getAppKey();
        String appsecret = UserInfoManager.getInstance().getAppSecret();
        Set<String> keys = map.keySet();
        Iterator<String> params = keys.iterator();
        List<String> list = new ArrayList<>();
        while (params.hasNext()) {
            String name = params.next();
            list.add(name);
        }
        //参数的键值列表排序
        Collections.sort(list);
        //拼接token
        String join = "";
        for (String key : list) {
            String value = map.get(key);
            join = join + key + value;
        }

        String token = appsecret + join + appsecret;
        map.put("appkey", appkey);
        map.put("times", System.currentTimeMillis() / 1000 + "");
        //取32位小写
        map.put("token", DigestUtils.md5(token).toLowerCase());
        return map;
    }
}
