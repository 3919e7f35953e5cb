/*
 * Screen for entering height and weight as a BMI record. Each change to either field recomputes
 * BMI through a presenter, and updateBmi shows the value and its colour. Saving checks the time,
 * checks for empty fields and checks numeric limits, then passes raw strings to
 * mInputDataPresenter.saveBMIData. A successful save opens the BMI analysis screen and closes this
 * one. In edit mode the fields are prefilled from the record passed in.
 */
package com.ralvonia.diabete.ui.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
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

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.main.activity.RecordsActivity;
import com.ralvonia.diabete.ui.mine.activity.DataAnalysisActivity;
import com.ralvonia.diabete.ui.widget.ConfirmDialog;
import com.ralvonia.diabete.utils.PointLengthFilter;

import java.util.Date;

/**
 * 编辑BMI相关数据
 */
public class InputDataBMIActivity extends BaseInputDataActivity {

    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_bmi)
    TextView mTvBmi;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.titleTV)
    TextView mTitleTV;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_data_bmi;
    }

    @Override
    protected void initViews() {
        mTitleTV.setText("记录身高体重");
        // The default record time is now; in edit mode fillEditData overwrites it.
        showRecordTime(new Date(System.currentTimeMillis()));
        // Both fields get their own watcher, and each watcher reads both fields, so a change in
        // either one recomputes BMI.
        mTvHeight.addTextChangedListener(createBmiTextWatcher());
        mTvWeight.addTextChangedListener(createBmiTextWatcher());
        // Only weight gets a PointLengthFilter; height input is unfiltered here.
        mTvWeight.setFilters(new InputFilter[]{new PointLengthFilter(1)});

        // This runs after the watchers are attached, so the prefilled height and weight in edit
        // mode trigger a BMI calculation at once.
        fillEditData();
    }

    @OnClick({R.id.backRL, R.id.rl_time, R.id.btn_save, R.id.tv_bmi_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.tv_bmi_hint:
                String hintStr = ContextManager.getContext().getString(R.string.bmi_info);
                ConfirmDialog dialog = new ConfirmDialog(activity, hintStr) {
                    @Override
                    public void deleteItem(Dialog alertDialog) {

                    }
                };
                dialog.hideBtn(false);
                dialog.show();
                break;
            case R.id.rl_time:
                // The picked date replaces both mTimestamp and the label shown.
                showSelectData(mTvTime.getText().toString(), (date, c) -> showRecordTime(date));
                break;
            case R.id.btn_save:
                //1、获取数据
                String height = mTvHeight.getText().toString();
                String weight = mTvWeight.getText().toString();
                String remark = mEtRemark.getText().toString();
                String timestamp = String.valueOf(mTimestamp);
                //记录时间不能晚于当前时间
                if (mTimestamp > System.currentTimeMillis()) {
                    ToastUtil.showLong(activity, "不能超过当前时间!");
                    return;
                }
                //2、非空检验
                String str = validateInput(height, weight);
                if (!TextUtils.isEmpty(str)) {
                    ToastUtil.showLong(activity, str);
                    return;
                }
                //3、对输入的身高做限制
                if (!TextUtils.isEmpty(height) && (Double.parseDouble(height) > 240 || Double.parseDouble(height) < 30)) {
                    ToastUtil.showShort(ContextManager.getContext(), "身高限制:30-240cm");
                    return;
                }

                //4、对输入的体重做限制
                if (!TextUtils.isEmpty(weight) && Double.parseDouble(weight) > 240) {
                    ToastUtil.showShort(ContextManager.getContext(), "体重限制:0-240kg");
                    return;
                }
                //5、发送请求
                mInputDataPresenter.saveBMIData(isEdit, id, height, weight, timestamp, remark);
                break;
        }
    }

    /**
     * Index i of datas pairs with info[i]. For example, ("", "60") returns the height message and
     * ("170", ".") returns the weight message.
     */
    private String validateInput(String... datas) {
        String[] info = {"请输入正确的身高", "请选择正确的体重"};
        String result = null;
        for (int i = 0; i < datas.length; i++) {
            if (TextUtils.isEmpty(datas[i]) || ".".equals(datas[i])) {
                result = info[i];
                return result;
            }
        }
        return null;
    }

    /**
     * 监听身高体重的改变，更新BMI
     *
     * @return
     */
    private TextWatcher createBmiTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String height = mTvHeight.getText().toString();
                String weight = mTvWeight.getText().toString();
                // BMI is only computed once both fields hold text.
                if (TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
                    return;
                }

                double weightValue;
                double heightValue;
                try {
                    weightValue = Double.parseDouble(weight);
                    heightValue = Double.parseDouble(height);
                } catch (NumberFormatException e) {
                    // Text such as "." or "1.2.3" fails to parse, and the BMI label then keeps its
                    // previous value.
                    return;
                }
                // Builds a new presenter bound to this activity on every change and passes weight
                // first, then height.
                createInputDataPresenter().changeBmi(weightValue, heightValue);
            }
        };
    }

    @Override
    public void onSaveResult(boolean isSuccess) {
        // On failure nothing happens here, so the user stays on the form. On success the
        // RecordsActivity instance is also removed from the activity stack.
        if (isSuccess) {
            ToastUtil.showLong(activity, "保存成功");
            Intent mIntent = new Intent(activity, DataAnalysisActivity.class);
            mIntent.putExtra("RecordType", HealthRecord.RecordType.BMI);
            startActivity(mIntent);
            ActivityManagerUtils.getInstance().popSpecialActivity(RecordsActivity.class);
            finish();
        }
    }

    @Override
    public void updateBmi(double bmiValue, String bmiName, @ColorRes int resId) {
        // The label reads value, space string, category name, for example "22.5" followed by the
        // name; the colour comes from the resource id the presenter picked.
        mTvBmi.setText(bmiValue + getString(R.string.space) + bmiName);
        mTvBmi.setTextColor(ContextCompat.getColor(activity, resId));
    }


    /**
     * Keeps mTimestamp and the displayed time in step; every time change goes through here.
     */
    private void showRecordTime(Date date) {
        mTimestamp = date.getTime();
        mTvTime.setText(DateUtils.formatDate(date, DateUtils.MM_DD_HH_mm));
    }

    /**
     * 填充打开页面的数据Data
     */
    private void fillEditData() {
        // Edit mode relies on mHealthRecord and recordTime, which onCreate sets only when the
        // record extra was present.
        if (!isEdit) {
            return;
        }
        showRecordTime(recordTime);
        // value1 is shown as height and value2 as weight.
        mTvHeight.setText(mHealthRecord.getValue1());
        mTvWeight.setText(mHealthRecord.getValue2());
        mEtRemark.setText(mHealthRecord.getRemark());
    }

}
