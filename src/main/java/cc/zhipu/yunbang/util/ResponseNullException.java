/*
 * Signals that the server sent back no response body.
 */
package cc.zhipu.yunbang.util;

/**
 * Subclasses NullPointerException, so it is unchecked and any catch of NullPointerException also
 * catches it.
 */
public class ResponseNullException extends NullPointerException{
    public ResponseNullException() {
        super("server response is null");
    }
}
