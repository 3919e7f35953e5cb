/*
 * Lays out up to maxImageCount picked feedback images as square tiles, sized to fit three across.
 * While there is still room, an add-photo tile follows the images. Image tiles and the add tile
 * report taps through the same OnItemClickListener, and a null path marks the add tile, so the
 * caller decides whether to pick a photo or preview one. setDatas replaces the shown list, and
 * getDatas returns the list currently held.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvonia.api.utils.DensityUtil;

import com.bumptech.glide.Glide;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.listener.OnItemClickListener;

import java.util.ArrayList;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.VH> {
    public static final int maxImageCount = 9;
    private ArrayList<String> datas;
    private int screenWidth = 0;
    private int itemSpacingDp = 5;
    private float itemSize = 0;
    private OnItemClickListener listener;

    public FeedbackAdapter(Context context, OnItemClickListener listener) {
        this.screenWidth = DensityUtil.getScreenPixel(context)[0];
        int dip2px = DensityUtil.dip2px(context, itemSpacingDp);
        // Tile side is the screen width minus eight spacings of itemSpacingDp, split in three. For
        // example, a width of 1080 px with 5 dp = 15 px gives (1080 - 120) / 3 = 320 px.
        itemSize = (screenWidth - dip2px * 8) * 1.0f / 3;
        this.listener = listener;
        this.datas = new ArrayList<>();
    }

    /**
     * A null or empty argument clears the held list in place instead of adopting the argument, so
     * datas is never set to null here. A non-empty list is kept by reference, not copied.
     */
    public void setDatas(ArrayList<String> datas) {
        if (datas == null || datas.size() == 0) {
            this.datas.clear();
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent RecyclerView is kept in the holder so that clicks report it as the view
        // argument.
        return new VH(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_feedback, parent, false), parent);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The add tile is the slot right after the last image, and it exists only while there are
        // fewer than maxImageCount images. With no images, getItemCount is 1 and position 0 is
        // that tile. With 4 images, positions 0-3 load paths and position 4 loads the add icon.
        if (getItemCount() == 1 || (datas.size() < maxImageCount && position == datas.size())) {
            Glide.with(holder.itemView.getContext()).load(R.mipmap.mi_chat_add_photos).centerCrop().dontAnimate().into(holder.feedbackIV);
        } else {
            Glide.with(holder.itemView.getContext()).load(datas.get(position)).centerCrop().dontAnimate().into(holder.feedbackIV);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.outRL.getLayoutParams();
        // Width and height are set on every bind, so each tile is the square computed in the
        // constructor.
        layoutParams.height = (int) itemSize;
        layoutParams.width = (int) itemSize;
        holder.outRL.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(v -> {
            // This is the same test as above: the add tile reports a null path and an image tile
            // reports its path, both with the position.
            if (getItemCount() == 1 || (datas.size() < maxImageCount && position == datas.size())) {
                if (listener != null) {
                    listener.onItemClick(holder.parentView, null, position);
                }
            } else {
                if (listener != null) {
                    listener.onItemClick(holder.parentView, datas.get(position), position);
                }
            }
        });
    }

    public ArrayList<String> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile while below the cap: 0 images gives 1 slot, 4 gives 5,
        // and 9 gives 9 with no add tile.
        return datas == null ? 1 : (datas.size() < maxImageCount ? datas.size() + 1 : datas.size());
    }

    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.feedbackIV)
        ImageView feedbackIV;
        @BindView(R.id.outRL)
        RelativeLayout outRL;
        View parentView;

        public VH(View itemView, View parentView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.parentView = parentView;
        }
    }
}
