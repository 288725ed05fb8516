/*
 * A menu screen whose three rows open the ID, bank card and phone certification screens. Each row
 * tap goes through the single onClick switch, keyed by view id.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

public class AuthenticationNameActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rlId;
    private RelativeLayout rlBank;
    private RelativeLayout rlPhone;

    public static void enter(Context context) {
        Intent intent = new Intent(context, AuthenticationNameActivity.class);
        // No flags are added, so each call pushes a new instance onto the task.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_name);
        StatusBarUtil.setStutasBar(this);
        initView();
    }


    private void initView(){
        NavigationBar navigationBar = findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        navigationBar.setTvCenter(getString(R.string.mine_authentication));
        rlId = findViewById(R.id.layout_authentication_id);
        rlBank = findViewById(R.id.layout_authentication_bank);
        rlPhone = findViewById(R.id.layout_authentication_phone);
        // The activity itself is the listener, so all three rows share the onClick below.
        rlId.setOnClickListener(this);
        rlBank.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the three rows register this listener, and any id missing from the switch is
        // ignored.
        switch (v.getId()){
            case R.id.layout_authentication_id:
                AuthenticationIDActivity.enter(this);
                break;
            case R.id.layout_authentication_bank:
                AuthenticationBankCardActivity.enter(this);
                break;
            case R.id.layout_authentication_phone:
                AuthenticationPhoneActivity.enter(this);
                break;
        }
    }
}
