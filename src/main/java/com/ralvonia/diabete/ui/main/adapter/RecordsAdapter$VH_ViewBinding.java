/*
 * Connects a RecordsAdapter.VH to its row: the constructor finds the icon and title views in the
 * given row and fails if either id is missing or has the wrong type, and unbind nulls both fields
 * again.
 */
package com.ralvonia.diabete.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class RecordsAdapter$VH_ViewBinding implements Unbinder {

    private RecordsAdapter.VH target;

    @UiThread
    public RecordsAdapter$VH_ViewBinding(RecordsAdapter.VH target, View source) {
        this.target = target;

        target.iconIV = Utils.findRequiredViewAsType(source, R.id.iconIV, "field 'iconIV'", ImageView.class);
        target.recordTitleTV = Utils.findRequiredViewAsType(source, R.id.recordTitleTV, "field 'recordTitleTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordsAdapter.VH target = this.target;
        // Only one unbind is allowed, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconIV = null;
        target.recordTitleTV = null;
    }
}
