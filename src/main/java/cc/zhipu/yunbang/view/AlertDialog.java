/*
 * Wraps one support AlertDialog.Builder. Each setter writes straight into it and returns this, and
 * show builds the dialog and keeps it in mDialog. Button clicks are adapted from DialogInterface
 * callbacks to View.OnClickListener.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Chained prompt dialog: title, message and up to two buttons; a button closes the dialog and
 * hands its view to the given click listener (which may be null).
 */
public class AlertDialog {

    private android.support.v7.app.AlertDialog.Builder mBuilder;
    /**
     * Set only by show, and the button adapters read it, so a button works only once show has run.
     */
    private android.support.v7.app.AlertDialog mDialog;

    public AlertDialog(Context context) {
        mBuilder = new android.support.v7.app.AlertDialog.Builder(context);
    }

    public AlertDialog builder() {
        return this;
    }

    public AlertDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        mBuilder.setMessage(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        mBuilder.setCancelable(cancelable);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener l) {
        mBuilder.setPositiveButton(text, click(l));
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener l) {
        mBuilder.setNegativeButton(text, click(l));
        return this;
    }

    private DialogInterface.OnClickListener click(final View.OnClickListener l) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (l != null) {
                    // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, the constants getButton takes,
                    // so the listener gets the Button view that was tapped.
                    l.onClick(mDialog.getButton(which));
                }
            }
        };
    }

    public void show() {
        mDialog = mBuilder.show();
    }
}
