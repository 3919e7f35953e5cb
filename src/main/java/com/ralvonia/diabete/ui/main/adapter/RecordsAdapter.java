/*
 * Feeds a fixed set of eight record entries to a RecyclerView, each an icon and a title, and
 * reports taps to a listener. The titles and icons sit in two parallel lists filled in the
 * constructor, and onBindViewHolder reads both at the same position. The two lists must therefore
 * keep the same length and order, and getItemCount counts titles only.
 */
package com.ralvonia.diabete.ui.main.adapter;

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

import java.util.ArrayList;

public class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.VH> {

    /**
     * Matched by index with icons: entry i of each list belongs to the same row.
     */
    private ArrayList<String> titles;
    private ArrayList<Integer> icons;
    private OnItemClickListener listener;

    public RecordsAdapter(OnItemClickListener listener) {
        this.listener = listener;
        titles = new ArrayList<>();
        titles.add("血糖");
        titles.add("血压");
        titles.add("运动");
        titles.add("用药");
        titles.add("糖化");
        titles.add("身高体重");
        titles.add("检查单");
        titles.add("处方");
        icons = new ArrayList<>();
        icons.add(R.mipmap.record_btn_blood_glu);
        icons.add(R.mipmap.record_btn_blood_pre);
        icons.add(R.mipmap.record_btn_exercise);
        icons.add(R.mipmap.record_btn_medicine);
        icons.add(R.mipmap.record_btn_hbalic);
        icons.add(R.mipmap.record_btn_bmi);
        icons.add(R.mipmap.record_btn_checklist);
        icons.add(R.mipmap.record_btn_recipe);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_records, parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.iconIV.setImageResource(icons.get(position));
        holder.recordTitleTV.setText(titles.get(position));
        // The handler captures the position at bind time. The listener receives the item view's
        // root view, null and that position, so tapping the fourth entry passes 3. A null listener
        // makes taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.itemView.getRootView(), null, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // If titles ever held more entries than icons, binding the extra rows would throw
        // IndexOutOfBoundsException.
        return titles.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iconIV)
        ImageView iconIV;
        @BindView(R.id.recordTitleTV)
        TextView recordTitleTV;

        public VH(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the row, so item_records must contain the ids iconIV
            // and recordTitleTV.
            ButterKnife.bind(this, itemView);
        }
    }
}
