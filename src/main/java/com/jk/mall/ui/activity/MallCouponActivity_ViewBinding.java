/*
 * Binds the coupon screen's title field and back-icon handler to views found under a root view,
 * and undoes both in unbind. The one-argument constructor uses the window's decor view as the
 * root. A click on the back icon goes through a debouncing listener to back().
 */
package com.jk.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallCouponActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which then treats null as already released.
     */
    private MallCouponActivity target;

    private View mallBackIVView;

    @UiThread
    public MallCouponActivity_ViewBinding(MallCouponActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallCouponActivity_ViewBinding(final MallCouponActivity target, View source)
    {
        this.target = target;

        View view;
        target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
        // The back icon has no field in the activity, so this binding keeps the only reference,
        // which it needs in order to remove the listener later.
        view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'back'");
        mallBackIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MallCouponActivity target = this.target;
        // A second unbind on the same binding throws here rather than failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mallTitleTV = null;


        mallBackIVView.setOnClickListener(null);
        mallBackIVView = null;
    }
}
