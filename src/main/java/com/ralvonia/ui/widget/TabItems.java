/*
 * A horizontal bottom bar of tabs built from styled attributes: a label array, two icon arrays
 * (normal and selected) indexed by tab position, two text colors, an optional icon size and the
 * starting index. Each tab is inflated from a layout holding a checked label and an indicator
 * image, and its label, indicator and root view are stored in three lists that share the same
 * index. A click on a tab goes through onClick, which stores the new index, restyles every label
 * through updateTabStyle and then tells the listener. updateTabsDisplay restyles the tabs from
 * caller-supplied drawables and fixed colors.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部分栏
 */
public class TabItems extends LinearLayout implements View.OnClickListener {
    private CharSequence[] labels;
    private int normalTextColor, selectedTextColor, drawableWidth, drawableHeight, currentItem;
    /**
     * Kept open after construction because updateTabStyle reads an icon id from them on every
     * restyle.
     */
    TypedArray normalIcons, selectedIcons;
    private List<CheckedTextView> labelViews = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();
    private List<ImageView> indicateViews = new ArrayList<>();
    private OnTabSelectedListener listener;

    /**
     * No attributes reach this path, so labels stay null and buildTabs adds no tabs.
     */
    public TabItems(Context context) {
        super(context);
        buildTabs(context);
    }

    public TabItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabItems, 0, 0);
        loadAttributes(context, a);
    }

    public TabItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabItems, defStyle, 0);
        loadAttributes(context, a);
    }

    private void loadAttributes(Context context, final TypedArray a) {
        this.labels = a.getTextArray(R.styleable.TabItems_labels);
        int normalIconsRes = a.getResourceId(R.styleable.TabItems_icons, 0);
        int selectedIconsRes = a.getResourceId(R.styleable.TabItems_icons_c, 0);
        this.selectedTextColor = a.getColor(R.styleable.TabItems_textClickColor, 0);
        this.normalTextColor = a.getColor(R.styleable.TabItems_textDefaultColor, 0);
        this.currentItem = a.getInt(R.styleable.TabItems_currentItem, 0);
        this.drawableWidth = a.getDimensionPixelOffset(R.styleable.TabItems_topDrawableWidth, 0);
        this.drawableHeight = a.getDimensionPixelOffset(R.styleable.TabItems_topDrawableHeight, 0);
        this.currentItem = a.getInt(R.styleable.TabItems_currentItem, 0);
        // An icon array attribute that is missing leaves the id at 0.
        this.normalIcons = context.getResources().obtainTypedArray(normalIconsRes);
        this.selectedIcons = context.getResources().obtainTypedArray(selectedIconsRes);

        // Tabs are built only when at least one label exists; otherwise the stack trace and a
        // message are logged and the bar stays empty.
        if (this.labels != null && this.labels.length > 0) {
            a.recycle();
            buildTabs(context);
            return;
        }
        try {
            throw new Exception("请添加底部组件需要的文字");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogUtils.i(TabItems.class.getSimpleName() + " 出错");
            a.recycle();
        }
    }

    private void buildTabs(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Every tab gets weight 1, so leftover width is split evenly among the tabs.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.weight = 1f;
        params.gravity = Gravity.CENTER;

        labelViews.clear();
        if (labels == null) return;
        int l = labels.length;
        for (int i = 0; i < l; i++) {
            createTab(inflater, params, i);
        }
    }

    /**
     * The position is stored as the tag of both the root and the label, and onClick and
     * updateTabsDisplay read it back.
     */
    private View createTab(LayoutInflater inflater, LinearLayout.LayoutParams params, int position) {
        // Inflated without a parent; the layout params are supplied by addView below.
        View view = inflater.inflate(R.layout.tab_item, null);
        CheckedTextView labelCTV = view.findViewById(R.id.labelCTV);
        // The starting index from the attributes decides which tab starts with the selected color
        // and icon.
        if (position == currentItem) updateTabStyle(position, labelCTV, true);
        else updateTabStyle(position, labelCTV, false);

        labelCTV.setText(labels[position]);
        ImageView logoIV = view.findViewById(R.id.indicateIV);

        view.setTag(position);
        labelCTV.setTag(position);

        addView(view, params);

        labelViews.add(labelCTV);
        indicateViews.add(logoIV);
        tabViews.add(view);
        view.setOnClickListener(this);

        return view;
    }

    /**
     * position 第几个按钮
     */
    public void setIndicateDisplay(Context ctx, int position, boolean isShow) {
        // Positions past the last tab are ignored.
        if (indicateViews.size() <= position) return;
        indicateViews.get(position).setVisibility(isShow ? VISIBLE : GONE);
    }

    private void setTabsDisplay(int index) {
        int l = labelViews.size();
        for (int i = 0; i < l; i++) {
            updateTabStyle(i, labelViews.get(i), i == index);
        }
    }

    @SuppressWarnings("deprecation")
    private void updateTabStyle(int i, CheckedTextView labelCTV, boolean checked) {
        Drawable drawable;
        if (checked) {
            labelCTV.setTextColor(selectedTextColor);
            drawable = ContextCompat.getDrawable(getContext(), selectedIcons.getResourceId(i, 0));
        } else {
            labelCTV.setTextColor(normalTextColor);
            drawable = ContextCompat.getDrawable(getContext(), normalIcons.getResourceId(i, 0));
        }
        // A custom icon size is used only when both width and height are nonzero; otherwise the
        // drawable's own size is kept.
        if (drawableHeight != 0 && drawableWidth != 0) {
            // setCompoundDrawables draws with the bounds the drawable already has, so bounds must
            // be set first.
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        labelCTV.setCompoundDrawables(null, drawable, null, null);
        labelCTV.setChecked(checked);
    }

    /**
     * 设置当前选择界面，及文字，图片icon状态
     */
    public void updateTabsDisplay(Context ctx, int currentIndex, List<Drawable> drawableLst) {
        CheckedTextView checkView = null;
        View itemLayout = null;
        int count = labelViews.size();
        currentItem = currentIndex;

        for (int i = 0; i < count; i++) {
            checkView = labelViews.get(i);
            // The tag is compared, not the loop index, so the match follows the position stored in
            // createTab.
            int index = (int) checkView.getTag();
            if (index == currentIndex) {
                LogUtils.i(labels[currentIndex] + " is selected...");
                checkView.setChecked(true);
                checkView.setTextColor(Color.rgb(253, 79, 10));
                itemLayout = tabViews.get(i);
                itemLayout.setBackgroundColor(Color.rgb(250, 250, 250));
            } else {
                checkView.setChecked(false);
                checkView.setTextColor(Color.rgb(126, 135, 152));
                itemLayout = tabViews.get(i);
                itemLayout.setBackgroundColor(Color.rgb(250, 250, 250));
            }
            checkView.setCompoundDrawables(null, drawableLst.get(i), null, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        int setWidth = 0, setHeight = 0;
        if (widthMode == MeasureSpec.EXACTLY) {
            setWidth = width;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            setHeight = height;
        }
        setMeasuredDimension(Math.max(getMeasuredWidth(), setWidth), Math.max(getMeasuredHeight(), setHeight));
    }

    @Override
    public void onClick(View v) {
        Integer index = (Integer) v.getTag();
        // Clicking the tab that is already selected does nothing and does not notify the listener.
        if (index == currentItem) return;

        currentItem = index;
        setTabsDisplay(index);
        // The listener is called only after the tabs have been restyled, so it sees the new state.
        if (listener != null) listener.onTabSelected(index);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Simulates a tap, so the same onClick rules apply, including the early return for the current
     * tab. Indexes past the end are ignored.
     */
    public void setTabPerformClick(int i) {
        if (i >= tabViews.size()) return;
        tabViews.get(i).performClick();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("SpellCheckingInspection")
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
