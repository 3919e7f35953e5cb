/*
 * Lists friend applications by name. A save button is shown while an application's state is 0, and
 * a status view is shown when the state is 1. Taps on the save button go to a listener that the
 * caller sets.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.content.Context;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.network.FriendListBean;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;

import java.util.List;

public class MyFriendApplyListAdapter extends com.ralvonia.ui.widget.recyclerview.CommonAdapter {

    private OnItemClickListener itemClickListener;

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (FriendListBean) item, position);
    }

    public MyFriendApplyListAdapter(Context context, List items) {
        super(context, R.layout.item_apply_list_friends, items);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // The listener is stored here rather than passed to the base adapter, so it fires only
        // from the save button wired in bindItem.
        this.itemClickListener = itemClickListener;
    }

    protected void bindItem(ViewHolder holder, FriendListBean item, int position) {
        holder.setText(R.id.friendNameTV, item.getMyFriendName());
        // The item is stored as the button's tag and passed back as the last argument on click, so
        // the listener gets the application without looking it up by position.
        holder.setTag(R.id.btn_save, item);
        // Any state other than 0 or 1 shows neither the button nor the status.
        holder.setVisible(R.id.btn_save, item.getState() == 0);
        holder.setVisible(R.id.friendStatus, item.getState() == 1);
        holder.setOnClickListener(R.id.btn_save,view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, view, holder, position, view.getTag());
            }
        });
    }
}
