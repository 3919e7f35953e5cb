/*
 * Connects MyReplyFragment to its layout: the constructor finds the recycler view and the refresh
 * layout by id and stores them in the fragment's fields, and unbind sets them back to null. A
 * second unbind throws.
 */
package com.ralvonia.diabete.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyReplyFragment_ViewBinding implements Unbinder {
    private MyReplyFragment fragment;

    @UiThread
    public MyReplyFragment_ViewBinding(MyReplyFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws if either id is missing or has another type, so the layout
        // must hold both views.
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so this.fragment can be cleared first, which makes any later unbind
        // hit the exception above.
        MyReplyFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.recyclerView = null;
        fragment.refreshLayout = null;
    }
}
