/*
 * Shows knowledge articles from a list of history items in a CommonAdapter, setting each row's
 * title and view count and opening the article in WebViewActivity when the row is tapped. convert
 * hands each item to bindHistoryItem, which expects a HistoryBean whose data is a Knowledge.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.content.Context;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.Knowledge;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.main.bean.HistoryBean;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class NewSearchAdapter extends CommonAdapter {

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Any element that is not a HistoryBean makes this cast throw.
        bindHistoryItem(holder, (HistoryBean) item, position);
    }

    public NewSearchAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    protected void bindHistoryItem(ViewHolder holder, HistoryBean itemBean, int position) {
        // The history item's data must be a Knowledge, or this cast throws.
        Knowledge knowledge = (Knowledge) itemBean.getData();
        holder.setText(R.id.newsTitleTV, knowledge.getTitle());
        holder.setText(R.id.newsCountTV, knowledge.getViewAmount());
        // Set on every bind, replacing the previous listener, so a recycled row opens the article
        // it now shows.
        holder.itemView.setOnClickListener(view -> {
            // The URL is built from the article id, and the same article's title and content are
            // passed as the share text.
            WebViewInfo webViewInfo = WebViewInfo.WebViewInfoBuilder.builder()
                    .setUrl(WebUrls.buildKnowledgeUrl(knowledge.getId()))
                    .setTitle("文章")
                    .setId(knowledge.getId())
                    .setShareTitle(knowledge.getTitle())
                    .setShareContent(knowledge.getContent())
                    .createWebViewInfo();
            // Starts the page with the context from ContextManager, not the row view's context.
            WebViewActivity.start(ContextManager.getContext(), webViewInfo);
        });
    }
}
