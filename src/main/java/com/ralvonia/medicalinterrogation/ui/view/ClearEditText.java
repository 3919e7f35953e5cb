/*
 * Edit text that shows a clear icon at its right end only while it has focus and holds text, and
 * empties itself when a touch lifts inside that icon. It registers itself for its own focus and
 * text changes to switch the icon on and off. It swaps only the right compound drawable and leaves
 * the others in place. It also offers a horizontal shake animation.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.ralvonia.medicalinterrogation.R;

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

  private Drawable deleteDrawable;// 控件右边的图片
  private boolean hasFocus;// 是否获取焦点

  public ClearEditText(Context context) {
    this(context, null);
  }

  public ClearEditText(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initDrawable();
  }

  private void initDrawable() {
    // Compound drawables come in left, top, right, bottom order. An icon set in the layout's right
    // slot wins, and the default mipmap is used otherwise.
    deleteDrawable = getCompoundDrawables()[2];
    if (deleteDrawable == null) {
      deleteDrawable = getResources().getDrawable(R.mipmap.search_delete);
    }
    // setCompoundDrawables draws with the drawable's existing bounds, so without this the icon
    // would have no size.
    deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(),
        deleteDrawable.getIntrinsicHeight());
    // 默认设置右边的图片为不可见
    setClearIconVisible(false);
    // 设置焦点改变的监听
    setOnFocusChangeListener(this);
    // 设置输入框里面内容发生改变的监听
    addTextChangedListener(this);
  }

  /**
   * 设置删除图片
   */

  public void setDeleteLogo(int drawableId) {
    deleteDrawable = null;
    // While the clear icon is showing, the right slot holds it, so that icon is kept and
    // drawableId is not loaded. A new icon appears the next time setClearIconVisible(true) runs.
    deleteDrawable = getCompoundDrawables()[2];
    if (deleteDrawable == null) {
      deleteDrawable = getResources().getDrawable(drawableId);
    }
    deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(),
        deleteDrawable.getIntrinsicHeight());
  }

  /**
   * 当手指抬起的位置在右边图片的范围内, 就代表点击了右边的图片, 清空输入内容
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // left holds the right-hand slot. It is non-null only while the clear icon is showing, so a
      // hidden icon never clears the text.
      Drawable left = getCompoundDrawables()[2];
      if (left != null) {
        // The hit area runs from where the icon area starts to the inner edge of the right
        // padding. With width 500, right padding 20, icon 40 and no drawable padding, it is 440 <
        // x < 480.
        boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
            (event.getX() < ((getWidth() - getPaddingRight())));
        if (isInnerWidth) {
          setText("");
        }
      }
    }
    // The event still goes to the base class, so cursor placement and focus behave as usual.
    return super.onTouchEvent(event);
  }

  /**
   * 当ClearEditText焦点发生变化的时候, 判断里面字符串长度设置右边图片的显示和隐藏
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Stored so onTextChanged changes the icon only while the field is focused.
    this.hasFocus = hasFocus;
    if (hasFocus) {
      setClearIconVisible(getText().length() > 0);
    } else {
      setClearIconVisible(false);
    }
  }

  /**
   * 设置右边图片的显示与隐藏, 调用setCompoundDrawables为EditText绘制上去
   */
  protected void setClearIconVisible(boolean visible) {
    Drawable right = visible ? deleteDrawable : null;
    // Slots 0, 1 and 3 are passed back unchanged, so only the right icon is replaced.
    setCompoundDrawables(getCompoundDrawables()[0],
        getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
  }

  /**
   * 当输入框里面内容发生变化的时候回调的方法
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (hasFocus) {
      setClearIconVisible(s.length() > 0);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  /**
   * 设置晃动动画
   */
  public void setShakeAnimation() {
    this.setAnimation(shakeAnimation(5));
  }

  /**
   * 晃动动画
   *
   * @param counts 1秒钟晃动多少下
   */
  public static Animation shakeAnimation(int counts) {
    // Moves up to 10 pixels along x. CycleInterpolator(counts) swings it back and forth counts
    // times over the 1000 ms duration.
    Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
    translateAnimation.setInterpolator(new CycleInterpolator(counts));
    translateAnimation.setDuration(1000);
    return translateAnimation;
  }
}
