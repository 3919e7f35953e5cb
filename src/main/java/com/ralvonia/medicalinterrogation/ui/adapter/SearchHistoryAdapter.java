/*
 * Shows a list of saved doctor-search keywords, each row with a delete icon, on top of
 * BaseListViewAdapter. It supplies that base class with the row layout, a fresh ViewHolder and the
 * per-row binding. Tapping a row's delete icon reports that row's keyword and position to the
 * listener given through setOnDeleteImageClickListener.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistory;
import com.ralvonia.medicalinterrogation.ui.contract.SearchDoctorContract;
import com.ralvonia.ui.widget.IconTextView;

public class SearchHistoryAdapter extends BaseListViewAdapter<SearchHistoryAdapter.ViewHolder, DepartmentDoctorSearchHistory>
{

    /**
     * Receives delete taps. It has to be set before any delete icon is tapped, because the click
     * handler calls it without a null check.
     */
    private OnDeleteImageClickListener onDeleteImageClickListener;

    private SearchDoctorContract.Presenter presenter;

    public SearchHistoryAdapter(Context context, SearchDoctorContract.Presenter presenter)
    {
        super(context);
        this.presenter = presenter;
    }

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.mi_item_search_history_layout;
    }

    @Override
    protected ViewHolder createViewHolder()
    {
        return new ViewHolder();
    }

    @Override
    protected void bindItem(ViewHolder holder, DepartmentDoctorSearchHistory item, int position)
    {
        bindHistoryItem(holder, item, position);
    }

    protected void bindHistoryItem(ViewHolder holder, DepartmentDoctorSearchHistory history, int position)
    {
        holder.tvSearchTips.setText(history.getKeyWord());
        // A new listener replaces the old one on every bind, so a recycled row reports the keyword
        // and position of the item it now shows, not those of an earlier item.
        holder.ivDeleteHistory.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onDeleteImageClickListener.item(history.getKeyWord(), position);
            }
        });
    }


    public void setOnDeleteImageClickListener(OnDeleteImageClickListener onDeleteImageClickListener)
    {
        this.onDeleteImageClickListener = onDeleteImageClickListener;
    }

    static class ViewHolder
    {
        @BindView(R2.id.tv_search_tips)
        TextView tvSearchTips;

        @BindView(R2.id.ivDeleteHistory)
        IconTextView ivDeleteHistory;
    }

    public interface OnDeleteImageClickListener
    {
        void item(String historyDescription, int position);
    }
}
