/*
 * Shows one row per product in an order being submitted: the store, product name, count, price,
 * format and image, the delivery method and fee, two subsidy lines, and a buyer message box. Rows
 * are recycled through ViewHolder tags and bound by position; the item-based bindData is left
 * empty. Text typed into the message box is written back to the item's message field. Each row's
 * watcher is swapped on rebind, so input lands only in the item the row shows.
 */
package cc.zhipu.yunbang.adapter;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.model.appointment.SubmitAppointment;
import cc.zhipu.yunbang.util.SpanableUtil;
import cc.zhipu.yunbang.util.TextUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class OrderSubmitAdapter extends DataAdapter<SubmitAppointment> {

    public interface ChangeListener {
        void onMoneyChange();
        void onCheckedSend();
    }

    private ChangeListener listener;

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public OrderSubmitAdapter(Fragment fragment, List data) {
        super(fragment, data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, SubmitAppointment item) {

    }


    protected void bindData(BaseViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final SubmitAppointment item = getItem(position);

        holder.mTvStore.setText(item.com_name);
        holder.mTvPrdName.setText(item.name);
        holder.mTvCount.setText("X" + item.goods_num);
        holder.mTvPrice.setText("￥" + item.price);
        holder.mTvWeight.setText(item.format);

        Glide.with(mContext).load(item.iconUrl())
                .error(R.drawable.list_noimg)
                .into(holder.mImage);

        // 运费
        String fee, payWay;
        // Self-pickup shows a fixed zero fee and a pay-in-store cash label; delivery shows the
        // item's trans_money as the fee.
        if (item.isSendSelfGet()) {
            fee = "￥0.00";
            payWay = "到店自取（现金）";
        } else {
            fee = "￥" +item.trans_money;
            payWay = "送货上门";
        }
        holder.mTvPayWay.setText(payWay);
        holder.mTvPayFee.setText(fee);

        //补贴
        holder.mTvBu.setText(new SpanableUtil("交易完成即享")
                .appendRedString(TextUtil.formatPercent(item.return_money * 1.0 / item.goods_num /item.price))
                .appendString("现金补贴").build());
        // Both subsidy lines take the return amount per unit over the unit price. For example,
        // return_money 10, goods_num 2 and price 50 give 10 / 2 / 50 = 0.1, which is passed to
        // formatPercent. The 1.0 forces double division, so a zero count or price yields Infinity
        // or NaN instead of throwing.
        holder.mTvQuan.setText(new SpanableUtil("完成评价即获")
                .appendRedString(TextUtil.formatPercent(item.return_quan * 1.0 / item.goods_num / item.price))
                .appendString("等额折扣券").build());

        // The previous item's watcher is removed before the row shows this item's message.
        if (holder.mWatcher != null) {
            holder.mEditMessage.removeTextChangedListener(holder.mWatcher);
        }
        // The text is set while no watcher is attached, so loading the item's message does not
        // feed back into the item.
        holder.mEditMessage.setText(item.message);
        // The new watcher captures this row's item, so each edit overwrites item.message with the
        // box's full text.
        holder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.message = s.toString();
            }
        };
        holder.mEditMessage.addTextChangedListener(holder.mWatcher);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.listitem_order_submit, parent);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, position);

        return convertView;
    }

    /**
     * Besides the views, it keeps the active TextWatcher, which bindData needs so it can detach it
     * when the row is reused.
     */
    private class ViewHolder extends BaseViewHolder {

        TextView mTvPayWay, mTvPayFee,mTvBu, mTvQuan, mTvStore, mTvPrdName, mTvWeight,mTvPrice,mTvCount;
        EditText mEditMessage;
        TextWatcher mWatcher;
        ImageView mImage;

        public ViewHolder(View view)  {
            mTvPayWay = view.findViewById(R.id.tv_pay);
            mTvPayFee = view.findViewById(R.id.tv_pay_fee);
            mTvBu = view.findViewById(R.id.tv_bu);
            mTvQuan = view.findViewById(R.id.tv_quan);
            mTvStore = view.findViewById(R.id.tv_store);
            mTvPrdName = view.findViewById(R.id.tv_name);
            mTvWeight = view.findViewById(R.id.tv_weight);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvCount = view.findViewById(R.id.tv_count);
            mEditMessage = view.findViewById(R.id.edit_buyer_msg);
            mImage = view.findViewById(R.id.img);
            view.setTag(this);
        }
    }
}
