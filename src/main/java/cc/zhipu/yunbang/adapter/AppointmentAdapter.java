/*
 * Lists appointments grouped by store. Each row has a store header with a check box, an item count
 * and a total, plus a nested list of that store's products driven by its own
 * AppointmentChildAdapter. The position-based bindData does the binding, and the item-based
 * override is left empty. Quantity and check changes in a child list call
 * StoreAppointment.caculateTotal for the store, then refresh this adapter and tell the
 * DataChangeListener. Store taps and deletions are forwarded to that listener too.
 */
package cc.zhipu.yunbang.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.product.ProductDetailActivity;
import cc.zhipu.yunbang.model.appointment.ProductAppoint;
import cc.zhipu.yunbang.model.appointment.StoreAppointment;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.util.Logger;
import cc.zhipu.yunbang.util.SpanableUtil;
import cc.zhipu.yunbang.view.NoScrollListView;

import java.util.List;

public class AppointmentAdapter extends DataAdapter<StoreAppointment> {

    /**
     * May be null; every callback checks it first, so the rows still update but nothing outside is
     * told.
     */
    private DataChangeListener mListener;

    public AppointmentAdapter(Fragment fragment, List data) {
        super(fragment, data);
    }

    public void setListener(DataChangeListener l) {
        mListener = l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.listitem_appointment, parent);
            // The child adapter is first built with this item's products. Each later bind replaces
            // them with the current item's list, so a recycled row shows its new store's products.
            holder = new ViewHolder(convertView, getItem(position).list);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, position);

        return convertView;
    }

    @Override
    protected void bindData(BaseViewHolder holder, StoreAppointment item) {

    }

    private void bindData(BaseViewHolder viewHolder, final int position) {
        Logger.i("bindData pos = " + position);

        final ViewHolder holder = (ViewHolder) viewHolder;
        final StoreAppointment item = getItem(position);

        // The count is shown in red between the two plain text parts; for example, totalCount 3
        // shows a highlighted 3.
        holder.tipNum.setText(new SpanableUtil().appendString("选择")
                .appendRedString(item.totalCount+"").appendString("件商品")
                .build());
        holder.totalPrice.setText("￥ " + item.totalPrice);
        holder.storeName.setText(item.com_name);
        holder.storeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a Store from the row's name and the shop id and type of the first
                // product. The store's product list must therefore hold at least one entry when
                // the name is tapped.
                if (mListener != null) {
                    Store store = new Store();
                    store.name = item.com_name;
                    ProductAppoint p = item.list.get(0);
                    store.id = p.shop_id;
                    store.type = p.type;
                    mListener.onStoreClick(store);
                }
            }
        });

        holder.checkStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽,
            }
        });
        // The old listener from a recycled row is cleared before the state is set, so this check
        // state is not written into that earlier position.
        holder.checkStore.setOnCheckedChangeListener(null);
        holder.checkStore.setChecked(item.isChecked);
        holder.checkStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The store's check state is written to the item first. Then the child list is
                // redrawn, so its rows rebind with whatever state setChecked left on the products.
                // After that this list is redrawn, and finally the listener is told.
                getItem(position).setChecked(isChecked);
                // 通知里面全部选中
                holder.mAdapter.notifyDataSetChanged();

                AppointmentAdapter.this.notifyDataSetChanged();
                // 通知改变
                if (mListener != null) {
                    mListener.onChange();
                }
            }
        });

        // 子view
        holder.mAdapter.setOnChangeListener(new AppointmentChildAdapter.ChangeListener() {

            @Override
            public void onNumChange(int count) {
                //重新计算数量, 价格
                StoreAppointment.caculateTotal(getItem(position));
                AppointmentAdapter.this.notifyDataSetChanged();

                if (mListener != null) {
                    mListener.onChange();
                }
            }

            @Override
            public void onCheckChange(boolean checked) {
                // Checking or unchecking a product can change the store's totals as well, so the
                // same recompute-then-refresh order is used.
                StoreAppointment.caculateTotal(getItem(position));
                AppointmentAdapter.this.notifyDataSetChanged();

                if (mListener != null) {
                    mListener.onChange();
                }
            }

            @Override
            public void onDelSucc() {
                // The deletion is only passed on; this adapter does not remove anything from its
                // own data here.
                if (mListener != null) {
                    mListener.onDelete();
                }
            }

            @Override
            public void onItemClick(int pos) {
                // Opens the detail screen for the tapped child row's product. mContext is cast to
                // Activity, so it must be one for this call to work.
                ProductDetailActivity.enter((Activity) mContext, holder.mAdapter.getItem(pos).shop_drug_id);
            }
        });

        holder.listView.setAdapter(holder.mAdapter);
        holder.mAdapter.setDataAndRefresh(item.list);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public interface DataChangeListener {
        void onStoreClick(Store store);
        void onChange();
        void onDelete();
    }

    /**
     * Holds one store row's views and the child adapter that feeds its nested list. A recycled row
     * keeps the same child adapter and only swaps its data.
     */
    private class ViewHolder extends BaseViewHolder {

        TextView storeName, totalPrice, tipNum;
        View layoutInfo;
        CheckBox checkStore;
        NoScrollListView listView;
        AppointmentChildAdapter mAdapter;

        public ViewHolder(View convertView, List<ProductAppoint> list)  {
            storeName = convertView.findViewById(R.id.store_name);
            layoutInfo = convertView.findViewById(R.id.layout_info);
            totalPrice = convertView.findViewById(R.id.tv_total_price);
            tipNum = convertView.findViewById(R.id.tv_tip_num);
            checkStore = convertView.findViewById(R.id.check_store);
            listView = convertView.findViewById(R.id.list);
            listView.setAdapter(mAdapter = new AppointmentChildAdapter(mContext, list));
            convertView.setTag(this);
        }
    }
}
