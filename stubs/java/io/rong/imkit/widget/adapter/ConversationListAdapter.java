// Stand-in for RongCloud IMKit's ConversationListAdapter: lists UIConversations, each row built in code.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<UIConversation> mItems = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIConversation conversation) {
        mItems.add(conversation);
    }

    public void clear() {
        mItems.clear();
    }

    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < mItems.size(); i++) {
            UIConversation item = mItems.get(i);
            if (item.getConversationType() == type && equal(item.getConversationTargetId(), targetId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first row of that type, or -1.
     */
    public int findGatheredItem(Conversation.ConversationType type) {
        // Matches on type alone, because this stub keeps no gathered flag; IMKit also requires the
        // row to be a gathered one.
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getConversationType() == type) {
                return i;
            }
        }
        return -1;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Title with the unread count and time on the first line, the latest text below it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(mContext);
            title.setTextSize(16);
            title.setTextColor(Color.BLACK);
            row.addView(title);
            TextView content = new TextView(mContext);
            content.setTextSize(14);
            content.setTextColor(Color.GRAY);
            content.setSingleLine(true);
            row.addView(content);
        }
        // Only a TextMessage shows its text; any other content leaves the second line empty,
        // whereas IMKit summarizes every message type through its providers.
        UIConversation item = getItem(position);
        StringBuilder title = new StringBuilder(String.valueOf(item.getUIConversationTitle()));
        if (item.getUnReadMessageCount() > 0) {
            title.append(" (").append(item.getUnReadMessageCount()).append(")");
        }
        if (item.getUIConversationTime() > 0) {
            title.append("  ").append(DateFormat.format("MM-dd HH:mm", item.getUIConversationTime()));
        }
        ((TextView) row.getChildAt(0)).setText(title);
        ((TextView) row.getChildAt(1)).setText(item.getMessageContent() instanceof TextMessage
                ? ((TextMessage) item.getMessageContent()).getContent() : "");
        return row;
    }
}
