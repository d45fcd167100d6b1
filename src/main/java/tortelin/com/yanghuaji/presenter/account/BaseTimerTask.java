/*
 * Connects java.util.Timer to ITimerListener. run fires on the timer's own thread, so a listener
 * that updates views must switch to the main thread itself.
 */
package tortelin.com.yanghuaji.presenter.account;

import java.util.TimerTask;

/**
 * 定时器任务：每次执行回调监听者（在定时器线程上）
 */
public class BaseTimerTask extends TimerTask {
    private final ITimerListener mListener;

    public BaseTimerTask(ITimerListener listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        // A null listener makes each run a no-op instead of a crash.
        if (mListener != null) {
            mListener.onTimer();
        }
    }
}
