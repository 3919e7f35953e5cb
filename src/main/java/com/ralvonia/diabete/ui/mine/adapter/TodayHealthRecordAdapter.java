/*
 * Shows today's health records as rows whose look and binding depend on each record's type.
 * Per-type work is delegated to ITodayRecordState objects from StateImplFactory. The record type's
 * integer serves as the view type. onCreateViewHolder turns it back into a type to pick a state
 * object, and onBindViewHolder picks one from the record itself. Click and long click on a row's
 * item view are forwarded with the adapter position and the HealthRecord that bind stored as the
 * view's tag.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.mine.adapter.states.ITodayRecordState;
import com.ralvonia.diabete.ui.mine.adapter.states.StateImplFactory;

import java.util.List;

public class TodayHealthRecordAdapter extends RecyclerView.Adapter {

    private List<HealthRecord> records;
    /**
     * The factory is asked for a state object again on every create and bind, not once per holder.
     */
    private StateImplFactory stateImplFactory = new StateImplFactory();
    /**
     * Overwritten on every create, so it only ever refers to the most recently created holder.
     */
    private RecyclerView.ViewHolder currentViewHolder;
    private OnItemClickListener itemClickListener;
    private OnItemClickListener itemLongClickListener;

    public void setRecords(List<HealthRecord> healthRecords) {
        records = healthRecords;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ITodayRecordState stateImpl = stateImplFactory.getStateImpl(HealthRecord.RecordType.setValue(viewType));
        currentViewHolder = stateImpl.getViewHolder(parent);
        // each listener must use the holder it was created for, not the latest one
        final RecyclerView.ViewHolder viewHolder = currentViewHolder;
        View itemView = stateImpl.getItemView(viewHolder);
        itemView.setOnClickListener(view -> {
            int position = viewHolder.getAdapterPosition();
            // The tag is the HealthRecord set in onBindViewHolder, so the listener gets the record
            // the row currently shows. The position can be NO_POSITION if the holder is no longer
            // tied to an item.
            Object tag = itemView.getTag();
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(position,tag);
            }
        });
        itemView.setOnLongClickListener(view -> {
            int position = viewHolder.getAdapterPosition();
            Object tag = itemView.getTag();
            if (itemLongClickListener != null) {
                itemLongClickListener.OnItemLongClick(position,tag);
                return true;
            }
            // With no long-click listener set, returning false leaves the long press unconsumed,
            // so releasing the finger also delivers a click.
            return false;
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HealthRecord record = records.get(position);
        ITodayRecordState stateImpl = stateImplFactory.getStateImpl(records.get(position).getRecordTypeEnmu());
        // Records marked as default are filled by onLoadDefaultData instead of the normal bind.
        if (record.isDefault()) {
            stateImpl.onLoadDefaultData(holder, record,position);
        }else{
            stateImpl.onBindViewHolder(holder, record,position);
        }
        View itemView = stateImpl.getItemView(holder);
        // The tag is set on every bind, so it matches the record at this position even when the
        // view is recycled.
        itemView.setTag(record);
    }

    @Override
    public int getItemCount() {
        // While records is null, before setRecords is called, the list is empty, so
        // getItemViewType and onBindViewHolder never read a null list.
        return records == null ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        HealthRecord record = records.get(position);
        // onCreateViewHolder receives only this number and converts it back through
        // RecordType.setValue, so the two mappings must match.
        return record.getRecordTypeEnmu().getRecordType();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * One interface serves both setters. The object passed to the click setter is only sent
     * OnItemClick, and the object passed to the long-click setter is only sent OnItemLongClick, so
     * one object can be passed to both.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position,Object tag);
        void OnItemLongClick(int position,Object tag);
    }
}
