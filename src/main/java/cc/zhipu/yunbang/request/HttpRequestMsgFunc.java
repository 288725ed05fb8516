/*
 * Maps a server Response to its message text in an RxJava chain, throwing an ApiException with the
 * code and message when the response is not a success.
 */
package cc.zhipu.yunbang.request;

import cc.zhipu.yunbang.model.Response;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 处理Http返回结果
 */

public class HttpRequestMsgFunc<T> implements Function<Response<T>, String> {
    @Override
    public String apply(@NonNull Response<T> tResponse) throws Exception {
        if (!tResponse.isSucess()) {
            throw new ApiException(tResponse.code, tResponse.message);
        }
        return tResponse.message;
    }
}
