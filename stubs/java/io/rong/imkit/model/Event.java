// Stand-in for RongCloud IMKit's Event: the events posted on its EventBus.
package io.rong.imkit.model;

public class Event {

    /**
     * A message arrived (the stand-in IM has no server, so none arrives).
     */
    public static class OnReceiveMessageEvent {
    }
}
