package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jude.easyrecyclerview.decoration.StickyHeaderDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.activity.NotificationDetailActivity;
import cc.zhipu.yunbang.activity.NotificationMsgActivity;
import cc.zhipu.yunbang.activity.WebViewActivity;
import cc.zhipu.yunbang.activity.mine.OrderDetailForMgrActivity;
import cc.zhipu.yunbang.activity.mine.PersonQRActivity;
import cc.zhipu.yunbang.activity.mine.SystemMsgActivity;
import cc.zhipu.yunbang.activity.mine.store.BatchDeliveryActivity;
import cc.zhipu.yunbang.activity.mine.store.DistributionRecordActivity;
import cc.zhipu.yunbang.activity.mine.store.MyDistributionActivity;
import cc.zhipu.yunbang.activity.mine.store.PersonSelectActivity;
import cc.zhipu.yunbang.fragment.near.ScanCodeFragment;
import cc.zhipu.yunbang.im.ConversationListActivity;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 55-57 and 60-62: conversations, system notices, notices, my deliveries, batch delivery, QR card and scanning. */
@RunWith(AppTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetButterKnifeClickDebounce();
    }

    /** Rows of an XRecyclerView (without its refresh header and load-more footer). */
    private static Callable<Boolean> rows(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() - 2 == n;
            }
        };
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** A fresh user like the given one, with its own id, mobile and signing key. */
    private static JsonObject user(int like, int id) {
        JsonObject u = State.byId("users", like).deepCopy();
        u.addProperty("id", id);
        u.addProperty("mobile", "139000" + id);
        u.addProperty("appkey", "key" + id);
        State.t("users").add(u);
        return u;
    }

    private static void okDialog() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void conversationsShowPinnedSystemAndNoticeItemsAndChatsStarted() throws Exception {
        TestSupport.loginAs(3);
        RongIM.getInstance().logout();
        OrderDetailForMgrActivity order = Robolectric.buildActivity(OrderDetailForMgrActivity.class,
                new Intent().putExtra("orderId", 6)).setup().get();
        final TextView buyer = (TextView) order.findViewById(R.id.tv_buyer_name);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "孙丽".equals(buyer.getText().toString());
            }
        });
        order.findViewById(R.id.btn_message).performClick();
        int unread = 0;
        JsonObject last = null;
        for (JsonObject m : State.where("sysmsgs", "uid", 3)) {
            if (State.i(m, "status") == 0) unread++;
            if (last == null || State.i(m, "createtime") > State.i(last, "createtime")) last = m;
        }
        final String latest = State.s(last, "msg");
        final ConversationListActivity a = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.listView);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                EventBus.getDefault().post(new Event.OnReceiveMessageEvent());
                return list.getCount() == 3 && line(list, 1).contains("平台升级公告") && line(list, 0).contains(latest);
            }
        });
        assertTrue(line(list, 0).startsWith("系统通知 (" + unread + ")"));
        assertTrue(line(list, 1).startsWith("通知消息"));
        assertTrue(line(list, 2).startsWith("孙丽"));

        list.performItemClick(null, 0, 0);
        assertEquals(SystemMsgActivity.class.getName(), started(a));
        list.performItemClick(null, 1, 0);
        assertEquals(NotificationMsgActivity.class.getName(), started(a));
        list.performItemClick(null, 2, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static int conversations() {
        final int[] n = new int[1];
        RongIM.getInstance().getConversationList(new io.rong.imlib.RongIMClient.ResultCallback<java.util.List<io.rong.imlib.model.Conversation>>() {
            @Override
            public void onSuccess(java.util.List<io.rong.imlib.model.Conversation> result) {
                n[0] = result.size();
            }

            @Override
            public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
            }
        }, io.rong.imlib.model.Conversation.ConversationType.PRIVATE);
        return n[0];
    }

    /** A conversation row's two lines, as the list shows them. */
    private static String line(ListView list, int position) {
        ViewGroup v = (ViewGroup) list.getAdapter().getView(position, null, list);
        return ((TextView) v.getChildAt(0)).getText() + "|" + ((TextView) v.getChildAt(1)).getText();
    }
}
