/*
 * Lists connected friends in a ListView and shows each row in one of two modes. In mode 1 a row
 * offers an edit text that reports clicks to the OnItemClickListener passed in at construction. In
 * any other mode it shows a switch, checked when the friend's remind flag is 0, whose changes go
 * to the listener set with setOnCheckedChangeListener. Rows are recycled through the view tag, and
 * each getView call rebinds the listeners to the friend at that position.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.listener.OnItemClickListener;
import com.ralvonia.diabete.network.FriendListBean;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class ConnectedFriendsAdapter extends BaseAdapter {

    private List<FriendListBean> friends;
    private OnCheckedChangeListener checkedChangeListener;
    private OnItemClickListener itemClickListener;
    /**
     * Only the value 1 selects edit mode; every other value selects switch mode.
     */
    private int viewMode;

    public ConnectedFriendsAdapter(int viewMode) {
        this.friends = new ArrayList<>();
        this.viewMode = viewMode;
    }

    /**
     * The item click listener can only be given here; the one-argument constructor leaves it null,
     * so edit clicks do nothing.
     */
    public ConnectedFriendsAdapter(OnItemClickListener itemClickListener, int viewMode) {
        this.itemClickListener = itemClickListener;
        this.friends = new ArrayList<>();
        this.viewMode = viewMode;
    }

    @Override
    public int getCount() {
        // setData may pass null, which shows as an empty list.
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh;
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connected_friends, parent, false);
            vh = new VH(convertView);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }

        FriendListBean friend = friends.get(position);
        vh.friendNameTV.setText(friend.getMyFriendName());
        // Visibility is set in both branches because a recycled row may come from the other mode.
        if (viewMode == 1) {
            vh.editTV.setVisibility(View.VISIBLE);
            vh.operationSB.setVisibility(View.GONE);
        } else {
            vh.editTV.setVisibility(View.GONE);
            vh.operationSB.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked so that setting the state of a
            // recycled row does not report a change for the wrong friend.
            vh.operationSB.setOnCheckedChangeListener(null);
            vh.operationSB.setChecked(friend.getIsRemind() == 0);
        }
        // Set on every call so the lambda captures the friend and position of this row, not the
        // row's earlier item.
        vh.editTV.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, friend, position);
            }
        });
        // Installed in both modes, but in mode 1 the switch is hidden so it cannot be toggled by
        // the user.
        vh.operationSB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(buttonView, friend, position, isChecked);
            }
        });
        return convertView;
    }

    /**
     * The list reference is kept as given, and getData returns that same reference.
     */
    public void setData(List<FriendListBean> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    public List<FriendListBean> getData() {
        return this.friends;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public static class VH {
        @BindView(R.id.friendNameTV)
        TextView friendNameTV;
        @BindView(R.id.editTV)
        TextView editTV;
        @BindView(R.id.operationSB)
        SwitchButton operationSB;

        public VH(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reports a switch change with the row's view, its friend bean, its position and the new
     * checked state.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, Object bean, int position, boolean isChecked);
    }

}
