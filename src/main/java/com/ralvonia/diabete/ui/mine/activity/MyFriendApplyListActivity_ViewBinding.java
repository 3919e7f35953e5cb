/*
 * Binds the title, list and empty-text views of MyFriendApplyListActivity by id and routes the
 * back button to onViewClicked, then undoes all of it in unbind. The one-argument constructor
 * binds against the activity's window decor view, so the content view must already be set. Every
 * lookup is required, so a layout missing one of these ids fails at bind time with the given field
 * description.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class MyFriendApplyListActivity_ViewBinding implements Unbinder {
    private MyFriendApplyListActivity target;

    /**
     * Kept only so unbind can remove its listener.
     */
    private View backView;

    @UiThread
    public MyFriendApplyListActivity_ViewBinding(MyFriendApplyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFriendApplyListActivity_ViewBinding(final MyFriendApplyListActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.friendsEmptyTV = Utils.findRequiredViewAsType(source, R.id.friendsEmptyTV, "field 'friendsEmptyTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
        backView = view;
        // ButterKnife's debouncing listener drops repeat taps that arrive together, so
        // onViewClicked is not run twice by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFriendApplyListActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTV = null;
        target.mRecyclerview = null;
        target.friendsEmptyTV = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
