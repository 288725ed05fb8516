/*
 * Checks TokenInterceptor's signing: for a logged-in user it adds appkey, times and token to a GET
 * query or to a form POST body, and while logged out it leaves requests as they are. Each request
 * runs through a real OkHttpClient whose last interceptor answers 200 itself, so nothing goes out.
 * The expected token is rebuilt here as the MD5 of the secret, the sorted name-value pairs and the
 * secret again.
 */
package cc.zhipu.yunbang.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.user.UserInfo;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import cc.zhipu.yunbang.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TokenInterceptorTest {
    /**
     * Names out of order, an escaped space and an empty value, so the token shows sorting,
     * decoding and how empty values are handled.
     */
    private static final String GET_URL = "http://127.0.0.1:9/v1/nearby?b=2&a=x%20y&c=";

    /**
     * The request as it left TokenInterceptor, stored by the last interceptor in send.
     */
    private Request sent;

    /** Sends through TokenInterceptor; the last interceptor keeps the request and answers 200. */
    private Request send(Request request) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) {
                        // Not calling chain.proceed ends the chain here, so nothing connects to
                        // port 9.
                        sent = chain.request();
                        return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK").body(ResponseBody.create(null, "{}")).build();
                    }
                }).build();
        client.newCall(request).execute().close();
        return sent;
    }

    private static FormBody form() {
        return new FormBody.Builder().add("b", "2").add("a", "1").add("c", "").build();
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // %032x keeps leading zeros, so a digest starting with a zero byte still gives 32 hex
        // digits.
        return String.format("%032x", new BigInteger(1, d));
    }

    private static void assertTimes(String times) {
        long now = System.currentTimeMillis() / 1000;
        // times is Unix seconds and must be within a minute of the test's clock.
        assertTrue(times, Math.abs(now - Long.parseLong(times)) < 60);
    }

    @Test
    public void signsGetAndFormPostOfLoggedInUser() throws Exception {
        UserInfo user = new Gson().fromJson("{\"id\":7,\"appkey\":\"key7\",\"appsecret\":\"sec7\"}", UserInfo.class);
        UserInfoManager.getInstance().setUser(user, true);

        Request get = send(new Request.Builder().url(GET_URL).build());
        assertEquals("key7", get.url().queryParameter("appkey"));
        assertTimes(get.url().queryParameter("times"));
        // sorted names, first value each, empty value kept: a"x y", b"2", c""
        assertEquals(md5("sec7" + "ax yb2c" + "sec7"), get.url().queryParameter("token"));

        FormBody body = (FormBody) send(new Request.Builder().url("http://127.0.0.1:9/v1/submit")
                .post(form()).build()).body();
        String appkey = null, times = null, token = null;
        int plain = 0;
        for (int i = 0; i < body.size(); i++) {
            String name = body.name(i);
            if (name.equals("appkey")) appkey = body.value(i);
            else if (name.equals("times")) times = body.value(i);
            else if (name.equals("token")) token = body.value(i);
            else plain++;
        }
        // The three original fields stay in the body beside the three added ones.
        assertEquals(3, plain);
        assertEquals("key7", appkey);
        assertTimes(times);
        // sorted names, empty values left out of the signature: a"1", b"2"
        assertEquals(md5("sec7" + "a1b2" + "sec7"), token);
    }

    @Test
    public void addsNothingWhileLoggedOut() throws Exception {
        UserInfoManager.getInstance().logout();

        Request get = send(new Request.Builder().url(GET_URL).build());
        // The whole URL is unchanged, including the order b, a, c and the escaped space.
        assertEquals(GET_URL, get.url().toString());
        assertNull(get.url().queryParameter("token"));

        FormBody body = (FormBody) send(new Request.Builder().url("http://127.0.0.1:9/v1/submit")
                .post(form()).build()).body();
        // The body still holds only the three fields, in their original order.
        assertEquals(3, body.size());
        assertEquals("b", body.name(0));
        assertEquals("2", body.value(0));
    }
}
