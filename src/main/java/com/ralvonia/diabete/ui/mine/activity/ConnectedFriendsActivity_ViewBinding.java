/*
 * Connects ConnectedFriendsActivity to its layout: the constructor looks up each bound view,
 * stores it in the activity's field, and routes clicks on five views to the activity's onClick.
 * Views that only take clicks are kept in this object's own fields so unbind can detach their
 * listeners. unbind reverses the constructor and may run only once.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.ScrollListView;

/**
 * One instance per bound activity; target is non-null from construction until unbind.
 */
public class ConnectedFriendsActivity_ViewBinding implements Unbinder {
    private ConnectedFriendsActivity target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View viewFriendsNotifcationLL;
    private View viewFriendsApplyList;
    private View viewNextRL;
    private View viewBackRL;
    private View viewShareToFriendsLL;

    @UiThread
    public ConnectedFriendsActivity_ViewBinding(ConnectedFriendsActivity target) {
        // Looks views up in the window's decor view, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectedFriendsActivity_ViewBinding(final ConnectedFriendsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type, naming the field in the message.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.nextTV = Utils.findRequiredViewAsType(source, R.id.nextTV, "field 'nextTV'", TextView.class);
        target.friendsSV = Utils.findRequiredViewAsType(source, R.id.friendsSV, "field 'friendsSV'", ScrollView.class);
        target.friendsEmptyTV = Utils.findRequiredViewAsType(source, R.id.friendsEmptyTV, "field 'friendsEmptyTV'", TextView.class);
        target.qrcodeIV = Utils.findRequiredViewAsType(source, R.id.qrcodeIV, "field 'qrcodeIV'", ImageView.class);
        target.friendsSLV = Utils.findRequiredViewAsType(source, R.id.friendsSLV, "field 'friendsSLV'", ScrollListView.class);
        // friendsNotifcationLL is both a field and a click target, so it is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.friendsNotifcationLL, "field 'friendsNotifcationLL' and method 'onClick'");
        target.friendsNotifcationLL = Utils.castView(view, R.id.friendsNotifcationLL, "field 'friendsNotifcationLL'", LinearLayout.class);
        viewFriendsNotifcationLL = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvFriendsRight = Utils.findRequiredViewAsType(source, R.id.tvFriendsRight, "field 'tvFriendsRight'", TextView.class);
        // backRL, nextRL, friendsApplyList and shareToFriendsLL have no field in the activity;
        // they only get a click listener.
        view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
        viewBackRL = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextRL, "method 'onClick'");
        viewNextRL = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.friendsApplyList, "method 'onClick'");
        viewFriendsApplyList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareToFriendsLL, "method 'onClick'");
        viewShareToFriendsLL = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectedFriendsActivity target = this.target;
        // A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity stop holding the view hierarchy.
        target.titleTV = null;
        target.nextTV = null;
        target.friendsSV = null;
        target.friendsEmptyTV = null;
        target.qrcodeIV = null;
        target.friendsSLV = null;
        target.friendsNotifcationLL = null;
        target.tvFriendsRight = null;

        // Removing listeners breaks the link from each view to the anonymous listener that refers
        // to the activity.
        viewFriendsNotifcationLL.setOnClickListener(null);
        viewFriendsNotifcationLL = null;
        viewFriendsApplyList.setOnClickListener(null);
        viewFriendsApplyList = null;
        viewNextRL.setOnClickListener(null);
        viewNextRL = null;
        viewBackRL.setOnClickListener(null);
        viewBackRL = null;
        viewShareToFriendsLL.setOnClickListener(null);
        viewShareToFriendsLL = null;
    }
}
