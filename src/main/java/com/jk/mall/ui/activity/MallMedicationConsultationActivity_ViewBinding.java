/*
 * Binds the consultation screen's title and phone-number views to the activity and wires their
 * clicks, then undoes this in unbind. The one-argument constructor searches the window's decor
 * view. The number view forwards clicks to call() and the back icon to back(), both through
 * debouncing listeners, so repeated quick taps do not open several dialogs.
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

public class MallMedicationConsultationActivity_ViewBinding implements Unbinder
{
    private MallMedicationConsultationActivity target;

    /**
     * Both views are kept so unbind can remove their listeners; mallBackIV has no activity field,
     * so this is its only reference.
     */
    private View mallCallTVView;
    private View mallBackIVView;

    @UiThread
    public MallMedicationConsultationActivity_ViewBinding(MallMedicationConsultationActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallMedicationConsultationActivity_ViewBinding(final MallMedicationConsultationActivity target, View source)
    {
        this.target = target;

        View view;
        // The number view is both stored in the activity and given a click listener, so it is
        // fetched once and then cast, with the description naming both uses for error messages.
        view = Utils.findRequiredView(source, R.id.mallCallTV, "field 'mallCallTV' and method 'call'");
        target.mallCallTV = Utils.castView(view, R.id.mallCallTV, "field 'mallCallTV'", TextView.class);
        mallCallTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.call();
            }
        });
        // Throws with the quoted description if the layout lacks this id or the view is not a
        // TextView.
        target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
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
        MallMedicationConsultationActivity target = this.target;
        // A null target means unbind already ran; a second call throws instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mallCallTV = null;
        target.mallTitleTV = null;


        // Clearing the listeners stops the views from holding the activity through the anonymous
        // listener classes after unbind.
        mallCallTVView.setOnClickListener(null);
        mallCallTVView = null;
        mallBackIVView.setOnClickListener(null);
        mallBackIVView = null;
    }
}
