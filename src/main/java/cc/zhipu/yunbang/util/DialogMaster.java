/*
 * Shows the app's dialogs from static helpers: one shared loading dialog that callers show and
 * dismiss in pairs, plus confirm, notice and list sheets built new on each call.
 */
package cc.zhipu.yunbang.util;

import android.content.Context;
import android.view.View;

import cc.zhipu.yunbang.dialog.LoadingDialog;
import cc.zhipu.yunbang.view.ActionSheetDialog;
import cc.zhipu.yunbang.view.AlertDialog;

import java.util.Arrays;
import java.util.List;

public class DialogMaster {

    /**
     * Only one loading dialog exists at a time; it keeps the Context it was built with until
     * dismissProgressDialog clears it.
     */
    private static LoadingDialog mDialog;

    public static void showProgressDialog(Context context, String msg) {
        showProgressDialog(context, msg, false);
    }

    /**
     * When a dialog is already showing, it is shown again as is: the new context, message and
     * cancelable flag are ignored.
     */
    public static void showProgressDialog(Context context, String msg, boolean canelable) {
        if (mDialog == null) {
            mDialog = new LoadingDialog(context, msg);
            mDialog.setCancelable(canelable);
        }
        mDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing the field makes the next showProgressDialog build a fresh dialog with the
            // new message.
            mDialog = null;
        }
    }

    /**
     * The negative button has a null listener; l runs only for the positive button, and the dialog
     * cannot be cancelled with back.
     */
    public static void showOkCancelDialog(Context context, String msg, final View.OnClickListener l) {
        new AlertDialog(context).builder()
                .setMsg(msg)
                .setCancelable(false)
                .setTitle("提示")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", l)
                .show();
    }

    public static void showOkDialog(Context context, String msg, final View.OnClickListener l) {
        new AlertDialog(context).builder()
                .setMsg(msg)
                .setCancelable(false)
                .setTitle("提示")
                .setPositiveButton("确定", l)
                .show();
    }

    public static void showListDialog(Context context, String[] items, ActionSheetDialog.OnItemSelectListener l) {
        showListDialog(context, Arrays.asList(items), l);
    }

    /**
     * Sheet items appear in list order; the listener is set after all items are added, then the
     * sheet is shown.
     */
    public static void showListDialog(Context context, List<String> items, ActionSheetDialog.OnItemSelectListener l) {
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder();
        for (String s : items) {
            dialog.addSheetItem(s);
        }
        dialog.setOnItemSelectListener(l).show();
    }
}
