/*
 * Base activity for the health-record input screens. In onCreate it reads the record, page type
 * and edit flag from the launching Intent, and derives the id string and record time from the
 * record. Only then does it hand off to the parent's onCreate. Subclasses override getLayoutId,
 * initViews and the view callbacks. They share mTimestamp, id, isEdit and mInputDataPresenter when
 * saving. showSelectData opens a date-and-time picker that is limited to the past year, up to the
 * moment it opens.
 */
package com.ralvonia.diabete.ui.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.Utils;

import com.bigkoo.pickerview.TimePickerView;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.home.bean.CheckListDetailBean;
import com.ralvonia.diabete.ui.home.contract.InputDataContract;
import com.ralvonia.diabete.ui.home.presenter.InputDataPresenter;

import java.util.Calendar;
import java.util.Date;

/**
 * 记录存储的基类
 */
public class BaseInputDataActivity extends BaseActivity implements InputDataContract.IBaseView {
    /**
     * Intent extra keys that the launching screen uses to pass the record, the edit flag and the
     * page type; onCreate reads them back.
     */
    public static final String HEALTHRECORD = "HealthRecord";
    public static final String ISEDIT = "isEdit";
    public static final String PAGETYPE = "pageType";

    /**
     * 返回录入数据用的Presenter，子类可重写createInputDataPresenter
     */
    @Override
    protected BasePresenter createPresenter() {
        // Each call to createInputDataPresenter builds a new presenter, so the object returned
        // here is a different instance from the mInputDataPresenter assigned in onCreate.
        return createInputDataPresenter();
    }

    /**
     * Epoch milliseconds of the chosen record time; the subclasses' showRecordTime writes it and
     * their save handlers send it as a string.
     */
    public long mTimestamp;//与时间选择相关

    /**
     * String form of the record id; it stays null when no HealthRecord extra was passed.
     */
    public String id;
    public Date recordTime;

    public HealthRecord mHealthRecord;
    public InputDataPresenter mInputDataPresenter;
    public boolean isEdit; // 是否编辑状态
    public InputPageType mPageType; // 跳转来源的页面类型

    public static enum InputPageType {
        CHECKLIST, PRESCRIPTION, BLOODPRESSURE, SPORT
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // All fields are filled before super.onCreate, so they are already set for any setup the
        // parent's onCreate triggers.
        mInputDataPresenter = createInputDataPresenter();
        mHealthRecord = getIntent().getParcelableExtra(HEALTHRECORD);
        mPageType = (InputPageType) getIntent().getSerializableExtra(PAGETYPE);
        isEdit = getIntent().getBooleanExtra(ISEDIT, false);
        if (mHealthRecord != null) {
            // Appending "" turns the numeric id into text, for example 42 becomes "42".
            id = mHealthRecord.getRecordId() + "";
            recordTime = new Date(mHealthRecord.getRecordTime());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 子类重写此方法，可返回不同类型的Presenter
     *
     * @return inputDataPresenter
     */
    protected InputDataPresenter createInputDataPresenter() {
        return new InputDataPresenter(this);
    }

    /**
     * 设置layout
     *
     * @return 子类layoutId
     */
    @Override
    protected int getLayoutId() {
        // Zero means no layout here; each concrete screen returns its own layout resource.
        return 0;
    }

    /**
     * 控件初始化，子类按需实现
     */
    @Override
    protected void initViews() {

    }

    /**
     * 保存数据返回，子类按需实现
     *
     * @param isSuccess
     */
    @Override
    public void onSaveResult(boolean isSuccess) {

    }

    /**
     * 获取颜色
     * @param id
     * @return
     */
    public int getResColor(@ColorRes int id) {
        return ContextCompat.getColor(activity, id);
    }

    /**
     * BMI值改变后要进行的操作
     *
     * @param bmiValue
     * @param bmiName
     * @param resId
     */
    @Override
    public void updateBmi(double bmiValue, String bmiName, @ColorRes int resId) {
    }

    /**
     * 展示打卡界面，子类按需实现
     *
     * @param checkListBean
     */
    @Override
    public void showCheckList(CheckListDetailBean checkListBean) {
    }
    /**
     * @param timeStr 当前显示的时间
     */
    public void showSelectData(String timeStr, TimePickerView.OnTimeSelectListener onTimeSelectListener) {
        // The soft keyboard is closed first so that it does not cover the picker.
        Utils.hideKeyBoard(activity);
        Calendar c = Calendar.getInstance();

        Date date = DateUtils.strToDate(timeStr, DateUtils.MM_DD_HH_mm);
        date.setMinutes(date.getMinutes());
        date.setHours(date.getHours());
        // The picker is preset with c, which holds the current moment from Calendar.getInstance().
        showTimePicker(c, onTimeSelectListener);
    }

    private void showTimePicker(Calendar c, TimePickerView.OnTimeSelectListener onTimeSelectListener) {
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();
        // The selectable range runs from one year before now up to the moment the picker opens, so
        // later times cannot be picked.
        calendarStart.add(Calendar.YEAR, -1);
        TimePickerView.Builder builder = new TimePickerView.Builder(this, onTimeSelectListener);
        TimePickerView timePickerView = builder
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setSubCalSize(14)
                .setContentSize(16)
                .setCancelColor(Color.parseColor("#999999"))
                .setTitleColor(Color.BLACK)
                .setTitleText("选择时间")
                .setTitleBgColor(getResources().getColor(R.color.bg_color)) //头部背景色
                .setType(new boolean[]{true, true, true, true, true, false})
                .setOutSideCancelable(true)
                .setRangDate(calendarStart, calendarEnd)
                .build();
        timePickerView.setDate(c);
        timePickerView.show();

    }

}
