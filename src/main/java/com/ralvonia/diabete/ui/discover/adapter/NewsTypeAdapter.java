/*
 * Fills a grid of knowledge-type cells, one per name from KnowledgeType.getValueArray, each with a
 * fixed icon and a click that reports its index. Index i pairs typeNames[i] with
 * iconResIds.get(i), so the icon order must follow the name order.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.listener.OnItemClickListener;
import com.ralvonia.diabete.model.KnowledgeType;

import java.util.ArrayList;

public class NewsTypeAdapter extends RecyclerView.Adapter<NewsTypeAdapter.VH> {
    private OnItemClickListener itemClickListener;
    private String[] typeNames;
    private ArrayList<Integer> iconResIds;
    
    public NewsTypeAdapter(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        typeNames = KnowledgeType.getValueArray();
        // Six icons matched to type names by index; getItemCount counts names, so the name array
        // must not hold more entries than this list.
        iconResIds = new ArrayList<>();
        iconResIds.add(R.mipmap.info_btn_cyclopedia);
        iconResIds.add(R.mipmap.info_btn_treatment);
        iconResIds.add(R.mipmap.info_btn_diabetes);
        iconResIds.add(R.mipmap.info_btn_nursing);
        iconResIds.add(R.mipmap.info_btn_news);
        iconResIds.add(R.mipmap.info_btn_food_recipe);
    }
    
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_records, parent, false);
        // parent is the grid RecyclerView, kept so a click can identify the grid to the listener.
        return new VH(view, parent);
    }
    
    @Override
    public void onBindViewHolder(VH vh, int position) {
        vh.iconIV.setImageResource(iconResIds.get(position));
        vh.recordTitleTV.setText(typeNames[position]);
    
        vh.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                // Reports the cell's position with the grid as the view and a null second
                // argument; with no listener set, clicks do nothing.
                itemClickListener.onItemClick(vh.parent, null, position);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return typeNames.length;
    }
    
    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iconIV)
        ImageView iconIV;
        @BindView(R.id.recordTitleTV)
        TextView recordTitleTV;
    
        View parent;
        
        public VH(View itemView, View parent) {
            super(itemView);
            this.parent = parent;
            ButterKnife.bind(this, itemView);
        }
    }
}
