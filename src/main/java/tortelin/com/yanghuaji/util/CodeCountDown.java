/*
 * Counts down 60 seconds in one-second ticks on a text button. The button is disabled from begin()
 * until the count ends, then re-enabled with its original label.
 */
package tortelin.com.yanghuaji.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

/**
 * 获取验证码后的 60 秒倒计时，期间按钮不可点
 */
public class CodeCountDown extends CountDownTimer {
    private final TextView mView;

    public CodeCountDown(TextView view) {
        // 60 000 ms in total, with a tick every 1000 ms.
        super(60_000, 1000);
        mView = view;
    }

    public void begin() {
        mView.setEnabled(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59 999 ms left shows as 59.
        mView.setText(mView.getContext().getString(R.string.code_countdown, (int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        mView.setEnabled(true);
        mView.setText(R.string.get_verification_code);
    }
}
