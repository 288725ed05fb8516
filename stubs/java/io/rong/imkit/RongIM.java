// Stand-in for RongCloud IMKit's RongIM: no IM server here; conversations are kept in memory.
package io.rong.imkit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RongIM {
    private static final RongIM sInstance = new RongIM();

    private final List<Conversation> mConversations = new ArrayList<>();

    public static RongIM getInstance() {
        return sInstance;
    }

    /**
     * Any non-empty token is accepted; the callback gets it back.
     */
    public static void connect(String token, RongIMClient.ResultCallback<String> callback) {
        // The callback runs at once on the calling thread and receives the token itself, whereas
        // RongCloud connects to its server asynchronously and hands back the user id.
        if (TextUtils.isEmpty(token)) {
            callback.onError(RongIMClient.ErrorCode.RC_CONN_TOKEN_INCORRECT);
        } else {
            callback.onSuccess(token);
        }
    }

    /**
     * Forgets the conversations of the user who logs out.
     */
    public synchronized void logout() {
        mConversations.clear();
    }

    /**
     * The conversations of the given types, newest first, in a new list.
     */
    public synchronized void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
                                                 Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        for (Conversation conversation : mConversations) {
            if (wanted.contains(conversation.getConversationType())) {
                result.add(conversation);
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        // The callback runs synchronously on the caller's thread while this lock is held, whereas
        // IMKit delivers the list later from its own thread.
        callback.onSuccess(result);
    }

    /**
     * Records the conversation (no chat screen exists here to open).
     */
    public synchronized void startConversation(Context context, Conversation.ConversationType type,
                                               String targetId, String title) {
        Conversation conversation = null;
        for (Conversation c : mConversations) {
            if (c.getConversationType() == type && TextUtils.equals(targetId, c.getTargetId())) {
                conversation = c;
            }
        }
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationType(type);
            conversation.setTargetId(targetId);
            mConversations.add(conversation);
        }
        conversation.setConversationTitle(title);
        conversation.setSentTime(System.currentTimeMillis());
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }
}
