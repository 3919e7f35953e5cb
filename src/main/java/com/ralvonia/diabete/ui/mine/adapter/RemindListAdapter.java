/*
 * Shows reminders as a mixed list of section titles and reminder rows, with each RemindBean
 * choosing its row kind through isTitleItem. MultiItemTypeAdapter hands each item to the delegate
 * whose isForViewType matches. The title delegate fills one text. The content delegate shows the
 * name, a colored time followed by the weekday rule, and an on/off switch. Switch changes go to a
 * single listener set on the adapter, and the changed bean is available as a tag on the switch.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.CompoundButton;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.mine.bean.RemindBean;
import com.ralvonia.diabete.utils.RemindUtils;
import com.ralvonia.ui.widget.recyclerview.MultiItemTypeAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ItemViewDelegate;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class RemindListAdapter extends MultiItemTypeAdapter<RemindBean> {

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public RemindListAdapter(Context context, List<RemindBean> datas) {
        super(context, datas);
        // The delegate fields are initialized before this constructor body runs, so both are
        // non-null here. The two isForViewType tests are exact complements, so every item matches
        // exactly one delegate.
        addItemViewDelegate(titleDelegate);
        addItemViewDelegate(contentDelegate);
    }

    public void setData(List<RemindBean> data) {
        // Stores the given list as the adapter's data and redraws every row. Later reads go to
        // this same list object.
        this.datas = data;
        notifyDataSetChanged();
    }

    /**
     * This listener is read when a switch changes, not when a row is bound, so setting it after
     * rows are shown still takes effect.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    ItemViewDelegate<RemindBean> titleDelegate = new ItemViewDelegate<RemindBean>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_remind_title;
        }

        @Override
        public boolean isForViewType(RemindBean item, int position) {
            return item.isTitleItem();
        }

        @Override
        public void convert(ViewHolder holder, RemindBean remindBean, int position) {
            holder.setText(R.id.tv_text, remindBean.getTitle());
        }

    };

    ItemViewDelegate<RemindBean> contentDelegate = new ItemViewDelegate<RemindBean>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_remind_des;
        }

        @Override
        public boolean isForViewType(RemindBean item, int position) {
            return !item.isTitleItem();
        }

        @Override
        public void convert(ViewHolder holder, RemindBean remindBean, int position) {
            holder.setText(R.id.tv_name, remindBean.getName());
            holder.setText(R.id.tv_time,formatRemindTime(remindBean));

            holder.setTag(R.id.switch_button,remindBean);
            boolean isOpen = remindBean.isAlert();
            SwitchButton switchButton = holder.getView(R.id.switch_button);
            // Sets the state without firing a listener. At this point a recycled switch still
            // carries the listener from its previous row, so a plain setChecked would report a
            // change the user never made.
            switchButton.setCheckedImmediatelyNoEvent(isOpen);
            // The forwarded listener receives only the button and its state, so it finds which
            // reminder changed through this tag.
            switchButton.setTag(R.id.tag_second,remindBean);
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView,isChecked);
                }
            });
        }

    };

    /**
     * Joins the time, two space strings and the weekday text, then colors only the characters from
     * 0 to timeStr.length() in the primary color. For a five-character time the span covers
     * indices 0 to 5, which leaves the spaces and the weekdays in the default color.
     */
    private SpannableString formatRemindTime(RemindBean remindBean) {
        String timeStr = DateUtils.formatDate(remindBean.getTime(), DateUtils.HH_MM);
        String weekStr = RemindUtils.weekEnsToStr(remindBean.getRule());
        String spaceStr = context.getResources().getString(R.string.space);
        String showText = timeStr+spaceStr+spaceStr+weekStr;
        SpannableString spannableString = new SpannableString(showText);
        // 时间部分使用主题色
        final int color = context.getResources().getColor(R.color.api_colorPrimary);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, timeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
