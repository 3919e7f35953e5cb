/*
 * Connects the address activity's annotated fields and click handlers to views found under a root
 * view, and disconnects them in unbind. The one-argument constructor uses the window's decor view
 * as that root. Each required view is looked up by id, cast, stored in the activity, and where it
 * has a handler, given a listener that forwards to onClick, clearText or setDefaultAddressCB.
 * unbind nulls those fields and listeners and may run only once per binding.
 */
package com.jk.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallAddressAddAndEditActivity_ViewBinding implements Unbinder
{
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private MallAddressAddAndEditActivity target;

    /**
     * Views with listeners are kept here so unbind can remove those listeners. mallBackIV and okBT
     * have no field in the activity, so this is their only reference.
     */
    private View mallNextTVView;
    private View mallLoginNameIVView;
    private View mallContactPhoneIVView;
    private View mallAddressTVView;
    private View mallDetailAddressIVView;
    private View defaultAddressCBView;
    private View mallBackIVView;
    private View okBTView;

    @UiThread
    public MallAddressAddAndEditActivity_ViewBinding(MallAddressAddAndEditActivity target)
    {
        // The decor view contains the whole content layout, so every id below can be found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallAddressAddAndEditActivity_ViewBinding(final MallAddressAddAndEditActivity target, View source)
    {
        this.target = target;

        View view;
        // Throws with the quoted description if the id is missing or the view is not a TextView,
        // so layout mismatches fail when binding rather than later.
        target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mallNextTV, "field 'mallNextTV' and method 'onClick'");
        target.mallNextTV = Utils.castView(view, R.id.mallNextTV, "field 'mallNextTV'", TextView.class);
        mallNextTVView = view;
        // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself,
        // so a quick double tap on OK does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.mallReceiverNameET = Utils.findRequiredViewAsType(source, R.id.mallReceiverNameET, "field 'mallReceiverNameET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mallLoginNameIV, "field 'mallLoginNameIV' and method 'clearText'");
        target.mallLoginNameIV = Utils.castView(view, R.id.mallLoginNameIV, "field 'mallLoginNameIV'", ImageView.class);
        mallLoginNameIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.clearText(v);
            }
        });
        target.mallContactPhoneET = Utils.findRequiredViewAsType(source, R.id.mallContactPhoneET, "field 'mallContactPhoneET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mallContactPhoneIV, "field 'mallContactPhoneIV' and method 'clearText'");
        target.mallContactPhoneIV = Utils.castView(view, R.id.mallContactPhoneIV, "field 'mallContactPhoneIV'", ImageView.class);
        mallContactPhoneIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.clearText(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mallAddressTV, "field 'mallAddressTV' and method 'onClick'");
        target.mallAddressTV = Utils.castView(view, R.id.mallAddressTV, "field 'mallAddressTV'", TextView.class);
        mallAddressTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.mallDetailAddressET = Utils.findRequiredViewAsType(source, R.id.mallDetailAddressET, "field 'mallDetailAddressET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mallDetailAddressIV, "field 'mallDetailAddressIV' and method 'clearText'");
        target.mallDetailAddressIV = Utils.castView(view, R.id.mallDetailAddressIV, "field 'mallDetailAddressIV'", ImageView.class);
        mallDetailAddressIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.clearText(v);
            }
        });
        // The checkbox gets a checked-change listener instead of a click listener, so
        // setDefaultAddressCB receives the new state directly.
        view = Utils.findRequiredView(source, R.id.defaultAddressCB, "field 'defaultAddressCB' and method 'setDefaultAddressCB'");
        target.defaultAddressCB = Utils.castView(view, R.id.defaultAddressCB, "field 'defaultAddressCB'", CheckBox.class);
        defaultAddressCBView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                target.setDefaultAddressCB(isChecked);
            }
        });
        // Only a listener is attached here; the activity holds no field for this view.
        view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'onClick'");
        mallBackIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.okBT, "method 'onClick'");
        okBTView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    /**
     * Must run on the same binding only once; a second call throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        MallAddressAddAndEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mallTitleTV = null;
        target.mallNextTV = null;
        target.mallReceiverNameET = null;
        target.mallLoginNameIV = null;
        target.mallContactPhoneET = null;
        target.mallContactPhoneIV = null;
        target.mallAddressTV = null;
        target.mallDetailAddressET = null;
        target.mallDetailAddressIV = null;
        target.defaultAddressCB = null;

        // Removing the listeners breaks the path from each view back to target through the
        // anonymous listener classes.
        mallNextTVView.setOnClickListener(null);
        mallNextTVView = null;
        mallLoginNameIVView.setOnClickListener(null);
        mallLoginNameIVView = null;
        mallContactPhoneIVView.setOnClickListener(null);
        mallContactPhoneIVView = null;
        mallAddressTVView.setOnClickListener(null);
        mallAddressTVView = null;
        mallDetailAddressIVView.setOnClickListener(null);
        mallDetailAddressIVView = null;
        ((CompoundButton) defaultAddressCBView).setOnCheckedChangeListener(null);
        defaultAddressCBView = null;
        mallBackIVView.setOnClickListener(null);
        mallBackIVView = null;
        okBTView.setOnClickListener(null);
        okBTView = null;
    }
}
