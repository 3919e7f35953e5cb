/*
 * Status overlay that shows either a no-network block with a reload button or an empty-content
 * message. It hides itself while loading and after success. The constructor inflates its layout
 * into itself and then binds the children. A reload tap hides the overlay and calls the listener
 * so the caller can fetch again.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.R;

public class MiSearchProgressBarView extends RelativeLayout implements View.OnClickListener {
  private View noNetBlock;
  private View divider;
  private TextView netDescText;
  private View netIcon;
  private Button reloadButton;

  private View emptyBlock;
  private TextView emptyText;

  private RepeatLoadDataListener listener;

  public MiSearchProgressBarView(Context context) {
    this(context, null);
  }

  public MiSearchProgressBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context);
    // Binding must follow inflation, since findViewById only searches children already attached to
    // this layout.
    bindViews();
  }

  private void inflateLayout(Context context) {
    LayoutInflater.from(context).inflate(R.layout.mi_view_no_net_data, this);
    if (isInEditMode()) {
      return;
    }
  }

  private void bindViews() {
    noNetBlock = findViewById(R.id.rlNoNetBlock);
    divider = findViewById(R.id.view_divide);
    netIcon = findViewById(R.id.ivNetIcon);
    reloadButton = findViewById(R.id.btnReloading);
    netDescText = findViewById(R.id.tvNetDesc);

    emptyBlock = findViewById(R.id.rlNotMsg);
    emptyText = findViewById(R.id.emptyTV);

    // The no-network block starts visible; the empty block keeps whatever visibility the layout
    // gives it.
    noNetBlock.setVisibility(View.VISIBLE);

    reloadButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btnReloading) {
      // Hidden before the callback, so a fresh load begins with the overlay out of the way.
      setVisibility(View.GONE);
      if (listener != null) {
        listener.repeatLoadData();
      }
    }
  }

  public void startLoading() {
    setVisibility(View.GONE);
  }

  /**
   * Sets both blocks, so only the no-network state shows even if the empty state was shown before.
   */
  public void noNet() {
    setVisibility(View.VISIBLE);
    noNetBlock.setVisibility(View.VISIBLE);
    emptyBlock.setVisibility(View.GONE);
  }

  public void showEmpty() {
    showEmpty("暂无相关内容");
  }

  /**
   * Shows the empty block with the given text and hides the no-network block. The no-argument
   * overload supplies a default message.
   */
  public void showEmpty(String emptyTxt) {
    setVisibility(View.VISIBLE);
    noNetBlock.setVisibility(View.GONE);
    emptyBlock.setVisibility(View.VISIBLE);
    emptyText.setText(emptyTxt);
  }

  public void loadSuccess() {
    // Hides the whole overlay, the same as startLoading; the inner blocks keep their last
    // visibility.
    setVisibility(View.GONE);
  }

  public void setRepeatLoadDataListener(RepeatLoadDataListener listener) {
    this.listener = listener;
  }

  /**
   * 重新加载数据的回调
   */
  public interface RepeatLoadDataListener {
    void repeatLoadData();
  }
}
