/*
 * Lists a fixed set of two names, each row with an agree button. A tap on that button is passed to
 * an OnItemClickListener with only the row position. The names are filled in the constructor and
 * nothing here changes them, so the item count is always two.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.listener.OnItemClickListener;

import java.util.ArrayList;

public class NewFriendsAdapter extends RecyclerView.Adapter<NewFriendsAdapter.VH> {

    private OnItemClickListener listener;
    private ArrayList<String> names;

    /**
     * The listener may be null, in which case taps on agree are ignored.
     */
    public NewFriendsAdapter(OnItemClickListener listener) {
        this.listener = listener;
        this.names = new ArrayList<>();
        names.add("糖尿病前期");
        names.add("控糖百科");
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.friendNameTV.setText(names.get(position));
        // A new listener is attached on every bind and replaces the one from the holder's previous
        // row. The view and parent arguments are passed as null, so receivers can rely only on the
        // position given at bind time.
        holder.agreeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(null, null, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.friendNameTV)
        TextView friendNameTV;
        @BindView(R.id.agreeTV)
        TextView agreeTV;
        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
