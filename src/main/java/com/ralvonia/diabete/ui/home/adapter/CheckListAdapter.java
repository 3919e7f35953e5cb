/*
 * Shows image strings loaded with Glide, followed by one extra add tile while fewer than nine
 * images are held. Each row's view tag carries its image string, or null for the add tile. Clicks
 * on the row or on its delete icon pass the adapter position and that tag to one registered
 * listener. The list mutators change dataList and then refresh the whole list, so callers need no
 * notify call of their own.
 */
package com.ralvonia.diabete.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvonia.diabete.R;

import java.util.ArrayList;
import java.util.List;

public class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.EvaluateHolder> {

    private OnItemClickListener itemClickListener;

    /**
     * Image sources as strings passed to Glide; getItemCount and onBindViewHolder read this list,
     * so it must be set before the adapter is attached.
     */
    private List<String> dataList;

    private Context context;

    public CheckListAdapter() {
    }

    public CheckListAdapter(List<String> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public EvaluateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checklist, parent, false);
        final EvaluateHolder holder = new EvaluateHolder(view);
        // Listeners are attached once per holder; position and tag are read at click time, so
        // recycled rows report their current item.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                Object data = holder.getConvertView().getTag();
                if (itemClickListener != null) {
                    // data is null when the add tile is tapped.
                    itemClickListener.OnItemClick(position, data);
                }
            }
        });
        holder.mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                Object data = holder.getConvertView().getTag();
                if (itemClickListener != null) {
                    itemClickListener.OnItemDelClick(position, data);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(EvaluateHolder holder, int position) {
        // The last slot is the add tile only when there are fewer than nine images; for example, 4
        // images give 5 items and position 4 shows the add tile, while 9 images give 9 items that
        // all show pictures.
        if (position == getItemCount() - 1 && dataList.size() < 9) {
            holder.mRlSmall.setVisibility(View.VISIBLE);
            holder.mRlImg.setVisibility(View.GONE);
            // A null tag tells the click listeners that this row is the add tile.
            holder.getConvertView().setTag(null);
        } else {
            String img = dataList.get(position);
            Glide.with(context).load(img).into(holder.mIvImg);
            holder.mRlSmall.setVisibility(View.GONE);
            holder.mRlImg.setVisibility(View.VISIBLE);
            holder.getConvertView().setTag(img);
        }
    }

    public List<String> getDatas() {
        return dataList;
    }

    public void setData(List<String> data) {
        if (data == null) {
            return;
        }
        // The existing list is refilled in place, so a reference obtained from getDatas sees the
        // new content.
        if (dataList != null) {
            dataList.clear();
            dataList.addAll(data);
        } else {
            dataList = new ArrayList<>();
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<String> data) {
        if (data != null && data.size() > 0) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void appendData(String data){
        if (data != null){
            dataList.add(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        if (dataList != null) {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    public void removeData(String data){
        if (dataList != null) {
            dataList.remove(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Stops offering the add tile at nine images: 8 images give 9 items, and 9 or more give
        // exactly the image count.
        return dataList.size() < 9 ? dataList.size() + 1 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position, Object data);

        void OnItemDelClick(int position, Object data);
    }

    public class EvaluateHolder extends RecyclerView.ViewHolder {

        private View convertView;

        @BindView(R.id.iv_image)
        ImageView mIvImg;
        @BindView(R.id.iv_image_small)
        ImageView mIvImgSmall;
        @BindView(R.id.iv_del)
        ImageView mIvDel;
        @BindView(R.id.rl_small)
        RelativeLayout mRlSmall;
        @BindView(R.id.rl_img)
        RelativeLayout mRlImg;

        public EvaluateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            convertView = itemView;
        }

        public View getConvertView() {
            return convertView;
        }
    }

}
