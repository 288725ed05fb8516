/*
 * Lets the user choose one of their own saved bank cards and returns it to the caller as the
 * activity result. The request sends the logged-in user's id, and a successful non-empty response
 * replaces mData and refills the adapter. A tap marks that row as checked, then returns the card's
 * id, bank name, card number and holder name under the four KEY_ constants with RESULT_OK and
 * closes the screen. BankAdapter draws each card as a bank icon, name and a tick that shows the
 * checked state.
 */
package cc.zhipu.yunbang.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.adapter.DataAdapter;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.authentication.BankCard;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class SelectMyBankCardActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Empty until the response arrives; the click handler and BankAdapter.setChecked both index
	 * into this field.
	 */
	private List<BankCard> mData;
	private int bankId = 0;
	private String bankName = null;
	/**
	 * Card number and holder name of the tapped card, set in onItemClick just before they are put
	 * into the result.
	 */
	private String bankNum = null;
	private String userName = null;

	/**
	 * Result extra keys: the caller reads the name, card number and holder name as Strings and the
	 * card id as an int.
	 */
	public static final String KEY_BANK_NAME = "bank";
	public static final String KEY_BANK_CODE = "bankCode";
	public static final String KEY_BANK_NUM = "bankNum";
	public static final String KEY_USER_NAME = "userName";

	/**
	 * Start this activity.
	 *
	 * @param context
	 */
	public static void enter(Context context) {
		Intent intent = new Intent(context, SelectMyBankCardActivity.class);
		context.startActivity(intent);
	}

	private ListView listview;
	private BankAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mData = new ArrayList<>();
		setContentView(R.layout.activity_select_bank);
		StatusBarUtil.setStutasBar(this);
		getBankInfo();
		initView();
	}

	private void initView() {
		listview = findViewById(R.id.listview);
		mAdapter = new BankAdapter(this, mData);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);
		NavigationBar navBar	=	findViewById(R.id.nav_bar);
		navBar.showBackIcon();
		navBar.setTvCenter(getString(R.string.select_bank));
	}

	public int getBankId() {
		return bankId;
	}

	public String getBankName() {
		return bankName;
	}
	public String getBankNum() {
		return bankNum;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public void onClick(View v) {
	}

	private void getBankInfo() {
		DialogMaster.showProgressDialog(SelectMyBankCardActivity.this, "加载中");
		ApiInterface.QueryBank miscApi = RetrofitFactory.get().create(ApiInterface.QueryBank.class);
		new RequestBuilder<Response<List<BankCard>>>()
				.call(miscApi.get(UserInfoManager.getInstance().getId()))
				.listener(
						new RequestBuilder.ResponseListener<Response<List<BankCard>>>() {
							@Override
							public void onResponse(
									Response<List<BankCard>> response) {
								DialogMaster.dismissProgressDialog();
								if (response.isSucess() && response.hasData()) {
									mData = response.getData();
									// A successful response with an empty list still replaces
									// mData, but the adapter keeps its previous items and is not
									// refreshed.
									if (mData.size() > 0) {
										mAdapter.setDataAndRefresh(response
												.getData());
									}
								}
							}

							@Override
							public void onError(Throwable tr) {
								DialogMaster.dismissProgressDialog();
							}
						}).send();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position maps directly onto mData, since this ListView has no header views.
		bankId = mData.get(position).getId();
		bankName = mData.get(position).getName();
		bankNum = mData.get(position).getBank_card();
		userName = mData.get(position).getUsername();
		// Marks the tapped row before returning; the tick is drawn only if the list redraws before
		// the screen closes.
		mAdapter.setChecked(position);

		SelectMyBankCardActivity.this.setResult(Activity.RESULT_OK,
				new Intent()
		.putExtra(KEY_BANK_NAME, getBankName())
		.putExtra(KEY_BANK_CODE, getBankId())
		.putExtra(KEY_BANK_NUM, getBankNum())
		.putExtra(KEY_USER_NAME, getUserName())
		);
		SelectMyBankCardActivity.this.finish();

	}

	public class BankAdapter extends DataAdapter<BankCard> {

		/**
		 * Index of the row last marked by setChecked; it stays 0 until a row is tapped.
		 */
		private int mCheckPos;
		Context context;

		public BankAdapter(Context context, List data) {
			super(context, data);
			this.context = context;
		}

		/**
		 * Leaves exactly one card checked. Example: with cards 0, 1 and 2, setChecked(2) clears 0
		 * and 1, checks 2, and notifyDataSetChanged makes bindData redraw every tick.
		 */
		public void setChecked(int position) {
			mCheckPos = position;
			for (int i = 0; i < mData.size(); i++) {
				if (position == i) {
					mData.get(position).setChecked(true);
				} else {
					mData.get(i).setChecked(false);
				}
			}

			notifyDataSetChanged();
		}

		public BankCard getCheckItem() {
			// Yields null when the stored index is beyond the list, such as index 0 on an empty
			// list.
			return mCheckPos < getCount() ? getItem(mCheckPos) : null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses the row and its ViewHolder, which the ViewHolder constructor stored as the
			// view's tag.
			if (convertView == null) {
				convertView = inflate(R.layout.listitem_select_bank, parent);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			bindData(holder, getItem(position));
			return convertView;
		}

		@Override
		protected void bindData(BaseViewHolder viewHolder, BankCard item) {
			ViewHolder holder = (ViewHolder) viewHolder;
			holder.name.setText(item.getName());
			GlideUtils.load(mContext, item.getIcon(),holder.imgIcon);
			// INVISIBLE keeps the tick's space, so every row keeps the same layout whether or not
			// it is checked.
			holder.imgCheck.setVisibility(item.checked ? View.VISIBLE
					: View.INVISIBLE);
		}

		private class ViewHolder extends BaseViewHolder {
			TextView name;
			ImageView imgCheck;
			ImageView imgIcon;

			public ViewHolder(View convertView) {
				name = convertView.findViewById(R.id.tv_name);
				imgCheck = convertView.findViewById(R.id.img_checked);
				imgIcon = convertView.findViewById(R.id.img_icon);
				convertView.setTag(this);
			}
		}
	}

}
