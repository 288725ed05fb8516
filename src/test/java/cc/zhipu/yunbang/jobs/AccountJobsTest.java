/*
 * Drives the login, registration, password reset, logout and business card screens under
 * Robolectric against a backend whose tables live in State, which the tests read and edit directly
 * to set up users and to check what the server stored. Each test builds an activity, types into
 * its fields and clicks. It then idles the main looper until a toast text or a started screen
 * appears, and checks the screen and the table row together. setUp runs before each test, so every
 * test starts logged out with clicks enabled. Tests that change a user first make one of their own
 * with freshUser, so shared rows stay as they were.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppPrefs;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.MainActivity;
import cc.zhipu.yunbang.activity.WebViewActivity;
import cc.zhipu.yunbang.activity.login.BusinessCardActivity;
import cc.zhipu.yunbang.activity.login.FindPasswordActivity;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.activity.login.RegisterActivity;
import cc.zhipu.yunbang.activity.login.RevisePasswordActivity;
import cc.zhipu.yunbang.activity.mine.ProfileActivity;
import cc.zhipu.yunbang.activity.mine.SettingActivity;
import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.im.IMMgr;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-6: log in, register, reset the password, log out (also forced), business card. */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // Without this, a click from an earlier test can leave ButterKnife's static flag off, and
        // the first performClick here would do nothing.
        TestSupport.resetButterKnifeClickDebounce();
        // Every test starts with nobody logged in; the logout test logs user 6 in itself.
        TestSupport.loginAs(null);
    }

    /**
     * Returns a mobile number not yet in use: the highest user id plus one, padded to seven digits
     * after 1390. With a highest id of 4001 it gives 13900004002. An id longer than seven digits
     * would lengthen the number rather than wrap.
     */
    private static String nextMobile() {
        int max = 0;
        for (JsonObject u : State.t("users")) max = Math.max(max, State.i(u, "id"));
        return String.format("1390%07d", max + 1);
    }

    /** A common user of its own on the server (password 123456), so no other test changes it. */
    private static JsonObject freshUser() {
        // freshUser relies on this mapping: the id is read back from the digits after 1390, so the
        // new row's id and mobile always match.
        String mobile = nextMobile();
        // deepCopy keeps user 6 itself untouched while the copy inherits its password and every
        // other field.
        JsonObject u = State.byId("users", 6).deepCopy();
        u.addProperty("id", Integer.parseInt(mobile.substring(4)));
        u.addProperty("mobile", mobile);
        // The appkey is made unique per mobile as well, since only id, mobile and appkey are
        // changed from the copy.
        u.addProperty("appkey", "acct" + mobile);
        // Adding the row to the users table is what makes the server know the new user.
        State.t("users").add(u);
        return u;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Polls, idling the main looper, until the latest toast has exactly that text. It is used for
     * toasts that follow a server reply, and fails after idleUntil's ten-second limit.
     */
    private static void toastShows(final String text) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Takes the next screen the activity started through StartJobsTest.nextStarted and fails
     * unless it is that class. It returns the intent so its extras and flags can be checked.
     */
    private static Intent started(Activity a, Class<?> screen) throws Exception {
        Intent next = StartJobsTest.nextStarted(a);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The view of that class showing that text (for the views that have no id). */
    private static View find(View v, Class<?> kind, String text) {
        // Searches depth-first in child order, so the first matching view wins. Because of the
        // cast, kind must be TextView or a subclass; null comes back when nothing matches.
        if (kind.isInstance(v) && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View b = find(((ViewGroup) v).getChildAt(i), kind, text);
            if (b != null) return b;
        }
        return null;
    }

    /** Logs in through the auto-login extras that registerEnter sends; true when the main screen opens. */
    private static void autoLogin(Intent toLogin, int userId) throws Exception {
        // The intent came from the previous screen, so it carries whatever login extras that
        // screen set; reaching the main screen proves the login worked.
        started(Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get(), MainActivity.class);
        assertEquals(userId, UserInfoManager.getInstance().getId());
    }

    /** The link opens the web screen on the server's page, which the server serves. */
    private static void showsPage(Activity a, int link, String path, String title) throws Exception {
        // The started intent's url must be the API base plus the path, and the built
        // WebViewActivity must have loaded that same url.
        a.findViewById(link).performClick();
        Intent web = started(a, WebViewActivity.class);
        assertEquals(ApiConfig.BASE_URL + path, web.getStringExtra("url"));
        WebView view = (WebView) Robolectric.buildActivity(WebViewActivity.class, web).setup().get().findViewById(R.id.webView);
        assertEquals(ApiConfig.BASE_URL + path, shadowOf(view).getLastLoadedUrl());
        // Fetches the page over HTTP from the backend. The \A delimiter makes the Scanner return
        // the whole body as one token, which must contain the title.
        InputStream in = new URL(web.getStringExtra("url")).openStream();
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(title));
        in.close();
    }

    @Test
    public void logIn() throws Exception {
        // A fresh user, so the failed and the successful logins below leave no trace on shared
        // users.
        JsonObject u = freshUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View loginButton = find(login.getWindow().getDecorView(), Button.class, "登录");
        type(login, R.id.et_phone_number, "12345678901");
        type(login, R.id.et_password, "123456");
        loginButton.performClick();
        // This toast is read right after the click without idling, so the malformed number is
        // rejected before any request.
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone_number, State.s(u, "mobile"));
        type(login, R.id.et_password, "654321");
        loginButton.performClick();
        // A wrong password needs the server's reply, so the toast is waited for.
        toastShows("账号或密码错误");
        assertFalse(UserInfoManager.getInstance().isLogined());

        type(login, R.id.et_password, "123456");
        loginButton.performClick();
        Intent main = started(login, MainActivity.class);
        // The main screen must clear the task, so that Back does not return to the login screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(UserInfoManager.getInstance().isLogined());
        assertEquals(State.i(u, "id"), UserInfoManager.getInstance().getId());
        // The IM token stored at login is the backend's im-token- prefix plus the user id, for
        // example im-token-4002.
        assertEquals("im-token-" + State.i(u, "id"), UserInfoManager.getInstance().getRCToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void register() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The agreement link is checked first, while the form is still empty.
        showsPage(reg, R.id.tv_software_agreement, "/register.html", "康民用户注册协议");
        TextView send = (TextView) reg.findViewById(R.id.tv_sendcode);
        // This mobile is already registered on the backend, so registering with it must fail even
        // with a valid code.
        type(reg, R.id.et_phone_number, "13800000001");
        send.performClick();
        toastShows("验证码已发送");
        // Sending a code starts a countdown that shows 60s and disables the button.
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isEnabled());
        // State.codes holds the code the backend issued, keyed by mobile and a suffix: _1 here for
        // registration, _2 in the password reset test.
        type(reg, R.id.et_code, State.codes.get("13800000001_1"));
        type(reg, R.id.et_password, "abc123");
        ((CheckBox) reg.findViewById(R.id.check_status)).setChecked(true);
        reg.findViewById(R.id.btn_register).performClick();
        toastShows("该手机号已注册");

        String mobile = nextMobile();
        type(reg, R.id.et_phone_number, mobile);
        send.performClick();
        toastShows("验证码已发送");
        // A wrong code is rejected without waiting for a reply, as the toast is read straight
        // after the click.
        type(reg, R.id.et_code, "0000");
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_code, State.codes.get(mobile + "_1"));
        // The invitation code must come out as inviter 1 on the new user row.
        type(reg, R.id.et_invitation, "YB1001");
        reg.findViewById(R.id.btn_register).performClick();
        Intent toLogin = started(reg, LoginActivity.class);
        // The login screen receives the new mobile as login_name, and autoLogin then opens it with
        // that same intent.
        assertEquals(mobile, toLogin.getStringExtra("login_name"));
        JsonObject u = State.find("users", "mobile", mobile);
        assertEquals("abc123", State.s(u, "password"));
        assertEquals(1, State.i(u, "inviter"));
        autoLogin(toLogin, State.i(u, "id"));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        JsonObject u = freshUser();
        String mobile = State.s(u, "mobile");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The number typed here must be carried over to the find-password screen, as the assertion
        // below checks.
        type(login, R.id.et_phone_number, mobile);
        login.findViewById(R.id.tv_forget_password).performClick();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class,
                started(login, FindPasswordActivity.class)).setup().get();
        assertEquals(mobile, ((EditText) find.findViewById(R.id.et_phone_number)).getText().toString());
        find.findViewById(R.id.tv_sendcode).performClick();
        toastShows("验证码已发送");
        type(find, R.id.et_code, State.codes.get(mobile + "_2"));
        find.findViewById(R.id.btn_next_step).performClick();
        RevisePasswordActivity revise = Robolectric.buildActivity(RevisePasswordActivity.class,
                started(find, RevisePasswordActivity.class)).setup().get();
        // Five characters is one below the six to sixteen the toast asks for, so it is rejected at
        // once.
        type(revise, R.id.et_password, "12345");
        revise.findViewById(R.id.btn_next_step).performClick();
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        type(revise, R.id.et_password, "newpass");
        revise.findViewById(R.id.btn_next_step).performClick();
        Intent toLogin = started(revise, LoginActivity.class);
        // The server row itself now holds the new password.
        assertEquals("newpass", State.s(u, "password"));

        // The same login intent, with the old password put in login_password, must fail, so the
        // old password no longer works.
        Robolectric.buildActivity(LoginActivity.class, new Intent(toLogin).putExtra("login_password", "123456")).setup();
        toastShows("账号或密码错误");
        // The intent as the revise screen built it then logs the user in, so it carries working
        // credentials.
        autoLogin(toLogin, State.i(u, "id"));
    }

    @Test
    public void logOutFromSettingsProfileAndForcedByEvent100001() throws Exception {
        // Logout is tried three ways, each after logging user 6 back in: from settings with a
        // confirm dialog, from the profile screen, and through the event 100001.
        TestSupport.loginAs(6);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Opening a conversation first gives the logout something to clear in the IM client.
        IMMgr.getInstance().startConversation(setting, "2", "李老板");
        setting.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the dialog's positive button run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserInfoManager.getInstance().isLogined());
        // Logout must clear the stored user JSON as well as the in-memory user.
        assertNull(AppPrefs.getInstance().getUserJson());
        final List<Conversation> chats = new ArrayList<>();
        // chats is checked right after this call without idling, so the check counts on onSuccess
        // having run by then; an empty list means the private conversation is gone.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                chats.addAll(result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
        assertTrue(chats.isEmpty());
        Intent toLogin = started(setting, LoginActivity.class);
        // The flags must be exactly NEW_TASK and CLEAR_TASK, no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags());

        TestSupport.loginAs(6);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The profile's logout entry has no id, so it is found by its text; it logs out with no
        // confirm dialog.
        find(profile.getWindow().getDecorView(), TextView.class, "退出登录").performClick();
        assertFalse(UserInfoManager.getInstance().isLogined());
        started(profile, LoginActivity.class);

        TestSupport.loginAs(6);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posting the integer 100001 on the default EventBus must make the main screen show a
        // dialog whose positive button logs the user out.
        EventBus.getDefault().post(100001);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserInfoManager.getInstance().isLogined());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(main, LoginActivity.class).getFlags());
    }

    @Test
    public void businessCard() throws Exception {
        JsonObject u = freshUser();
        String mobile = State.s(u, "mobile");
        // The card screen gets the login name, the password and the user id, the last as a string,
        // in its extras.
        BusinessCardActivity card = Robolectric.buildActivity(BusinessCardActivity.class, new Intent()
                .putExtra("login_name", mobile).putExtra("login_password", "123456")
                .putExtra("user_id", "" + State.i(u, "id"))).setup().get();
        showsPage(card, R.id.tv_busness, "/improve_card.html", "完善名片");
        card.findViewById(R.id.btn_next_step).performClick();
        // Submitting with all four fields empty must be refused at once.
        assertEquals("请填写完整的名片信息", ShadowToast.getTextOfLatestToast());
        type(card, R.id.tv_enter_name, "赵六");
        type(card, R.id.tv_enter_business, "医药");
        type(card, R.id.tv_enter_company_name, "池州大药房");
        type(card, R.id.tv_enter_position_info, "药师");
        card.findViewById(R.id.btn_next_step).performClick();
        Intent toLogin = started(card, LoginActivity.class);
        // Each field lands in its own server column: the name in user_nicename, the business in
        // hangye, the company in company and the position in job.
        assertEquals("赵六", State.s(u, "user_nicename"));
        assertEquals("医药", State.s(u, "hangye"));
        assertEquals("池州大药房", State.s(u, "company"));
        assertEquals("药师", State.s(u, "job"));
        autoLogin(toLogin, State.i(u, "id"));

        // The card's tv_right control also leads to the login screen, passing the mobile as
        // login_name.
        card.findViewById(R.id.tv_right).performClick();
        assertEquals(mobile, started(card, LoginActivity.class).getStringExtra("login_name"));
    }
}
