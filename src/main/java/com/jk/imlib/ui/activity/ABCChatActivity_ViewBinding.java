/*
 * Binds the chat screen's views into the activity's fields and clears them again. Each required
 * view is looked up by id under the source view and cast to its field's type; the description
 * string names the field in the error raised when a view is missing or of the wrong type. unbind
 * runs once: it drops the target first, so a second call throws.
 */
package com.jk.imlib.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norletia.im.R;
import com.norletia.imkit.messages.ABCMessageListView;
import com.jk.imlib.ui.view.JKChatInputView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ABCChatActivity_ViewBinding implements Unbinder {
    private ABCChatActivity target;

    @UiThread
    public ABCChatActivity_ViewBinding(ABCChatActivity target) {
        // Without an explicit source, views are searched from the window's decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABCChatActivity_ViewBinding(ABCChatActivity target, View source) {
        this.target = target;

        target.mChatView = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'mChatView'", ABCMessageListView.class);
        target.jkChatInputView = Utils.findRequiredViewAsType(source, R.id.chatInputView, "field 'jkChatInputView'", JKChatInputView.class);
        target.tvYellowTips = Utils.findRequiredViewAsType(source, R.id.tv_yellow_tips, "field 'tvYellowTips'", TextView.class);
        target.llYellowTips = Utils.findRequiredViewAsType(source, R.id.ll_yellow_tips, "field 'llYellowTips'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABCChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity release its views once unbound.
        target.mChatView = null;
        target.jkChatInputView = null;
        target.tvYellowTips = null;
        target.llYellowTips = null;
        target.refreshLayout = null;
    }
}
