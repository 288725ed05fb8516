/*
 * Wraps the single key string that the first password-recovery step returns.
 */
package cc.zhipu.yunbang.model.user;

/**
 * 找回密码第一步返回的key
 */
public class PasswordKey {
    private String key;

    public String getKey() {
        return key;
    }
}
