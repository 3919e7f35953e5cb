/*
 * setAdapter rebuilds the layout. Each adapter view is wrapped in a checkable frame that carries
 * the tag's margins, is marked checked when the adapter says so, and gets a click handler that
 * reports its position. The frame's checked flag feeds the drawable state the tag copies from its
 * parent.
 */
package com.ralvonia.ui.widget.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import cn.ralvonia.api.utils.DensityUtil;

/**
 * 标签流式布局：标签由 TagAdapter 提供，点击交给 OnTagClickListener。
 * 每个标签包在一个可选中的容器里，TagAdapter.setSelected 为true的标签处于 checked 状态，
 * 标签控件的 state_checked 背景随之显示。
 */
public class TagFlowLayout extends FlowLayout {

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces every tag with the adapter's views.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        // Old tags are removed first, so each call replaces the content rather than appending to
        // it.
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            View tagView = adapter.getView(this, i, item);
            TagView container = new TagView(getContext());
            // The tag draws the container's checked state.
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            MarginLayoutParams params;
            if (tagParams instanceof MarginLayoutParams) {
                // Copying the tag's params moves its margins and size onto the container, since
                // FlowLayout reads only its direct children's params.
                params = new MarginLayoutParams((MarginLayoutParams) tagParams);
            } else {
                // A tag inflated without a parent has no params: 5 dp around it.
                params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = DensityUtil.dip2px(getContext(), 5);
                params.setMargins(margin, margin, margin, margin);
            }
            // Inside the frame the tag always wraps its content; its own params were already used
            // for the container.
            container.addView(tagView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            // A tag starts unchecked unless the adapter's setSelected returns true, and clicks do
            // not change this state.
            container.setChecked(adapter.setSelected(i, item));
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // Passes the container, not the tag view, along with the position fixed
                        // when the tag was built.
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(container, params);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * Checkable holder of one tag.
     */
    private static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is requested so that mergeDrawableStates has room for state_checked.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(states, CHECKED_STATE_SET);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // The drawable state is refreshed only when the value actually changes.
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
