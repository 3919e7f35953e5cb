/*
 * Shows Knowledge entries as title-and-count rows and opens each entry in WebViewActivity when its
 * row is tapped. The three overrides supply CommonAdapter with the row layout, the holder and the
 * per-item binding.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.Knowledge;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.mine.adapter.CommonAdapter;

public class SugarControlAdapter extends CommonAdapter<SugarControlAdapter.VH, Knowledge> {

    @Override
    public VH getViewHolder(View itemView) {
        return new VH(itemView);
    }

    @Override
    protected void bindItem(VH holder, Knowledge item, int position) {
        holder.newsTitleTV.setText(item.getTitle());
        holder.newsCountTV.setText(item.getViewAmount());
        // Builds the same WebViewInfo as the header recommendation in NewsAdapter: URL from the
        // item id, fixed page title, and the item's title and content for sharing, started from
        // the ContextManager context.
        holder.itemView.setOnClickListener(view -> WebViewActivity.start(ContextManager.getContext(),
                WebViewInfo.WebViewInfoBuilder.builder().setUrl(WebUrls.buildKnowledgeUrl(item.getId()))
                        .setTitle("控糖知识")
                        .setId(item.getId())
                        .setShareTitle(item.getTitle())
                        .setShareContent(item.getContent()).createWebViewInfo()));
    }

    @Override
    protected int getItemLayoutId() {
        // Same layout as NewsAdapter's list rows, so the newsTitleTV and newsCountTV ids resolve
        // here too.
        return R.layout.item_news;
    }

    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.newsTitleTV)
        TextView newsTitleTV;
        @BindView(R.id.newsCountTV)
        TextView newsCountTV;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
