/*
 * Lists the products of one store inside an appointment row. Each bind shows the product's price,
 * name, format, image and check state, and wires up a quantity stepper. Stepping updates the
 * item's count, rewrites the price, tells the ChangeListener and sends the direction of the change
 * to the server. A long press opens a delete dialog, and confirming it sends a delete request; a
 * plain tap reports the row's position. The ChangeListener, when set, is how the parent row learns
 * about quantity, check, delete and click events.
 */
package cc.zhipu.yunbang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.dialog.DeleteDialog;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.appointment.ProductAppoint;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.Logger;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NumberUpDownView;

import com.bumptech.glide.Glide;

import java.util.List;

public class AppointmentChildAdapter extends DataAdapter<ProductAppoint> {


    public interface ChangeListener {
        void onItemClick(int position);
        void onNumChange(int count);
        void onCheckChange(boolean checked);
        void onDelSucc();
    }

    /**
     * Optional, and every use checks it for null. Without it, stepping and checking still change
     * the item, and the update request is still sent.
     */
    private ChangeListener mListener;
    public void setOnChangeListener(ChangeListener listener) {
        this.mListener = listener;
    }

    public AppointmentChildAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * Left empty; binding works by position through the overload below so that the handlers can
     * look the item up again.
     */
    @Override
    protected void bindData(BaseViewHolder holder, ProductAppoint item) {}

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.listitem_appoint_child, parent);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, position);

        // 长按
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DeleteDialog(mContext)
                        .listener(new DeleteDialog.DeleteListener() {
                            @Override
                            public void onDelete() {
                                // position is the one captured when this row was bound; the id is
                                // read only when the user confirms.
                                delAppoint(getItem(position).id);
                            }
                        }).show();
                // Returning true consumes the long press so the click does not also fire after
                // the dialog opens.
                return true;
            }
        });
        // 点击商品
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Builds a fresh row on each call with no view reuse, binding its data but none of the click
     * handlers.
     */
    public View getView(final int position, final ViewGroup parent) {
        View convertView = inflate(R.layout.listitem_appoint_child, parent);
        ViewHolder holder = new ViewHolder(convertView);
        bindData(holder, position);

        return convertView;
    }

    protected void bindData(BaseViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final ProductAppoint item = getItem(position);

        // The price comes from item.totalPrice() and is set again after each quantity change
        // below.
        holder.price.setText("￥" + item.totalPrice()); // 要重新设置
        holder.name.setText(item.name);
        holder.form.setText(item.format);
        holder.number.setCount(item.goods_num); //设置从后台获取到的数量
        holder.number.setOnChangeListener(new NumberUpDownView.NumberChangeListener() {
            @Override
            public void onNumberDown(int num) {
                // Both count fields get the new value. For example, stepping from 3 down to 2 sets
                // count and goods_num to 2, refreshes the price, reports 2 to the listener and
                // sends the update with flag 0.
                getItem(position).count = num;
                getItem(position).goods_num = num;
                holder.price.setText("￥" + item.totalPrice()); // 要重新设置
                if (mListener != null) {
                    mListener.onNumChange(item.count);
                }
                updNum(false, item.id);
            }

            @Override
            public void onNumberUp(int num) {
                getItem(position).count = num;
                getItem(position).goods_num = num;
                holder.price.setText("￥" + item.totalPrice()); // 要重新设置
                if (mListener != null) {
                    mListener.onNumChange(item.count);
                }
                // Stepping up sends flag 1; the request carries only the direction and the id, not
                // the new number.
                updNum(true, item.id);
            }
        });
        Logger.i("bindData position " + position + "/"+item.isCheck);
        // A toggle stores the check state on the item and reports it, so the parent can recompute
        // its totals.
        holder.btnCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                       @Override
                                                       public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                           getItem(position).setChecked(isChecked);
                                                           if (mListener != null) {
                                                               mListener.onCheckChange(isChecked);
                                                           }
                                                       }
                                                   }
        );
        holder.btnCheck.setChecked(item.isCheck);

        // Glide shows the noimg drawable if the icon can't be loaded.
        Glide.with(mContext).load(item.iconUrl()).error(R.drawable.noimg).into(holder.img);
    }

    /**
     * 更新数量
     * @param isAdd 是否是添加
     */
    private void updNum(boolean isAdd, int id) {
        // The request's result and any error are not read, so the local count stays as set
        // whatever the server replies.
        ApiInterface.UpdNum updNum = RetrofitFactory.get().create(ApiInterface.UpdNum.class);
        new RequestBuilder<>()
                .call(updNum.get(id, isAdd ? 1:0))
                .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                }).send();
    }

    /**
     * 删除预约
     */
    private void delAppoint(int id) {
        ApiInterface.PrepareDel prepareDel = RetrofitFactory.get().create(ApiInterface.PrepareDel.class);
        new RequestBuilder<Response>()
                .call(prepareDel.get(id))
                .listener(new RequestBuilder.ResponseListener<Response>() {
                    @Override
                    public void onResponse(Response response) {
                        // The deletion is reported only on success and only when a listener is
                        // set. The server's message is shown as a toast either way, while a
                        // network error shows a fixed failure text instead. The row is not removed
                        // here.
                        if (response.isSucess() && mListener != null) {
                            mListener.onDelSucc();
                        }
                        ToastUtil.showShortToastMsg(response.message);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showShortToastMsg("删除失败");
                    }
                }).send();
    }

    /**
     * Caches one product row's views and sets itself as the row's tag, so recycled views reuse it.
     */
    private class ViewHolder extends BaseViewHolder {

        CheckBox btnCheck;
        TextView price, name, form;
        ImageView img;
        NumberUpDownView number;

        public ViewHolder(View convertView)  {
            btnCheck = convertView.findViewById(R.id.btn_check);
            price = convertView.findViewById(R.id.tv_price);
            name = convertView.findViewById(R.id.tv_name);
            form = convertView.findViewById(R.id.tv_weight);
            price = convertView.findViewById(R.id.tv_price);
            img = convertView.findViewById(R.id.img);
            number = convertView.findViewById(R.id.number);
            convertView.setTag(this);
        }
    }

}
