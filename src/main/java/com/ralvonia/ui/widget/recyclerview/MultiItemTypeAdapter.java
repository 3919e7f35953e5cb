/*
 * Adapter that routes each row to the first registered ItemViewDelegate accepting it and uses that
 * delegate's index as the view type. It creates holders from the delegate's layout and binds
 * through its convert. Every read of the list goes through currentDatas, which reconciles the two
 * list fields so subclasses may assign either. Click and long-click handlers are installed once
 * per holder and look up the row's position and data when the event fires.
 */
package com.ralvonia.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvonia.ui.widget.recyclerview.base.ItemViewDelegate;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种条目类型的适配器：每个条目交给第一个 isForViewType 为true的 ItemViewDelegate 绑定
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected Context context;
    protected List<T> mDatas;
    /**
     * The same list as mDatas; subclasses assign either field.
     */
    protected List<T> datas;
    /**
     * The list last seen by currentDatas; comparing each field against it reveals which of the two
     * list fields was reassigned.
     */
    private List<T> shownDatas;

    private List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.context = context;
        this.mDatas = datas;
        this.datas = datas;
        this.shownDatas = datas;
    }

    /**
     * Whichever of mDatas and datas was assigned last is the list shown; the other is brought in
     * line with it.
     */
    private List<T> currentDatas() {
        // Example: a subclass sets datas to list B while mDatas and shownDatas still hold A. The
        // second branch copies B into mDatas, and shownDatas becomes B. If both fields were
        // changed, mDatas wins.
        if (mDatas != shownDatas) {
            datas = mDatas;
        } else if (datas != shownDatas) {
            mDatas = datas;
        }
        shownDatas = mDatas;
        return mDatas;
    }

    /**
     * The delegate's index is its view type, so delegates are matched in the order they were
     * added.
     */
    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
    }

    @Override
    public int getItemViewType(int position) {
        // The returned index is used directly by onCreateViewHolder, and through
        // holder.getItemViewType by onBindViewHolder, to pick the delegate.
        T item = currentDatas().get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Reached when no delegate accepts the item, so the registered delegates must together
        // cover every item in the list.
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent,
                delegates.get(viewType).getItemViewLayoutId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, since a
                // recycled holder serves many rows. NO_POSITION, seen while a row is being
                // removed, is ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(parent, v, holder, position, currentDatas().get(position));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                    return onItemLongClickListener.onItemLongClick(parent, v, holder, position,
                            currentDatas().get(position));
                }
                // Without a listener or a valid position, the long press is reported as not
                // consumed.
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = currentDatas().get(position);
        // The holder's view type is the delegate index chosen in getItemViewType, so the delegate
        // that inflated the row also binds it.
        delegates.get(holder.getItemViewType()).convert(holder, item, position);
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        List<T> list = currentDatas();
        return list == null ? 0 : list.size();
    }

    public List<T> getDatas() {
        return currentDatas();
    }

    /**
     * Replaces the list (the caller's instance, not a copy) and redraws.
     */
    public void setDatas(List<T> datas) {
        this.mDatas = datas;
        currentDatas();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
