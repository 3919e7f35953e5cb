/*
 * Shows a doctor's reception timetable: a static starter puts the doctor id in the intent,
 * initViews asks the presenter for the data, and the success callback builds the table out of
 * views. Column 0 gets one header cell per title row, holding its name and time span. The flat
 * codes list is then dealt into the following container children, one block of title-row-count
 * entries per column, and each checked entry is marked with text. A failure only shows a toast.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.ShowMessage;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DoctorReceptionInfo;
import com.ralvonia.medicalinterrogation.ui.contract.ReceptionTimeContract;
import com.ralvonia.medicalinterrogation.ui.presenter.ReceptionTimePresenter;

import java.util.List;

/**
 * 就诊时间表页面
 */
public class ReceptionTimeActivity extends MiBaseActivity implements ReceptionTimeContract.IView {
    @BindView(R.id.table_container)
    LinearLayout tableContainer;
    @BindView(R.id.col_0)
    LinearLayout col0;
    @BindView(R.id.col_1)
    LinearLayout col1;
    @BindView(R.id.col_2)
    LinearLayout col2;

    /**
     * Intent extra key read in initViews; startReceptionTimeActivity writes it.
     */
    public static final String EXTRA_DOCTOR_ID = "doctorId";

    /**
     * Packs the doctor id under EXTRA_DOCTOR_ID and starts this screen from the given context.
     */
    public static void startReceptionTimeActivity(Context context, String doctorId) {
        Intent intent = new Intent(context, ReceptionTimeActivity.class);
        intent.putExtra(EXTRA_DOCTOR_ID, doctorId);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getTitleResId() {
        return R.string.reception_time;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reception_time;
    }

    protected ReceptionTimeContract.Presenter newPresenter() {
        return new ReceptionTimePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((ReceptionTimeContract.Presenter) presenter).getRecent2DayReceptionTime(getIntent().getStringExtra(EXTRA_DOCTOR_ID));

    }

    @Override
    public void viewGetRecent2DayReceptionTimeSuccess(DoctorReceptionInfo doctorReceptionInfo) {
        // A null reply builds nothing and leaves the table empty.
        if (doctorReceptionInfo == null) {
            return;
        }

        // The 5dp padding and the fixed 44dp row height are shared by header and content cells,
        // which keeps rows in different columns aligned.
        int padding = DensityUtil.dip2px(this, 5);
        int CONTENT_CELL_HEIGHT = DensityUtil.dip2px(this, 44);

        // zeroParams wraps the two text lines inside a header cell; params gives each cell full
        // column width and the fixed row height, and the one instance is reused for every cell.
        LinearLayout.LayoutParams zeroParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CONTENT_CELL_HEIGHT);

        if (doctorReceptionInfo.getTitleRow() != null) {
            for (int i = 0; i < doctorReceptionInfo.getTitleRow().size(); i++) {
                DoctorReceptionInfo.TitleRow titleRow = doctorReceptionInfo.getTitleRow().get(i);
                LinearLayout llTitleCell = new LinearLayout(this);
                llTitleCell.setOrientation(LinearLayout.VERTICAL);
                llTitleCell.setGravity(Gravity.CENTER_HORIZONTAL);

                TextView tvTitle = new TextView(this);
                tvTitle.setText(titleRow.getTitleName());
                tvTitle.setTextColor(0xFF4D4D4D);
                tvTitle.setTextSize(14);
                llTitleCell.addView(tvTitle, zeroParams);

                TextView tvTime = new TextView(this);
                tvTime.setText(titleRow.getTimeScopeStr());
                tvTime.setTextColor(0xFF999999);
                tvTime.setTextSize(10);
                llTitleCell.addView(tvTime, zeroParams);

                // Only the last header row gets the bottom-corner background.
                if (i != doctorReceptionInfo.getTitleRow().size() - 1) {
                    llTitleCell.setBackgroundResource(R.drawable.mi_bg_reception_time_table_left);
                } else {
                    llTitleCell.setBackgroundResource(R.drawable.mi_bg_reception_time_table_left_bottom);
                }
                llTitleCell.setPadding(0, padding, 0, padding);

                col0.addView(llTitleCell, params);
            }
        }

        List<DoctorReceptionInfo.Code> codes = doctorReceptionInfo.getCodes();
        // The title-row count sets the block size, so a missing or empty title list skips the
        // content cells, which also keeps the division below from dividing by zero.
        if (codes != null && doctorReceptionInfo.getTitleRow() != null && !doctorReceptionInfo.getTitleRow().isEmpty()) {
            for (int i = 0; i < codes.size(); i++) {
                DoctorReceptionInfo.Code titleRow = codes.get(i);
                // With 3 title rows, codes 0–2 go to container child 1 and codes 3–5 to child 2;
                // each further block of 3 moves one child along.
                int col = i / doctorReceptionInfo.getTitleRow().size() + 1;
                ViewGroup viewGroup = (ViewGroup) tableContainer.getChildAt(col);
                TextView contentCell = new TextView(this);
                contentCell.setGravity(Gravity.CENTER);
                contentCell.setTextSize(15);
                contentCell.setTextColor(0xFF1DC183);
                // Unchecked entries get an empty cell that still takes a row, so positions keep
                // matching the header rows.
                boolean isChecked = titleRow.isChecked();
                if (isChecked) {
                    contentCell.setText("接诊");
                } else {
                    contentCell.setText("");
                }

                // Only the very last code in the whole list gets the bottom-right corner
                // background.
                if (i != codes.size() - 1) {
                    contentCell.setBackgroundResource(R.drawable.mi_bg_reception_time_table_content);
                } else {
                    contentCell.setBackgroundResource(R.drawable.mi_bg_reception_time_table_right_bottom);
                }
                viewGroup.addView(contentCell, params);
            }
        }
    }

    @Override
    public void viewGetRecent2DayReceptionTimeFailure(String message) {
        // The message is shown as it arrives and no table is built.
        ShowMessage.showToast(activity, message);
    }
}
