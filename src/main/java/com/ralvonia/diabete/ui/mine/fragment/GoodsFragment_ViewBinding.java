/*
 * Connects GoodsFragment to its layout: the constructor looks up the recycler view and the refresh
 * layout and writes them into the fragment's fields, and unbind nulls them. Unbinding a second
 * time throws.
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

public class GoodsFragment_ViewBinding implements Unbinder {
    private GoodsFragment fragment;

    @UiThread
    public GoodsFragment_ViewBinding(GoodsFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // mismatched layout fails as soon as binding runs.
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsFragment fragment = this.fragment;
        // Clearing this.fragment marks the binding as used, which is what makes a repeated unbind
        // fail here.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.recyclerView = null;
        fragment.refreshLayout = null;
    }
}
