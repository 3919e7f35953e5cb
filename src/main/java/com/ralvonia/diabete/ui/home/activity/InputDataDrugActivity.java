/*
 * Lets the user add or edit a medication record with a name, a dose, a method held in drugType (0
 * oral drug, 1 insulin) with its matching unit, a time and a remark. Past name, dose and method
 * combinations come from CommonDrugHistoryUtils and show as tags in the flow layout. Tapping a tag
 * fills the form, and long-pressing one deletes it after confirmation. Save checks the fields,
 * stores the combination in the history and passes the data to the presenter, whose result arrives
 * in onSaveResult.
 */
package com.ralvonia.diabete.ui.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.utils.Utils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.main.activity.RecordsActivity;
import com.ralvonia.diabete.ui.main.bean.HistoryBean;
import com.ralvonia.diabete.ui.mine.activity.DataAnalysisActivity;
import com.ralvonia.diabete.ui.widget.ConfirmDialog;
import com.ralvonia.diabete.utils.CommonDrugHistoryUtils;
import com.ralvonia.ui.widget.taglayout.FlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 手动添加用药
 */

public class InputDataDrugActivity extends BaseInputDataActivity {
    @BindView(R.id.titleTV)
    TextView mTitleTV;
    @BindView(R.id.tv_drug_type)
    TextView mTvDrugType;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @BindView(R.id.et_drug_value)
    EditText mEtDrugValue;
    @BindView(R.id.et_drug_limit)
    EditText mEtDrugLimit;
    @BindView(R.id.tv_drug_unit)
    TextView mTvDrugUnit;
    @BindView(R.id.tv_drug_name)
    TextView mTvDrugName;
    @BindView(R.id.ll_drug_list)
    LinearLayout mLinearLayoutDrugList;

    private List<String> drugTypeNames; //用药方式：口服药、胰岛素
    private List<HistoryBean> historyList; // 历史用药

    /**
     * Indexed by drugType: 0 gives 粒 for oral drugs and 1 gives U for insulin, the same indices
     * drugTypeNames uses.
     */
    private String[] unitNames = new String[]{"粒", "U"}; //药品单位
    /**
     * The presenter receives this index plus one, so an oral drug is sent as "1" and insulin as
     * "2".
     */
    private int drugType = 0;

    private CommonDrugHistoryUtils historyUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_data_drug;
    }

    @Override
    protected void initData() {
        drugTypeNames = new ArrayList<>();
        drugTypeNames.add("口服药");
        drugTypeNames.add("胰岛素");

        historyUtils = new CommonDrugHistoryUtils(this);
        setRecordTime(new Date(System.currentTimeMillis()));
        // The history is read once here; after that, removals update this list and the store side
        // by side.
        historyList = historyUtils.getHistory();
        // In edit mode the form is filled from the stored record, replacing the current-time
        // default set just above.
        loadDetailData3();
    }


    @Override
    protected void initViews() {
        mTitleTV.setText("添加用药");
        refreshHistoryView();
    }

    /**
     * Both the in-memory list and the store are updated, then the tags are rebuilt.
     */
    private void removeHistory(HistoryBean historyBean) {
        historyList.remove(historyBean);
        historyUtils.remove(historyBean);
        refreshHistoryView();
    }

    private void refreshHistoryView() {
        boolean emptyFlag = historyList == null || historyList.isEmpty(); // 空标志

        // With no history the whole section is hidden and the method returns before the tags are
        // rebuilt.
        mLinearLayoutDrugList.setVisibility(emptyFlag ? View.GONE : View.VISIBLE);

        if (emptyFlag) return;

        // Tags are rebuilt from scratch each time, in historyList order.
        mFlowLayout.removeAllViews();

        int itemPadding = DensityUtil.dip2px(activity, 10);
        int horizontalPadding = DensityUtil.dip2px(activity, 15);

        int itemHeight = DensityUtil.dip2px(activity, 35);
        // One layout params object is shared by every tag, giving each a 10 dp top and left
        // margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = itemPadding;
        params.leftMargin = itemPadding;
        for (HistoryBean historyBean : historyList) {
            // Each tag takes its unit from its stored method, e.g. method 1 with a dose of 2 shows
            // as "name-2U".
            final String unitText = unitNames[historyBean.getDrugType()];
            TextView historyTV = new TextView(activity);
            historyTV.setHeight(itemHeight);
            historyTV.setText(historyBean.getName() + "-" + historyBean.getLimit() + unitText);
            // The tag holds the HistoryBean, so both listeners read the entry from the clicked
            // view.
            historyTV.setTag(historyBean);
            historyTV.setTextSize(15);
            historyTV.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            historyTV.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            historyTV.setGravity(Gravity.CENTER);
            historyTV.setBackgroundResource(R.drawable.shape_border_input30);
            historyTV.setOnClickListener(v -> {
                HistoryBean historyBean1 = (HistoryBean) v.getTag();
                String name = historyBean1.getName();
                String limit = historyBean1.getLimit();
                // 设置界面和数据
                drugType = historyBean1.getDrugType();
                // Setting the tag lets showDrugTypePicker open on this method.
                mTvDrugType.setTag(drugType);
                mTvDrugType.setText(drugTypeNames.get(drugType));
                mEtDrugValue.setText(name);
                mEtDrugLimit.setText(limit);
                mTvDrugUnit.setText(unitText);
            });
            historyTV.setOnLongClickListener((v -> {
                Utils.hideKeyBoard(activity);
                new ConfirmDialog(activity, activity.getString(R.string.del_confirm)) {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        removeHistory((HistoryBean) v.getTag());
                    }
                }.show();
                // The long press is consumed, so lifting the finger doesn't also fill the form.
                return true;
            }));
            mFlowLayout.addView(historyTV, params);
        }
    }


    @OnClick({R.id.rl_time, R.id.backRL, R.id.btn_save, R.id.tv_drug_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_time:
                showSelectData(mTvTime.getText().toString(), (date, v) -> setRecordTime(date));
                break;
            case R.id.backRL:
                finish();
                break;
            case R.id.tv_drug_type:
                showDrugTypePicker();
                break;
            case R.id.btn_save:
                String drugLimit = mEtDrugLimit.getText().toString();
                String drugName = mEtDrugValue.getText().toString();
                String timestamp = String.valueOf(mTimestamp);
                String remark = mEtRemark.getText().toString();
                // The fields are checked in checkInput's order, then the name length, then the
                // time. Only the first failure is shown.
                String errorInfo = checkInput(drugLimit, drugType + "", drugName, timestamp);
                if (!TextUtils.isEmpty(errorInfo)) {
                    ToastUtil.showLong(activity, errorInfo);
                    return;
                }
                // A name over 20 characters, e.g. one of 21, stops the save here.
                if (drugName.length() > 20) {
                    ToastUtil.showShort(ContextManager.getContext(), "用药名称最多20字");
                    return;
                }
                if (mTimestamp>System.currentTimeMillis()) {
                    ToastUtil.showLong(activity, "不能超过当前时间!");
                    return;
                }
                //此次用药数据存入用药历史
                HistoryBean historyBean = new HistoryBean();
                historyBean.setName(drugName);
                historyBean.setLimit(drugLimit);
                historyBean.setDrugType(drugType);
                // The history entry is written before the presenter call, so it is kept whether or
                // not the save later succeeds.
                saveHistory(historyBean);
                // The addition happens before the string concatenation, so index 1 is sent as "2".
                mInputDataPresenter.saveDrugData(isEdit, id, drugLimit, drugType + 1 + "", drugName, timestamp, remark);
                break;
        }
    }

    /**
     * 用户输入检查
     */
    private String checkInput(String... inputValues) {
        // Messages pair by index with the arguments: dose, method, name, time. The first empty
        // argument returns its message, and null means every argument was filled.
        String warnTexts[] = {"请输入用药剂量", "请选择用药方式", "请输入用药名称", "请选择用药时间"};
        for (int i = 0; i < inputValues.length; i++) {
            String value = inputValues[i];
            if (TextUtils.isEmpty(value)) {
                return warnTexts[i];
            }
        }
        return null;
    }

    @Override
    public void onSaveResult(boolean success) {

        // A failed save leaves the form open. A successful one opens the medication analysis,
        // removes RecordsActivity from the stack and closes this screen.
        if (success) {
            ToastUtil.showLong(activity, "保存成功");
            Intent intent = new Intent(activity, DataAnalysisActivity.class);
            intent.putExtra("RecordType", HealthRecord.RecordType.MEDICINE);
            startActivity(intent);
            ActivityManagerUtils.getInstance().popSpecialActivity(RecordsActivity.class);
            finish();
        }

    }

    private void saveHistory(HistoryBean historyBean) {
        historyUtils.putHistory(historyBean);
    }

    /**
     * 显示用药方式选择器
     */
    private void showDrugTypePicker() {
        Utils.hideKeyBoard(activity);
        int currentIndex;
        // The tag holds the last index set by the picker or a history tag. Without it, the index
        // is looked up from the label text, or is 0 when the label is empty.
        if (mTvDrugType.getTag() != null) {
            currentIndex = (int) mTvDrugType.getTag();
        } else {
            currentIndex = !TextUtils.isEmpty(mTvDrugType.getText()) ? drugTypeNames.indexOf(mTvDrugType.getText()) : 0;
        }
        showOptionsPicker((options1, option2, options3, v) -> {
            // Choosing a method updates drugType, the unit label, the method label and the tag
            // together so they stay in step.
            drugType = options1;
            mTvDrugUnit.setText(unitNames[drugType]);
            mTvDrugType.setText(drugTypeNames.get(options1));
            mTvDrugType.setTag(options1);
        }, currentIndex, drugTypeNames);

    }

    private void setRecordTime(Date date) {
        // Save sends mTimestamp, not the label, so both are set here.
        mTimestamp = date.getTime();
        mTvTime.setText(DateUtils.formatDate(date, DateUtils.MM_DD_HH_mm));
    }

    private void showOptionsPicker(OptionsPickerView.OnOptionsSelectListener listener, int defaultSelect,
                                   List<String> dataList) {

        OptionsPickerView.Builder pickViewBuilder = new OptionsPickerView.Builder(this, listener);
        // Tapping outside the picker cancels it.
        pickViewBuilder.setSubmitColor(getResources().getColor(R.color.colorPrimary)).setSubCalSize(14)
                .setContentTextSize(20).setCancelColor(Color.parseColor("#999999")).setTitleColor(Color.BLACK)
                .setTitleText(null).setTitleBgColor(Color.WHITE).setOutSideCancelable(true);
        OptionsPickerView pickerView = pickViewBuilder.build();
        pickerView.setPicker(dataList);
        // Preselects the given index so the wheel opens on the current method.
        pickerView.setSelectOptions(defaultSelect);
        pickerView.show();
    }

    private void loadDetailData3() {
        if(!isEdit) return;
        // A stored unit of "1" means oral drug (index 0). Any other value, null included, means
        // insulin (index 1).
        drugType = "1".equals(mHealthRecord.getUnit()) ? 0 : 1;
        // recordTime comes from the base class and replaces the current-time default.
        setRecordTime(recordTime);
        mTvDrugUnit.setText(unitNames[drugType]);
        mTvDrugType.setText(drugTypeNames.get(drugType));
        mEtDrugValue.setText(mHealthRecord.getName());
        // The stored value1 holds the dose.
        mEtDrugLimit.setText(mHealthRecord.getValue1());
        mEtRemark.setText(mHealthRecord.getRemark());
    }
}
