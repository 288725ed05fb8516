/*
 * A one-row dialog built in code: tapping the delete text closes it, then calls onDelete if a
 * listener was set.
 */
package cc.zhipu.yunbang.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import cc.zhipu.yunbang.util.DisplayUtil;

@Deprecated
public class DeleteDialog extends AppCompatDialog {
    public interface DeleteListener{
        void onDelete();
    }
    private DeleteListener listener;
    /**
     * Chainable setter; the listener is looked up when the row is tapped, not at construction.
     */
    public DeleteDialog listener(DeleteListener listener){
        this.listener = listener;
        return this;
    }

    public DeleteDialog(Context context) {
        super(context);
        TextView textView1 = new TextView(context);
        textView1.setTextSize(20);
        textView1.setText("删除");
        // 100dp of side padding and 10dp of vertical padding give the single row its tap area.
        int hor = (int) DisplayUtil.convertDp2Px(100);
        int ver = (int) DisplayUtil.convertDp2Px(10);
        textView1.setPadding(hor, ver, hor, ver);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null){
                    listener.onDelete();
                }
            }
        });
        setContentView(textView1);
    }
}
