/*
 * Generic envelope whose public fields can be read directly. isSucess compares code with
 * ApiConfig's success constant, and hasData only checks data for null.
 */
package cc.zhipu.yunbang.model;

import cc.zhipu.yunbang.config.ApiConfig;

/**
 * 服务器返回的统一结构 {code, message, data}
 */
public class Response<T> {
    public int code;
    public String message;
    public T data;

    public boolean isSucess() {
        return code == ApiConfig.ResponseCode.SUCCESS;
    }

    public boolean hasData() {
        return data != null;
    }

    public T getData() {
        return data;
    }
}
