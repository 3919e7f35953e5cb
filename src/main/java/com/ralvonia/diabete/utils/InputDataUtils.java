/*
 * Opens the data-entry screen that matches a health record's type, either to create the record or
 * to edit it. The record, the page type and the edit flag travel as the intent extras
 * "HealthRecord", "pageType" and "isEdit".
 */
package com.ralvonia.diabete.utils;

import android.app.Activity;
import android.content.Intent;

import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.home.activity.BaseInputDataActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataBMIActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataBloodPressureActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataCheckListActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataDrugActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataSaccharifyActivity;

/**
 * 功能说明：跳转输入页面工具类
 */


public class InputDataUtils {

    public static void toInputDataPage(Activity activity, boolean isEdit, HealthRecord healthRecord) {
        Class activityCls = null;
        BaseInputDataActivity.InputPageType inputPageType = null;
        // Two screens each serve two record types and are told apart by inputPageType: blood
        // pressure and sport share one, check list and prescription share another. Medicine,
        // hemoglobin and BMI leave the page type null.
        switch (healthRecord.getRecordTypeEnmu()) {
            case MEDICINE:
                activityCls = InputDataDrugActivity.class;
                break;
            case BLOOD_PRESSURE:
                activityCls = InputDataBloodPressureActivity.class;
                inputPageType = BaseInputDataActivity.InputPageType.BLOODPRESSURE;
                break;
            case SPORT:
                activityCls = InputDataBloodPressureActivity.class;
                inputPageType = BaseInputDataActivity.InputPageType.SPORT;
                break;
            case HEMOGLOBIN:
                activityCls = InputDataSaccharifyActivity.class;
                break;
            case BMI:
                activityCls = InputDataBMIActivity.class;
                break;
            case CHECK_LIST:
                activityCls = InputDataCheckListActivity.class;
                inputPageType = BaseInputDataActivity.InputPageType.CHECKLIST;
                break;
            case PRESCRIPTION:
                activityCls = InputDataCheckListActivity.class;
                inputPageType = BaseInputDataActivity.InputPageType.PRESCRIPTION;
                break;
        }
        // A record type with no case above leaves activityCls null, so nothing is started.
        if (activityCls != null) {
            Intent intent = new Intent();
            intent.setClass(activity, activityCls);
            intent.putExtra("HealthRecord", healthRecord);
            // For types without a page type this extra is null, so the receiving screen must
            // handle a missing value.
            intent.putExtra("pageType", inputPageType);
            intent.putExtra("isEdit", isEdit);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

}
