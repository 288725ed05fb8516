/*
 * Collects item strings through chained calls and, on show, hands them to a support AlertDialog as
 * a plain list. The builder method returns the same object and does nothing else.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * List of choices with a cancel button; the listener gets the chosen item's 1-based index and
 * its text.
 */
public class ActionSheetDialog {

    public interface OnItemSelectListener {
        void onSelect(int index, String name);
    }

    private Context mContext;
    private List<String> mItems = new ArrayList<>();
    private OnItemSelectListener mListener;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        return this;
    }

    public ActionSheetDialog addSheetItem(String item) {
        mItems.add(item);
        return this;
    }

    public ActionSheetDialog setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        // The items are copied at show time, so items added later do not appear in a dialog
        // already shown, and the click reads the same array the list displays.
        final String[] items = mItems.toArray(new String[0]);
        new android.support.v7.app.AlertDialog.Builder(mContext)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            // which is 0-based, so the first item arrives as 1.
                            mListener.onSelect(which + 1, items[which]);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
