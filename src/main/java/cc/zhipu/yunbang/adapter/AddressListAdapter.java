/*
 * Shows a list of Address rows, each with the recipient, phone, the joined address text, a default
 * toggle and an edit button. getView reuses a row's ViewHolder from its tag, and bindData fills it
 * in. Taps on the two buttons go to the Listener set through setListener; while that listener is
 * null, nothing is reported.
 */
package cc.zhipu.yunbang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.model.user.Address;

import java.util.List;

public class AddressListAdapter extends DataAdapter<Address> {

    /**
     * May stay null; in that case a tap on the toggle only changes how it looks, and a tap on the
     * edit button does nothing.
     */
    private Listener listener;

    public AddressListAdapter(Context context, List data) {
        super(context, data);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. The ViewHolder
        // constructor stores itself as the view's tag, and the else branch reads it back from
        // there.
        if (convertView == null) {
            convertView = inflate(R.layout.listitem_address, parent);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, getItem(position));

        return convertView;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, final Address item) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.name.setText(item.getRec_person());
        holder.btnDefault.setChecked(item.isDefault());
        holder.phone.setText(item.getTel());
        // Address and detail are joined with no separator between them and shown as one string.
        holder.address.setText(item.getAddress() + item.getDetail_addr());

        // Handlers are attached again on every bind so that they capture this row's item, not the
        // item a recycled view showed before.
        holder.btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unchecked toggle reacts: a tap marks it checked and reports true.
                // Tapping one that is already checked does nothing, so the default can't be
                // cleared from this row.
                if (!holder.btnDefault.isChecked()) {
                    holder.btnDefault.setChecked(true);
                    if (listener != null) {
                        listener.onDefault(true, item);
                    }
                }
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClick(item);
                }
            }
        });
    }

    private class ViewHolder extends BaseViewHolder {

        TextView name, phone, address;
        CheckedTextView btnDefault;
        View edit;

        public ViewHolder(View convertView)  {
            name = convertView.findViewById(R.id.tv_name);
            phone = convertView.findViewById(R.id.tv_phone);
            address = convertView.findViewById(R.id.tv_address);
            btnDefault = convertView.findViewById(R.id.btn_default);
            edit = convertView.findViewById(R.id.btn_edit);
            convertView.setTag(this);
        }
    }

    public interface Listener {
        void onEditClick(Address address);
        void onDefault(boolean isDefault, Address addr);
    }
}
