/*
 * Robolectric tests that drive the wallet, score, balance, transfer, withdraw, bank card and
 * subsidy pages against the tables in backend.State, then check both what the pages show and how
 * the server rows change. Each test seeds rows through row(), builds a page with
 * Robolectric.buildActivity and waits for asynchronous results through TestSupport.idleUntil.
 * Robolectric only records a started activity, so the tests build the next page from the recorded
 * intent themselves and hand results back with receiveResult. The small helpers here read views by
 * id or search a window for a text.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.mine.AddBankCardActivity;
import cc.zhipu.yunbang.activity.mine.OrderDetailForMgrActivity;
import cc.zhipu.yunbang.activity.mine.SelectBankActivity;
import cc.zhipu.yunbang.activity.mine.TransferMoneyActivity;
import cc.zhipu.yunbang.activity.mine.UserBalanceDetailActivity;
import cc.zhipu.yunbang.activity.mine.UserBankListActivity;
import cc.zhipu.yunbang.activity.mine.UserIntegralActivity;
import cc.zhipu.yunbang.activity.mine.UserSubsidyActivity;
import cc.zhipu.yunbang.activity.mine.WalletActivity;
import cc.zhipu.yunbang.activity.mine.WalletWithdrawActivity;
import cc.zhipu.yunbang.activity.mine.store.MyCouponActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;

import static cc.zhipu.yunbang.jobs.MeJobsTest.click;
import static cc.zhipu.yunbang.jobs.MeJobsTest.fresh;
import static cc.zhipu.yunbang.jobs.MeJobsTest.started;
import static cc.zhipu.yunbang.jobs.MeJobsTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 31-35 and 39: wallet, score and balance, transfer, withdraw, bank cards, my subsidies. */
@RunWith(AppTestRunner.class)
public class WalletJobsTest {

    /**
     * ButterKnife's debouncing click listener ignores a click until a posted runnable re-enables
     * clicks, so the debounce state is reset through TestSupport before each test; otherwise a
     * test's first click could be dropped.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetButterKnifeClickDebounce();
    }

    /** Adds a row to a server table with the next id of that table. */
    static JsonObject row(String table, Object... kv) {
        // The new id is one above the largest id in the table: ids 3 and 7 give 8, and an empty
        // table gives 1. kv holds name, value pairs, so an odd length reads past the array end.
        int id = 0;
        for (JsonObject o : State.t(table)) id = Math.max(id, State.i(o, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id + 1);
        for (int n = 0; n < kv.length; n += 2) {
            // Numbers stay JSON numbers; any other value, null included, is stored as its
            // String.valueOf text, so 5.5 stays a number while "30" stays a string.
            if (kv[n + 1] instanceof Number) o.addProperty((String) kv[n], (Number) kv[n + 1]);
            else o.addProperty((String) kv[n], String.valueOf(kv[n + 1]));
        }
        // The row is added to the list State.t returns, and the same object is returned, so later
        // edits to it change the table's row.
        State.t(table).add(o);
        return o;
    }

    /**
     * Unix time in whole seconds, the unit of the seeded inputtime and time fields; now() - 86400
     * is one day back.
     */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Whether a TextView under root shows this text. */
    static boolean shows(View root, String text) {
        // Depth-first search for an exact text match; any TextView subclass, buttons and edit
        // fields included, counts, and visibility is not checked.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return true;
        if (root instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) root).getChildCount(); n++) {
                if (shows(((ViewGroup) root).getChildAt(n), text)) return true;
            }
        }
        return false;
    }

    /**
     * Searches the whole decor view, so the text may sit in any list row or layout of that window.
     */
    static void waitShown(final Activity activity, final String text) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(activity.getWindow().getDecorView(), text);
            }
        });
    }

    static void waitFinished(final Activity activity) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * setText runs the field's TextWatchers, so pages that react to input, like the amount checks
     * below, update as they would for typing.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Casts the view with this id to TextView, so the id must belong to a TextView or subclass in
     * that activity.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheServersTotals() throws Exception {
        int id = fresh(1);
        // Two income rows: 5.5 dated one day back and 4 dated three days back.
        row("accounts", "uid", id, "type", 1, "useable", 1, "msg", "订单补贴", "num", 5.5, "inputtime", now() - 86400);
        row("accounts", "uid", id, "type", 1, "useable", 1, "msg", "领取红包", "num", 4, "inputtime", now() - 3 * 86400);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The grand total 9.50 is 5.5 + 4; waiting on it first means the reply has been applied
        // before the other fields are read.
        waitText((TextView) wallet.findViewById(R.id.grandtotal_tv), "9.50");
        // Only the 5.5 row from one day back counts toward this figure; the 4 from three days back
        // does not.
        assertEquals("5.50", text(wallet, R.id.amout_tv));
        // The balance is the users row's m_coin with two decimals, so 12 would read 12.00.
        assertEquals(String.format("%.2f", State.d(State.byId("users", id), "m_coin")), text(wallet, R.id.balance_tv));
        click(wallet, R.id.discount_layout);
        assertEquals(MyCouponActivity.class.getName(), started(wallet));
    }

    @Test
    public void scoreListAndBalanceWithItsBillsAndGatedEntries() throws Exception {
        int id = fresh(1);
        // One score row from a minute ago, which the page built with extra 400001 must list.
        row("scores", "uid", id, "tips", "每日签到", "score", "+5", "time", now() - 60);
        ActivityController<UserIntegralActivity> scorePage = Robolectric.buildActivity(UserIntegralActivity.class,
                new Intent().putExtra("mine_intent_type", 400001)).setup();
        UserIntegralActivity score = scorePage.get();
        waitShown(score, "每日签到");
        assertEquals(String.valueOf(State.i(State.byId("users", id), "score")), text(score, R.id.tv_current_integral));
        // This second row is only seen if the page requests its list again.
        row("scores", "uid", id, "tips", "分享好友", "score", "+2", "time", now() - 30);
        scorePage.pause().resume(); // back on the page: page 1 again, in place of the rows shown
        waitShown(score, "分享好友");
        // Two rows means the reload replaced the list; appending the new page to the old one would
        // give three.
        assertEquals(2, HomeJobsTest.rows((RecyclerView) score.findViewById(R.id.listView)));

        // A usable and a frozen income row of the same time; the bills page must list only the
        // usable one.
        row("accounts", "uid", id, "type", 1, "useable", 1, "msg", "可用入账", "num", 3, "inputtime", now() - 60);
        row("accounts", "uid", id, "type", 1, "useable", 0, "msg", "冻结入账", "num", 7, "inputtime", now() - 60);
        UserIntegralActivity balance = Robolectric.buildActivity(UserIntegralActivity.class,
                new Intent().putExtra("mine_intent_type", 400003)).setup().get();
        JsonObject u = State.byId("users", id);
        // Here the balance is String.valueOf of the double, so m_coin 12 reads 12.0, not the
        // wallet page's 12.00.
        assertEquals(String.valueOf(State.d(u, "m_coin")), text(balance, R.id.tv_current_integral));
        assertEquals(String.valueOf(State.d(u, "m_coin_unuse")), text(balance, R.id.tv_current_balance));
        assertEquals(View.VISIBLE, balance.findViewById(R.id.ll_transfe).getVisibility());
        assertEquals(View.VISIBLE, balance.findViewById(R.id.ll_withdraw).getVisibility());
        // The bills page is built by hand from the intent the balance page recorded.
        click(balance, R.id.layout_btn0);
        UserBalanceDetailActivity bills = Robolectric.buildActivity(UserBalanceDetailActivity.class,
                shadowOf(balance).getNextStartedActivity()).setup().get();
        waitShown(bills, "可用入账");
        assertFalse(shows(bills.getWindow().getDecorView(), "冻结入账"));

        // u is the users row itself, so these edits change it in place; loginAs then renews the
        // session for the same id before a fresh balance page is built.
        u.addProperty("cash_flag", 2);
        u.addProperty("move_flag", 0);
        TestSupport.loginAs(id);
        balance = Robolectric.buildActivity(UserIntegralActivity.class, new Intent().putExtra("mine_intent_type", 400003)).setup().get();
        // With cash_flag 2 and move_flag 0 both entries are hidden; the test does not separate
        // which flag hides which.
        assertEquals(View.GONE, balance.findViewById(R.id.ll_transfe).getVisibility());
        assertEquals(View.GONE, balance.findViewById(R.id.ll_withdraw).getVisibility());
    }

    @Test
    public void transferMovesBalanceBetweenTwoUsersAndRefusesBadInput() throws Exception {
        // had and toHad are the two balances before any transfer; the receiver is made first.
        final JsonObject to = State.byId("users", fresh(6));
        final JsonObject from = State.byId("users", fresh(1));
        final double had = State.d(from, "m_coin"), toHad = State.d(to, "m_coin");
        TransferMoneyActivity transfer = Robolectric.buildActivity(TransferMoneyActivity.class).setup().get();
        // A seven-digit account is refused on the device: the phone_invalid toast is read right
        // after the click, with no wait.
        type(transfer, R.id.et_user_account, "1380000");
        type(transfer, R.id.et_user_name, State.s(to, "realname"));
        type(transfer, R.id.et_user_money, "20.5");
        click(transfer, R.id.btn_next_step);
        assertEquals(transfer.getString(R.string.phone_invalid), ShadowToast.getTextOfLatestToast());
        // An amount one above the whole balance disables the button and changes the hint as soon
        // as it is typed.
        type(transfer, R.id.et_user_money, String.valueOf(had + 1));
        assertFalse(transfer.findViewById(R.id.btn_next_step).isEnabled());
        assertEquals("金额已超过可转账余额", text(transfer, R.id.tv_remain_money));

        // A well-formed number with no user is refused only by the server, so its toast is waited
        // for; the amount goes back to 20.5 first, since the too-large one keeps the button
        // disabled.
        type(transfer, R.id.et_user_account, "13912345678");
        type(transfer, R.id.et_user_money, "20.5");
        click(transfer, R.id.btn_next_step);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "收款用户不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        type(transfer, R.id.et_user_account, State.s(to, "mobile"));
        click(transfer, R.id.btn_next_step);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return State.d(from, "m_coin") == had - 20.5 && State.d(to, "m_coin") == toHad + 20.5;
            }
        });
        waitFinished(transfer);
        // The local user cache must also drop by 20.5 once the page has finished.
        assertEquals(had - 20.5, Double.parseDouble(UserInfoManager.getUser().getM_coin()), 0.001);
    }

    @Test
    public void withdrawToAPickedCardTakesTheServersFee() throws Exception {
        final int id = fresh(1);
        final JsonObject u = State.byId("users", id);
        final double had = State.d(u, "m_coin");
        // The card row stores only bank_id 201; the bank name the withdraw page shows for it does
        // not come from this row.
        JsonObject card = row("bank_cards", "uid", id, "bank_id", 201, "bank_card", "6222021234567894", "username", "张三", "branch_name", "池州分行");
        UserIntegralActivity balance = Robolectric.buildActivity(UserIntegralActivity.class,
                new Intent().putExtra("mine_intent_type", 400003)).setup().get();
        // The withdraw page is opened only after UserInfoManager's fee settings report option 1,
        // so the fee figures below do not race their loading.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserInfoManager.getInstance().getPound().getOption() == 1;
            }
        });
        click(balance, R.id.ll_withdraw);
        WalletWithdrawActivity withdraw = Robolectric.buildActivity(WalletWithdrawActivity.class,
                shadowOf(balance).getNextStartedActivity()).setup().get();

        click(withdraw, R.id.layout_bank_num);
        // Picking a card is a start for result: the list page is built from the recorded intent
        // and its result is passed back with receiveResult, which Robolectric does not do by
        // itself.
        ShadowActivity.IntentForResult pick = shadowOf(withdraw).getNextStartedActivityForResult();
        UserBankListActivity cards = Robolectric.buildActivity(UserBankListActivity.class, pick.intent).setup().get();
        waitShown(cards, "6222021234567894");
        ListView list = (ListView) cards.findViewById(R.id.bank_list);
        // getView builds a fresh row view for position 0 outside the ListView; clicking its
        // item_layout still sets the list page's result read below.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_layout).performClick();
        shadowOf(withdraw).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("中国工商银行", text(withdraw, R.id.tv_bank_name));

        type(withdraw, R.id.tv_withdraw_num, "18.8");
        EditText amount = (EditText) withdraw.findViewById(R.id.tv_withdraw_num);
        // 18.8 plus one 8 gives 18.88; the second 8 would make a third decimal, and the field
        // stays at 18.88, so input stops at two decimals.
        amount.append("8");
        amount.append("8");
        assertEquals("18.88", amount.getText().toString());
        // The fee shown is 1% of 18.88, unrounded: 0.1888.
        assertEquals("0.1888", text(withdraw, R.id.tv_poundage_num));
        click(withdraw, R.id.btn_next_step);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // On the server the fee is rounded to 0.19, so the balance drops by 18.88 + 0.19 =
                // 19.07, and cash_flag becomes 3.
                return Math.abs(State.d(u, "m_coin") - (had - 19.07)) < 0.001 && State.i(u, "cash_flag") == 3;
            }
        });
        JsonObject w = State.where("withdrawals", "uid", id).get(0);
        assertEquals(State.i(card, "id"), State.i(w, "bank_card_id"));
        assertEquals(0.19, State.d(w, "fee"), 0.001);
        waitFinished(withdraw);
        // The local cache drops by the unrounded 18.88 + 0.1888 = 19.0688; that is 0.0012 from the
        // server's 19.07, beyond the 0.001 tolerance, so the two checks are distinct.
        assertEquals(had - 19.0688, Double.parseDouble(UserInfoManager.getUser().getM_coin()), 0.001);
        assertEquals(3, UserInfoManager.getUser().getCash_flag());
    }

    @Test
    public void bankCardsAreAddedWithAServerBankModifiedAndDeleted() throws Exception {
        final int id = fresh(1);
        UserBankListActivity cards = Robolectric.buildActivity(UserBankListActivity.class).setup().get();
        click(cards, R.id.add_bank_card);
        final AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        click(add, R.id.layout_select_bank);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // A start for result is also kept in the plain started list, so it is cleared here;
        // otherwise the peek below would at once see the bank picker instead of the page opened
        // after saving.
        shadowOf(add).clearNextStartedActivities();
        SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, pick.intent).setup().get();
        waitShown(banks, "中国建设银行");
        ListView list = (ListView) banks.findViewById(R.id.listview);
        // Position 1 is the second bank in the list; the saved card gets bank_id 202, and the edit
        // page later names it 中国建设银行.
        list.performItemClick(null, 1, 1);
        shadowOf(add).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        type(add, R.id.tv_enter_name, "张三");
        type(add, R.id.tv_user_bank_num, "6222021234567890");
        type(add, R.id.tv_user_bank_branch_name, "贵池支行");
        click(add, R.id.btn_next_step);
        // The first card number is refused before any request, since the toast is read right after
        // the click.
        assertEquals(add.getString(R.string.bank_card_invalid), ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_user_bank_num, "6222021234567894");
        click(add, R.id.btn_next_step);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return State.where("bank_cards", "uid", id).size() == 1;
            }
        });
        final JsonObject card = State.where("bank_cards", "uid", id).get(0);
        assertEquals(202, State.i(card, "bank_id"));
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(add).peekNextStartedActivity() != null;
            }
        });
        assertEquals(UserBankListActivity.class.getName(), started(add));

        cards = Robolectric.buildActivity(UserBankListActivity.class).setup().get();
        waitShown(cards, "6222021234567894");
        ListView rows = (ListView) cards.findViewById(R.id.bank_list);
        // This row view for position 0 is kept and used again below for deleting the card.
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.bt_modification).performClick();
        // The modify button opens the add page in edit mode, filled in with the card's bank name.
        AddBankCardActivity edit = Robolectric.buildActivity(AddBankCardActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        assertEquals("中国建设银行", text(edit, R.id.tv_bank_num));
        type(edit, R.id.tv_user_bank_branch_name, "池州分行");
        click(edit, R.id.btn_next_step);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // card is the server row itself, so the new branch name shows here without a new
                // lookup.
                return State.s(card, "branch_name").equals("池州分行");
            }
        });

        // Delete asks first; pressing the dialog's positive button sends the request, and the test
        // ends once the user has no cards.
        row.findViewById(R.id.bt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return State.where("bank_cards", "uid", id).isEmpty();
            }
        });
    }

    @Test
    public void mySubsidiesShowTheirTotalsAndOpenTheirOrder() throws Exception {
        int id = fresh(1);
        // order_id is a string while total_price and has_price are numbers; with one plan, the
        // page's totals come from this row alone.
        row("subsidy_plans", "uid", id, "order_id", "4", "order_num", "201901019999", "type", 4, "total_price", 3, "has_price", 1.25,
                "status", "补贴中", "days", "30", "start_time", "2019-03-01", "inputtime", "2019-03-01 10:00");
        UserSubsidyActivity subsidies = Robolectric.buildActivity(UserSubsidyActivity.class).setup().get();
        waitShown(subsidies, "201901019999");
        waitText((TextView) subsidies.findViewById(R.id.tv_current_integral), "1.25");
        // The received 1.25 shows as is, while the planned 3 is formatted with two decimals after
        // its label.
        assertEquals("预计补贴￥3.00", text(subsidies, R.id.tv_plan_integral));
        ListView list = (ListView) subsidies.findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        Intent order = shadowOf(subsidies).getNextStartedActivity();
        assertEquals(OrderDetailForMgrActivity.class.getName(), order.getComponent().getClassName());
        // The string order_id "4" reaches the order page as an int extra.
        assertEquals(4, order.getIntExtra("orderId", 0));
    }
}
