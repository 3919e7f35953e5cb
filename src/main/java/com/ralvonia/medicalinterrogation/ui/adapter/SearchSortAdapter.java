/*
 * Lists sort options in a RecyclerView through CommonAdapter, using the item_search_news_sort row
 * layout. Each row shows the option's text. A selected option is marked by blue text and a visible
 * check image, while the others get gray text and a hidden image.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.SortParam;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchSortAdapter extends CommonAdapter<SortParam>
{
    public SearchSortAdapter(Context context, List<SortParam> datas)
    {
        super(context, R.layout.item_search_news_sort, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SortParam item, int position)
    {
        bindSortItem(holder, item, position);
    }

    protected void bindSortItem(ViewHolder holder, SortParam sortParam, int position)
    {
        TextView sortNameTV = holder.getView(R.id.sortNameTV);
        ImageView sureIV = holder.getView(R.id.sureIV);
        sortNameTV.setText(sortParam.getText());
        // Both branches set the text color and the image visibility, because a recycled row may
        // still carry the styling of the option it showed before.
        if (sortParam.isSelected())
        {
            sortNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.font_blue02));
            sureIV.setVisibility(View.VISIBLE);
        }
        else
        {
            sortNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray2));
            sureIV.setVisibility(View.GONE);
        }
    }
}
