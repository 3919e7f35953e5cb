/*
 * Shows a list of strings, one text per row, through the shared recycler CommonAdapter, and routes
 * every row tap to a single View.OnClickListener supplied by the caller.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.content.Context;
import android.view.View;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class HealthAnalysisAdapter extends com.ralvonia.ui.widget.recyclerview.CommonAdapter {

    private View.OnClickListener itemClickListener;

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // The base adapter is raw, so items arrive as Object and are cast to String; a non-string
        // entry in the list throws ClassCastException here.
        bindItem(holder, (String) item, position);
    }

    public HealthAnalysisAdapter(Context context, List<String> items, View.OnClickListener itemClickListener) {
        super(context, R.layout.item_health_analysis, items);
        this.itemClickListener = itemClickListener;
    }

    protected void bindItem(ViewHolder holder, String item, int position) {
        holder.setText(R.id.healthAnalysisTV, item);

        // The row's text is stored as its tag so the shared listener can tell from v.getTag()
        // which entry was tapped.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(itemClickListener);
    }
}
