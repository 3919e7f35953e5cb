/*
 * Shows a list of departments as a three-column grid in a popup, highlights the currently selected
 * department, and reports a tapped department to the subclass through onItemClick. The constructor
 * inflates and binds the layout, dims the host activity window to half opacity and sets up the
 * list; dismiss restores full opacity and releases the bindings. Tapping the header text or the
 * top view closes the popup.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述：科室选择弹窗
 */
public abstract class DepartmentSelectPopupWindow extends PopupWindow {

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.top_view)
    View mTopView;
    private Activity activity;
    private List<DepartmentInfo> departments;
    private Unbinder unbinder;
    /**
     * Compared with each item's department id to choose that item's text color.
     */
    private int selectedDepartmentId;

    public DepartmentSelectPopupWindow(List<DepartmentInfo> departments, @NonNull Activity context, int selectedDepartmentId) {
        super(context);
        this.activity = context;
        this.departments = departments;
        this.selectedDepartmentId = selectedDepartmentId;
        setAnimationStyle(R.style.popupWindowAnimationScale);// 设置动画效果
        // initView runs from the constructor, so the dimming takes effect as soon as the popup
        // object is created, before it is shown.
        initView();
    }

    protected void initView() {
        // 为了得到contentView
        View view = View.inflate(activity, R.layout.dialog_department_select, null);
        setContentView(view);
        // Binding targets the inflated view, filling mRecyclerView and mTopView and wiring the
        // onViewClicked handler.
        unbinder = ButterKnife.bind(this, view);

        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(DensityUtil.dip2px(activity, 350));
        // 设置弹出窗体可点击
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width matches the parent and height is 350 dp converted to pixels. With the transparent
        // background drawable set, the focusable and outside-touchable settings make a touch
        // outside the popup dismiss it, which runs the dismiss override below.
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置背景颜色变暗
        backgroundAlpha(0.5f);

        DialogAdapter adapter = new DialogAdapter(activity, R.layout.item_department_dialog, departments);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        mRecyclerView.addItemDecoration(new CustomerDecoration(activity, 1, DensityUtil.dip2px(activity, 1), ContextCompat.getColor(activity, R.color.base_bg_color)));
        mRecyclerView.addItemDecoration(new CustomerDecoration(activity, 0, DensityUtil.dip2px(activity, 20), ContextCompat.getColor(activity, R.color.white)));
        mRecyclerView.setAdapter(adapter);
        // The popup itself is passed along so the subclass can dismiss it after handling the
        // department found at the tapped adapter position.
        adapter.setOnItemClickListener((parent, view1, holder, position, item) -> {
            onItemClick(this, departments.get(position));
        });
    }

    public abstract void onItemClick(DepartmentSelectPopupWindow dialog, DepartmentInfo departmentInfo);

    /**
     * Changes alpha on the activity's window, not the popup's, so values from 0.0 to 1.0 darken or
     * restore everything behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 设置背景颜色变亮
        backgroundAlpha(1f);
        // Guarded so a second dismiss does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R2.id.tv_department, R2.id.top_view})
    public void onViewClicked() {
        dismiss();
    }

    class DialogAdapter extends CommonAdapter {

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            bindItem(viewHolder, (DepartmentInfo) item, position);
        }

        protected DialogAdapter(Context context, int layoutId, List<DepartmentInfo> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Shows the department name in the blue button color when its id equals
         * selectedDepartmentId, and in black otherwise; with selectedDepartmentId 7, only the item
         * whose id is 7 turns blue.
         */
        protected void bindItem(ViewHolder holder, DepartmentInfo info, int position) {
            holder.setText(R.id.tv_title, info.getName());
            holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(selectedDepartmentId == info.getDepartmentId() ? R.color.mi_color_blue_btn : R.color.mi_text_black));
        }
    }
}
