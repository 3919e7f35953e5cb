/*
 * Lists the user's favourite mall products on top of CommonAdapter, which supplies items and
 * context; each row shows an image, name, spec, price and a struck-through market price. Tapping a
 * row opens the product detail screen. Long-pressing offers deletion, and the row leaves items
 * only when pDelete calls back; the callback also shows a toast and, after the last row, switches
 * emptyView to its empty state. The holder's constructor sets one long-press listener, and
 * bindItem sets another that replaces it each time the row is bound.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvonia.api.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.mine.contract.GoodsContract;
import com.ralvonia.ui.window.ProgressBarView;
import com.jk.mall.model.FavouriteProduct;
import com.jk.mall.ui.activity.MallMedicineDetailsActivity;

public class GoodsCollectionAdapter extends CommonAdapter<GoodsCollectionAdapter.ViewHolder, FavouriteProduct.ListBean> {

    /**
     * Switched to its empty state through loadEmpty when a delete leaves no items.
     */
    private ProgressBarView emptyView;
    private GoodsContract.Presenter presenter;

    public GoodsCollectionAdapter(GoodsContract.Presenter presenter, ProgressBarView emptyView) {
        this.presenter = presenter;
        this.emptyView = emptyView;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindItem(ViewHolder holder, FavouriteProduct.ListBean item, final int position) {
        Glide.with(context).load(item.getPic()).dontAnimate().into(holder.icon);
        holder.title.setText(item.getName());
        holder.dosage.setText(item.getSpec());
        // 价格
        holder.money.setText(String.format(context.getString(R.string.diabetes_money_st), item.getPrice()));
        // The strike-through flag is applied on every bind because holders are reused between
        // rows.
        holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.marketPrice.setText(String.format(context.getString(R.string.diabetes_market_price_st), item.getMarketPrice()));

        // This listener replaces the one set in the constructor. It captures the bound item
        // object, so the callback removes that object even if the row's position has shifted since
        // binding.
        holder.itemView.setOnLongClickListener(v -> {
            new android.support.v7.app.AlertDialog.Builder(context).setMessage("是否删除？")
                    .setCancelable(true)
                    .setPositiveButton("删除", (dialog, id) -> {
                        // Removal, refresh, toast and the empty check all happen inside the
                        // callback passed to pDelete, not at the moment the dialog is confirmed.
                        presenter.pDelete(item.getId(), jsonObject -> {
                            items.remove(item);
                            notifyDataSetChanged();
                            ToastUtil.showShort(context, R.string.diabetes_delete_success);
                            // Checked after the removal, so emptyView shows its empty state as
                            // soon as the last favourite is gone.
                            if (items.size() == 0) {
                                emptyView.loadEmpty();
                            }
                        });
                    })
                    .setNegativeButton("取消", (dialog, id) -> dialog.dismiss())
                    .show();
            return true;
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.dosage)
        TextView dosage;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.market_price)
        TextView marketPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // A holder without an adapter position is not tied to a row, so the tap is
                // ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                FavouriteProduct.ListBean itemModel = items.get(position);
                // getId serves both as the product id for the details screen and as the id sent to
                // pDelete.
                MallMedicineDetailsActivity.startDetailsActivity(itemView.getContext(), itemModel.getId());
            });
            itemView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                FavouriteProduct.ListBean itemModel = items.get(position);

                new android.support.v7.app.AlertDialog.Builder(context).setMessage("是否删除？")
                        .setCancelable(true)
                        .setPositiveButton("删除", (dialog, id) -> {
                            presenter.pDelete(itemModel.getId(), jsonObject -> {
                                // Removes by the position captured at the long press, unlike the
                                // listener set in bindItem, which removes the bound item object.
                                items.remove(position);
                                notifyDataSetChanged();
                                ToastUtil.showShort(context, R.string.diabetes_delete_success);
                                if (items.size() == 0) {
                                    emptyView.loadEmpty();
                                }
                            });
                        })
                        .setNegativeButton("取消", (dialog, id) -> dialog.dismiss())
                        .show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.diabetes_item_goods;
    }
}
