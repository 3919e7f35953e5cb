/*
 * Text view that counts down whole seconds. init stores the format and start value and builds a
 * TimerTask. On the timer thread, that task lowers the shared remainingSeconds and posts a tick.
 * The main-thread Handler then renders the time, fires onRemainFiveMinutes once at or below 300
 * seconds, and fires onFinish at zero. start(index) must follow init and schedules the task on a
 * Timer kept per index. onDestroy cancels the task, the timers and any queued ticks.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownTextView extends AppCompatTextView {
  /**
   * Decremented on the timer thread and read by the handler on the thread that owns the view.
   */
  long remainingSeconds;
  /**
   * Used with a single placeholder that receives the time string.
   */
  String format;
  /**
   * One Timer per index, so calling start again with the same index schedules nothing new.
   */
  Map<Integer, Timer> timers;
  TimerTask timerTask;
  final int tickMessage = 1;
  private int formatMode = 0;//0表示时分秒，1表示天时分

  String logTag = "CountdownTextView";

  /**
   * 是否已回调剩余五分钟
   */
  private boolean fiveMinuteWarned;
  private OnCountDownListener listener;

  /**
   * A Handler made without a Looper binds to the creating thread's looper. Building the view on
   * the UI thread makes setText safe to call here.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == tickMessage) {
        // Reached by the tick that brings the count to zero. Later task runs return early and post
        // nothing more.
        if (remainingSeconds <= 0) {
          setText(TextUtils.isEmpty(format) ? "00:00:00" : String.format(format, "00:00:00"));
          if (listener != null) {
            listener.onFinish();
          }
        } else if (remainingSeconds <= 300 && !fiveMinuteWarned) {
          if (listener != null) {
            listener.onRemainFiveMinutes();
          }
          fiveMinuteWarned = true;
        } else if (TextUtils.isEmpty(format)) {
          setText(formatHms(remainingSeconds));
        } else {
          if (formatMode != 0) {
            setText(String.format(format, formatDuration(remainingSeconds)));
          } else {
            setText(String.format(format, formatHms(remainingSeconds)));
          }
        }
      }
    }
  };


  public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CountdownTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CountdownTextView(Context context) {
    super(context);
  }


  public void init(String format, long seconds) {
    // Stops timers from an earlier init before the map is replaced, so they cannot keep ticking.
    cancelTimers();
    timers = new HashMap<>();
    // An empty format leaves any previously set format in place.
    if (!TextUtils.isEmpty(format)) {
      this.format = format;
    }
    this.remainingSeconds = seconds;
    timerTask = new TimerTask() {
      @Override
      public void run() {
        // Stops decrementing at zero, so the count never goes negative.
        if (remainingSeconds <= 0) {
          return;
        }
        remainingSeconds -= 1;
        handler.sendEmptyMessage(tickMessage);
      }
    };
  }

  /***
   * @param formatMode 格式化模式，0表示时分秒，1表示天时分
   */
  public void init(String format, long seconds, int formatMode) {
    // Set before init, because init itself never resets the mode.
    this.formatMode = formatMode;
    init(format, seconds);
  }

  public void start(int index) {
    // timers is created in init, so init must come first. Timer.schedule rejects a task that is
    // already scheduled, so only one index can be started per init.
    if (timers.get(index) == null) {
      Timer timer = new Timer();
      timers.put(index, timer);
      timers.get(index).schedule(timerTask, 0, 1000);
    }
  }

  @Override
  public void removeOnLayoutChangeListener(OnLayoutChangeListener listener) {
    super.removeOnLayoutChangeListener(listener);
  }

  @Override
  public void removeOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
    super.removeOnAttachStateChangeListener(listener);
  }

  private String formatHms(long seconds) {
    //一天只有86400秒
    long hours = seconds / 3600;
    // 3725 seconds gives 1 h, 2 min and 5 s, shown as "01:02:05". Hours are not capped at 24, so
    // 90000 shows "25:00:00".
    long minutes = (seconds % 3600) / 60;
    long seconds1 = seconds % 60;
    // Values below 10 get a leading zero, and zero becomes "00".
    String hourStr = (hours < 10) ? (hours == 0) ? "0" + "0" : "0" + String.valueOf(hours) : String.valueOf(hours);
    String minuteStr = (minutes < 10) ? (minutes == 0) ? "0" + "0" : "0" + String.valueOf(minutes) : String.valueOf(minutes);
    String secondStr = (seconds1 < 10) ? (seconds1 == 0) ? "0" + "0" : "0" + String.valueOf(seconds1) : String.valueOf(seconds1);
    return hourStr + ":" + minuteStr + ":" + secondStr;
  }

  private String formatDuration(long seconds) {
    // 90061 seconds gives 1 day, 1 hour, 1 minute and 1 s, shown as "01天01小时01分". Zero parts are
    // left out and seconds are never shown.
    long days = seconds / 3600 / 24;
    long hours = (seconds % (3600 * 24)) / 3600;
    long minutes = (seconds % 3600) / 60;
    long seconds1 = seconds % 60;
    String hourStr = (hours < 10) ? (hours == 0) ? "0" + "0" : "0" + String.valueOf(hours) : String.valueOf(hours);
    String minuteStr = (minutes < 10) ? (minutes == 0) ? "0" + "0" : "0" + String.valueOf(minutes) : String.valueOf(minutes);
    String dayStr = (days < 10) ? (days == 0) ? "0" + "0" : "0" + String.valueOf(days) : String.valueOf(days);
    StringBuffer buffer = new StringBuffer();
    if (days > 0) {
      buffer.append(dayStr);
      buffer.append("天");
    }
    if (hours > 0) {
      buffer.append(hourStr);
      buffer.append("小时");
    }
    if (minutes > 0) {
      buffer.append(minuteStr);
      buffer.append("分");
    }
    // Under a minute the text rounds up to "01分". Exactly zero returns an empty string, but the
    // handler catches zero before calling this.
    if (days == 0 && hours == 0 && minutes == 0 && seconds1 > 0) {
      buffer.setLength(0);
      buffer.append("01");
      buffer.append("分");
    }
    return buffer.toString();
  }

  public void setOnCountDownListener(OnCountDownListener l) {
    this.listener = l;
  }

  /**
   * Cancelled timers stay in the map; the next init replaces the map.
   */
  private void cancelTimers() {
    if (timers != null) {
      for (Timer timer : timers.values()) {
        timer.cancel();
      }
    }
  }

  public void onDestroy() {
    if (timerTask != null) {
      timerTask.cancel();
    }
    cancelTimers();
    if (handler != null) {
      // Drops ticks already queued, so no text update or listener call follows teardown.
      handler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * 倒计时监听
   */
  public interface OnCountDownListener {
    /**
     * 倒计时完成
     */
    void onFinish();

    /**
     * 倒计时剩余5分钟
     */
    void onRemainFiveMinutes();
  }
}
