/*
 * Calls the app's Retrofit API through HttpRequestFunc against the tables in backend.State: once
 * unsigned, then signed with user 1's keys and with a wrong appsecret. A rejection reaches the
 * test as an Integer posted on the default EventBus, which onEvent stores in event.
 */
package cc.zhipu.yunbang.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import backend.State;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.model.user.UserInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cc.zhipu.yunbang.AppTestRunner;

/** The app's request layer against the backend stand-in: opened cities, signing accepted, a wrong secret reaching 1054. */
@RunWith(AppTestRunner.class)
public class BackendRequestTest {
    private Integer event;

    @Before
    public void startServer() {
        // Starts logged out so no signing keys carry over from another test.
        UserInfoManager.getInstance().logout();
    }

    @Subscribe
    public void onEvent(Integer code) {
        event = code;
    }

    private static void login(String appsecret) {
        // The row is copied so the wrong secret is set only on the local user, not on the server
        // row it is checked against.
        JsonObject user = State.byId("users", 1).deepCopy();
        user.addProperty("appsecret", appsecret);
        UserInfoManager.getInstance().setUser(new Gson().fromJson(user, UserInfo.class), true);
    }

    @Test
    public void openedCitiesComeFromTheServer() {
        List<Condition> cities = RetrofitFactory.getStoreApi().getOpenedCityList(1)
                .map(new HttpRequestFunc<List<Condition>>()).blockingFirst();
        assertEquals(State.t("opened_cities").size(), cities.size());
        assertEquals("池州市", cities.get(0).getName());
    }

    @Test
    public void signedRequestIsAcceptedAndAWrongSecretPosts100001() {
        login(State.s(State.byId("users", 1), "appsecret"));
        UserInfo me = RetrofitFactory.getStoreApi().getUserInfo(1).map(new HttpRequestFunc<UserInfo>()).blockingFirst();
        assertEquals("key0001", me.getAppkey());

        login("not-the-secret");
        // Registered only around the rejected call; the assertion right after subscribe relies on
        // the reply having arrived before subscribe returns.
        EventBus.getDefault().register(this);
        RetrofitFactory.getStoreApi().getUserInfo(1).map(new HttpRequestFunc<UserInfo>())
                .subscribe(new HttpResultObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        fail("accepted with a wrong appsecret");
                    }
                });
        EventBus.getDefault().unregister(this);
        assertEquals(Integer.valueOf(100001), event);
    }
}
