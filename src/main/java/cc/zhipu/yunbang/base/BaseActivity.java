/*
 * Base activity with three helpers. One is a soft-keyboard listener that compares the visible
 * window area with the decor view's height. Another is a repeating job that sends empty messages
 * to a caller's Handler. The third is the isDestoryed flag, set in onDestroy, where the job is
 * also stopped.
 */
package cc.zhipu.yunbang.base;

import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import cc.zhipu.yunbang.controller.SoftKeyboardListener;

public class BaseActivity extends AppCompatActivity {
    protected boolean isDestoryed;

    private Handler mScheduleHandler = new Handler();
    private Runnable mScheduleJob;

    /**
     * 软键盘的显示/隐藏: 可见区域比根布局矮了四分之一以上时认为键盘弹出
     */
    protected void registerSoftKeyboardListener(final SoftKeyboardListener listener) {
        final View root = getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean mShowing;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int height = root.getHeight();
                // Example: with a decor height of 1920 and a visible bottom of 1200, 720 exceeds
                // 480, so the keyboard counts as shown.
                boolean showing = height - rect.bottom > height / 4;
                // Only changes are reported, so the frequent layout passes do not call the
                // listener again and again. mShowing starts false, so the first report comes when
                // the keyboard first appears.
                if (showing != mShowing) {
                    mShowing = showing;
                    if (showing) {
                        listener.onSoftKeyboardShow();
                    } else {
                        listener.onSoftKeyboardHide();
                    }
                }
            }
        });
    }

    /**
     * delay 毫秒后每隔 period 毫秒给 handler 发一个空消息, 直到页面销毁; 再次调用时替换前一个任务
     */
    protected void startScheduleJob(final Handler handler, long delay, final long period) {
        mScheduleHandler.removeCallbacks(mScheduleJob);
        mScheduleJob = new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                mScheduleHandler.postDelayed(this, period);
            }
        };
        mScheduleHandler.postDelayed(mScheduleJob, delay);
    }

    @Override
    protected void onDestroy() {
        isDestoryed = true;
        mScheduleHandler.removeCallbacks(mScheduleJob);
        super.onDestroy();
    }
}
