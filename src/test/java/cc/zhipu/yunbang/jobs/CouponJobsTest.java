/*
 * Tests the discount coupon, card voucher and red envelope screens against the State backend. It
 * checks the shown texts, the QR codes decoded back to their text, and the balances the server and
 * the logged-in user hold afterwards. newUser gives each test its own logged-in copy of user 9,
 * and copy and packet clone seed rows for that user, so one test's data stays out of another's
 * way. Lists load asynchronously, so tests idle the main looper through idleUntil with conditions
 * such as rows, which ignores a RecyclerView's header and footer. grab drives the platform red
 * packet dialog and is shared by the two platform packet tests.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.coupon.CouponDetailActivity;
import cc.zhipu.yunbang.activity.mine.CardVoucherDetailActivity;
import cc.zhipu.yunbang.activity.mine.MyCardVoucherActivity;
import cc.zhipu.yunbang.activity.mine.RedEnvelopeActivity;
import cc.zhipu.yunbang.activity.mine.UsedCardVoucherActivity;
import cc.zhipu.yunbang.activity.mine.store.MyCouponActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.dialog.RedEnvelopeDialog;
import cc.zhipu.yunbang.fragment.redenvelop.RedEnvelopeFragment0;
import cc.zhipu.yunbang.fragment.redenvelop.RedEnvelopeFragment1;
import cc.zhipu.yunbang.fragment.redenvelop.RedEnvelopeFragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 36-38: discount coupon, card vouchers, red envelopes. */
@RunWith(AppTestRunner.class)
public class CouponJobsTest {

    @Before
    public void setUp() throws Exception {
        // Clicks must be enabled before each test; login happens in newUser, not here.
        TestSupport.resetButterKnifeClickDebounce();
    }

    /** A common user of its own (a copy of user 9 under a new id), logged in. */
    static JsonObject newUser(int id) {
        // An existing user with that id is reused, so calling this twice with one id adds no
        // second row.
        JsonObject u = State.byId("users", id);
        if (u == null) {
            // deepCopy leaves user 9 untouched; the copy keeps its balances except m_coin_unuse,
            // which is reset to 0.
            u = State.byId("users", 9).deepCopy();
            u.addProperty("id", id);
            // The mobile is 1390000 followed by the id, for example 13900003601 for 3601.
            u.addProperty("mobile", "1390000" + id);
            u.addProperty("appkey", "key" + id);
            u.addProperty("m_coin_unuse", 0);
            State.t("users").add(u);
        }
        // The user is logged in whether it was just made or reused.
        TestSupport.loginAs(id);
        return u;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page the backend serves at that url. */
    static String page(String url) throws Exception {
        // The \A delimiter makes next() return the whole response body.
        return new Scanner(new URL(url).openStream(), "UTF-8")
                .useDelimiter("\\A").next();
    }

    /**
     * Decodes the QR code the view shows back into its text. The drawable must be a
     * BitmapDrawable, and ZXing throws if it finds no code in the pixels.
     */
    static String qr(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // getPixels fills the array row by row, with the bitmap's width as the stride, which is
        // the layout RGBLuminanceSource reads.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void job36_myCouponShowsBalanceQrAndReceivesTheFreeAmount() throws Exception {
        final JsonObject u = newUser(3601);
        // Coin 3 is the balance the screen should show as 3.00.
        u.addProperty("coin", 3);
        Bundle extras = new Bundle();
        extras.putInt("product_id", 12);
        // The balance extra travels as a string while product_id is an int; both reappear as 20
        // and 12 in the QR text.
        extras.putString("balance", "20");
        final MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class,
                new Intent().putExtras(extras)).setup().get();
        final ImageView qr = a.findViewById(R.id.qrcode_iv);
        // The QR image and the amount both come after replies, so the test waits for the two.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return qr.getDrawable() != null && text(a.getWindow().getDecorView(), R.id.tv_amount).length() > 0;
            }
        });
        assertEquals("3.00", text(a.getWindow().getDecorView(), R.id.tv_balance));
        assertEquals("2.0", text(a.getWindow().getDecorView(), R.id.tv_amount));
        // The QR text carries the user id 3601, the shown balance 3.00, product 12 and balance 20,
        // in that order.
        assertEquals("YYN-3601-3.00-12-20-0.0-null", qr(qr));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_layout).getVisibility());

        // Receiving adds the free amount 2.0 to coin 3, giving 5.0, and hides rl_layout.
        a.findViewById(R.id.btn_receive).performClick();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.rl_layout).getVisibility() == View.GONE;
            }
        });
        assertEquals("5.0", text(a.getWindow().getDecorView(), R.id.tv_balance));
        assertEquals(5.0, State.d(u, "coin"), 0.001);
        // After receiving, the balance in the QR is written as 5.0, not 5.00 as before.
        assertEquals("YYN-3601-5.0-12-20-0.0-null", qr(qr));

        // tv_right opens the detail list, where the 2.00 just received is the record in row 1.
        a.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        final CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, next).setup().get();
        final RecyclerView list = detail.findViewById(R.id.listView);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1;
            }
        });
        assertEquals("领取免费折扣券", text(list.getChildAt(1), R.id.tv_title));
        assertEquals("+2.00", text(list.getChildAt(1), R.id.tv_amount));
    }

    static View row(RecyclerView list, int n) {
        return list.getChildAt(n);
    }

    /** Until row n shows an item; an empty list's refresh header and load-more footer (negative types) don't count. */
    static Callable<Boolean> rows(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // A header or footer has a negative view type, so only a real item at position n
                // ends the wait.
                return list.getChildCount() > n && list.getChildViewHolder(list.getChildAt(n)).getItemViewType() >= 0;
            }
        };
    }

    @Test
    public void job37_cardVouchersOpenTheirQrOrTheirUsedDetail() throws Exception {
        newUser(3701);
        // Copies of vouchers 1 and 2 are appended, so the last two rows of the table are theirs.
        State.t("vouchers").add(State.byId("vouchers", 1).deepCopy());
        State.t("vouchers").add(State.byId("vouchers", 2).deepCopy());
        int n = State.t("vouchers").size();
        JsonObject unused = State.t("vouchers").get(n - 2), used = State.t("vouchers").get(n - 1);
        // The copies get this user as owner and their own ids, 3701 and 3702.
        unused.addProperty("id", 3701);
        unused.addProperty("uid", 3701);
        used.addProperty("id", 3702);
        used.addProperty("uid", 3701);
        MyCardVoucherActivity a = Robolectric.buildActivity(MyCardVoucherActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.listView);
        TestSupport.idleUntil(rows(list, 2));
        assertEquals("10元代金券", text(row(list, 1), R.id.tv_title));
        assertEquals("立即使用", text(row(list, 1), R.id.iv_btn));
        // The copy of voucher 2 shows as used, and the copy of voucher 1 as ready to use.
        assertEquals("已使用", text(row(list, 2), R.id.iv_btn));

        row(list, 1).findViewById(R.id.rl_item).performClick();
        CardVoucherDetailActivity detail = Robolectric.buildActivity(CardVoucherDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // The QR holds 3701 twice, as the unused voucher's id and its user are both 3701.
        assertEquals("YYN-voucher-3701-3701", qr((ImageView) detail.findViewById(R.id.iv_qrcode)));

        // The used voucher opens the used-detail screen instead, whose fields fill from a reply.
        row(list, 2).findViewById(R.id.rl_item).performClick();
        final UsedCardVoucherActivity usedDetail = Robolectric.buildActivity(UsedCardVoucherActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(usedDetail.getWindow().getDecorView(), R.id.tv_id).length() > 0;
            }
        });
        View v = usedDetail.getWindow().getDecorView();
        assertEquals("YB100002", text(v, R.id.tv_id));
        assertEquals("201901010004", text(v, R.id.tv_ordernum));
        assertEquals("2019-03-02 14:20", text(v, R.id.tv_time));
        assertEquals("已使用", text(v, R.id.tv_status));
    }

    /**
     * Clones row fromId of the table under a new id and uid. Removing status leaves the copy with
     * none until it is claimed, after which the tests expect status 1.
     */
    static JsonObject copy(String table, int fromId, int id, int uid) {
        JsonObject o = State.byId(table, fromId).deepCopy();
        o.addProperty("id", id);
        o.addProperty("uid", uid);
        o.remove("status");
        State.t(table).add(o);
        return o;
    }

    static RecyclerView list(RedEnvelopeActivity a, Class<?> tab) {
        // The tabs are fragments of the activity, found by class; a tab not yet added fails the
        // test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.listView);
        }
        throw new AssertionError(tab + " not shown");
    }

    @Test
    public void job38_merchantAndOrderEnvelopesAddTheirAmountToTheBalances() throws Exception {
        JsonObject u = newUser(3801);
        JsonObject hb = copy("sj_hongbao", 1, 3801, 3801), gift = copy("order_gifts", 1, 3801, 3801);
        Bundle extras = new Bundle();
        extras.putInt("shangjia_hb", 1);
        RedEnvelopeActivity a = Robolectric.buildActivity(RedEnvelopeActivity.class, new Intent().putExtras(extras)).setup().get();
        // The merchant tab is RedEnvelopeFragment0 and the order tab RedEnvelopeFragment1.
        RecyclerView merchant = list(a, RedEnvelopeFragment0.class), orders = list(a, RedEnvelopeFragment1.class);
        TestSupport.idleUntil(rows(merchant, 1));
        TestSupport.idleUntil(rows(orders, 1));
        assertEquals("领现金", text(row(merchant, 1), R.id.tv_btn));
        assertEquals("领红包", text(row(orders, 1), R.id.tv_btn));
        // Scrolling to the end and idling gives a load-more request the chance to run; the count
        // of two after it shows the one envelope was not added again.
        merchant.scrollToPosition(merchant.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1 + 1, merchant.getAdapter().getItemCount()); // the refresh header and the one envelope, loaded once

        row(merchant, 1).findViewById(R.id.tv_btn).performClick();
        // Waits for row 1 again, as the list may refresh after the claim.
        TestSupport.idleUntil(rows(merchant, 1));
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof RedEnvelopeDialog;
            }
        });
        assertEquals("已存入可用余额", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
        assertEquals("已领取", text(row(merchant, 1), R.id.tv_btn));
        assertEquals(1, State.i(hb, "status"));
        // The merchant envelope's amount goes into m_coin on the server row and in
        // UserInfoManager's user alike. It starts from the 20.0 a fresh copy of user 9 holds, as
        // the last test asserts, and adds 5.5 to reach 25.5.
        assertEquals(25.5, State.d(u, "m_coin"), 0.001);
        assertEquals(25.5, Double.parseDouble(UserInfoManager.getUser().getM_coin()), 0.001);

        // The dialog already shown is kept, so the wait below ends only on a new one.
        final Dialog first = ShadowDialog.getLatestDialog();
        row(orders, 1).findViewById(R.id.tv_btn).performClick();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof RedEnvelopeDialog;
            }
        });
        assertEquals("6.0", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_amount));
        assertEquals("已存入账户余额", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
        assertEquals("已领取", text(row(orders, 1), R.id.tv_btn));
        assertEquals(1, State.i(gift, "status"));
        // The order envelope's 6.0 goes to m_coin_unuse instead, which newUser set to 0.
        assertEquals(6.0, State.d(u, "m_coin_unuse"), 0.001);
        assertEquals(6.0, Double.parseDouble(UserInfoManager.getUser().getM_coin_unuse()), 0.001);
    }

    /** A red packet of its own: a copy of packet 3 with that many left. */
    static JsonObject packet(int id, int left, double money) {
        JsonObject p = State.byId("red_packets", 3).deepCopy();
        p.addProperty("id", id);
        p.addProperty("theme", "红包" + id);
        p.addProperty("left_num", left);
        p.addProperty("left_money", money);
        // Inserted at index 0, so the packet comes first in the table.
        State.t("red_packets").add(0, p);
        return p;
    }

    /** Opens the platform tab as the user, taps the packet and its "拆" button; returns the dialog once it shows id. */
    static Dialog grab(RedEnvelopeActivity a, final String theme, int shownId) throws Exception {
        // tv_btn2 switches to the platform tab, RedEnvelopeFragment2.
        a.findViewById(R.id.tv_btn2).performClick();
        final RecyclerView list = list(a, RedEnvelopeFragment2.class);
        final View[] row = new View[1];
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Scans the shown rows for the packet's theme; if several match, the last one is
                // kept.
                for (int i = 0; i < list.getChildCount(); i++) {
                    View slogan = list.getChildAt(i).findViewById(R.id.tv_slogan);
                    if (slogan != null && ((TextView) slogan).getText().toString().equals(theme)) row[0] = list.getChildAt(i);
                }
                return row[0] != null;
            }
        });
        row[0].performClick();
        // Tapping the row shows the packet dialog, taken here as the latest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_chai).performClick();
        // idleFor advances the main looper's clock by 100 ms each round, so delayed posts run,
        // where idle only runs what is due now. The loop fails after ten seconds, as idleUntil
        // does.
        for (long end = System.currentTimeMillis() + 10000; d.findViewById(shownId).getVisibility() != View.VISIBLE; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return d;
    }

    @Test
    public void job38_platformRedPacketAddsItsAmountToTheBalance() throws Exception {
        // The packet has 2 left and 7 in money.
        JsonObject u = newUser(3802), p = packet(3802, 2, 7);
        RedEnvelopeActivity a = Robolectric.buildActivity(RedEnvelopeActivity.class, new Intent().putExtras(new Bundle())).setup().get();
        Dialog d = grab(a, "红包3802", R.id.layout_already_get);
        // 7 over 2 left makes 3.50, the amount shown, and left_num drops from 2 to 1.
        assertEquals("3.50", ((TextView) d.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(1, State.i(p, "left_num"));
        // The 3.5 lands in m_coin: 20 plus 3.5 gives 23.5.
        assertEquals(23.5, State.d(u, "m_coin"), 0.001);
        assertEquals(23.5, Double.parseDouble(UserInfoManager.getUser().getM_coin()), 0.001);

        a.findViewById(R.id.tv_right).performClick();
        // tv_right shows a menu dialog whose first item opens the rules page, whose url is built
        // on the yunbang.api.base system property.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        String url = shadowOf(a).getNextStartedActivity().getStringExtra("url");
        assertEquals(System.getProperty("yunbang.api.base") + "/shangjia.php/api/member/giftTips.html", url);
        assertTrue(page(url).contains("红包规则"));
    }

    @Test
    public void redPacketAlreadyTakenOrNoneLeftIsShownAndCreditsNothing() throws Exception {
        JsonObject u = newUser(3803), gone = packet(3803, 1, 5), mine = packet(3804, 3, 9);
        RedEnvelopeActivity a = Robolectric.buildActivity(RedEnvelopeActivity.class, new Intent().putExtras(new Bundle())).setup().get();
        // Set after the activity is built but before any grab, so packet 3803 has none left when
        // it is opened.
        gone.addProperty("left_num", 0);
        // A copy of user 6's grab, moved to packet 3804 and this user, marks that packet as
        // already taken by them.
        JsonObject taken = State.find("grabs", "uid", 6).deepCopy();
        taken.addProperty("packet_id", 3804);
        taken.addProperty("uid", 3803);
        State.t("grabs").add(taken);

        // A packet with none left shows the finish tip instead of an amount.
        grab(a, "红包3803", R.id.tv_finish_tip);
        Dialog d = grab(a, "红包3804", R.id.layout_already_get);
        // The already-taken packet shows the money of the stored grab, leaves left_num at 3, and
        // leaves m_coin at the 20.0 the copy started with.
        assertEquals(State.s(taken, "money"), ((TextView) d.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(3, State.i(mine, "left_num"));
        assertEquals(20.0, State.d(u, "m_coin"), 0.001);
    }
}
