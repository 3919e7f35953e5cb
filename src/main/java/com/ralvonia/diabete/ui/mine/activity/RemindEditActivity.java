/*
 * Runs the screen for adding or editing one reminder, either blood-glucose monitoring or
 * medication. initData reads the edit flag and optional RemindBean from the Intent, hands the
 * seven-slot selectedRules array to the presenter and asks it to load frequency labels; the
 * presenter answers through showRuleView, which rebuilds the tag row. Tapping a tag flips its slot
 * and reloads the labels, so every tag is redrawn with its new colours. The type, time and period
 * pickers write their choices into the text views, and the save handler reads those views back,
 * validates them, builds a new RemindBean and passes it to addRemind. The reminder type is held
 * only in the type label's text and tag, and isDrugRemind reads that text.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.utils.Utils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.MeasurePeriod;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.diabete.ui.mine.bean.RemindBean;
import com.ralvonia.diabete.ui.mine.contract.MyRemindContract;
import com.ralvonia.diabete.ui.mine.presenter.MyRemindPresenter;
import com.ralvonia.diabete.ui.widget.ConfirmDialog;
import com.ralvonia.diabete.utils.RangeTimeUtils;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.window.FullViewLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 创建提醒或编辑提醒
 */
public class RemindEditActivity extends BaseActivity implements MyRemindContract.IView {
    /**
     * Intent extra key for the Serializable RemindBean to edit; read in initData.
     */
    public static final String REMIND = "remind";
    /**
     * Intent extra key for the boolean edit flag; when absent the screen opens in add mode.
     */
    public static final String ISEDIT = "isEdit";
    @BindView(R.id.titleTV)
    TextView mTitleTV;
    @BindView(R.id.nextIV)
    ImageView mNextIV;
    @BindView(R.id.nextRL)
    RelativeLayout mNextRl;
    @BindView(R.id.nextTV)
    TextView mNextTV;
    @BindView(R.id.tv_remind_type)
    TextView mTvRemindType;
    @BindView(R.id.tv_remind_time)
    TextView mTvRemindTime;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @BindView(R.id.tv_time_range_name)
    TextView mTvTimeRangeName;
    @BindView(R.id.et_remind_time_range)
    EditText mEtRemindTimeRange;
    @BindView(R.id.tv_remind_time_range)
    TextView mTvRemindTimeRange;
    // 框架类
    MyRemindPresenter presenter4;
    /**
     * True when editing; initViews and the save handler then dereference remindBean, so an edit
     * Intent must also carry REMIND.
     */
    private boolean editMode = false;
    /**
     * Tag sizes in pixels, converted from dp in initData: 10dp vertical padding, 15dp horizontal
     * padding and a 20dp margin.
     */
    private int tagPaddingVertical;
    private int tagPaddingHorizontal;
    private int tagMargin;
    /**
     * Cached time picker held weakly: showTimePicker reuses it while it is still reachable and
     * builds a new one after it has been collected.
     */
    private WeakReference<TimePickerView> timePickerRef;

    /**
     * Reminder from the Intent, or null when none was sent; the save handler then uses the current
     * time as the base date.
     */
    private RemindBean remindBean;

    /**
     * One on/off flag per frequency tag, indexed by tag position and shared with the presenter
     * through setRuleStatus and getSelected; createRuleTag indexes it by list position, so the
     * label list must not exceed seven entries.
     */
    private boolean[] selectedRules = new boolean[7];

    @Override
    protected BasePresenter createPresenter() {
        // Returns whatever presenter4 holds when called; presenter4 is assigned in initData.
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isProgressEnabled = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remind_edit;
    }

    @Override
    protected void initData() {
        editMode = getIntent().getBooleanExtra(ISEDIT, false);
        remindBean = (RemindBean)getIntent().getSerializableExtra(REMIND);
        tagPaddingHorizontal = DensityUtil.dip2px(activity, 15);
        tagMargin = DensityUtil.dip2px(activity, 20);

        tagMargin = DensityUtil.dip2px(activity, 20);
        tagPaddingVertical = DensityUtil.dip2px(activity, 10);

        presenter4 = new MyRemindPresenter(this);
        // Gives the presenter the shared flag array and the stored rule (null when adding) before
        // loadRuleData leads to showRuleView, because the tags built there read these flags.
        presenter4.setRuleStatus(selectedRules, remindBean == null ? null : remindBean.getRule());
        presenter4.loadRuleData();
    }

    @Override
    protected void initViews() {
        // The delete action in the top bar exists only for an existing reminder, so it is hidden
        // in add mode.
        mTitleTV.setText(!editMode ? "添加提醒" : "编辑提醒");
        mNextTV.setText("删除");
        mNextTV.setTextColor(getResources().getColor(R.color.api_colorPrimary));
        mNextTV.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mNextRl.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // Edit mode shows the stored time and add mode shows now; the period label just below is
        // derived from this same time.
        Date date;
        if (editMode) {
            date = remindBean.getTime();
        }else{
            date = new Date(System.currentTimeMillis());
        }

        mTvRemindTime.setText(DateUtils.formatDate(date, DateUtils.HH_MM));
        mTvRemindTimeRange.setText(RangeTimeUtils.getTimeRange(date));
        // The type label is set first because the isDrugRemind calls on the following lines read
        // it.
        if (editMode) {
            mTvRemindType.setText(remindBean.getType() == RemindBean.RemindType.DRUG ? "用药提醒" :
                "血糖监测");
            mTvTimeRangeName.setText(isDrugRemind() ? "用药名称" : "提醒时段");
            mTvRemindTimeRange.setVisibility(isDrugRemind() ? View.GONE : View.VISIBLE);
            mEtRemindTimeRange.setVisibility(isDrugRemind() ? View.VISIBLE : View.GONE);
            if (remindBean.getType() == RemindBean.RemindType.BLOOD_GLUCOSE) {
                // For glucose reminders the computed period is replaced by the stored measure
                // period's text.
                mTvRemindTimeRange.setText(remindBean.getMeasurePeriod().toString());
            } else {
                mEtRemindTimeRange.setText(remindBean.getName());
            }
        }
    }

    @Override
    public void updateList(List<RemindBean> beans) {

    }

    /**
     * 更新提醒频率标签
     */
    private void renderRuleTags(List<String> ruleData) {
        // Old tags are removed first because this runs again after every tag toggle.
        mFlowLayout.removeAllViews();

        // A single LayoutParams instance is reused for every tag, each getting the 20dp top,
        // bottom and left margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup
            .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = tagMargin;
        layoutParams.topMargin = tagMargin;
        layoutParams.leftMargin = tagMargin;

        for (int i = 0; i < ruleData.size(); i++) {
            mFlowLayout.addView(createRuleTag(ruleData.get(i), i), layoutParams);
        }
    }

    protected MyRemindPresenter newPresenter() {
        return presenter4;
    }

    @Override
    public void onSaveResult(boolean isSuccess) {
        // Only success closes the screen; on failure the form is left as it was.
        if (isSuccess) {
            ToastUtil.showLong(this, "保存成功");
            finish();
        }
    }

    @Override
    public void onEditResult(boolean isSuccess, boolean isDel) {
        // Closes only after a successful delete; a successful result that is not a delete does
        // nothing here.
        if (isSuccess && isDel) {
            ToastUtil.showLong(this, "删除成功");
            finish();
        }
    }

    @Override
    public void showRuleView(List<String> ruleData) {
        renderRuleTags(ruleData);
    }

    @Override
    public boolean[] getSelected() {
        // Returns the live array that the tag click handler mutates.
        return selectedRules;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShort(activity, msg);
    }

    @Override
    public void showFullViewLoading(boolean cancel, boolean canBack, FullViewLoadingListener
        listener) {
        super.showFullViewLoading(cancel, canBack, listener);
    }

    @Override
    public void dismissLoading(LoadingState state, String message) {
        super.dismissLoading();
        // Without a progress view only the base dismissal happens; a state outside the four cases
        // below also stops there.
        if (progressBarView == null) {
            return;
        }
        switch (state) {
            case NONET:
                progressBarView.noNet();
                break;
            case DISMISS:
                progressBarView.loadSuccess();
                break;
            case FAIL:
                progressBarView.loadFail();
                break;
            case EMPTY:
                progressBarView.loadEmpty();
                break;
        }
    }

    /**
     * titleTV is bound here but has no case in the switch, so tapping the title does nothing.
     */
    @OnClick({R.id.backRL, R.id.tv_remind_type, R.id.tv_remind_time, R.id.btn_save, R.id
        .tv_remind_time_range, R.id.nextRL, R.id.titleTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.tv_remind_type:
                showTypePicker();
                break;
            case R.id.tv_remind_time_range:
                showTimeRangePicker();
                break;
            case R.id.tv_remind_time:
                // The keyboard is hidden so it does not cover the picker.
                Utils.hideKeyBoard(activity);
                Calendar calendar = Calendar.getInstance();
                Date date = DateUtils.strToDate(mTvRemindTime.getText().toString(),
                    DateUtils.HH_MM);
                date.setMinutes(date.getMinutes());
                date.setHours(date.getHours());
                // The picker is opened at the current Calendar, and on confirm only hours and
                // minutes, formatted HH_MM, are written to the time label, which the save handler
                // later parses.
                showTimePicker(calendar, (date1, v) -> {
                    mTvRemindTime.setText(DateUtils.formatDate(date1, DateUtils.HH_MM));
                });
                break;
            case R.id.nextRL:
                // Reachable only in edit mode, since nextRL is hidden otherwise; confirming
                // deletes by the stored id and the result arrives in onEditResult.
                new ConfirmDialog(activity, activity.getString(R.string.del_confirm)) {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        presenter4.delRemind(remindBean.getId());
                    }
                }.show();
                break;
            case R.id.btn_save:
                // For medication the name is the typed text; for glucose it is the period label's
                // text.
                String name = "";
                if (isDrugRemind()) {
                    name = mEtRemindTimeRange.getText().toString();
                }else {
                    name = mTvRemindTimeRange.getText().toString();
                }
                String timeValue = mTvRemindTime.getText().toString();
                Date createTime;
                // Base date is now for a new reminder or the stored time otherwise; its hour and
                // minute are then replaced by the ones parsed from the time label, e.g. 08:30
                // gives 8 and 30.
                if (remindBean == null) {
                    createTime = new Date(System.currentTimeMillis());
                }else {
                    createTime = remindBean.getTime();
                }
                Date resultDate = DateUtils.strToDate(timeValue, DateUtils.HH_MM);
                createTime.setHours(resultDate.getHours());
                createTime.setMinutes(resultDate.getMinutes());
                // The rule string comes from the presenter; an empty value means no frequency was
                // chosen, which validateInput rejects.
                String ruleValue = presenter4.getRuleStatus();
                // The 20-character cap applies to both types, checked before validateInput; a
                // 21-character name shows this toast and stops the save.
                if(name.length() > 20){
                    ToastUtil.showShort(ContextManager.getContext(), "用药名称最多20字");
                    return;
                }
                String errorMsg = validateInput(name, ruleValue);
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                    return;
                }

                RemindBean aBean = new RemindBean();
                // Edit mode carries over the stored id, time and alert flag; add mode sends a null
                // id, createTime and alert on.
                aBean.setId(editMode ? remindBean.getId() : null);
                aBean.setTime(editMode ? remindBean.getTime() :createTime);
                aBean.setName(name);
                aBean.setDes(name);
                aBean.setRule(ruleValue);
                aBean.setType(isDrugRemind() ? RemindBean.RemindType.DRUG : RemindBean
                    .RemindType.BLOOD_GLUCOSE);
                aBean.setAlert(editMode ? remindBean.isAlert() : true);
                aBean.setSelectedDatas(getSelected());
                // The measure period is derived from the same name string, which for medication is
                // the drug name.
                aBean.setMeasurePeriod(MeasurePeriod.setName(name));
                presenter4.addRemind(aBean);
                break;
        }
    }

    /**
     * 校验提醒内容和提醒频率，返回错误提示
     */
    private String validateInput(String... values) {
        // values[0] is the name and values[1] the rule string; the name is required only for
        // medication. A glucose reminder with an empty rule returns the frequency message, and a
        // medication reminder with an empty name returns the content message first.
        if(isDrugRemind() && TextUtils.isEmpty(values[0])){
            return "请输入提醒内容";
        }else if(TextUtils.isEmpty(values[1])){
            return "请选择提醒频率";
        }
        return null;
    }

    /**
     * 创建频率标签
     */
    private TextView createRuleTag(String content, int ruleIndex) {

        // A selected tag uses the primary colour as fill with white text; an unselected one is the
        // reverse.
        boolean selected = selectedRules[ruleIndex];
        int textColorId = (selected ? R.color.white : R.color.api_colorPrimary);
        int bgColorId = (selected ? R.color.api_colorPrimary : R.color.white);

        TextView cityTagTextView = new TextView(activity);
        cityTagTextView.setText(content);
        // The tag stores the index so the click handler knows which flag to flip.
        cityTagTextView.setTag(ruleIndex);
        cityTagTextView.setTextSize(16);
        cityTagTextView.setPadding(tagPaddingHorizontal, tagPaddingVertical, tagPaddingHorizontal,
            tagPaddingVertical);

        // The background resource must inflate to a GradientDrawable for this cast; its fill
        // colour is then set per tag.
        cityTagTextView.setBackgroundResource(R.drawable.border_59baff_5dp);
        GradientDrawable drawable = (GradientDrawable)cityTagTextView.getBackground();
        drawable.setColor(getResources().getColor(bgColorId));
        cityTagTextView.setTextColor(getResources().getColor(textColorId));
        cityTagTextView.setOnClickListener(v -> {
            // 更新选中和未选中状态
            int index = (int)v.getTag();

            // Flips the flag, then reloads the labels so showRuleView rebuilds every tag with the
            // new colours.
            selectedRules[index] = !selectedRules[index];
            presenter4.loadRuleData();
        });

        return cityTagTextView;
    }

    /**
     * 选择提醒类型
     */
    private void showTypePicker() {
        Utils.hideKeyBoard(activity);
        // Index 0 is glucose and 1 is medication; the second string must match the text that
        // isDrugRemind compares.
        List<String> typeData = new ArrayList<>();
        typeData.add("血糖监测");
        typeData.add("用药提醒");

        // The start row comes from the tag saved by the last pick, otherwise from the label text's
        // position; indexOf gives -1 when the text is not in the list.
        int selectIndex = 0;
        if (mTvRemindType.getTag() != null) {
            selectIndex = (int)mTvRemindType.getTag();
        } else if (!TextUtils.isEmpty(mTvRemindType.getText())) {
            selectIndex = typeData.indexOf(mTvRemindType.getText());
        }

        showOptionsPicker((options1, option2, options3, v) -> {
            // After the label changes, isDrugRemind follows it; switching to glucose resets the
            // period label to the period for the current time.
            mTvRemindType.setText(typeData.get(options1));
            mTvRemindType.setTag(options1);

            String time = RangeTimeUtils.getTimeRange();
            mTvTimeRangeName.setText(isDrugRemind() ? "用药名称" : "提醒时段");
            if (!isDrugRemind()) {
                mTvRemindTimeRange.setText(time);
                Date date = new Date(System.currentTimeMillis());
                mTvRemindTimeRange.setText(RangeTimeUtils.getTimeRange(date));
            }
            mTvRemindTimeRange.setVisibility(isDrugRemind() ? View.GONE : View.VISIBLE);
            mEtRemindTimeRange.setVisibility(isDrugRemind() ? View.VISIBLE : View.GONE);

        }, selectIndex, typeData);
    }

    /**
     * 显示提醒时段选择器
     */
    private void showTimeRangePicker() {
        Utils.hideKeyBoard(activity);
        List<String> typeData = new ArrayList<>();
        // The options are the entries of RangeTimeUtils.timeStr, in their order.
        for (String b : RangeTimeUtils.timeStr) {
            typeData.add(b);
        }

        // Same start-row rule as the type picker: the saved tag first, then the label text's
        // position.
        int selectIndex = 0;
        if (mTvRemindTimeRange.getTag() != null) {
            selectIndex = (int)mTvRemindTimeRange.getTag();
        } else if (!TextUtils.isEmpty(mTvRemindTimeRange.getText())) {
            selectIndex = typeData.indexOf(mTvRemindTimeRange.getText());
        }

        showOptionsPicker((options1, option2, options3, v) -> {
            mTvRemindTimeRange.setText(typeData.get(options1));
            mTvRemindTimeRange.setTag(options1);

        }, selectIndex, typeData);
    }

    /**
     * 是否是用药提醒
     */
    private boolean isDrugRemind() {
        // The type is decided only by the label text, so it must equal this string exactly.
        return "用药提醒".equals(mTvRemindType.getText().toString());
    }

    private void showTimePicker(Calendar day, TimePickerView.OnTimeSelectListener listener) {
        TimePickerView timePicker = null;
        // An existing picker is reused when still reachable; the listener it was built with stays
        // in use even if a different one is passed later.
        if (this.timePickerRef != null && (timePicker = this.timePickerRef.get()) != null) {
        } else {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // The range runs from now to 80 years ahead, while the type flags show only the hour
            // and minute columns.
            endDate.add(Calendar.YEAR, +80);

            TimePickerView.Builder pickerViewBuilder = new TimePickerView.Builder(this, listener);
            pickerViewBuilder
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setSubCalSize(14)
                .setContentSize(16)
                .setCancelColor(Color.parseColor("#999999"))
                .setTitleColor(Color.BLACK)
                .setTitleText("提醒时间")
                .setTitleBgColor(getResources().getColor(R.color.bg_color))
                .setType(new boolean[]{false, false, false, true, true, false})
                .setOutSideCancelable(true)
                .setRangDate(startDate, endDate);

            timePicker = pickerViewBuilder.build();

            timePickerRef = new WeakReference<TimePickerView>(timePicker);
        }
        // The start time is set on every call, whether the picker is new or reused.
        timePicker.setDate(day);
        timePicker.show();
    }

    private void showOptionsPicker(OptionsPickerView.OnOptionsSelectListener listener, int
        selectIndex, List<String> typeData) {
        // A new options picker is built on every call; nothing is cached.
        OptionsPickerView.Builder pickerViewBuilder = new OptionsPickerView.Builder(this, listener);
        pickerViewBuilder.setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
            .setSubCalSize(14)
            .setContentTextSize(20)
            .setCancelColor(Color.parseColor("#999999"))
            .setTitleColor(Color.BLACK)
            .setTitleText(null)
            .setTitleBgColor(Color.WHITE)
            .setOutSideCancelable(true);
        OptionsPickerView timePickerView = pickerViewBuilder.build();

        timePickerView.setPicker(typeData);
        // Preselects the row computed by the caller.
        timePickerView.setSelectOptions(selectIndex);
        timePickerView.show();
    }
}
