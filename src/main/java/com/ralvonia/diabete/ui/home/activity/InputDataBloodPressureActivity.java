/*
 * Drives one input screen that records either a blood-pressure reading (systolic, diastolic,
 * pulse) or a sport entry (type and duration in minutes), chosen by the inherited mPageType.
 * initData sets the record time and picks labels, units and input types for the page type. In edit
 * mode it also copies the stored record into the fields, and initViews then pushes those labels
 * onto the bound views. On save, the input is checked against the current time and for blanks, and
 * blood pressure also against an upper bound, before the presenter is asked to save. onSaveResult
 * moves on to the analysis screen after a success.
 */
package com.ralvonia.diabete.ui.home.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.main.activity.RecordsActivity;
import com.ralvonia.diabete.ui.mine.activity.DataAnalysisActivity;

import java.util.Date;

public class InputDataBloodPressureActivity extends BaseInputDataActivity {
    @BindView(R.id.titleTV)
    TextView mTitleTV;
    @BindView(R.id.tv_max_name)
    TextView mTvMaxName;
    @BindView(R.id.et_max_value)
    EditText mEtMaxValue;
    @BindView(R.id.tv_max_unit)
    TextView mTvMaxUnit;
    @BindView(R.id.tv_min_name)
    TextView mTvMinName;
    @BindView(R.id.et_min_value)
    EditText mEtMinValue;
    @BindView(R.id.tv_min_unit)
    TextView mTvMinUnit;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.et_remark)
    EditText  mEtRemark  ;
    @BindView(R.id.btn_save)
    Button    mBtnSave   ;
    @BindView(R.id.rl_pulse)
    RelativeLayout mRlPulse  ;
    @BindView(R.id.et_pulse)
    EditText mEtPulse ;

    /**
     * Filled by configureByPageType and read by initViews; they stay null for a page type that is
     * neither blood pressure nor sport.
     */
    private String titleText;
    private String maxLabelText;
    private String minLabelText;
    private String maxUnitText;
    private String minUnitText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_data_blood_pressure;
    }

    @Override
    protected void initData() {
        // Defaults the record to now; in edit mode fillEditFields later replaces it with the
        // stored time, so this call must come first.
        setRecordTime(new Date(System.currentTimeMillis()));
        // This writes input types onto the bound EditTexts, so the views must already be bound
        // when initData runs.
        configureByPageType();
        fillEditFields();
    }

    @Override
    protected void initViews() {
        mTitleTV.setText(titleText);
        mTvMaxName.setText(maxLabelText);
        mTvMinName.setText(minLabelText);
        mTvMaxUnit.setText(maxUnitText);
        mTvMinUnit.setText(minUnitText);

        // The pulse row exists only for blood pressure; sport pages hide it with GONE, so it takes
        // no space.
        mRlPulse.setVisibility(mPageType == InputPageType.BLOODPRESSURE?View.VISIBLE:View.GONE);
        mEtMaxValue.setHint(mPageType == InputPageType.SPORT?"请输入":"0");
        mEtMaxValue.setGravity(Gravity.RIGHT);
        mEtMinValue.setGravity(Gravity.RIGHT);
        mEtPulse.setGravity(Gravity.RIGHT);

        // The hint is grey for sport and uses the primary colour for blood pressure, matching the
        // different hint text set just above.
        mEtMaxValue.setHintTextColor(getResColor(mPageType == InputPageType.SPORT?
                R.color.font_gray2:R.color.api_colorPrimary));
    }

    @OnClick({R.id.backRL, R.id.btn_save, R.id.rl_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.btn_save:
                String max = mEtMaxValue.getText().toString();
                String min = mEtMinValue.getText().toString();
                // mTimestamp holds whatever setRecordTime last stored: now, the stored record time
                // or a picked date.
                String timestamp = String.valueOf(mTimestamp);
                String remark = mEtRemark.getText().toString();
                String pluse = mEtPulse.getText().toString();

                // A future time is refused before any other check; a date picked one hour ahead
                // shows the toast and saves nothing.
                if (mTimestamp > System.currentTimeMillis()) {
                    ToastUtil.showLong(activity, "不能超过当前时间!");
                    return;
                }
                // pluse and timestamp are passed for every page type, but only as many values as
                // the page has hints are checked.
                String errorMessage = validateInput(max, min,pluse, timestamp);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showLong(activity, errorMessage);
                    return;
                }
                if (mPageType == InputPageType.SPORT) {
                    mInputDataPresenter.saveSportData(isEdit, id, max, min, timestamp, remark);
                } else if (mPageType == InputPageType.BLOODPRESSURE) {
                    // Only the upper bound is enforced here: max 120, min 80 and pulse 72 pass,
                    // while max 600 stops the save with the range toast. The three fields accept
                    // digits only, as set by configureByPageType.
                    if(Integer.parseInt(max) > 500 || Integer.parseInt(min) > 500||Integer.parseInt(pluse) > 500){
                        ToastUtil.showLong(activity, "收缩压、舒张压、脉搏范围：0-500");
                        return;
                    }

                    mInputDataPresenter.saveBloodPressureData(isEdit, id, max, min,pluse, timestamp, remark);
                }
                break;
            case R.id.rl_time:
                // The picker is seeded with the currently shown time text and writes the chosen
                // date back through setRecordTime.
                showSelectData(mTvTime.getText().toString(), (date, v) -> setRecordTime(date));
                break;
            default:
                break;
        }
    }

    /**
     * Returns the hint for the first empty value, or null when all checked values are filled.
     * Sport checks two values (type, duration) and blood pressure four (high, low, pulse, time).
     * For blood pressure with max "120" and min "", it returns the low-pressure hint and never
     * looks at the pulse.
     */
    private String validateInput(String... values) {
        String[] validateHints = null;
        if (mPageType == InputPageType.SPORT) {
            validateHints = new String[]{
                    "请输入正确的运动",
                    "请选择正确的运动时长"};

        } else if (mPageType == InputPageType.BLOODPRESSURE) {
            validateHints = new String[]{
                    "请输入正确的高压",
                    "请输入正确的低压",
                    "请输入正确的脉搏",
                    "请选择正确的用药时间"};
        }
        for (int i = 0; i < validateHints.length; i++) {
            if (TextUtils.isEmpty(values[i])) {
                return validateHints[i];
            }
        }
        return null;
    }

    private void configureByPageType() {
        switch (mPageType) {
            case BLOODPRESSURE:
                titleText = "血压记录";
                maxLabelText = "收缩压(高压)";
                minLabelText = "舒张压(低压)";
                maxUnitText = "mmHg";
                minUnitText = "mmHg";
                mEtMaxValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtMinValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtPulse.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case SPORT:
                titleText = "运动记录";
                maxLabelText = "运动类型";
                minLabelText = "运动时长";
                maxUnitText = "";
                minUnitText = "分钟";
                mEtMaxValue.setGravity(Gravity.RIGHT);
                // Right padding is given in dp and converted to pixels: 60 for the duration field
                // and 12 for the type field. Left, top and bottom padding are taken from the
                // duration field for both.
                mEtMinValue.setPadding(mEtMinValue.getTotalPaddingLeft(), mEtMinValue.getPaddingTop(), DensityUtil.dip2px(this, (float) 60), mEtMinValue.getPaddingBottom());
                mEtMaxValue.setPadding(mEtMinValue.getTotalPaddingLeft(), mEtMinValue.getPaddingTop(), DensityUtil.dip2px(activity, (float) 12), mEtMinValue.getPaddingBottom());
                // Sport type is free text, while the duration stays numeric.
                mEtMaxValue.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtMinValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveResult(boolean isSuccessed) {
        if (isSuccessed) {
            ToastUtil.showLong(activity, "保存成功");
            Intent intent = new Intent(activity, DataAnalysisActivity.class);
            // The analysis screen is told which record type to show, matching the page that was
            // saved.
            intent.putExtra("RecordType", mPageType == InputPageType.BLOODPRESSURE ? HealthRecord.RecordType.BLOOD_PRESSURE : HealthRecord.RecordType.SPORT);
            startActivity(intent);
            // RecordsActivity is removed from the app's activity stack before this screen
            // finishes. A failed save does nothing here, and the user stays on the form.
            ActivityManagerUtils.getInstance().popSpecialActivity(RecordsActivity.class);
            finish();
        }
    }

    private void setRecordTime(Date date) {
        // Keeps the saved timestamp and the displayed text in step; every time change goes through
        // here.
        mTimestamp = date.getTime();
        mTvTime.setText(DateUtils.formatDate(date, DateUtils.MM_DD_HH_mm));
    }

    private void fillEditFields() {
        if (!isEdit) {
            return;
        }
        // Blood pressure maps value1, value2 and value3 to systolic, diastolic and pulse. Sport
        // puts value2 in the type field and value1 in the duration field, the reverse slot order.
        if(mPageType == InputPageType.BLOODPRESSURE){
            mEtMaxValue.setText(mHealthRecord.getValue1());
            mEtMinValue.setText(mHealthRecord.getValue2());
            mEtPulse.setText(mHealthRecord.getValue3());
        }else {
            mEtMaxValue.setText(mHealthRecord.getValue2());
            mEtMinValue.setText(mHealthRecord.getValue1());
        }
        mEtRemark.setText(mHealthRecord.getRemark());
        // Restores the stored time, overriding the current time set at the start of initData.
        setRecordTime(recordTime);
    }
}
