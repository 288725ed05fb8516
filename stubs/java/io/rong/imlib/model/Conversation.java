// Stand-in for RongCloud IMLib's Conversation: one conversation kept in memory.
package io.rong.imlib.model;

public class Conversation {
    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    /**
     * portraitUrl, senderUserId and notificationStatus have setters but no getters here, unlike
     * IMLib's Conversation.
     */
    private String portraitUrl;
    private String senderUserId;
    private ConversationNotificationStatus notificationStatus;
    private MessageContent latestMessage;
    private long sentTime;
    private int unreadMessageCount;

    /**
     * Only three of IMLib's conversation types exist here; GROUP, DISCUSSION and the others are
     * absent.
     */
    public enum ConversationType {
        PRIVATE, SYSTEM, APP_PUBLIC_SERVICE
    }

    /**
     * NOTIFY is the only status here; IMLib also has DO_NOT_DISTURB.
     */
    public enum ConversationNotificationStatus {
        NOTIFY
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
