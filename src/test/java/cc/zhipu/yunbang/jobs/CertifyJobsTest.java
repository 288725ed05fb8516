/*
 * Drives the certification screens, starting from the certification list. It checks both what each
 * screen shows and the rows the backend keeps in State's certs, zizhi and store_certs tables. Each
 * test logs in a user of its own through CouponJobsTest.newUser, fills a form, and attaches photos
 * with pick, which answers the photo picker as it would answer. After each submit, started waits
 * until the reply has opened the next screen. Approval is simulated by editing the user's certify
 * flags and the cert row directly, then reopening the list. Clicks go through click, which idles
 * the main looper first so ButterKnife's debounce lets consecutive clicks through.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.mine.authentication.AuthenticationAddZizhiActivity;
import cc.zhipu.yunbang.activity.mine.authentication.AuthenticationBankCardActivity;
import cc.zhipu.yunbang.activity.mine.authentication.AuthenticationIDActivity;
import cc.zhipu.yunbang.activity.mine.authentication.AuthenticationListActivity;
import cc.zhipu.yunbang.activity.mine.authentication.AuthenticationNameActivity;
import cc.zhipu.yunbang.activity.mine.authentication.AuthenticationPhoneActivity;
import cc.zhipu.yunbang.activity.mine.authentication.AuthenticationStatusActivity;
import cc.zhipu.yunbang.activity.mine.authentication.AuthenticationStoreActivity;
import cc.zhipu.yunbang.activity.mine.authentication.AuthenticationStoreFirstActivity;
import cc.zhipu.yunbang.activity.mine.authentication.AuthenticationZizhiActivity;
import cc.zhipu.yunbang.util.imagepicker.PhotoPickActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 40-42 and 63: certification of the real name, a qualification, the company or store, the phone and bank card. */
@RunWith(AppTestRunner.class)
public class CertifyJobsTest {

    @Before
    public void setUp() throws Exception {
        // Only the click debounce is reset here; each test logs in its own user through newUser
        // instead of logging out.
        TestSupport.resetButterKnifeClickDebounce();
    }

    /**
     * setup() takes the activity through create, start and resume; a null intent is allowed and is
     * used for screens opened fresh.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen that the activity starts, once a reply has made it start one. */
    static Intent started(final Activity a) throws Exception {
        // A one-element array lets the callback hand the intent back out of the anonymous class.
        final Intent[] next = new Intent[1];
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Unlike a single getNextStartedActivity call, this keeps idling until a server
                // reply has made the activity start something, up to idleUntil's time limit.
                next[0] = shadowOf(a).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Waits until the TextView with that id shows exactly that text, which is how the tests wait
     * for statuses filled in from the server.
     */
    static void waitText(final Activity a, final int id, final String text) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) a.findViewById(id)).getText().toString().equals(text);
            }
        });
    }

    /** A click after the main looper has run what is due (ButterKnife re-enables clicks there). */
    static void click(Activity a, int id) {
        // Without this idle, a second click right after an earlier one could be dropped by the
        // debounce.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view that opens PhotoPickActivity and hands a photo back as the picker's result would. */
    static void pick(Activity a, int id) throws Exception {
        // Writes an 8 by 8 PNG to photo.png in the cache directory; every pick rewrites the same
        // file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(a, id);
        // The tap must have started PhotoPickActivity; its intent is then answered here.
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoPickActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> list = new ArrayList<>();
        list.add(photo.getPath());
        // receiveResult delivers RESULT_OK with the one path under select_photo_list, the same as
        // a pick of one photo.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_photo_list", list));
    }

    /**
     * Returns the user's cert of that kind nearest the end of the list State.where gives, so a
     * later entry of the same kind wins over earlier ones. It returns null when the user has none.
     */
    static JsonObject cert(int uid, String kind) {
        List<JsonObject> mine = State.where("certs", "uid", uid);
        for (int i = mine.size() - 1; i >= 0; i--) if (State.s(mine.get(i), "kind").equals(kind)) return mine.get(i);
        return null;
    }

    @Test
    public void job40_realNameIsSubmittedWithPhotosThenShownByItsReviewState() throws Exception {
        JsonObject u = CouponJobsTest.newUser(4001);
        AuthenticationListActivity list = open(AuthenticationListActivity.class, null);
        waitText(list, R.id.tv_authentication_name_status, "未认证");
        click(list, R.id.btn_help);
        // The help button opens a web screen whose page, fetched from the backend, is the help
        // centre.
        assertTrue(CouponJobsTest.page(shadowOf(list).getNextStartedActivity().getStringExtra("url")).contains("帮助中心"));
        click(list, R.id.layout_authentication_name);
        AuthenticationIDActivity a = open(AuthenticationIDActivity.class, shadowOf(list).getNextStartedActivity());
        // An empty form must not reach the server: no card cert exists after the click.
        click(a, R.id.btn_next_step);
        assertEquals(null, cert(4001, "card"));

        type(a, R.id.et_enter_name, "周明");
        type(a, R.id.et_enter_id, "342901199001010099");
        pick(a, R.id.tv_step1);
        click(a, R.id.btn_next_step);
        // One photo out of three is refused on the screen, and still nothing is stored.
        assertEquals("请选择三张照片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, cert(4001, "card"));
        pick(a, R.id.tv_step2);
        pick(a, R.id.tv_step3);
        click(a, R.id.btn_next_step);
        // Submitting sends the user back to the list, opened here from the started intent.
        list = open(AuthenticationListActivity.class, started(a));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject c = cert(4001, "card");
        assertEquals("周明", State.s(c, "realname"));
        assertEquals("342901199001010099", State.s(c, "card_code"));
        // The uploaded PNGs are stored under names ending in .jpg.
        assertTrue(State.s(c, "pic_front").endsWith(".jpg") && State.s(c, "pic_hand").endsWith(".jpg"));
        waitText(list, R.id.tv_authentication_name_status, "审核中");
        list.findViewById(R.id.layout_authentication_name).performClick();
        // While the cert is under review, tapping the row only shows a toast and opens nothing.
        assertEquals("审核中，请等待...", ShadowToast.getTextOfLatestToast());

        // Approval is done by hand on the server side: the cert gets status 1 and the user
        // card_certify 1.
        c.addProperty("status", 1);
        u.addProperty("card_certify", 1);
        list = open(AuthenticationListActivity.class, null);
        waitText(list, R.id.tv_authentication_name_status, "已认证");
        list.findViewById(R.id.layout_authentication_name).performClick();
        // Once approved, the row opens the status screen, which shows the name and the id number.
        AuthenticationStatusActivity status = open(AuthenticationStatusActivity.class, shadowOf(list).getNextStartedActivity());
        waitText(status, R.id.tv0, "周明");
        waitText(status, R.id.tv1, "342901199001010099");
    }

    @Test
    public void job41_aQualificationIsAddedWithItsPhotoAndListed() throws Exception {
        CouponJobsTest.newUser(4101);
        AuthenticationListActivity list = open(AuthenticationListActivity.class, null);
        waitText(list, R.id.tv_authentication_job_status, "未认证");
        click(list, R.id.layout_authentication_job);
        AuthenticationZizhiActivity zizhi = open(AuthenticationZizhiActivity.class, shadowOf(list).getNextStartedActivity());
        // The qualification screen's next step opens the form that adds one.
        click(zizhi, R.id.btn_next_step);
        AuthenticationAddZizhiActivity add = open(AuthenticationAddZizhiActivity.class, shadowOf(zizhi).getNextStartedActivity());
        type(add, R.id.et_enter_name, "执业中药师资格证");
        type(add, R.id.et_enter_id, "ZY2020099");
        type(add, R.id.et_bank_num, "中药学");
        // Ticking btn_check is what gives is_open 1 on the stored row checked below.
        click(add, R.id.btn_check);
        click(add, R.id.btn_next_step);
        // Without a photo, nothing is stored for this user.
        assertEquals(null, State.find("zizhi", "uid", 4101));
        pick(add, R.id.tv_zizhi);
        click(add, R.id.btn_next_step);
        list = open(AuthenticationListActivity.class, started(add));
        assertEquals("资质已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject z = State.find("zizhi", "uid", 4101);
        assertEquals("中药学", State.s(z, "zz_major"));
        assertEquals(1, State.i(z, "is_open"));
        assertTrue(State.s(z, "zz_pic").endsWith(".jpg"));
        waitText(list, R.id.tv_authentication_job_status, "审核中");

        zizhi = open(AuthenticationZizhiActivity.class, null);
        // The list fills from a reply, so the test waits for its first row.
        final ListView rows = zizhi.findViewById(R.id.zizhi_list);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() > 0;
            }
        });
        assertEquals("执业中药师资格证", ((TextView) rows.getChildAt(0).findViewById(R.id.zizhi_name)).getText().toString());
        assertEquals("审核中", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void job42_storeIsCertifiedInTwoStepsWithTheLicenceRequired() throws Exception {
        JsonObject u = CouponJobsTest.newUser(4201);
        AuthenticationListActivity list = open(AuthenticationListActivity.class, null);
        waitText(list, R.id.tv_authentication_store_status, "未认证");
        click(list, R.id.layout_authentication_store);
        AuthenticationStoreFirstActivity first = open(AuthenticationStoreFirstActivity.class, shadowOf(list).getNextStartedActivity());
        type(first, R.id.et_company_name, "池州康宁药业有限公司");
        type(first, R.id.et_legal_person, "陈静");
        type(first, R.id.et_business_license, "91341700MA2N004201");
        // The region picker is an AlertDialog that appears after a reply, so the test waits until
        // it is showing.
        click(first, R.id.tv_region);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the preselected choice puts 北京市北京市 in the label and 北京市 in the stored city.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("所在地区：北京市北京市", ((TextView) first.findViewById(R.id.tv_region)).getText().toString());
        click(first, R.id.btn_next_step);
        Intent step2 = started(first);
        // The second step gets the new store_certs row's id as a string extra, so the first step
        // has already saved a row.
        JsonObject c = State.byId("store_certs", Integer.parseInt(step2.getStringExtra("id")));
        assertEquals("池州康宁药业有限公司", State.s(c, "com_name"));
        assertEquals("北京市", State.s(c, "city"));

        AuthenticationStoreActivity second = open(AuthenticationStoreActivity.class, step2);
        click(second, R.id.btn_next_step);
        // The business licence photo is required before the second step will submit.
        assertEquals("企业营业执照必须上传", ShadowToast.getTextOfLatestToast());
        pick(second, R.id.ImageViewbottomTextView1);
        pick(second, R.id.iv_add_certificate);
        click(second, R.id.iv_clear); // the other certificate, cleared, is not sent
        click(second, R.id.btn_next_step);
        list = open(AuthenticationListActivity.class, started(second));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(State.s(c, "pic_zhizhao").endsWith(".jpg"));
        // pic_other_cert is absent from the row altogether, not just empty.
        assertFalse(c.has("pic_other_cert"));
        waitText(list, R.id.tv_authentication_store_status, "审核中");

        // Approval of the store is simulated by shop_certify 1 on the user.
        u.addProperty("shop_certify", 1);
        // A cert owned by user 9 with another company is put first in the table, so the status
        // screen must pick this user's row rather than the first one.
        JsonObject other = c.deepCopy();
        other.addProperty("uid", 9);
        other.addProperty("com_name", "别人的公司");
        State.t("store_certs").add(0, other);
        list = open(AuthenticationListActivity.class, null);
        waitText(list, R.id.tv_authentication_store_status, "已认证");
        click(list, R.id.layout_authentication_store);
        AuthenticationStatusActivity status = open(AuthenticationStatusActivity.class, shadowOf(list).getNextStartedActivity());
        waitText(status, R.id.tv0, "池州康宁药业有限公司");
        waitText(status, R.id.tv2, "陈静");
    }

    @Test
    public void job63_phoneAndBankCardCertificationsAreKeptOnTheServer() throws Exception {
        JsonObject u = CouponJobsTest.newUser(6301);
        AuthenticationNameActivity menu = open(AuthenticationNameActivity.class, null);
        click(menu, R.id.layout_authentication_phone);
        AuthenticationPhoneActivity phone = open(AuthenticationPhoneActivity.class, shadowOf(menu).getNextStartedActivity());
        // The phone screen shows the logged-in user's mobile, which is also what the server stores
        // with the cert.
        assertEquals(State.s(u, "mobile"), ((TextView) phone.findViewById(R.id.phone)).getText().toString());
        type(phone, R.id.et_enter_name, "陈静");
        type(phone, R.id.et_enter_id, "342901199201010066");
        click(phone, R.id.btn_next_step);
        // Only the navigation is waited for here; which screen it opened is not checked.
        started(phone);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("342901199201010066", State.s(cert(6301, "phone"), "card_code"));
        assertEquals(State.s(u, "mobile"), State.s(cert(6301, "phone"), "mobile"));

        // The same menu screen is used again for the bank card after the phone submission.
        click(menu, R.id.layout_authentication_bank);
        AuthenticationBankCardActivity bank = open(AuthenticationBankCardActivity.class, shadowOf(menu).getNextStartedActivity());
        type(bank, R.id.et_enter_name, "陈静");
        type(bank, R.id.et_enter_id, "342901199201010066");
        type(bank, R.id.et_bank_num, "6222021234567890123");
        type(bank, R.id.et_enter_phone, "13800000009");
        click(bank, R.id.btn_next_step);
        AuthenticationListActivity list = open(AuthenticationListActivity.class, started(bank));
        JsonObject card = cert(6301, "bank");
        assertEquals("陈静", State.s(card, "realname"));
        assertEquals("6222021234567890123", State.s(card, "bank_code"));
        // Submitting the bank card leaves the user's bank_certify at 0.
        assertEquals(0, State.i(u, "bank_certify"));
        waitText(list, R.id.tv_authentication_name_status, "审核中");
    }
}
