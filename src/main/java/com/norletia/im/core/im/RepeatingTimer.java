/*
 * Abstract timer that calls onTick on the Handler's thread, first at startTime and then every
 * interval milliseconds, or only once after scheduleOnce sets interval to -1. schedule or
 * scheduleOnce should come before start, because start posts the first tick at whatever startTime
 * holds; while running, rescheduling replaces the pending tick.
 */
package com.norletia.im.core.im;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/*定时器*/
public abstract class RepeatingTimer {
    private static final int MSG_TICK = 0;

    private Handler handler;
    private long startTime;
    private long interval;
    private boolean running = false;

    public RepeatingTimer() {
        // The no-argument Handler binds to the constructing thread's Looper, so the timer must be
        // created on a thread that has one.
        handler = new TimerHandler();
    }

    /**
     * 设置定时器开始时间和间隔
     * @param start 开始时间（uptimeMillis）
     * @param interval 间隔
     */
    public void schedule(long start, long interval) {
        this.startTime = start;
        this.interval = interval;
        if (this.running) {
            this.handler.removeMessages(MSG_TICK);
            this.handler.sendEmptyMessageAtTime(MSG_TICK, start);
        }
    }

    /**
     * 设置只执行一次的定时器
     * @param start 开始时间（uptimeMillis）
     */
    public void scheduleOnce(long start) {
        this.startTime = start;
        this.interval = -1;
        if (this.running) {
            this.handler.removeMessages(MSG_TICK);
            this.handler.sendEmptyMessageAtTime(MSG_TICK, start);
        }
    }

    /**
     * 定时器开始
     */
    public void start() {
        this.running = true;
        this.handler.sendEmptyMessageAtTime(MSG_TICK, this.startTime);
    }

    /**
     * 定时器结束
     */
    public void stop() {
        this.running = false;
        this.handler.removeMessages(MSG_TICK);
    }

    class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (!RepeatingTimer.this.running) {
                return;
            }
            RepeatingTimer.this.onTick();
            if (RepeatingTimer.this.interval != -1) {
                // The next tick is measured from after onTick returns, so the time onTick takes
                // pushes later ticks back.
                sendEmptyMessageAtTime(MSG_TICK, SystemClock.uptimeMillis() + RepeatingTimer.this.interval);
            }
        }
    }
    protected abstract void onTick();
}
