/*
 * Shows a list of items of any type in a focusable PopupWindow sized to its content, drawing each
 * row from the item's toString(). A RecyclerView with a CommonAdapter is bound to the same list
 * object held in mList, so setDatas edits that list in place and refreshes the adapter. A row
 * click first dismisses the popup, then hands the item at that position to the optional
 * OnItemClickListener.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cc.zhipu.yunbang.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PopMenuView<T> implements MultiItemTypeAdapter.OnItemClickListener {
    private Context mContext;
    private PopupWindow popupWindow;
    private RecyclerView mRecyclerView;
    private List<T> mList;
    private CommonAdapter<T> mCommonAdapter;
    private OnItemClickListener<T> mOnItemClickListener;

    public PopMenuView(Context context) {
        this(context, null);
    }

    /**
     * A non-null list is kept by reference, not copied, so setDatas later clears and refills the
     * caller's own list; null gets a fresh empty list.
     */
    public PopMenuView(Context context, List<T> list) {
        mContext = context;
        mList = list;
        if (mList == null)
            mList = new ArrayList<>();
        init();
    }

    /**
     * Contents are replaced in place because the adapter holds this same list object; passing null
     * makes addAll throw.
     */
    public void setDatas(List<T> data) {
        mList.clear();
        mList.addAll(data);
        mCommonAdapter.notifyDataSetChanged();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_list_view, null);
        mRecyclerView = contentView.findViewById(R.id.listView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mCommonAdapter = new CommonAdapter<T>(mContext, R.layout.item_pop_view, mList) {
            @Override
            protected void convert(ViewHolder holder, T t, int position) {
                holder.setText(R.id.textView, t.toString());
            }
        });
        mCommonAdapter.setOnItemClickListener(this);
        // The final true makes the popup focusable, so it takes key input while shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rect_white));
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        popupWindow.dismiss();
        if (mOnItemClickListener != null) {
            // The position comes from the adapter built over mList, so it indexes the item shown
            // in the clicked row.
            mOnItemClickListener.onItemClick(mList.get(position));
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t);
    }
}
