/*
 * Cycles through an array of objects as text in a TextSwitcher, showing each item's toString()
 * with in and out animations. start schedules a java.util.Timer task that posts an empty message
 * to a handler every duration milliseconds. The handler holds the view only weakly and calls
 * updateText on its own thread to advance index and set the next text. A click reports the item at
 * the current index to an optional OnItemSelectListener. Detaching from the window cancels the
 * timer and drops pending messages.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import cc.zhipu.yunbang.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener
{
    /**
     * The weak reference lets the view be collected while messages are still queued; once the
     * reference is cleared, handleMessage does nothing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<TextSwitchView> mRefs;

        public MyHandler(TextSwitchView switchView) {
            mRefs = new WeakReference<TextSwitchView>(switchView);
        }

        @Override
        public void handleMessage(Message msg) {
            TextSwitchView switchView = mRefs.get();
            if (switchView != null)
                switchView.updateText();
        }
    }

    /**
     * -1 means nothing has been shown yet; updateText moves it to 0 on the first tick.
     */
    private int index = -1;
    private Timer timer;
    private Handler mHandler;
    private Context mContext;
    private Object[] resources;
    /**
     * Read only when start is called, so changing it afterwards does not alter a running schedule.
     */
    private long duration = 5000; // default 5s
    private OnItemSelectListener mListener;
    public TextSwitchView(Context context) {
        this(context, null);
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        setFactory(this);
        setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.show_text));
        setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.hide_text));
        mHandler = new MyHandler(this);
        timer = new Timer();
        setOnClickListener(this);
    }

    public void setResources(Object[] res) {
        this.resources = res;
    }

    public void setDuration(long time) {
        this.duration = time;
    }

    public void setOnItemSelectListener(OnItemSelectListener l) {
        this.mListener = l;
    }

    public void start() {
        // The first tick comes after 1 ms, then ticks run at a fixed rate. Each call adds another
        // task, and a call after stop throws because a cancelled Timer cannot take new tasks.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 1, duration);
    }

    public void stop() {
        timer.cancel();
    }

    private void updateText() {
        if (resources == null || resources.length == 0) {
            return;
        }
        // With three items, index goes -1, 0, 1, 2, then wraps back to 0.
        index++;
        if (index > resources.length - 1)
            index = 0;
        setText(resources[index].toString());
    }

    private Object getCurrentText() {
        Object obj = null;
        // Returns null before the first tick or when there are no items; the wrap covers an array
        // replaced by a shorter one after index advanced.
        if (resources != null && resources.length != 0 && index != -1) {
            if (index > resources.length - 1)
                index = 0;
            obj = resources[index];
        }
        return obj;
    }

    @Override
    public View makeView() {
        View view_popular = View.inflate(mContext, R.layout.notice_text_layout, null);
        return view_popular;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
        // Removes any message already posted by a tick that ran before the cancel.
        mHandler.removeMessages(0);
    }

    @Override
    public void onClick(View v) {
        Object object = getCurrentText();
        if (mListener != null && object != null) {
            mListener.onItemSelect(object);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(Object object);
    }
}
