/*
 * A button that, once its listener agrees to a click, disables itself and counts down once per
 * second, showing the remaining seconds in its label. When the count ends it restores the label
 * and re-enables itself. A Timer thread decrements the shared seconds field and posts a message on
 * each tick. The Handler applies that message on the thread that built the view, either updating
 * the text or calling stopCountDown once seconds reaches zero. stopCountDown also runs when the
 * view leaves its window, so no timer keeps running after that.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import cc.zhipu.yunbang.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p/>
 * 除应用到XML中，也可以如下方式直接使用
 * <pre>
 *      countDownButton = new CountDownButton(mContext);
 *      countDownButton.setText("123");
 * </pre>
 */

public class CountDownButton extends AppCompatButton {
    private static final String TAG = "CountDownButton";
    //60秒
    private int countDownTime = 60;
    private String countDownText;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * -1 means idle; while counting it holds the seconds still to show.
     */
    private int seconds = -1;
    private boolean isCountDown = false;
    private Context mContext;
    private CountDownOnClickListener countDownOnClickListener;

    /**
     * Created on the constructing thread, so label changes from timer ticks run there rather than
     * on the Timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // With countDownTime 60 the first tick, at delay 0, leaves 59, so the label
                    // runs from 59 down to 1 and the 60th tick, about 59 seconds in, ends the
                    // countdown.
                    if (seconds <= 0) {
                        stopCountDown();
                    } else {
                        setText("重新获取(" + seconds + ")");
                    }
                    break;
            }
        }
    };


    public CountDownButton(Context context) {
        super(context);
        init(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        mContext = context;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.CountDown);
            // Index 1 is the countdown length and index 0 the restored text; they follow the
            // attribute order of the CountDown styleable. Without the text attribute, countDownText
            // is taken from the current label when a countdown starts.
            countDownTime = array.getInt(1, 60);
            countDownText = array.getString(0);
            array.recycle();
        }
        System.out.println("countDownTime=" + countDownTime + "countDownText="
                + countDownText);


        // A click starts a countdown only when a listener is set and returns true; with no
        // listener a click does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownOnClickListener != null) {
                    boolean startCount = countDownOnClickListener.onCountDown();
                    if (startCount){
                        startCountDown();
                    }
                }

            }
        });


    }


    /**
     * 开始计时
     */
    public void startCountDown() {
        setEnabled(false);
        // The label to restore is captured once, on the first start, when XML gave none.
        if (countDownText == null) {
            countDownText = getText().toString();
        }
        seconds = countDownTime;
        isCountDown = true;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                seconds--;
                Message msg = Message.obtain();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        };
        // With a length of zero or less no task is scheduled, so the button stays disabled and
        // isCountDown stays true until stopCountDown is called.
        if (seconds > 0) {
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * 停止计数
     */
    public void stopCountDown() {
        // The guard makes repeat calls harmless, such as a tick message already posted when a
        // manual stop ran.
        if (isCountDown) {
            seconds = -1;
            mTimer.cancel();
            mTimerTask.cancel();
            mTimer = null;
            mTimerTask = null;
            setEnabled(true);
            setText(countDownText);
            isCountDown = false;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
    }

    /**
     * 是否正在倒计时
     */
    public boolean isCountDown() {
        return isCountDown;
    }


    public void setCoundDownOnClickListener(CountDownOnClickListener countDownOnClickListener) {
        this.countDownOnClickListener = countDownOnClickListener;
    }

    public interface CountDownOnClickListener{
        boolean onCountDown();
    }
}
