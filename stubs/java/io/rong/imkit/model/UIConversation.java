// Stand-in for RongCloud IMKit's UIConversation: a conversation as one row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private MessageContent content;
    private long time;
    private int unReadMessageCount;

    public static UIConversation obtain(Conversation conversation, boolean gathered) {
        UIConversation uiConversation = new UIConversation();
        uiConversation.updateConversation(conversation, gathered);
        return uiConversation;
    }

    /**
     * gathered is ignored here, so each row mirrors exactly one conversation; IMKit marks such a
     * row as gathered.
     */
    public void updateConversation(Conversation conversation, boolean gathered) {
        conversationType = conversation.getConversationType();
        targetId = conversation.getTargetId();
        title = conversation.getConversationTitle();
        content = conversation.getLatestMessage();
        time = conversation.getSentTime();
        unReadMessageCount = conversation.getUnreadMessageCount();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public MessageContent getMessageContent() {
        return content;
    }

    public long getUIConversationTime() {
        return time;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        unReadMessageCount = count;
    }
}
