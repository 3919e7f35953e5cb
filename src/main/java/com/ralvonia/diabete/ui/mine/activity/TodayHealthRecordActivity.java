/*
 * Lists the health records of one day and lets the user change the day or open an analysis screen
 * for a record. initViews sets up the list and loads today's records. loadRecords updates the date
 * label and asks TodayHealthRecordPresenter for that date, and the results come back through
 * display. Tapping the date row opens a date-only picker, limited to the last 90 days and starting
 * at the labelled date; picking a date reloads. A tapped record's numeric type decides which
 * analysis screen opens.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.Utils;

import com.bigkoo.pickerview.TimePickerView;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.base.BaseTitleBarActivity;
import com.ralvonia.diabete.ui.mine.adapter.TodayHealthRecordAdapter;
import com.ralvonia.diabete.ui.mine.contract.TodayHealthRecordContract;
import com.ralvonia.diabete.ui.mine.presenter.TodayHealthRecordPresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 今日记录
 */
public class TodayHealthRecordActivity extends BaseTitleBarActivity implements TodayHealthRecordAdapter.OnItemClickListener, TodayHealthRecordContract.IView {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Held weakly: the picker is reused across taps while it is still reachable and rebuilt after
     * it has been collected.
     */
    private WeakReference<TimePickerView> pickerViewRef;

    private TodayHealthRecordAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return createTodayHealthRecordPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();

        rvList.setLayoutManager(new LinearLayoutManager(activity));
        rvList.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));

        adapter = new TodayHealthRecordAdapter();
        adapter.setOnItemClickListener(this);
        rvList.setAdapter(adapter);

        // The first load uses the current time, so the list opens on today.
        loadRecords(new Date(System.currentTimeMillis()));
    }

    protected TodayHealthRecordPresenter createTodayHealthRecordPresenter() {
        return new TodayHealthRecordPresenter(this);
    }

    @Override
    public void display(List<HealthRecord> records) {
        adapter.setRecords(records);
    }

    /**
     * Type 1 starts BloodSugarAnalysisActivity and leaves recordType null, which skips the second
     * launch. Types 2 to 8 map to a RecordType; for example, 3 sends BLOOD_PRESSURE under
     * "RecordType" to DataAnalysisActivity. Any other value, such as 0 or 9, does nothing.
     */
    @Override
    public void OnItemClick(int position, Object t) {
        HealthRecord healthRecord = (HealthRecord) t;
        HealthRecord.RecordType recordType = null;
        switch (healthRecord.getRecordType()) {
            case 1:
                startActivity(new Intent(activity, BloodSugarAnalysisActivity.class));
                break;
            case 2:
                recordType = HealthRecord.RecordType.MEDICINE;
                break;
            case 3:
                recordType = HealthRecord.RecordType.BLOOD_PRESSURE;
                break;
            case 4:
                recordType = HealthRecord.RecordType.BMI;
                break;
            case 5:
                recordType = HealthRecord.RecordType.HEMOGLOBIN;
                break;
            case 6:
                recordType = HealthRecord.RecordType.SPORT;
                break;
            case 7:
                recordType = HealthRecord.RecordType.CHECK_LIST;
                break;
            case 8:
                recordType = HealthRecord.RecordType.PRESCRIPTION;
                break;
        }
        if (recordType != null) {
            Intent intent = new Intent(activity, DataAnalysisActivity.class);
            intent.putExtra("RecordType", recordType);
            startActivity(intent);
        }
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void OnItemLongClick(int position, Object t) {
    }

    @OnClick(R.id.rl_date)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_date:
                // The current label text becomes the picker's starting date, and the chosen date
                // is loaded and shown in the label.
                showSelectData(tvDate.getText().toString(), (date, v) -> {
                    loadRecords(date);
                });
                break;
        }
    }

    private void loadRecords(Date date) {
        // The label written by DateUtils.formatDate is later parsed by showSelectData with
        // YYYY_MM_DD. The two formats have to agree for the picker to open on the shown date.
        tvDate.setText(DateUtils.formatDate(date));
        ((TodayHealthRecordContract.Presenter) presenter).getRecords(date);
    }

    /**
     * Turns startTime into a Calendar through DateUtils.strToDate with YYYY_MM_DD and opens the
     * shared picker at that date; the listener receives the chosen Date.
     */
    public void showSelectData(String startTime, TimePickerView.OnTimeSelectListener listener) {
        //隐藏被弹出的几键盘
        Utils.hideKeyBoard(activity);
        //获取系统当前的时间
        Calendar selectedDate = Calendar.getInstance();
        Date date = null;
        date = DateUtils.strToDate(startTime, DateUtils.YYYY_MM_DD);
        date.setMinutes(date.getMinutes());
        date.setHours(date.getHours());
        selectedDate.setTime(date);
        //使用全局通用的时间滚动选择器
        showPicker(selectedDate, listener);
    }

    /**
     * Builds a picker when none exists or the weak reference has been cleared; otherwise it reuses
     * the existing one. A reused picker keeps the listener it was built with, so the listener
     * passed on later calls is used only when a build happens.
     */
    private void showPicker(Calendar selectedDate, TimePickerView.OnTimeSelectListener listener) {
        TimePickerView timePickerView = null;
        if (pickerViewRef == null || (timePickerView = pickerViewRef.get()) == null) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // The selectable range runs from 90 days before now up to now; for example, on 100
            // days into a year the earliest pick is day 10.
            startDate.add(Calendar.DAY_OF_MONTH, -90);

            //创建世界通用的时间选择器
            TimePickerView.Builder pickerBuilder = new TimePickerView.Builder(this, listener);
            // In setType the flags stand for year, month, day, hour, minute and second, so only
            // the date columns are shown.
            pickerBuilder.setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setSubCalSize(14)
                    .setContentSize(16)
                    .setCancelColor(Color.parseColor("#999999"))
                    .setTitleColor(Color.BLACK)
                    .setTitleText("选择时间")
                    .setTitleBgColor(getResources().getColor(R.color.bg_color))
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setOutSideCancelable(true)//点击外部是否可以关闭
                    .setRangDate(startDate, endDate);
            timePickerView = pickerBuilder.build();

            //创建弱引用
            pickerViewRef = new WeakReference<>(timePickerView);
        }

        //滚动到指定的时间
        timePickerView.setDate(selectedDate);
        // setDate just above scrolls the picker to the requested date before it is shown,
        // including when an existing picker is reused.
        timePickerView.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diabetes_activity_health_analyze;
    }

    @Override
    protected int getTitleRes() {
        return R.string.diabetes_today_record;
    }
}
