/*
 * RxJava mapping step that unwraps a Response: a failed response becomes an ApiException with its
 * code and message, and a successful one yields only its data.
 */
package cc.zhipu.yunbang.request;

import cc.zhipu.yunbang.model.Response;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 处理Http返回结果: 失败时抛出ApiException, 成功时返回data
 */
public class HttpRequestFunc<T> implements Function<Response<T>, T> {
    @Override
    public T apply(@NonNull Response<T> tResponse) throws Exception {
        // Throwing here sends the failure down the stream's error path instead of emitting data
        // from a failed response.
        if (!tResponse.isSucess()) {
            throw new ApiException(tResponse.code, tResponse.message);
        }
        return tResponse.data;
    }
}
