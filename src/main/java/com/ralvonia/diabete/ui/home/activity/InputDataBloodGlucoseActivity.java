/*
 * Screen for recording one blood glucose reading with a value, time, measuring period and remark.
 * Typing is checked live: out-of-range input is reverted, and the text colour is set against the
 * user's control goal for the selected period. Picking a period from the grid moves the record
 * time to today at that period's time and recolours the value. Saving checks the time and
 * validates the fields, then calls mInputDataPresenter.saveBloodGlucoseData; on success the screen
 * closes.
 */
package com.ralvonia.diabete.ui.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.ControlSugarGoal;
import com.ralvonia.diabete.model.MeasurePeriod;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.ui.home.adapter.RangeTimeAdapter;
import com.ralvonia.diabete.ui.main.activity.RecordsActivity;
import com.ralvonia.diabete.ui.mine.activity.MyRemindActivity;
import com.ralvonia.diabete.utils.PointLengthFilter;
import com.ralvonia.diabete.utils.RangeTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 血糖记录界面
 */
public class InputDataBloodGlucoseActivity extends BaseInputDataActivity {

    @BindView(R.id.nextTV)
    TextView mNextTV;
    @BindView(R.id.rerycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_value)
    EditText tvValue;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.titleTV)
    TextView mTitleTV;

    /**
     * Text before the current edit, so an out-of-range edit can be undone.
     */
    private String previousValue;
    /**
     * Created in setupRangeTimeList; it is null until then, which updateValueColor guards against.
     */
    private RangeTimeAdapter rangeTimeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_data_blood_glucose;
    }

    @Override
    protected void initViews() {
        showRecordTime(new Date(System.currentTimeMillis()));
        mNextTV.setText("提醒");
        Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.btn_notice);
        // setCompoundDrawables draws using the drawable's existing bounds, so the bounds must be
        // set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mNextTV.setCompoundDrawables(drawable, null, null, null);
        mNextTV.setCompoundDrawablePadding(20);
        mNextTV.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        mTitleTV.setText("血糖记录");
        // Puts the cursor at the end of the current text.
        tvValue.setSelection(tvValue.getText().length());
        tvValue.setFilters(new InputFilter[]{new PointLengthFilter(1)});

        // The watcher is attached before the adapter exists, which is why colouring checks for a
        // null adapter.
        setupValueWatcher();
        setupRangeTimeList();

    }

    private void setupValueWatcher() {
        tvValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousValue = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据新加的值进行校验
                if (TextUtils.isEmpty(tvValue.getText().toString()) || ".".equals(tvValue.getText().toString())) {
                    return;
                }
                //超出范围则恢复为改变前的值
                if (!isValidGlucose(tvValue.getText().toString())) {
                    tvValue.setText(previousValue);
                    tvValue.setSelection(tvValue.getText().length());
                }
                //修改字体的颜色
                updateValueColor();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 根据血糖的值改变字体的颜色
     */
    private void updateValueColor() {
        if (rangeTimeAdapter == null || TextUtils.isEmpty(tvValue.getText())
                || ".".equals(tvValue.getText().toString().trim())) {
            return;
        }
        // The selected period label is mapped to a range type, and its string form is looked up as
        // a MeasurePeriod.
        String pos = RangeTimeUtils.getRangeTypeFromStr(rangeTimeAdapter.getSelectedData()) + "";
        float value = Float.parseFloat(tvValue.getText().toString().trim());
        //在控糖目标中，获取设定的血糖值
        ControlSugarGoal controlSugarGoal = Session.getSession().getControlSugarGoal();
        MeasurePeriod mp = MeasurePeriod.setId(pos);
        float lowB = controlSugarGoal.getLowBlood();
        float middleB = controlSugarGoal.getMiddleBlood();
        float highB = controlSugarGoal.getHighBlood();

        // Periods AB, AL and AD use highB as the upper normal limit, and all others use middleB.
        // With lowB 4.4, middleB 7 and highB 10, a value of 8.0 is normal under AB but gets
        // color_input under any other period. A value of 4.4 counts as low in both.
        switch (mp) {
            case AB:
            case AL:
            case AD:
                if (lowB < value && value <= highB) {
                    tvValue.setTextColor(ContextCompat.getColor(activity, R.color.blood_glucose_normal));
                } else if (value <= lowB) {
                    tvValue.setTextColor(ContextCompat.getColor(activity, R.color.blood_glucose_low));
                } else {
                    tvValue.setTextColor(ContextCompat.getColor(activity, R.color.color_input));
                }
                break;
            default:
                if (lowB < value && value <= middleB) {
                    tvValue.setTextColor(ContextCompat.getColor(activity, R.color.blood_glucose_normal));
                } else if (value <= lowB) {
                    tvValue.setTextColor(ContextCompat.getColor(activity, R.color.blood_glucose_low));
                } else {
                    tvValue.setTextColor(ContextCompat.getColor(activity, R.color.color_input));
                }
                break;
        }

    }

    /**
     * 血糖值限制
     */
    private boolean isValidGlucose(String value) {
        // Blank text counts as valid so that clearing the field is not reverted.
        if (TextUtils.isEmpty(value.trim())) {
            return true;
        }
        double gluValue = Double.parseDouble(value.trim());
        // The accepted range is 0 to 33.3 inclusive.
        if (gluValue > 33.3 || gluValue < 0) {
            ToastUtil.showShort(activity, "超出血糖录入范围");
            return false;
        }
        return true;
    }

    @OnClick({R.id.backRL, R.id.nextRL, R.id.btn_save, R.id.rl_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.nextRL:
                startActivity(new Intent(activity, MyRemindActivity.class));
                break;
            case R.id.rl_time:
                showSelectData(mTvTime.getText().toString(), (date, c) -> showRecordTime(date));
                break;
            case R.id.btn_save:
                String value = tvValue.getText().toString();
                String time = String.valueOf(mTimestamp);
                // The label currently selected in the period grid is sent as the period.
                String period = rangeTimeAdapter.getSelectedData();
                String remark = mEtRemark.getText().toString();
                //记录时间不能晚于当前时间
                if (mTimestamp > System.currentTimeMillis()) {
                    ToastUtil.showLong(activity, "不能超过当前时间!");
                    return;
                }
                String errorInfo = validateRecord(value, time, period);

                if (!TextUtils.isEmpty(errorInfo)) {
                    ToastUtil.showLong(activity, errorInfo);
                    return;
                }


                mInputDataPresenter.saveBloodGlucoseData(isEdit, id, value, time, period, remark);
                break;
        }
    }

    /**
     * The arguments are value, time and period, in that order. The message for the first failing
     * check is returned, and null means all pass. For example "40" gives the out-of-range message.
     */
    private String validateRecord(String... datas) {
        String info = "";

        //是否为空
        if (TextUtils.isEmpty(datas[0]) || ".".equals(datas[0])) {
            info = "请输入正确的血糖值";
            return info;
        } else {
            double value = Double.parseDouble(datas[0]);
            if (value > 33.3 || value < 0) {
                info = "请选择正确的血糖值";
                return info;
            }
        }

        //时间判空限制
        if (TextUtils.isEmpty(datas[1])) {
            info = "请选择正确的时间";
            return info;
        }
        //时间段判空限制
        if (TextUtils.isEmpty(datas[2])) {
            info = "请选择正确的时段";
            return info;
        }

        return null;
    }

    private void setupRangeTimeList() {
        // The initial selection is whatever RangeTimeUtils.getTimeRange() returns.
        String selected = RangeTimeUtils.getTimeRange();
        List<String> timeRangeList = new ArrayList<>();
        for (String item : RangeTimeUtils.timeStr) {
            timeRangeList.add(item);
        }
        rangeTimeAdapter = new RangeTimeAdapter(activity, R.layout.item_range_time, timeRangeList, selected);
        // Four period labels per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        RecyclerView.LayoutManager layoutManager = gridLayoutManager;
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(rangeTimeAdapter);

        rangeTimeAdapter.setOnItemClickListener(item -> {
            // The time keeps today's date and the current seconds but takes the period's hour and
            // minute. At 15:42:10, a period set at 07:00 gives today 07:00:10, and a period later
            // than now makes saving fail the future-time check.
            Date timeRange = RangeTimeUtils.getTimeFromType(RangeTimeUtils.getRangeTypeFromStr(item));
            Date d = new Date(System.currentTimeMillis());
            d.setHours(timeRange.getHours());
            d.setMinutes(timeRange.getMinutes());
            showRecordTime(d);
            // The colour limits depend on the period, so the value is recoloured after each pick.
            updateValueColor();
        });
    }

    @Override
    public void onSaveResult(boolean isSuccess) {
        // On success RecordsActivity is popped and this screen closes; a failure leaves the form
        // open.
        if (isSuccess) {
            ToastUtil.showLong(this, "保存成功");
            ActivityManagerUtils.getInstance().popSpecialActivity(RecordsActivity.class);
            finish();
        }
    }


    /**
     * Keeps mTimestamp and the displayed time in step for the picker, the period grid and the
     * initial value.
     */
    private void showRecordTime(Date date) {
        mTimestamp = date.getTime();
        mTvTime.setText(DateUtils.formatDate(date, DateUtils.MM_DD_HH_mm));
    }
}
