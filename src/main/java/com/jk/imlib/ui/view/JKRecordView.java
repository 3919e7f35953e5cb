/*
 * Acts as the press-to-talk button: its touch listener compares raw screen touch points with the
 * view's screen rectangle and drives both JKRecordViewPresenter and a RecordVoiceUIListener. A
 * press starts recording, moving outside switches to the cancel tip, and moving back shows the
 * record tip again. Release or cancel ends the UI and tells the presenter whether the finger left
 * the view. touching and recordStarted carry the gesture state between events, and stopRecord ends
 * a gesture from outside the touch path.
 */
package com.jk.imlib.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norletia.im.util.ALog;
import com.jk.imlib.bean.Volume;
import com.jk.imlib.listener.JKRecordVoiceListener;
import com.jk.imlib.ui.view.presenter.JKRecordViewPresenter;

public class JKRecordView extends AppCompatTextView implements View.OnTouchListener
{
    private Context context;
    private Rect recordRect;
    private String voicePath;
    private RecordVoiceUIListener recordVoiceUIListener;

    /**
     * touching holds from ACTION_DOWN until release, cancel or stopRecord and gates move and up
     * events; recordStarted stops startRecordUI repeating while the finger stays inside.
     */
    private boolean touching;
    private boolean recordStarted;

    /**
     * Public so JKChatInputView can set the voice file path on it directly.
     */
    public JKRecordViewPresenter recordViewPresenter;

    public interface RecordVoiceUIListener
    {
        /**
         * Asked on every touch event before anything else.
         */
        boolean canRecord();

        void countDown(int second);

        void startRecordUI(); // 手指进入录音区域开始录音的时候 会触发该回调

        void endRecordUI(); // 完成语音录制的时候 会触发该回调 包括状态被打断 和 正常完成

        void cancelRecordUI(); // 手指移出录音区域的时候 会触发该回调

        void updateAnimateUI(Volume volume);
    }

    public JKRecordView(Context context)
    {
        this(context, null);
    }

    public JKRecordView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public JKRecordView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;

        setOnTouchListener(this);
        recordViewPresenter = new JKRecordViewPresenter(this.context, this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // Consuming the event keeps the view from entering the pressed state or starting a
        // recording.
        if (recordVoiceUIListener != null && !recordVoiceUIListener.canRecord())
        { // 当前不允许录音时直接拦截
            return true;
        }

        // Recomputed on each event so the rectangle follows the view if it has moved on screen.
        recordRect = getRecordViewRect();
        int action = motionEvent.getAction();

        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                handleTouchPoint(x, y);

                // If the presenter cannot start, the pressed look is dropped.
                if (!recordViewPresenter.actionDown())
                { // 执行录音 如果开启失败 就恢复状态
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves or releases with no handled ACTION_DOWN before them are not consumed.
                if (!touching)
                {
                    return false;
                }
                handleTouchPoint(x, y);
                break;
            case MotionEvent.ACTION_UP: // released
            case MotionEvent.ACTION_CANCEL:
                if (!touching)
                {
                    return false;
                }
                // State is reset before notifying, so a later up event or stopRecord finds
                // touching false and does nothing.
                touching = false;
                recordStarted = false;
                setPressed(false);

                if (recordVoiceUIListener != null)
                {
                    recordVoiceUIListener.endRecordUI();
                }

                // 根据手指的位置判断是否保存录音的音频
                recordViewPresenter.actionUp(!recordRect.contains(x, y));
                break;
        }
        return true;
    }

    private Rect getRecordViewRect()
    {
        int[] location = new int[2];
        // Screen coordinates, like the raw touch points.
        getLocationOnScreen(location);
        int recordHeight = getHeight();
        int recordWidth = getWidth();

        // A view at screen point (40, 1800) sized 1000 by 120 gives Rect(40, 1800, 1040, 1920);
        // contains treats right and bottom as exclusive.
        Rect recordRect = new Rect(location[0], location[1], location[0] + recordWidth, location[1] + recordHeight);
        ALog.i(recordRect);
        return recordRect;
    }

    public void stopRecord()
    {
        // Only acts during a gesture, and passes false to actionUp, the same as a release inside
        // the view.
        if (!touching)
        {
            return;
        }
        touching = false;
        recordStarted = false;
        setPressed(false);
        if (recordVoiceUIListener != null)
        {
            recordVoiceUIListener.endRecordUI();
        }

        recordViewPresenter.actionUp(false);
    }

    /**
     * Passes a second count on to the UI listener, if one is set.
     */
    public void countDown(int second)
    {
        if (recordVoiceUIListener != null)
        {
            recordVoiceUIListener.countDown(second);
        }
    }


    private void handleTouchPoint(int x, int y)
    {
        ALog.i("rawX->" + x + " rawY->" + y + " rect->" + recordRect);
        setPressed(true);
        // Pressing inside fires startRecordUI; moving out fires cancelRecordUI on each move and
        // clears recordStarted, so coming back fires startRecordUI once more.
        if (recordRect.contains(x, y))
        {
            if (recordVoiceUIListener != null && !recordStarted)
            {
                recordStarted = true;
                recordVoiceUIListener.startRecordUI();
            }
        }
        else
        {
            if (recordVoiceUIListener != null)
            {
                recordStarted = false;
                recordVoiceUIListener.cancelRecordUI();
            }
        }
    }

    public void setRecordVoiceListener(JKRecordVoiceListener listener)
    {
        recordViewPresenter.setRecordVoiceListener(listener);
    }

    public void setRecordVoiceUIListener(RecordVoiceUIListener recordVoiceUIListener)
    {
        // Kept here for the touch callbacks and also handed to the presenter.
        this.recordVoiceUIListener = recordVoiceUIListener;
        recordViewPresenter.setRecordVoiceUIListener(this.recordVoiceUIListener);
    }
}
