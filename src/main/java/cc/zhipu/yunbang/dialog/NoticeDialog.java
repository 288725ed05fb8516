package cc.zhipu.yunbang.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;

/**
 * Pop-up announcement: its title and its HTML content, closed with "知道了".
 */
public class NoticeDialog extends AlertDialog {

    public NoticeDialog(Context context, String title, String content) {
        super(context);
        setTitle(title);
        setMessage(Html.fromHtml(content));
        setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }
}
