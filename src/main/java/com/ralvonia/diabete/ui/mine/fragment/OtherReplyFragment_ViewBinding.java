/*
 * Connects OtherReplyFragment to its layout: the constructor finds the recycler view by id and
 * stores it in the fragment's field, and unbind clears it. Unbinding twice throws.
 */
package com.ralvonia.diabete.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class OtherReplyFragment_ViewBinding implements Unbinder {
    private OtherReplyFragment fragment;

    @UiThread
    public OtherReplyFragment_ViewBinding(OtherReplyFragment fragment, View source) {
        this.fragment = fragment;
        // Throws if the layout has no view with this id, or if that view is not a RecyclerView.
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherReplyFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.recyclerView = null;
    }
}
