/*
 * Fills each doctor row through bindDoctor. It loads a circular avatar, sets name, department,
 * title and hospital, shows an offline marker, and adds the skill line, fee, positive-rating rate
 * and consultation count. convert only delegates to bindDoctor, which is protected so a subclass
 * can change how a row is bound. Every row uses the mi_item_doctor_list_layout layout.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import com.ralvonia.medicalinterrogation.utils.PriceUtils;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.core.glide.CircleTransformation;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Doctor rows of search results and recommendations.
 */
public class SearchDoctorAdapter extends CommonAdapter<DoctorInfo> {

    @Override
    protected void convert(ViewHolder holder, DoctorInfo item, int position) {
        // Passes the row straight to bindDoctor. The cast does not change the value.
        bindDoctor(holder, (DoctorInfo) item, position);
    }

    /**
     * Fixes the row layout. The data list is taken as a raw List of DoctorInfo items.
     */
    public SearchDoctorAdapter(Context context, List datas) {
        super(context, R.layout.mi_item_doctor_list_layout, datas);
    }


    protected void bindDoctor(ViewHolder holder, DoctorInfo doctor, int position) {
        // Uses the default doctor image both while loading and on failure, and crops the avatar
        // into a circle.
        Glide.with(mContext)
                .load(doctor.getHeadImg())
                .placeholder(R.mipmap.send_mind_doctor_default)
                .transform(new CircleTransformation(mContext))
                .error(R.mipmap.send_mind_doctor_default)
                .into(holder.getImageView(R.id.ivDoctorHeaderImg));
        holder.setText(R.id.tvDoctorName, doctor.getRealName());
        holder.setText(R.id.tvDoctorDepart, doctor.getDepartmentName());
        holder.setText(R.id.tvDoctorJobDesc, doctor.getDoctorTitle());
        holder.setText(R.id.tvDoctorHospital, doctor.getHospitalName());
        // Only an isLogout of 0 hides the offline marker. Any other value, such as 1, shows it.
        if (doctor.getIsLogout() == 0) {
            holder.setVisible(R.id.tvOffline, false);
        } else {
            holder.setVisible(R.id.tvOffline, true);
        }


        // With no skill, the line is hidden, and the placeholder text it receives stays invisible.
        if (TextUtils.isEmpty(doctor.getSkill())) {
            holder.setVisible(R.id.tvBeGoodAt, false);
            holder.setText(R.id.tvBeGoodAt, "暂无数据");
        } else {
            holder.setVisible(R.id.tvBeGoodAt, true);
            holder.setText(R.id.tvBeGoodAt, "擅长：" + doctor.getSkill());
        }

        // askFee is divided by 100 and keeps its cents, as on the doctor's page: 1550 shows
        // "15.5元/次", and only a fee of 0 shows "免费".
        int askFee = doctor.getAskFee();
        if (askFee == 0) {
            holder.setText(R.id.tvAskFee, "免费");
        } else {
            holder.setText(R.id.tvAskFee, PriceUtils.formatFee(askFee) + "元/次");
        }

        // Appends the rate exactly as returned, with no formatting.
        holder.setText(R.id.goodAppraiseRateTV, "好评率：" + doctor.getGoodAppraiseRate());
        // A count of 12 shows "12人已问诊".
        holder.setText(R.id.tvAskedCount, doctor.getAskCount() + "人已问诊");
    }

}
