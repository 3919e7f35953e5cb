/*
 * RecyclerView adapter for a list of conversations. It inflates one row layout per item and hands
 * each conversation to ConversationsViewHolder for binding. The click listener given at
 * construction is passed to every holder, which reports the clicked row's position back. The list
 * is kept by reference, so callers change it and then notify the adapter.
 */
package com.jk.imlib.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norletia.im.R;
import com.norletia.im.core.message.conversation.ABCConversation;

import java.util.List;

public class ConversationsAdapter extends RecyclerView.Adapter<ConversationsViewHolder> {
    private List<ABCConversation> conversations;
    private Context context;
    private OnItemClickListener itemClickListener;

    public ConversationsAdapter(Context context, List<ABCConversation> conversations, OnItemClickListener itemClickListener) {
        this.conversations = conversations;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ConversationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conversations, parent, false);
        ConversationsViewHolder viewHolder = new ConversationsViewHolder(view, itemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ConversationsViewHolder holder, int position) {
        holder.bindData(conversations.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of throwing.
        return conversations != null ? conversations.size() : 0;
    }

    /**
     * Receives only the tapped row's position; the caller looks up the conversation in its own
     * list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
