/*
 * Shows the floating recording indicator. It is hidden when built; normalTip or cancelTip shows it
 * with an icon and a tip, countDown swaps the icon for a number, and endTip hides it again.
 * JKChatInputView drives it from JKRecordView's callbacks.
 */
package com.jk.imlib.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norletia.im.R;

public class JKRecordAnimationView extends LinearLayout
{
    private ImageView iconIV;
    private TextView tipTV;
    private TextView countDownTV;

    public JKRecordAnimationView(Context context)
    {
        this(context, null);
    }

    public JKRecordAnimationView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public JKRecordAnimationView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Starts hidden so the overlay stays out of sight until a recording begins.
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.view_record_annimation, this, true);
        iconIV = findViewById(R.id.annimationIconIV);
        tipTV = findViewById(R.id.tipTV);
        countDownTV = findViewById(R.id.tv_count_down);
    }

    public void cancelTip()
    {
        // Restores the icon in case countDown had replaced it with the number.
        iconIV.setVisibility(VISIBLE);
        countDownTV.setVisibility(GONE);
        setVisibility(VISIBLE);
        iconIV.setImageResource(R.mipmap.icon_chat_cancel);
        tipTV.setText("松开手指取消发送");
    }

    public void normalTip()
    {
        iconIV.setVisibility(VISIBLE);
        countDownTV.setVisibility(GONE);
        setVisibility(VISIBLE);
        tipTV.setText("手指上滑取消发送");
    }

    public void endTip()
    {
        setVisibility(GONE);
    }

    public void setAnimationIcon(int resId)
    {
        // Changes only the image; visibility is left to the tip and countdown methods.
        iconIV.setImageResource(resId);
    }


    public void countDown(int second)
    {
        // The countdown number takes the icon's place until the next normalTip or cancelTip swaps
        // them back.
        countDownTV.setVisibility(VISIBLE);
        iconIV.setVisibility(GONE);
        countDownTV.setText(String.valueOf(second));
    }
}
