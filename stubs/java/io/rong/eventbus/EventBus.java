// Stand-in for RongCloud's EventBus: delivers posted events to subscribers' onEvent / onEventMainThread methods.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus sDefault = new EventBus();

    private final List<Object> mSubscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    /**
     * A subscriber registered twice still receives each event once.
     */
    public void register(Object subscriber) {
        // A second register of the same subscriber is ignored here, whereas RongCloud's EventBus
        // throws.
        if (!mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    /**
     * Every public one-argument method accepting the event is called: onEvent on the posting
     * thread, onEventMainThread on the main thread (at once when posted there).
     */
    public void post(Object event) {
        for (final Object subscriber : mSubscribers) {
            for (final Method method : subscriber.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                final Object arg = event;
                // Only onEvent and onEventMainThread are ever called here; onEventBackgroundThread
                // and onEventAsync subscribers never receive anything from this stub, unlike the
                // library.
                if ("onEvent".equals(method.getName())) {
                    invoke(method, subscriber, arg);
                } else if ("onEventMainThread".equals(method.getName())) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        invoke(method, subscriber, arg);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mSubscribers.contains(subscriber)) {
                                    invoke(method, subscriber, arg);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // A subscriber's exception propagates to the poster here, whereas the library logs it
            // and posts a SubscriberExceptionEvent.
            throw new RuntimeException(e.getCause());
        }
    }
}
