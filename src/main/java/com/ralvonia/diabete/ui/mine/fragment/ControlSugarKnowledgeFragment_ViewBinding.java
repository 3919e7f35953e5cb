/*
 * Connects ControlSugarKnowledgeFragment to its layout: the constructor finds the recycler view
 * and the refresh layout in the inflated view and stores them in the fragment's fields, and unbind
 * sets them back to null. Each binding may be unbound once; a second call throws.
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

public class ControlSugarKnowledgeFragment_ViewBinding implements Unbinder {
    private ControlSugarKnowledgeFragment fragment;

    @UiThread
    public ControlSugarKnowledgeFragment_ViewBinding(ControlSugarKnowledgeFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout lacking either view fails at bind time.
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The fragment is copied to a local first so the binding's own reference can be cleared
        // before the fragment's fields are.
        ControlSugarKnowledgeFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.recyclerView = null;
        fragment.refreshLayout = null;
    }
}
