/*
 * Hashes the UTF-8 bytes of the text with MD5 and renders the 16-byte digest as hex; null text
 * throws NullPointerException.
 */
package cc.zhipu.yunbang.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    /**
     * UTF-8 文本的 MD5, 32位小写十六进制
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff", and
                // %02x pads 10 to "0a", so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so wrapping the exception only keeps the
            // signature free of checked exceptions.
            throw new RuntimeException(e);
        }
    }
}
