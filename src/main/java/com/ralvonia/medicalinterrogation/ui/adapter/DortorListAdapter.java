/*
 * Binds DoctorInfo items into a recycler list through CommonAdapter's view holder, looking up
 * views by id. Each row shows a checkbox icon for the selected flag, and an offline label when
 * getIsLogout() is 1. setSelected marks only the doctor with a given user id and refreshes just
 * the rows whose flag changed. getSelected returns the first marked doctor, or null if none is
 * marked.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.utils.GlideCircleTransform;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class DortorListAdapter extends CommonAdapter<DoctorInfo> {

    public DortorListAdapter(Context context, int layoutId, List<DoctorInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, DoctorInfo doctorInfo, int i) {
        bindDoctor(viewHolder, doctorInfo, i);
    }

    protected void bindDoctor(ViewHolder viewHolder, DoctorInfo doctorInfo, int i) {
        viewHolder.setText(R.id.tvDoctorName, doctorInfo.getRealName());
        Glide.with(context)
                .load(doctorInfo.getHeadImg())
                .bitmapTransform(new GlideCircleTransform(context))
                .placeholder(R.mipmap.send_mind_doctor_default)
                .error(R.mipmap.send_mind_doctor_default)
                .dontAnimate()
                .into(viewHolder.getImageView(R.id.ivDoctorHeaderImg));
        viewHolder.setText(R.id.tvDoctorDepart, doctorInfo.getDepartmentName());
        viewHolder.setText(R.id.tvDoctorJobDesc, doctorInfo.getDoctorTitle());
        viewHolder.setText(R.id.tvDoctorHospital, doctorInfo.getHospitalName());
        if (!TextUtils.isEmpty(doctorInfo.getSkill())) {
            viewHolder.setText(R.id.tvBeGoodAt, "擅长" + " : " + doctorInfo.getSkill());
        } else {
            viewHolder.setText(R.id.tvBeGoodAt, "暂无数据");
        }
        // The fee is stored in hundredths. 1999 gives 19.99, which shows as 19 per visit because
        // values of 1 or more are truncated to an int. 50 gives 0.5, which keeps its decimals. A
        // fee of 0 or less shows the free label.
        double askFee = doctorInfo.getAskFee() / 100.00;
        if (askFee > 0) {
            if (askFee >= 1) {
                int fee = new Double(askFee).intValue();
                viewHolder.setText(R.id.tvAskFee, fee + "元/次");
            } else {
                viewHolder.setText(R.id.tvAskFee, String.valueOf(askFee) + "元/次");
            }
        } else {
            viewHolder.setText(R.id.tvAskFee, "免费");
        }
        viewHolder.setText(R.id.tvAskedCount, doctorInfo.getAskCount() + "人已问诊");
        // The icon is set on every bind so recycled rows show the current flag.
        viewHolder.setImageResource(R.id.iv_select, doctorInfo.isSelected() ? R.mipmap.icon_box_selected : R.mipmap.icon_box_normal);
        viewHolder.setVisible(R.id.tvOffline, doctorInfo.getIsLogout() == 1);
    }

    public void setSelected(int doctorId) {
        if (getDatas() == null || getDatas().isEmpty()) {
            return;
        }
        // Every row is checked: the match is marked and all other rows are unmarked, with
        // notifyItemChanged sent only for rows whose flag flipped. An id that matches no doctor
        // clears every mark.
        for (int i = 0; i < getDatas().size(); i++) {
            DoctorInfo doctorInfo = getDatas().get(i);
            if (doctorInfo.getUserId() == doctorId) {
                if (!doctorInfo.isSelected()) {
                    doctorInfo.setSelected(true);
                    notifyItemChanged(i);
                }
            } else {
                if (doctorInfo.isSelected()) {
                    doctorInfo.setSelected(false);
                    notifyItemChanged(i);
                }
            }
        }
    }

    public DoctorInfo getSelected() {
        // A linear scan in list order over the current data.
        for (DoctorInfo doctorInfo : getDatas()) {
            if (doctorInfo.isSelected()) {
                return doctorInfo;
            }
        }
        return null;
    }
}
