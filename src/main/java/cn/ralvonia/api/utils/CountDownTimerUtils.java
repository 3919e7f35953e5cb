/*
 * Wraps an Android CountDownTimer around a TextView: start disables the view and begins ticking
 * once per second, each tick writes the remaining whole seconds followed by tickText, and
 * finishing or cancelling writes the final text and re-enables the view. Each getInstance call
 * builds a new timer, so the caller must keep the instance to cancel it.
 */
package cn.ralvonia.api.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮倒计时。倒计时中按钮不可点，显示“剩余秒数 + tickText”；
 * 结束后显示 finishText 并恢复可点；中途 cancel 则恢复为 normalText。
 */
public class CountDownTimerUtils {

    private final TextView textView;
    private final String   normalText;
    private final String   tickText;
    private final String   finishText;
    private final CountDownTimer timer;

    private CountDownTimerUtils(TextView textView, long seconds, String normalText, String tickText, String finishText) {
        this.textView = textView;
        this.normalText = normalText;
        this.tickText = tickText;
        this.finishText = finishText;
        // Total length in milliseconds, with a one-second tick interval.
        this.timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so partial seconds still count: 59400 ms left shows 60, and 1 ms left
                // shows 1.
                CountDownTimerUtils.this.textView.setText((millisUntilFinished + 999L) / 1000L + CountDownTimerUtils.this.tickText);
            }

            @Override
            public void onFinish() {
                CountDownTimerUtils.this.textView.setText(CountDownTimerUtils.this.finishText);
                CountDownTimerUtils.this.textView.setEnabled(true);
            }
        };
    }

    /**
     * @param textView   倒计时显示的控件
     * @param seconds    倒计时总秒数
     * @param normalText 取消倒计时后显示的文字
     * @param tickText   倒计时中秒数后面的文字
     * @param finishText 倒计时结束后显示的文字
     */
    public static CountDownTimerUtils getInstance(TextView textView, long seconds, String normalText, String tickText, String finishText) {
        return new CountDownTimerUtils(textView, seconds, normalText, tickText, finishText);
    }

    public void start() {
        textView.setEnabled(false);
        timer.start();
    }

    public void cancel() {
        timer.cancel();
        textView.setText(normalText);
        textView.setEnabled(true);
    }
}
