/*
 * Binds ItemView's title, content, unit and arrow children, using the ItemView itself as the
 * search root, and clears them on unbind. Any missing id makes binding throw.
 */
package com.ralvonia.diabete.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class ItemView_ViewBinding implements Unbinder {
    private ItemView target;

    @UiThread
    public ItemView_ViewBinding(ItemView target) {
        // ItemView is both the target and the view root, which matches the ButterKnife.bind(this,
        // this) call in ItemView.
        this(target, target);
    }

    @UiThread
    public ItemView_ViewBinding(ItemView target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.arrow = Utils.findRequiredView(source, R.id.ic_arrow, "field 'arrow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemView target = this.target;
        // unbind can run only once; a repeat call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tvContent = null;
        target.tvUnit = null;
        target.arrow = null;
    }
}
