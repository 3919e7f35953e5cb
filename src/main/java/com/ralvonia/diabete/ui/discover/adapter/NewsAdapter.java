/*
 * Drives a RecyclerView whose first row is a header and whose other rows each show one Knowledge
 * entry, with adapter position p above 0 reading knowledgeList index p - 1. The header holds a
 * search entry, a three-column grid of knowledge types served by NewsTypeAdapter, and an optional
 * recommended article that opens in WebViewActivity. setDatas replaces both parts and addDatas
 * appends to the list; both call notifyDataSetChanged, so every row is rebound.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.listener.OnItemClickListener;
import com.ralvonia.diabete.model.Knowledge;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional recommended entry for the header; when null, the header hides its recommendation
     * block.
     */
    private Knowledge recoKnowledge;
    private List<Knowledge> knowledgeList;
    /**
     * Codes returned by getItemViewType and matched in onCreateViewHolder; they only need to
     * differ from each other.
     */
    private int headerViewType = 1;
    private int itemViewType = 2;

    private View.OnClickListener searchClickListener;
    /**
     * Shared with the type grid: grid cells and list rows both report clicks through it, each
     * passing its own RecyclerView as the first argument.
     */
    private OnItemClickListener itemClickListener;

    public NewsAdapter(View.OnClickListener searchClickListener,
                       OnItemClickListener itemClickListener) {
        this.searchClickListener = searchClickListener;
        this.itemClickListener = itemClickListener;
    }

    public void setDatas(Knowledge recoKnowledge, List<Knowledge> knowledgeList) {
        this.recoKnowledge = recoKnowledge;
        this.knowledgeList = knowledgeList;
        notifyDataSetChanged();
    }

    /**
     * Appends the elements of a further page to the list stored by setDatas, which must be
     * non-null for this path, then rebinds all rows.
     */
    public void addDatas(List<Knowledge> knowledgeList) {
        if (knowledgeList == null) {
            this.knowledgeList = knowledgeList;
        } else {
            this.knowledgeList.addAll(knowledgeList);
        }
        notifyDataSetChanged();
    }

    public List<Knowledge> getRecoKnowledgeList() {
        return knowledgeList;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        } else {
            return itemViewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == headerViewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.include_news_header, parent, false);
            viewHolder = new HeaderVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news, parent, false);
            // The parent RecyclerView is kept in the holder so a row click can hand it to
            // itemClickListener.
            viewHolder = new VH(view, parent);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderVH) {
            HeaderVH vh = (HeaderVH) holder;
            vh.newsSearchTV.setOnClickListener(searchClickListener);
            // A fresh three-column GridLayoutManager and NewsTypeAdapter are set on every header
            // bind; the grid shows NewsTypeAdapter's fixed type list and none of this adapter's
            // data.
            vh.newsTypeRV.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
            NewsTypeAdapter typeAdapter = new NewsTypeAdapter(itemClickListener);
            vh.newsTypeRV.setAdapter(typeAdapter);

            if (recoKnowledge != null) {
                // Opens the recommended article with a URL built from its id, a fixed page title,
                // and its title and content for sharing, started from the ContextManager context
                // rather than the row's.
                vh.recoKnowledgeLL.setOnClickListener(view -> WebViewActivity.start(ContextManager.getContext(),
                        WebViewInfo.WebViewInfoBuilder.builder().setUrl(WebUrls.buildKnowledgeUrl(recoKnowledge.getId()))
                                .setTitle("控糖知识")
                                .setId(recoKnowledge.getId())
                                .setShareTitle(recoKnowledge.getTitle())
                                .setShareContent(recoKnowledge.getContent()).createWebViewInfo()));
                vh.recoKnowledgeLL.setVisibility(View.VISIBLE);
                vh.recoKnowledgeTV.setText(recoKnowledge.getTitle());
                Glide.with(holder.itemView.getContext()).load(recoKnowledge.getImg())
                        .placeholder(R.mipmap.info_img_default)
                        .error(R.mipmap.info_img_default).into(vh.recoKnowledgeIV);
                vh.recoKnowledgeCountTV.setText("阅读：" + recoKnowledge.getViewAmount());
            } else {
                vh.recoKnowledgeLL.setVisibility(View.GONE);
            }
        } else {
            // Shift by one to skip the header: adapter position 3 reads knowledgeList index 2.
            Knowledge knowledge = knowledgeList.get(position - 1);
            VH vh = (VH) holder;
            vh.newsTitleTV.setText(knowledge.getTitle());
            vh.newsCountTV.setText(knowledge.getViewAmount());
            // position is captured when the row is bound, so a click reports the list index from
            // that bind.
            vh.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(vh.parent, null, position - 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, the header; a list of 5 entries yields 6 rows.
        int dataSize = knowledgeList != null ? knowledgeList.size() : 0;
        return ++dataSize;
    }

    public static class HeaderVH extends RecyclerView.ViewHolder {
        @BindView(R.id.newsSearchTV)
        TextView newsSearchTV;
        @BindView(R.id.newsTypeRV)
        RecyclerView newsTypeRV;
        @BindView(R.id.recoKnowledgeLL)
        View recoKnowledgeLL;
        @BindView(R.id.recoKnowledgeTV)
        TextView recoKnowledgeTV;
        @BindView(R.id.recoKnowledgeIV)
        ImageView recoKnowledgeIV;
        @BindView(R.id.recoKnowledgeCountTV)
        TextView recoKnowledgeCountTV;

        public HeaderVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.newsTitleTV)
        TextView newsTitleTV;
        @BindView(R.id.newsCountTV)
        TextView newsCountTV;

        /**
         * RecyclerView that created this row, passed back as the first argument of onItemClick.
         */
        View parent;

        public VH(View itemView, View parent) {
            super(itemView);
            this.parent = parent;
            ButterKnife.bind(this, itemView);
        }
    }
}
