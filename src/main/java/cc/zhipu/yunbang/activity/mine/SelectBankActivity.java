/*
 * Lets the user pick a bank from a list fetched from the server and returns the choice to the
 * calling activity as its result. onCreate sends the request and then builds the list view and
 * adapter. On success the response list replaces mData and is also given to the adapter, so a
 * tapped position indexes the same items that are on screen. A tap stores that bank's term id and
 * name, returns them under KEY_BANK_CODE and KEY_BANK_NAME with RESULT_OK, and closes the screen.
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
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.authentication.BankCardList;
import cc.zhipu.yunbang.model.product.FilterCategory;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class SelectBankActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Starts as an empty list and is replaced by the response list. onItemClick and
	 * BankAdapter.setChecked both read this field, not the adapter's own reference.
	 */
	private List<BankCardList> mData;
	private int bankId = 0;
	private String bankName = null;

	/**
	 * Result extra keys: the caller reads the bank name as a String and the term id as an int.
	 */
	public static final String KEY_BANK_NAME = "bank";
	public static final String KEY_BANK_CODE = "bankCode";

	/**
	 * Start this activity.
	 * 
	 * @param context
	 */
	public static void enter(Context context) {
		Intent intent = new Intent(context, SelectBankActivity.class);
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
		NavigationBar navigationBar = findViewById(R.id.nav_bar);
		navigationBar.showBackIcon();
		navigationBar.setTvCenter(getString(R.string.select_bank));
		listview = findViewById(R.id.listview);
		mAdapter = new BankAdapter(this, mData);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);
	}

	public int getBankId() {
		return bankId;
	}

	public String getBankName() {
		return bankName;
	}

	@Override
	public void onClick(View v) {
	}

	private void getBankInfo() {
		ApiInterface.BankCategory miscApi = RetrofitFactory.get().create(ApiInterface.BankCategory.class);
		DialogMaster.showProgressDialog(SelectBankActivity.this, "加载中");
		new RequestBuilder<Response<List<BankCardList>>>()
				.call(miscApi.get(FilterCategory.CATEGORY_BANK))
				.listener(
						new RequestBuilder.ResponseListener<Response<List<BankCardList>>>() {
							@Override
							public void onResponse(
									Response<List<BankCardList>> response) {
								DialogMaster.dismissProgressDialog();
								// A failed or dataless response leaves mData empty and the list
								// blank; the progress dialog is dismissed on every path, including
								// onError.
								if (response.isSucess() && response.hasData()) {
									mData = response.getData();
									mAdapter.setDataAndRefresh(response
											.getData());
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
		// The ListView has no header views here, so position maps directly onto mData.
		bankId = mData.get(position).getTerm_id();
		bankName = mData.get(position).getName();
		SelectBankActivity.this.setResult(
				Activity.RESULT_OK,
				new Intent().putExtra(KEY_BANK_NAME, getBankName()).putExtra(
						KEY_BANK_CODE, getBankId()));

		SelectBankActivity.this.finish();
	}

	public class BankAdapter extends DataAdapter<BankCardList> {

		/**
		 * Index last passed to setChecked; it is 0 until that is called.
		 */
		private int mCheckPos;
		Context context;

		public BankAdapter(Context context, List data) {
			super(context, data);
			this.context = context;
		}

		/**
		 * Marks exactly one item as checked and clears the rest, then redraws so bindData shows
		 * the tick only on that row. Example: with three banks, setChecked(1) leaves items 0 and 2
		 * unchecked and item 1 checked.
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

		public BankCardList getCheckItem() {
			// Returns null when the stored index is past the end, for example index 0 while the
			// list is still empty.
			return mCheckPos < getCount() ? getItem(mCheckPos) : null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row recycling: a new row inflates the layout and its ViewHolder stores itself as the
			// view's tag, which a recycled row reads back.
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
		protected void bindData(BaseViewHolder viewHolder, BankCardList item) {
			ViewHolder holder = (ViewHolder) viewHolder;
			holder.name.setText(item.getName());
			GlideUtils.load(mContext, item.getIcon(),holder.imgIcon);

			// INVISIBLE keeps the tick's space in the layout, so rows line up the same whether
			// checked or not.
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
