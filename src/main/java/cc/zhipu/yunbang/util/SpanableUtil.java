/*
 * Builds styled text step by step: each append adds a piece, optionally in one colour, and build
 * hands back the result.
 */
package cc.zhipu.yunbang.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class SpanableUtil {
    private String origin;
    private SpannableStringBuilder mBuilder;

    public SpanableUtil() {
        this("");
    }

    /**
     * The builder starts with origin as plain text; for example new
     * SpanableUtil("总计").appendRedString("￥5") gives text whose last two characters are red.
     */
    public SpanableUtil(String origin) {
        this.origin = origin;
        this.mBuilder = new SpannableStringBuilder(origin);
    }

    public SpanableUtil appendString(String words, int color) {
        // Null or empty words are skipped, so callers may chain optional values without checks.
        if (!TextUtils.isEmpty(words)) {
            mBuilder.append(TextUtil.convertForegroundColor(words, color, 0, words.length()));
        }
        return this;
    }

    public SpanableUtil appendString(String words) {
        if (!TextUtils.isEmpty(words)) {
            mBuilder.append(words);
        }
        return this;
    }

    public SpanableUtil appendRedString(String words) {
        if (!TextUtils.isEmpty(words)) {
            mBuilder.append(TextUtil.convertForegroundColor(words, Color.RED, 0, words.length()));
        }
        return this;
    }

    public SpanableUtil appendBlackString(String words) {
        if (!TextUtils.isEmpty(words)) {
            mBuilder.append(TextUtil.convertForegroundColor(words, Color.BLACK, 0, words.length()));
        }
        return this;
    }

    /**
     * Returns the live builder, not a copy, so appends after build also change the Spannable
     * already handed out.
     */
    public Spannable build() {
        return mBuilder;
    }
}
