/*
 * Turns values entered on the record input pages into add or edit requests on the diabetes API and
 * reports the outcome to the view. Each save shows loading, picks the add or edit endpoint from
 * isHistory, maps the response through ApiClient.pretreat and subscribes with a callback from
 * createSaveCallback. Check-list and prescription saves first get compressed image files from the
 * Glide cache and send everything as multipart parts. Static helpers compute the BMI value, label
 * and colour, and detail records are fetched into the view through showCheckList. The view passed
 * to the constructor is the only state.
 */
package com.ralvonia.diabete.ui.home.presenter;

import android.support.annotation.NonNull;

import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.network.UploadUtils;
import com.ralvonia.diabete.ui.home.activity.BaseInputDataActivity;
import com.ralvonia.diabete.ui.home.bean.CheckListDetailBean;
import com.ralvonia.diabete.ui.home.contract.InputDataContract;
import com.ralvonia.diabete.utils.GlideUtils;
import com.ralvonia.diabete.utils.RangeTimeUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public class InputDataPresenter implements InputDataContract.Presenter {

    /**
     * Receives every loading, result, BMI and detail callback; it is set once by the constructor
     * and has no setter.
     */
    private InputDataContract.IBaseView view;

    public InputDataPresenter(InputDataContract.IBaseView view) {
        this.view = view;
    }

    @Override
    public void saveBloodGlucoseData(boolean isHistory, String id, String recordTime, String content,
                                     String rangeTypeStr, String remark) {
        view.showLoading("");
        // The selected time-range label is converted to the integer code the endpoints take, so
        // the add and edit requests send the same range value.
        int rangeType = RangeTimeUtils.getRangeTypeFromStr(rangeTypeStr);
        if (!isHistory) {// 添加
            // isHistory false means a new record, so no id is sent; the edit branch passes the
            // existing record id first.
            ApiClient.getDiabetesApi().bloodSugarAdd(rangeType, content, recordTime, remark)
                    .map(ApiClient::pretreat)
                    .subscribe(createSaveCallback());
        } else {// 修改
            ApiClient.getDiabetesApi().bloodSugarEdid(id, rangeType, content, recordTime, remark)
                    .map(ApiClient::pretreat)
                    .subscribe(createSaveCallback());
        }
    }


    @Override
    public void saveBloodPressureData(boolean isHistory, String id, String constrictPressureContent,
                                      String dilatePressureContent, String beatRateContent, String recordTime,
                                      String remark) {
        view.showLoading("");
        if (!isHistory) {
            ApiClient.getDiabetesApi().bloodPressureAdd(constrictPressureContent, dilatePressureContent,
                    beatRateContent, recordTime, remark)
                    .map(ApiClient::pretreat)
                    .subscribe(createSaveCallback());
        } else {// 修改
            ApiClient.getDiabetesApi().bloodPressureEdit(id, constrictPressureContent,
                    dilatePressureContent, beatRateContent, recordTime, remark)
                    .map(ApiClient::pretreat)
                    .subscribe(createSaveCallback());
        }
    }


    @Override
    public void saveDrugData(boolean isHistory, String id, String drugNameContent, String drugUseNumContent,
                             String drugUseUnit, String drugUseTime, String remark) {
        view.showLoading("");
        if (!isHistory) {
            // The API takes the unit and use time before the dose count, so the arguments are
            // reordered relative to this method's parameters; both branches keep the same order.
            ApiClient.getDiabetesApi().useDrugAdd(drugNameContent, drugUseUnit, drugUseTime, drugUseNumContent, remark)
                    .map(ApiClient::pretreat)
                    .subscribe(createSaveCallback());
        } else {
            ApiClient.getDiabetesApi().useDrugEdit(id, drugNameContent, drugUseUnit, drugUseTime, drugUseNumContent, remark)
                    .map(ApiClient::pretreat)
                    .subscribe(createSaveCallback());
        }

    }

    @Override
    public void saveBMIData(boolean isHistory, String id, String heightContent, String weightContent, String recordTime, String remark) {
        view.showLoading("");
        // Here the branch tests isHistory true first: edit goes to heightWeightEdit with the id,
        // and add goes to heightWeightAdd.
        if (isHistory) {
            ApiClient.getDiabetesApi().heightWeightEdit(id, heightContent, weightContent, recordTime, remark)
                    .map(ApiClient::pretreat)
                    .subscribe(createSaveCallback());
        } else {
            ApiClient.getDiabetesApi().heightWeightAdd(heightContent, weightContent, recordTime, remark)
                    .map(ApiClient::pretreat)
                    .subscribe(createSaveCallback());
        }
    }

    @Override
    public void saveCheckListData(boolean isHistory, String id, String time, String remark,
                                  List<String> picUrlList, int uploadPicNewSize) {
        view.showLoading("");
        // The text fields become named multipart parts alongside the image files. The map is built
        // before the asynchronous image step so the callback can add the record id later.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("recordTime", time);
        parms.put("remark", remark);
        // Images are taken from the Glide cache and compressed, and the callback receives the
        // resulting file list; the request is built only inside it, so nothing is sent until
        // compression finishes.
        GlideUtils.getFileFromGlideCacheAndCompress(picUrlList, (files) -> {
            if (!isHistory) {
                List<MultipartBody.Part> partList = UploadUtils.buildFileParts(parms, files);
                ApiClient.getDiabetesApi().checkListAdd(partList)
                        .map(ApiClient::pretreat)
                        .subscribe(createSaveCallback());
            } else {
                // When editing, the file count must equal uploadPicNewSize: three pictures on the
                // page but only two cached files gives 2 != 3, so the user is told to wait for the
                // images to load, loading is dismissed and no request is sent. A null file list
                // skips this check.
                if (files != null && files.size() != uploadPicNewSize) {
                    ToastUtil.showShort(ContextManager.getContext(), "请等待图片加载完成之后再次保存");
                    view.dismissLoading();
                    return;
                }
                // The id key is added only after the count check passes, so an aborted edit never
                // puts it in the map.
                parms.put("checkListId", id);
                List<MultipartBody.Part> partList = UploadUtils.buildFileParts(parms, files);
                ApiClient.getDiabetesApi().checkListEdit(partList)
                        .map(ApiClient::pretreat)
                        .subscribe(createSaveCallback());
            }
        });
    }

    @Override
    public void savePrescriptionData(boolean isHistory, String id, String time, String remark,
                                     List<String> picUrlList, int uploadPicNewSize) {
        view.showLoading("");
        HashMap<String, String> parms = new HashMap<>();
        parms.put("recordTime", time);
        parms.put("remark", remark);
        // Follows the same flow as saveCheckListData, but uses the prescription endpoints and
        // sends the id under prescriptionRecordId.
        GlideUtils.getFileFromGlideCacheAndCompress(picUrlList, (files) -> {
            if (!isHistory) {// 新增
                List<MultipartBody.Part> partList = UploadUtils.buildFileParts(parms, files);
                ApiClient.getDiabetesApi().prescriptionRecorAdd(partList)
                        .map(ApiClient::pretreat)
                        .subscribe(createSaveCallback());
            } else {// 编辑
                if (files != null && files.size() != uploadPicNewSize) {
                    ToastUtil.showShort(ContextManager.getContext(), "请等待图片加载完成之后再次保存");
                    view.dismissLoading();
                    return;
                }
                parms.put("prescriptionRecordId", id);
                List<MultipartBody.Part> partList = UploadUtils.buildFileParts(parms, files);
                ApiClient.getDiabetesApi().prescriptionRecorEdit(partList)
                        .map(ApiClient::pretreat)
                        .subscribe(createSaveCallback());
            }
        });
    }

    @Override
    public void saveSaccharifyData(boolean isHistory, String id, String hbA1cContent, String recordTime, String remark) {
        view.showLoading("");
        if (!isHistory) {
            ApiClient.getDiabetesApi().saccharifyAdd(hbA1cContent, recordTime, remark)
                    .map(ApiClient::pretreat)
                    .subscribe(createSaveCallback());
        } else {
            ApiClient.getDiabetesApi().saccharifyEdit(id, hbA1cContent, recordTime, remark)
                    .map(ApiClient::pretreat)
                    .subscribe(createSaveCallback());
        }
    }

    @Override
    public void saveSportData(boolean isHistory, String id, String sportTypeContent, String sportTimeContent,
                              String sportCosumeContent, String recordTime) {
        view.showLoading("");
        if (!isHistory) {
            ApiClient.getDiabetesApi().sportInfoAdd(sportTypeContent, sportTimeContent, sportCosumeContent,
                    recordTime)
                    .map(ApiClient::pretreat)
                    .subscribe(createSaveCallback());
        } else {
            ApiClient.getDiabetesApi().sportInfoEdit(id, sportTypeContent, sportTimeContent,
                    sportCosumeContent, recordTime)
                    .map(ApiClient::pretreat)
                    .subscribe(createSaveCallback());
        }
    }

    /*判断BMI*/
    @Override
    public void changeBmi(double Weight, double Height) {
        // getBmi rounds to one decimal, so the label and colour are chosen from the same rounded
        // value the view displays.
        double BMI = getBmi(Weight, Height);

        int bmiTagBg = getColorFromBmi(BMI);
        view.updateBmi(BMI, getBmiContent(BMI), bmiTagBg);
    }

    public static double getBmi(double Weight, double Height) {
        // Height is in centimetres and is converted to metres before squaring. The ratio is first
        // rounded to two decimals, then formatted with "#.0" to one: 70 kg and 175 cm give 70 /
        // 3.0625 = 22.857…, which rounds to 22.86 and is formatted to 22.9.
        double bmi = Math.round(Weight * 1.0 / Math.pow(Height / 100.0, 2) * 100) / 100.0;
        DecimalFormat df = new DecimalFormat("#.0");
        return Double.parseDouble(df.format(bmi));
    }

    @NonNull
    private CallBack<String> createSaveCallback() {
        // Each save subscribes with a fresh callback. A response that passes pretreat reports
        // true, an error reports false after the base class has handled it, and loading is
        // dismissed in onCompleted.
        return new CallBack<String>() {
            @Override
            public void onNext(String s) {
                view.onSaveResult(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onSaveResult(false);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.dismissLoading();
            }
        };
    }

    @Override
    public void loadDetailData(BaseInputDataActivity.InputPageType type, String id) {
        // Any type other than CHECKLIST loads a prescription record. Both responses are parsed as
        // CheckListDetailBean and shown through showCheckList, and no loading indicator is shown
        // for these requests.
        if (type == BaseInputDataActivity.InputPageType.CHECKLIST) {// 检验单详情
            getCheckListDetail(id);
        } else {
            getPrescriptionListDetail(id);
        }
    }

    public void getCheckListDetail(String id) {
        // Only onNext is overridden, so errors and completion are left to CallBack's own handling.
        ApiClient.getDiabetesApi().checkListDetail(id)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<CheckListDetailBean>() {
                    @Override
                    public void onNext(CheckListDetailBean checkListDetailBean) {
                        view.showCheckList(checkListDetailBean);
                    }
                });
    }

    public void getPrescriptionListDetail(String id) {
        ApiClient.getDiabetesApi().prescriptionRecordDetail(id)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<CheckListDetailBean>() {
                    @Override
                    public void onNext(CheckListDetailBean checkListDetailBean) {
                        view.showCheckList(checkListDetailBean);
                    }
                });
    }

    private int getBmiLevel(double bmi) {
        if (bmi <= 18.5) {
            return 0;
        } else if (bmi >= 18.5 && bmi < 23.9) {
            return 1;
        } else if (bmi >= 23.9 && bmi < 27.9) {
            return 2;
        } else if (bmi >= 27.9 && bmi < 30f) {
            return 3;
        } else if (bmi >= 30f && bmi < 40f) {
            return 4;
        } else {
            return 5;
        }
    }

    public static String getBmiContent(double bmi) {
        // The bands are checked in order, so a boundary value takes the first band it matches:
        // 18.5 is 偏瘦, 23.9 is 偏胖, 27.9 is 肥胖, 30 is 重度肥胖, and 40 or more is 极重度肥胖. A value of 22.9
        // falls between 18.5 and 23.9 and gives 正常.
        if (bmi <= 18.5) {
            return "偏瘦";
        } else if (bmi >= 18.5 && bmi < 23.9) {
            return "正常";
        } else if (bmi >= 23.9 && bmi < 27.9) {
            return "偏胖";
        } else if (bmi >= 27.9 && bmi < 30f) {
            return "肥胖";
        } else if (bmi >= 30f && bmi < 40f) {
            return "重度肥胖";
        } else {
            return "极重度肥胖";
        }
    }

    public static int getColorFromBmi(double bmi) {
        // There are three colours: above 23.9 uses color_input, 18.5 or below uses
        // blood_glucose_low, and everything in between, including exactly 23.9, uses
        // blood_glucose_normal. A value of 22.9 gives the normal colour.
        if (bmi > 23.9)
            return R.color.color_input;
        else if (bmi <= 18.5)
            return R.color.blood_glucose_low;
        else
            return R.color.blood_glucose_normal;
    }

    @Override
    public void onUnSubscribe() {

    }
}
