/*
 * Shows control-sugar knowledge entries on top of CommonAdapter, which holds items and inflates
 * the rows; each row shows a title, a comment count and a release time. Tapping a row opens the
 * article in WebViewActivity by its knowledgeId. Long-pressing asks for confirmation and then
 * sends the row's getId value to the presenter's pDelete. remove(int) matches on that same getId
 * value to drop the entry and refresh the list.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.ControlSugarKnowledgeCollection;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.mine.contract.ControlSugarKnowledgeContract;

public class ControlSugarKnowledgeAdapter
        extends CommonAdapter<ControlSugarKnowledgeAdapter.ViewHolder, ControlSugarKnowledgeCollection.ListBean> {
    /**
     * Receives the delete requests from the long-press dialog; it is set once, in the constructor.
     */
    private ControlSugarKnowledgeContract.Presenter presenter;

    public ControlSugarKnowledgeAdapter(ControlSugarKnowledgeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindItem(ViewHolder holder, ControlSugarKnowledgeCollection.ListBean item, int position) {
        holder.title.setText(item.getTitle());
        // String.valueOf turns the count into text, so setText never reads a number as a string
        // resource id.
        holder.commentCount.setText(String.valueOf(item.getCommentAmount()));
        holder.tvTime.setText(item.getReleaseTime());
    }

    /**
     * Removes only the first entry whose getId equals knowledgeId. The break leaves the for-each
     * loop right after the removal, because advancing its iterator over a changed ArrayList-style
     * list would throw ConcurrentModificationException. The list is refreshed even when nothing
     * matched.
     */
    public void remove(int knowledgeId) {
        for (ControlSugarKnowledgeCollection.ListBean item : items) {
            if (item.getId() == knowledgeId) {
                items.remove(item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnLongClickListener(v -> {
                // NO_POSITION means the holder is not tied to a row right now, so the press is
                // ignored and not consumed.
                int position = getAdapterPosition();
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                ControlSugarKnowledgeCollection.ListBean itemModel = items.get(position);
                new AlertDialog.Builder(itemView.getContext()).setMessage("是否删除？")
                        .setCancelable(true)
                        .setPositiveButton("删除", (dialog, id) -> {
                            // Only the request is sent here; the row stays in items until
                            // remove(int) is called with this same id.
                            presenter.pDelete(itemModel.getId());
                        })
                        .setNegativeButton("取消", (dialog, id) -> dialog.dismiss())
                        .show();
                // Returning true consumes the long press, so a normal click is not also delivered.
                return true;
            });

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                ControlSugarKnowledgeCollection.ListBean itemModel = items.get(position);
                // The article url and the web view id both come from knowledgeId; the bar title is
                // fixed, and the entry's title is used only as the share title.
                WebViewActivity.start(ContextManager.getContext(), WebViewInfo.WebViewInfoBuilder.builder()
                        .setUrl(WebUrls.buildKnowledgeUrl(itemModel.getKnowledgeId()))
                        .setTitle("控糖知识")
                        .setId(itemModel.getKnowledgeId())
                        .setShareTitle(itemModel.getTitle())
                        .createWebViewInfo());
            });
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.diabetes_item_control_sugar_knowledge;
    }
}
