/*
 * Checked exception that carries the server's numeric error code next to its message, so a caller
 * can branch on getCode().
 */
package cc.zhipu.yunbang.request;

/**
 * 服务器返回的错误码和错误信息
 */
public class ApiException extends Exception {
    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
