/*
 * Shows departments as rows made of an icon, loaded by Glide from the item's icon source, and the
 * department name. Holder reuse comes from BaseListViewAdapter.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;

public class DoctorDepartmentListAdapter extends BaseListViewAdapter<DoctorDepartmentListAdapter.ViewHolder, DepartmentInfo> {

    public DoctorDepartmentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mi_item_department;
    }

    @Override
    protected ViewHolder createViewHolder() {
        return newViewHolder();
    }

    protected ViewHolder newViewHolder() {
        // A protected hook, so a subclass can return its own holder type.
        return new ViewHolder();
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, DepartmentInfo departmentInfo, int i) {
        bindDepartment(viewHolder, departmentInfo, i);
    }

    protected void bindDepartment(ViewHolder viewHolder, DepartmentInfo departmentInfo, int i) {
        // Glide gets the adapter's context, so the load follows that context's lifecycle, and the
        // new image replaces whatever a recycled row was showing.
        Glide.with(context).load(departmentInfo.getIcon()).into(viewHolder.ivDepartmentListItem);
        viewHolder.tvDepartmentListItem.setText(departmentInfo.getName());
    }

    class ViewHolder {
        @BindView(R2.id.iv_department_list_item)
        ImageView ivDepartmentListItem;
        @BindView(R2.id.tv_department_list_item)
        TextView tvDepartmentListItem;
    }
}
