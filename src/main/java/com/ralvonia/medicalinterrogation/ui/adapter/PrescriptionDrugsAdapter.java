/*
 * Lists the drugs of a prescription, one row each with name, PriceUtils-formatted price, amount,
 * usage, packing and an optional remark. Rows come from the drug list given to the constructor,
 * read through getItemCount and onBindViewHolder. Views are filled by ButterKnife in the
 * ViewHolder constructor through the matching binding class.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.utils.PriceUtils;

import java.util.List;

/**
 * 处方药品列表适配器
 */

public class PrescriptionDrugsAdapter extends RecyclerView.Adapter<PrescriptionDrugsAdapter.ViewHolder> {


    /**
     * May be null. getItemCount then reports zero rows.
     */
    private List<PrescriptionBean.DrugListBean> drugs;

    public PrescriptionDrugsAdapter(List<PrescriptionBean.DrugListBean> drugs) {
        this.drugs = drugs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mi_item_prescription_drugs, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PrescriptionBean.DrugListBean bean = drugs.get(position);
        holder.mTvName.setText(bean.getProductName());
        holder.mTvPrice.setText(PriceUtils.formatPrice(bean.getOurPrice()));//价格
        // Prefixes the amount with "x", so 2 shows "x2".
        holder.mTvNum.setText("x" + bean.getAmount());//数量
        holder.mTvUse.setText(bean.getDesInfo());//药品功能
        holder.mTvSpecification.setText(bean.getPacking());//规格

        holder.mTvDes.setText(bean.getRemark());//备注
        // Hides both the remark text and its container when the remark is null or empty.
        // Visibility is set on every bind because holders are recycled, so a hidden state from one
        // row does not carry over to the next.
        holder.mTvDes.setVisibility(TextUtils.isEmpty(bean.getRemark()) ? View.GONE : View.VISIBLE);
        holder.mllRemark.setVisibility(TextUtils.isEmpty(bean.getRemark()) ? View.GONE : View.VISIBLE);
    }

    /**
     * setFlags replaces all the paint's flags, leaving only strike-through and anti-aliasing.
     */
    private void strikeThrough(TextView textView) {
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of a failure.
        return drugs == null ? 0 : drugs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_specification)
        TextView mTvSpecification;
        @BindView(R.id.tv_use)
        TextView mTvUse;
        @BindView(R.id.tv_des)
        TextView mTvDes;
        @BindView(R.id.tv_num)
        TextView mTvNum;
        @BindView(R.id.tv_price_old)
        TextView mTvPriceOld;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.ll_remark)
        LinearLayout mllRemark;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
