/*
 * Builds one Retrofit on ApiConfig.BASE_URL with a Gson converter and the shared OkHttpClient.
 * StoreApi and AuthenticationApi are created lazily from copies of it that add the RxJava2 call
 * adapter. The base instance returned by get lacks that adapter, so interfaces whose methods
 * return Observable must come from these getters.
 */
package cc.zhipu.yunbang.request;

import cc.zhipu.yunbang.config.ApiConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    private static Gson mGson = new GsonBuilder()
            .create();

    private static final Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl(ApiConfig.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(mGson))
            .client(OkHttpClientFactory.get())
            .build();

    private static StoreApi mStoreApi;
    private static AuthenticationApi mAuthenticationApi;

    public static Retrofit get() {
        return mRetrofit;
    }
    public static Gson getGson() {
        return mGson;
    }

    /**
     * newBuilder keeps the base URL, converter and client. The created interface is cached, so
     * later calls return the same proxy.
     */
    public static StoreApi getStoreApi() {
        if (mStoreApi == null) {
            Retrofit retrofit = mRetrofit.newBuilder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mStoreApi = retrofit.create(StoreApi.class);
        }
        return mStoreApi;
    }

    public static AuthenticationApi getAuthenticationApi() {
        if (mAuthenticationApi == null) {
            Retrofit retrofit = mRetrofit.newBuilder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mAuthenticationApi = retrofit.create(AuthenticationApi.class);
        }
        return mAuthenticationApi;
    }

}
