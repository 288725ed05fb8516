package cc.zhipu.yunbang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: keeps the context and the item list; subclasses build rows in
 * getView and fill them in bindData. A null list counts as no items.
 */
public abstract class DataAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;

    public DataAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public DataAdapter(Fragment fragment, List<T> data) {
        this(fragment.getActivity(), data);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Keeps the given list itself (no copy), so a caller may pass the list it already shares.
     */
    public void setDataAndRefresh(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        mData.remove(position);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    protected abstract void bindData(BaseViewHolder holder, T item);

    /**
     * Row holder type; subclasses keep their views in it and store it as the row's tag.
     */
    public static class BaseViewHolder {
    }
}
