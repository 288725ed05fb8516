/*
 * Screen for adding a new bank card or editing an existing one, chosen by the int "type" extra
 * that the two enter overloads set. onCreate reads that mode and unpacks the BankCard extra only
 * in edit mode. initView then fills the titles and, when editing, the form. Tapping the bank row
 * opens SelectBankActivity for a result, which sets bankId and the bank label. The submit button
 * runs addBankCard or editBankCard, which validate the same inputs but send different requests,
 * and on a successful reply the user is taken to UserBankListActivity.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.authentication.BankCard;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.Logger;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.Validator;
import cc.zhipu.yunbang.view.NavigationBar;

/**
 * 添加|修改银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    private NavigationBar navBar;
    private RelativeLayout rlSelectBank;
    private EditText etName;
    private EditText etBankNum;
    private EditText etBranchName;
    private TextView tvBank;
    /**
     * Mode of the screen, ADD_BANK or EDIT_BANK; onCreate overwrites the default from the intent
     * and falls back to ADD_BANK when the extra is absent.
     */
    private int type = 1;
    public static final int ADD_BANK = 1;
    public static final int EDIT_BANK = 2;
    /**
     * Card being edited, set only in edit mode from the "BankCard" serializable extra; it stays
     * null when adding.
     */
    public BankCard item;
    /**
     * Request code that ties onActivityResult to the bank picker started in onClick.
     */
    public static final int REQ_CODE_BANK = 999;
    private String bankName = null;
    /**
     * Bank id sent with both requests; it is -1 until a bank is picked or copied from the edited
     * card's term id.
     */
    private int bankId = -1;

    /**
     * Server id of the card being edited, passed only to the edit request; -1 in add mode, and
     * left at 0 in edit mode if no card extra arrived.
     */
    private int id;

    public static void enter(Context context) {
        Intent intent = new Intent(context, AddBankCardActivity.class).putExtra("type", ADD_BANK);
        context.startActivity(intent);
    }

    public static void enter(Context context, BankCard data) {
        Intent intent = new Intent(context, AddBankCardActivity.class);
        intent.putExtra("type", EDIT_BANK);
        intent.putExtra("BankCard", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        StatusBarUtil.setStutasBar(this);
        type = getIntent().getIntExtra("type", ADD_BANK);
        // The card must be read before initView runs, because initView copies its fields into the
        // form.
        if (type == EDIT_BANK) {
            preaseIntent();
        }
        initView();
    }

    private void preaseIntent() {
        item = (BankCard) getIntent().getSerializableExtra("BankCard");
    }

    private void initView() {
        rlSelectBank = findViewById(R.id.layout_select_bank);
        navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        etName = findViewById(R.id.tv_enter_name);
        etBankNum = findViewById(R.id.tv_user_bank_num);
        etBranchName = findViewById(R.id.tv_user_bank_branch_name);
        tvBank = findViewById(R.id.tv_bank_num);
        TextView btnNextStep = findViewById(R.id.btn_next_step);
        btnNextStep.setOnClickListener(this);
        rlSelectBank.setOnClickListener(this);
        if (type == ADD_BANK) {
            id = -1;
            navBar.setTvCenter("添加银行卡");
            btnNextStep.setText("添加银行卡");
        } else {
            navBar.setTvCenter("修改银行卡");
            btnNextStep.setText("修改银行卡");

            // In edit mode the form is pre-filled and bankId is taken from the card's term id, so
            // submitting without reselecting a bank keeps the card's current bank; the cursor is
            // placed after the name.
            if (item != null) {
                id = item.getId();
                etName.setText(item.getUsername());
                etBankNum.setText(item.getBank_card());
                etBranchName.setText(item.getBranch_name());
                tvBank.setText(item.getName());
                bankId = item.getTerm_id();
                etName.setSelection(item.getUsername().length());
            }
        }
    }

    private void addBankCard() {
        // All four fields must be non-empty, including the bank label, which only the picker or
        // the edited card can set; this check runs before the card number format check.
        if (etName.getText().toString().isEmpty() || etBankNum.getText().toString().isEmpty() || tvBank.getText().toString().isEmpty() || etBranchName.getText().toString().isEmpty()) {
            ToastUtil.showShortToastMsg(R.string.warning_context);
            return;
        }

        String mName = etName.getText().toString();
        String mBankNum = etBankNum.getText().toString();
        String mBranchName = etBranchName.getText().toString();

        // Validator.isBankCard decides whether the number format is accepted, and nothing is sent
        // unless it passes.
        if (!Validator.isBankCard(mBankNum)) {
            ToastUtil.showShortToastMsg(R.string.bank_card_invalid);
            return;
        }
        DialogMaster.showProgressDialog(this, "正在添加");
        ApiInterface.AddBank addBank = RetrofitFactory.get().create(ApiInterface.AddBank.class);
        // Sends the user id, bankId, card number, holder name and branch name; the progress dialog
        // shown above is dismissed in both the response and the error callback.
        new RequestBuilder<Response<Integer>>()
                .call(addBank.get(UserInfoManager.getInstance().getId(), bankId, mBankNum, mName, mBranchName))
                .listener(new RequestBuilder.ResponseListener<Response<Integer>>() {
                    @Override
                    public void onResponse(Response<Integer> response) {
                        if (response.isSucess()) {
                            UserBankListActivity.enter(AddBankCardActivity.this);
                        }
                        // The server message is shown whether or not the call succeeded.
                        ToastUtil.showShortToastMsg(response.message);
                        DialogMaster.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DialogMaster.dismissProgressDialog();
                    }
                }).send();
    }


    private void editBankCard() {
        if (etName.getText().toString().isEmpty() || etBankNum.getText().toString().isEmpty() || tvBank.getText().toString().isEmpty() || etBranchName.getText().toString().isEmpty()) {
            ToastUtil.showShortToastMsg(R.string.warning_context);
            return;
        }

        String mName = etName.getText().toString();
        String mBankNum = etBankNum.getText().toString();
        String mBranchName = etBranchName.getText().toString();

        if (!Validator.isBankCard(mBankNum)) {
            ToastUtil.showShortToastMsg(R.string.bank_card_invalid);
            return;
        }

        DialogMaster.showProgressDialog(this, "正在修改");

        ApiInterface.odificationBank addBank = RetrofitFactory.get().create(ApiInterface.odificationBank.class);
        // Same flow as addBankCard, except that the edit request also carries the card id as its
        // first argument.
        new RequestBuilder<Response<Integer>>()
                .call(addBank.get(id, UserInfoManager.getInstance().getId(), bankId, mBankNum, mName, mBranchName))
                .listener(new RequestBuilder.ResponseListener<Response<Integer>>() {
                    @Override
                    public void onResponse(Response<Integer> response) {
                        if (response.isSucess()) {
                            UserBankListActivity.enter(AddBankCardActivity.this);
                        }
                        ToastUtil.showShortToastMsg(response.message);
                        DialogMaster.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DialogMaster.dismissProgressDialog();
                    }
                }).send();

    }


    @Override
    public void onClick(View v) {
        // A tap on the bank row opens the picker, and the submit button dispatches on type.
        switch (v.getId()) {
            case R.id.layout_select_bank:
                startActivityForResult(new Intent(this, SelectBankActivity.class), REQ_CODE_BANK);
                break;
            case R.id.btn_next_step:
                if (type == ADD_BANK) addBankCard();
                else editBankCard();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQ_CODE_BANK is handled, and the label changes only when the
        // picker returned a name and a positive code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_BANK) {
                bankName = data.getStringExtra("bank");
                bankId = data.getIntExtra("bankCode", -1);
                if (bankName != null && bankId > 0) {
                    tvBank.setText(bankName);
                }
                Logger.e("---------------------->" + bankName);
            }
        }
    }
}
