/*
 * Collects a glycated hemoglobin percentage, a record time and a remark, checks them, and hands
 * them to the inherited presenter for saving. initViews sets the title, the unit and a default
 * time of now, then in edit mode overwrites them with the existing record. Save validates in
 * order: non-empty inputs, a parseable number no greater than 20.0, and a time not in the future.
 * Any failure shows a toast and stops. onSaveResult then opens the analysis screen for this record
 * type and closes the records list.
 */
package com.ralvonia.diabete.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.main.activity.RecordsActivity;
import com.ralvonia.diabete.ui.mine.activity.DataAnalysisActivity;

import java.util.Date;

public class InputDataSaccharifyActivity extends BaseInputDataActivity {
	@BindView(R.id.titleTV)
	TextView mTitleTV;
	@BindView(R.id.et_remark)
	EditText mEtRemark;
	@BindView(R.id.btn_save)
	Button mBtnSave;

	@BindView(R.id.ed_value)
	EditText mEdValue;
	@BindView(R.id.tv_rangetime)
	TextView mTvTime;
	@BindView(R.id.tv_unit)
	TextView mTvUnit;

	private String title = "记录糖化";
	private String unit = "%";

	@Override
	protected void initViews() {
		mTitleTV.setText(title);
		mTvUnit.setText(unit);

		// This must run before fillEditData so that edit mode can overwrite the default time with
		// the stored one.
		setRecordTime(new Date(System.currentTimeMillis()));

		fillEditData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_input_data_saccharify;
	}

	@OnClick({R.id.backRL, R.id.btn_save, R.id.rl_time})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.backRL:
				finish();
				break;
			case R.id.btn_save:
				String value = mEdValue.getText().toString();
				// mTimestamp is a long, so this string holds its decimal digits.
				String timeTemp = mTimestamp + "";
				String remark = mEtRemark.getText().toString();
				//校验
				String result = validate(value, timeTemp);
				if (!TextUtils.isEmpty(result)) {
					ToastUtil.showLong(mContext, result);
					return;
				}
				//验证范围
				double valueTemp;
				try {
					valueTemp = Double.parseDouble(value);
				} catch (NumberFormatException e) {
					ToastUtil.showLong(mContext, "请输入正确的糖化值");
					return;
				}
				// Only the upper bound is checked here; for example 20.5 is rejected, while 6.8
				// goes on to the time check.
				if (valueTemp > 20.0) {
					ToastUtil.showLong(mContext, "糖化值为0.0-20.0");
					return;
				}
				if (mTimestamp > System.currentTimeMillis()) {
					ToastUtil.showLong(mContext, "不能超过当前时间!");
					return;
				}
				// The original text is sent rather than the parsed double, together with the
				// inherited edit flag and record id.
				mInputDataPresenter.saveSaccharifyData(isEdit, id, value, timeTemp, remark);
				break;
			case R.id.rl_time:
				// The picker is seeded with the currently shown time text; the chosen date updates
				// both the timestamp and the label.
				showSelectData(mTvTime.getText().toString(), (date, rangeTimeView) -> setRecordTime(date));
				break;
		}
	}

	/**
	 * Returns the message at the index of the first empty argument, so the argument order must
	 * match the content array; null means every argument is present.
	 */
	private String validate(String... params) {
		String[] content = {"请输入正确的糖化值", "请选择正确的时间"};
		//自带空值校验
		for (int i = 0; i < params.length; i++) {
			String param = params[i];
			if (TextUtils.isEmpty(param)) {
				return content[i];
			}
		}
		return null;
	}

	@Override
	public void onSaveResult(boolean success) {
		// On failure nothing happens, and the screen stays open for another try.
		if (success) {
			ToastUtil.showLong(mContext, "保存成功");
			//跳转到数据分析页
			Intent intent = new Intent(mContext, DataAnalysisActivity.class);
			intent.putExtra("RecordType", HealthRecord.RecordType.HEMOGLOBIN);
			startActivity(intent);
			//关闭初始的RecordsActivity
			ActivityManagerUtils.getInstance().popSpecialActivity(RecordsActivity.class);
			finish();
		}
	}


	/**
	 * Keeps the stored millisecond timestamp and the month-day-hour-minute label in step.
	 */
	private void setRecordTime(Date date) {
		mTimestamp = date.getTime();
		mTvTime.setText(DateUtils.formatDate(date, DateUtils.MM_DD_HH_mm));
	}

	private void fillEditData() {
		if (!isEdit) {
			return;
		}
		setRecordTime(recordTime);
		mEdValue.setText(mHealthRecord.getValue1());
		mEtRemark.setText(mHealthRecord.getRemark());
	}
}
