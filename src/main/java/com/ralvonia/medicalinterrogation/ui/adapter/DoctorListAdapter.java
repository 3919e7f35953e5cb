/*
 * Binds DoctorInfo items into list rows: name, round avatar, department, title, hospital, skills,
 * fee and consultation count, plus an offline label when the doctor is not online. Text comes from
 * string resources. Each bind sets every field, so a recycled row keeps nothing from its previous
 * doctor.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import com.ralvonia.medicalinterrogation.utils.PriceUtils;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralvonia.core.glide.CircleTransformation;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;

public class DoctorListAdapter extends BaseListViewAdapter<DoctorListAdapter.ViewHolder, DoctorInfo> {

    public DoctorListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mi_item_doctor_list_layout;
    }

    @Override
    protected ViewHolder createViewHolder() {
        return newViewHolder();
    }

    protected ViewHolder newViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, DoctorInfo doctorInfo, int i) {
        bindDoctor(viewHolder, doctorInfo, i);
    }

    /**
     * Protected, so a subclass can change the binding while keeping getView's holder reuse.
     */
    protected void bindDoctor(ViewHolder viewHolder, DoctorInfo doctorInfo, int i) {
        viewHolder.tvDoctorName.setText(doctorInfo.getRealName());
        // The circle transform crops the avatar, and the same default image is shown while loading
        // and when the load fails.
        Glide.with(context).load(doctorInfo.getHeadImg()).transform(new CircleTransformation(context)).placeholder(R.mipmap.send_mind_doctor_default).error(R.mipmap.send_mind_doctor_default).into(viewHolder.ivDoctorHeaderImg);
        viewHolder.tvDoctorDepart.setText(doctorInfo.getDepartmentName());
        viewHolder.tvDoctorJobDesc.setText(doctorInfo.getDoctorTitle());
        viewHolder.tvDoctorHospital.setText(doctorInfo.getHospitalName());
        // An empty or null skill shows the no-data text instead of a label with nothing after it.
        if (!TextUtils.isEmpty(doctorInfo.getSkill())) {
            viewHolder.tvBeGoodAt.setText(String.format(context.getString(R.string.mi_skill_is_st), doctorInfo.getSkill()));
        } else {
            viewHolder.tvBeGoodAt.setText(R.string.mi_no_data);
        }
        // A fee of 0 shows as free. Any other fee is divided by 100 and keeps its cents, e.g. 1999
        // shows as 19.99 per consultation, as on the doctor's page.
        if (doctorInfo.getAskFee() == 0) {
            viewHolder.tvAskFee.setText(R.string.mi_free);
        } else {
            viewHolder.tvAskFee.setText(String.format(context.getString(R.string.mi_int_per_time), PriceUtils.formatFee(doctorInfo.getAskFee())));
        }
        viewHolder.tvAskedCount.setText(String.format(context.getString(R.string.mi_st_person_has_serviced), doctorInfo.getAskCount()));
        //根据医生状态，改变布局样式
        if (doctorInfo.isOnline()) {
            // Both branches set visibility, because a recycled row may still show the label from
            // an offline doctor.
            viewHolder.tvOffline.setVisibility(View.GONE);
        } else {
            viewHolder.tvOffline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A static holder, created through newViewHolder and filled by ButterKnife in
     * BaseListViewAdapter.getView.
     */
    static class ViewHolder {
        @BindView(R2.id.tvOffline)
        TextView tvOffline;
        @BindView(R2.id.ivDoctorHeaderImg)
        ImageView ivDoctorHeaderImg;
        @BindView(R2.id.tvDoctorName)
        TextView tvDoctorName;
        @BindView(R2.id.tvDoctorDepart)
        TextView tvDoctorDepart;
        @BindView(R2.id.tvDoctorJobDesc)
        TextView tvDoctorJobDesc;
        @BindView(R2.id.tvDoctorHospital)
        TextView tvDoctorHospital;
        @BindView(R2.id.tvBeGoodAt)
        TextView tvBeGoodAt;
        @BindView(R2.id.tvAskFee)
        TextView tvAskFee;
        @BindView(R2.id.tvAskedCount)
        TextView tvAskedCount;
    }
}
