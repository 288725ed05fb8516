// Stand-in for RongCloud IMLib's RongIMClient: its result callback and error codes.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }
}
