// Stand-in for RongCloud IMKit's RongContext: the kit's shared settings.
package io.rong.imkit;

public class RongContext {
    private static final RongContext sInstance = new RongContext();

    public static RongContext getInstance() {
        return sInstance;
    }

    /**
     * This app sets no conversation list behaviour listener.
     */
    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return null;
    }
}
