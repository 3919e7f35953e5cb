/*
 * Renders a list of strings as selectable chips with a single selection, tracked by text in
 * selectedData. Clicking a chip makes its text the selection, redraws every chip so only matching
 * ones are highlighted, and then reports the text to the listener.
 */
package com.ralvonia.diabete.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class RangeTimeAdapter extends CommonAdapter<String> {

  private OnItemClickListener clickListener;

  private String selectedData;

  public RangeTimeAdapter(Context context, int layoutId, List<String> data, String selectedData) {
    super(context, layoutId, data);
    this.selectedData = selectedData;
  }

  @Override
  public void convert(ViewHolder holder, String data, final int position) {
    // Equal strings share the highlight; an empty or null selection highlights none.
    boolean isSelected = isSelected(data);
    holder.setText(R.id.tv_name, data);
    // The tag holds the text so the click handler can read it without the position.
    holder.setTag(R.id.tv_name, data);
    holder.setBackgroundRes(R.id.tv_name,
        isSelected ? R.drawable.border_59baff_1dp : R.drawable.border_cccccc_1dp);
    holder.setTextColor(R.id.tv_name,
        resolveColor(isSelected ? R.color.white : R.color.font_gray4));
    holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedData = v.getTag().toString();
        // A full refresh is needed because the previously selected chip must lose its highlight.
        notifyDataSetChanged();
        if (getOnItemClickListener() != null) {
          getOnItemClickListener().onItemClick(selectedData);
        }
      }
    });
  }


  public OnItemClickListener getOnItemClickListener() {
    return clickListener;
  }

  public void setOnItemClickListener(OnItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  private int resolveColor(int colorRes) {
    return mContext.getResources().getColor(colorRes);
  }

  private boolean isSelected(String data) {
    return !TextUtils.isEmpty(selectedData) && selectedData.equals(data);
  }

  public String getSelectedData() {
    return selectedData;
  }

  public interface OnItemClickListener {
    void onItemClick(String data);
  }
}
