/*
 * Lists the current user's bank cards in a ListView whose rows are swipe menus with edit and
 * delete buttons, and fetches the list from the server on every resume. When opened through the
 * startActivityForResult overload with isSelect true, tapping a row puts that card's name, id,
 * number and holder name into the result under the KEY_ constants and closes the screen. Deleting
 * removes the row locally right away and sends the request, and a failed request reloads the list
 * through getBankCardList. The adapter starts on the empty mProductList, and each successful fetch
 * replaces both that field and the adapter's data.
 */
package cc.zhipu.yunbang.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.adapter.DataAdapter;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.authentication.BankCard;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class UserBankListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These constants name the extras in the result Intent built by selectAndBack. KEY_BANK_CODE
     * carries the card's getId() value.
     */
    public static final String KEY_BANK_NAME = "bank";
    public static final String KEY_BANK_CODE = "bankCode";
    public static final String KEY_BANK_NUM = "bankNum";
    public static final String KEY_USER_NAME = "userName";
    private ListView bankListView;
    private RelativeLayout addBankCard;
    private BankCardAdapter mBankCardAdapter;
    private List<BankCard> mProductList;
    /**
     * This is true only when the screen was started by the enter overload with isSelect set. It
     * decides whether rows get a listener that returns the tapped card.
     */
    private boolean isSelect;

    /**
     * Plain launch with no extra, so isSelect reads false and rows can only be edited or deleted.
     */
    public static void enter(Context context) {
        Intent intent = new Intent(context, UserBankListActivity.class);
        context.startActivity(intent);
    }


    /**
     * The caller gets RESULT_OK and the KEY_ extras in onActivityResult for requestCode only when
     * a row is tapped. Leaving with back returns no card.
     */
    public static void enter(Activity context, boolean isSelect, int requestCode) {
        Intent intent = new Intent(context, UserBankListActivity.class);
        intent.putExtra("isSelect", isSelect);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bank_list);
        StatusBarUtil.setStutasBar(this);
        // No data is requested here. onResume runs right after creation and does the first fetch.
        initView();
    }

    private void initView() {
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.user_bank_card));
        // An empty list lets the adapter and ListView be set up before the first response arrives.
        mProductList = new ArrayList<>();
        bankListView = findViewById(R.id.bank_list);
        addBankCard = findViewById(R.id.add_bank_card);
        addBankCard.setOnClickListener(this);
        mBankCardAdapter = new BankCardAdapter(this, mProductList);
        bankListView.setAdapter(mBankCardAdapter);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bank_card:
                AddBankCardActivity.enter(this);
                break;
        }
    }

    /**
     * The progress dialog is dismissed on both the response and the error path. Only a successful
     * response that has data replaces the rows; any other outcome keeps the rows already shown.
     */
    private void getBankCardList() {
        DialogMaster.showProgressDialog(this, "加载中");
        ApiInterface.QueryBank queryBank = RetrofitFactory.get().create(ApiInterface.QueryBank.class);
        // The id from UserInfoManager selects whose cards the server returns.
        new RequestBuilder<>().call(queryBank.get(UserInfoManager.getInstance().getId()))
                .listener(new RequestBuilder.ResponseListener<Response<List<BankCard>>>() {
                    @Override
                    public void onResponse(Response<List<BankCard>> listResponse) {
                        DialogMaster.dismissProgressDialog();
                        if (listResponse.isSucess() && listResponse.hasData()) {
                            mProductList = listResponse.getData();
                            mBankCardAdapter.setDataAndRefresh(mProductList);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DialogMaster.dismissProgressDialog();
                    }
                }).send();
    }


    /**
     * The row views are cached in a ViewHolder, which stores itself as the view's tag, so recycled
     * rows skip the findViewById lookups.
     */
    private class BankCardAdapter extends DataAdapter<BankCard> {
        Context context;

        public BankCardAdapter(Context context, List data) {
            super(context, data);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated only when the ListView has no recycled view. Otherwise the
            // holder stored as the tag by the ViewHolder constructor is read back.
            if (convertView == null) {
                convertView = inflate(R.layout.listitem_user_bank_card, parent);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindData(holder, getItem(position));
            // Listeners are set again on every bind because a recycled row view can show a
            // different position. Each listener captures the position of the current bind.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is deleted until OK is pressed in the confirm dialog.
                    DialogMaster.showOkCancelDialog(v.getContext(),"确认删除吗", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is removed locally before the server answers; if the delete
                            // call fails, the list is reloaded from the server.
                            deleteBank(getItem(position).getId());
                            removeData(position);
                            // This closes the open swipe menu on this row view, which is then
                            // reused for the card that shifts up into its position.
                            holder.mSwipeMenuLayout.quickClose();
                            notifyDataSetChanged();
                        }
                    });
                }
            });

            holder.modificationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mSwipeMenuLayout.quickClose();
                    // Opens the edit screen with this card. onResume reloads the list when the
                    // user comes back.
                    AddBankCardActivity.enter(UserBankListActivity.this, getItem(position));
                }
            });
            // isSelect does not change after initView, so every row gets the return-on-tap
            // listener or none does.
            if (isSelect)
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAndBack(getItem(position));
                    }
                });
            return convertView;
        }
        /**
         * Sends the delete request and shows a toast; on failure the list is reloaded from the server.
         */
        public void deleteBank(int id) {
            ApiInterface.RemoveBank removeBank= RetrofitFactory.get().create(ApiInterface.RemoveBank.class);
            new RequestBuilder<>().call(removeBank.get(id)).listener(new RequestBuilder.ResponseListener<Response>() {
                @Override
                public void onResponse(Response response) {
                    // On success the row has already been removed, so only a toast is shown.
                    if (response.isSucess())ToastUtil.showShortToastMsg("删除成功");
                    else {
                        ToastUtil.showShortToastMsg("删除失败");
                        getBankCardList();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    ToastUtil.showShortToastMsg("删除失败");
                    getBankCardList();
                }
            }).send();
        }

        @Override
        protected void bindData(DataAdapter.BaseViewHolder viewHolder, BankCard item) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.bankName.setText(item.getName());
            holder.bankIfo.setText(item.getBank_card());
            GlideUtils.load(mContext,item.getIcon(),holder.imgIcon);
        }
        private class ViewHolder extends DataAdapter.BaseViewHolder {
            TextView bankName, bankIfo;
            ImageView imgIcon;
            Button modificationButton, deleteButton;
            SwipeMenuLayout mSwipeMenuLayout;
            View itemLayout;
            public ViewHolder(View convertView) {
                bankName = convertView.findViewById(R.id.tv_bank_name);
                bankIfo = convertView.findViewById(R.id.tv_bank_info);
                imgIcon = convertView.findViewById(R.id.iv_bank_icon);
                modificationButton = convertView.findViewById(R.id.bt_modification);
                deleteButton = convertView.findViewById(R.id.bt_delete);
                itemLayout=convertView.findViewById(R.id.item_layout);
                mSwipeMenuLayout=convertView.findViewById(R.id.mSwipeMenuLayout);
                convertView.setTag(this);
            }
        }
    }
    /**
     * The result is set before finish() so that the caller receives RESULT_OK with the card
     * fields.
     */
    private void selectAndBack(BankCard bankCard){
        setResult(RESULT_OK,new Intent().putExtra(KEY_BANK_NAME,bankCard.getName()).putExtra(KEY_BANK_CODE,bankCard.getId())
        .putExtra(KEY_BANK_NUM,bankCard.getBank_card()).putExtra(KEY_USER_NAME,bankCard.getUsername()));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded whenever the screen returns to the front, so cards added or edited
        // in AddBankCardActivity appear.
        getBankCardList();
    }
}
