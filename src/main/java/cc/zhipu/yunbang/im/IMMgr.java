/*
 * Wraps the RongIM client in a lazily created singleton. login connects with the token from
 * UserInfoManager and only logs the outcome; logout and startConversation pass straight through to
 * the RongIM instance.
 */
package cc.zhipu.yunbang.im;

import android.content.Context;

import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.util.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 融云 IM 管理：登录用户的 connect_token 连接，退出时断开，与其他用户开始私聊。
 */
public class IMMgr {
    private static IMMgr mInstance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized IMMgr getInstance() {
        if (mInstance == null) {
            mInstance = new IMMgr();
        }
        return mInstance;
    }

    public void login() {
        // The connection result is only logged, and callers get no success or failure signal.
        // startConversation does not wait for or check it.
        RongIM.connect(UserInfoManager.getInstance().getRCToken(), new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String token) {
                Logger.d("IM 连接成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e("IM 连接失败:" + errorCode);
            }
        });
    }

    public void logout() {
        RongIM.getInstance().logout();
    }

    public void startConversation(Context context, String targetId, String title) {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }
}
