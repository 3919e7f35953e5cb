/*
 * Loads, pages and deletes health records of one RecordType (medicine, blood pressure, BMI,
 * hemoglobin, sport, check list or prescription) through the diabetes API. Each server page is
 * turned into a flat list of HealthRecord rows, with date-header rows inserted between them.
 * loadData and deleteItem pass a lambda to view.showFullViewLoading, and that lambda picks the
 * request by type. Every list request shares createListCallBack, and every delete request shares
 * handleDeleteResult. The records field gathers the rows of every page shown so far, and pageIndex
 * moves forward after a page whenever the server reports more. Subscriptions are kept in one
 * composite that onUnSubscribe clears.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import android.support.annotation.NonNull;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.diabete.model.BaseResponse;
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.network.RetryWithDelay;
import com.ralvonia.diabete.ui.mine.bean.BaseListBean;
import com.ralvonia.diabete.ui.mine.bean.BloodPressListBean;
import com.ralvonia.diabete.ui.mine.bean.BmiListBean;
import com.ralvonia.diabete.ui.mine.bean.CheckListBean;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.diabete.ui.mine.bean.PrescriptionListBean;
import com.ralvonia.diabete.ui.mine.bean.SaccharifyListBean;
import com.ralvonia.diabete.ui.mine.bean.SportInfoListBean;
import com.ralvonia.diabete.ui.mine.bean.UseDrugListBean;
import com.ralvonia.diabete.ui.mine.contract.DataAnalysisContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class DataAnalysisPresenter implements DataAnalysisContract.Presenter {

    private DataAnalysisContract.IView view;
    private final int pageSize = 15;
    /**
     * Starts at 1 and is only ever advanced, inside createListCallBack after a page that leaves
     * more to load; no method shown here sets it back.
     */
    private int pageIndex = 1;
    /**
     * Holds every row shown so far, date headers included; the whole list is handed to
     * view.showData after each non-empty page.
     */
    private List<HealthRecord> records = new ArrayList<>();
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public DataAnalysisPresenter(DataAnalysisContract.IView view) {
        this.view = view;
    }

    @Override
    public void loadData(HealthRecord.RecordType recordType, boolean showLoading) {
        // The two flags are opposites: showLoading true passes (true, false), and false passes
        // (false, true). The lambda requests the current pageIndex for the given type.
        view.showFullViewLoading(showLoading, !showLoading, () -> {
            switch (recordType) {
                case MEDICINE:
                    requestMedicineList(pageIndex, pageSize);
                    break;
                case BLOOD_PRESSURE:
                    requestBloodPressureList(pageIndex, pageSize);
                    break;
                case BMI:
                    requestBmiList(pageIndex, pageSize);
                    break;
                case HEMOGLOBIN:
                    requestHemoglobinList(pageIndex, pageSize);
                    break;
                case SPORT:
                    requestSportList(pageIndex, pageSize);
                    break;
                case CHECK_LIST:
                    requestCheckList(pageIndex, pageSize);
                    break;
                case PRESCRIPTION:
                    requestPrescriptionList(pageIndex, pageSize);
                    break;
                // Any other RecordType, such as GROUP_TITLE, starts no request.
                default:
                    break;
            }
        });
    }

    @Override
    public void deleteItem(HealthRecord.RecordType recordType, String recordId) {
        // Deletes always pass the fixed flags (false, true), unlike loadData, which derives them
        // from showLoading.
        view.showFullViewLoading(false, true, () -> {
            switch (recordType) {
                case MEDICINE:
                    deleteMedicine(recordId);
                    break;
                case BLOOD_PRESSURE:
                    deleteBloodPressure(recordId);
                    break;
                case BMI:
                    deleteBmi(recordId);
                    break;
                case HEMOGLOBIN:
                    deleteHemoglobin(recordId);
                    break;
                case SPORT:
                    deleteSport(recordId);
                    break;
                case CHECK_LIST:
                    deleteCheckList(recordId);
                    break;
                case PRESCRIPTION:
                    deletePrescription(recordId);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Returns the add-button caption for each of the seven record types, and null for any other
     * type.
     */
    @Override
    public String getBtnText(HealthRecord.RecordType recordTypeEnmu) {
        switch (recordTypeEnmu) {
            case MEDICINE:
                return "添加用药";
            case BLOOD_PRESSURE:
                return "添加血压";
            case BMI:
                return "添加身高体重";
            case HEMOGLOBIN:
                return "添加糖化血糖蛋白";
            case SPORT:
                return "添加运动";
            case CHECK_LIST:
                return "添加检查单";
            case PRESCRIPTION:
                return "添加处方";
            default:
                return null;
        }
    }

    /**
     * Every list endpoint in this class takes the page size first and the page index second, which
     * is the opposite order from these private methods' parameters.
     */
    private void requestMedicineList(int pageIndex, int pageSize) {
        subscriptions.add(ApiClient.getDiabetesApi()
                 .useDrugList(pageSize, pageIndex)
                 .map(ApiClient::pretreat)
                 .subscribe(createListCallBack(HealthRecord.RecordType.MEDICINE)));
    }

    private void deleteMedicine(String recordId) {
        Observable<BaseResponse<Void>> baseResponseObservable =
                ApiClient.getDiabetesApi()
                         .useDrugDelete(recordId);
        handleDeleteResult(baseResponseObservable);
    }

    private void requestBloodPressureList(int pageIndex, int pageSize) {
        subscriptions.add(ApiClient.getDiabetesApi()
                 .bloodPressureList(pageSize, pageIndex)
                 .map(ApiClient::pretreat)
                 .subscribe(createListCallBack(HealthRecord.RecordType.BLOOD_PRESSURE)));
    }

    private void deleteBloodPressure(String recordId) {
        Observable<BaseResponse<Void>> baseResponseObservable =
                ApiClient.getDiabetesApi()
                         .bloodPressureDelete(recordId);
        handleDeleteResult(baseResponseObservable);
    }

    private void requestBmiList(int pageIndex, int pageSize) {
        subscriptions.add(ApiClient.getDiabetesApi()
                 .heightWeightList(pageSize, pageIndex)
                 .map(ApiClient::pretreat)
                 .subscribe(createListCallBack(HealthRecord.RecordType.BMI)));
    }

    private void deleteBmi(String recordId) {
        Observable<BaseResponse<Void>> baseResponseObservable =
                ApiClient.getDiabetesApi()
                         .heightWeightDelete(recordId);
        handleDeleteResult(baseResponseObservable);
    }

    /**
     * Shared by all seven delete methods. Each response passes through ApiClient.check, and the
     * result is reported only as view.delResult(true or false). It does not touch records or
     * pageIndex, so any reload after a delete is left to the view.
     */
    private void handleDeleteResult(Observable<BaseResponse<Void>> baseResponseObservable) {
        subscriptions.add(baseResponseObservable
                .retryWhen(new RetryWithDelay(5, 5000))
                .doOnNext(ApiClient::check)
                .subscribe(new CallBack<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse data) {
                        view.delResult(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base CallBack's onError runs first, and then the view is told the
                        // delete failed.
                        super.onError(e);
                        view.delResult(false);
                    }
                }));
    }

    private void requestHemoglobinList(int pageIndex, int pageSize) {
        subscriptions.add(ApiClient.getDiabetesApi()
                 .saccharifyList(pageSize, pageIndex)
                 .map(ApiClient::pretreat)
                 .subscribe(createListCallBack(HealthRecord.RecordType.HEMOGLOBIN)));
    }

    private void deleteHemoglobin(String recordId) {
        Observable<BaseResponse<Void>> baseResponseObservable =
                ApiClient.getDiabetesApi()
                         .saccharifyDelete(recordId);
        handleDeleteResult(baseResponseObservable);
    }

    private void requestSportList(int pageIndex, int pageSize) {
        subscriptions.add(ApiClient.getDiabetesApi()
                 .sportInfoList(pageSize, pageIndex)
                 .map(ApiClient::pretreat)
                 .subscribe(createListCallBack(HealthRecord.RecordType.SPORT)));
    }

    private void deleteSport(String recordId) {
        Observable<BaseResponse<Void>> baseResponseObservable =
                ApiClient.getDiabetesApi()
                         .sportInfoDelete(recordId);
        handleDeleteResult(baseResponseObservable);
    }

    private void requestCheckList(int pageIndex, int pageSize) {
        subscriptions.add(ApiClient.getDiabetesApi()
                 .checkListList(pageSize, pageIndex)
                 .map(ApiClient::pretreat)
                 .subscribe(createListCallBack(HealthRecord.RecordType.CHECK_LIST)));
    }

    private void deleteCheckList(String recordId) {
        Observable<BaseResponse<Void>> baseResponseObservable =
                ApiClient.getDiabetesApi()
                         .checkListDelete(recordId);
        handleDeleteResult(baseResponseObservable);
    }

    private void requestPrescriptionList(int pageIndex, int pageSize) {
        subscriptions.add(ApiClient.getDiabetesApi()
                 .prescriptionRecordList(pageSize, pageIndex)
                 .map(ApiClient::pretreat)
                 .subscribe(createListCallBack(HealthRecord.RecordType.PRESCRIPTION)));
    }

    private void deletePrescription(String recordId) {
        Observable<BaseResponse<Void>> baseResponseObservable =
                ApiClient.getDiabetesApi()
                         .prescirptionRecordelete(recordId);
        handleDeleteResult(baseResponseObservable);
    }

    @NonNull
    private CallBack<BaseListBean> createListCallBack(HealthRecord.RecordType recordType) {
        // Captured when the callback is built, that is when the request starts, so it reflects the
        // page that was asked for, even though onNext can change pageIndex later.
        boolean justLoading = pageIndex == 1;
        return new CallBack<BaseListBean>() {
            @Override
            public void onNext(BaseListBean data) {
                // A null body, a null list or an empty list all go to the else branch.
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    view.dismissLoading(LoadingState.DISMISS, null);
                    // This local list shadows the field, which is why the field is reached through
                    // DataAnalysisPresenter.this.
                    List<HealthRecord> records = Obj2HealthRecord(data, recordType);
                    // The first page replaces any earlier rows; later pages are appended after
                    // them.
                    if (justLoading) {
                        DataAnalysisPresenter.this.records.clear();
                    }
                    DataAnalysisPresenter.this.records.addAll(records);
                    view.showData(DataAnalysisPresenter.this.records);
                    // For example, with a total of 40 and a page size of 15: page 1 gives 40 > 15,
                    // so load-more is on and pageIndex becomes 2. Page 3 gives 40 > 45, which is
                    // false, so load-more turns off and pageIndex stays at 3.
                    boolean canLoadMore = data.getTotal() > pageIndex * pageSize;
                    view.setLoadMoreEnable(canLoadMore);
                    if (canLoadMore) pageIndex++;
                } else {
                    // An empty first page shows the EMPTY state and clears the list with
                    // showData(null). An empty later page only dismisses the loading state and
                    // leaves the rows already shown.
                    view.dismissLoading(justLoading ? LoadingState.EMPTY : LoadingState.DISMISS, null);
                    if (pageIndex == 1) {
                        view.showData(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissLoading(LoadingState.FAIL, e.getMessage());
                // pageIndex stays at the page that failed, so the next load asks for it again.
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        };
    }


    /**
     * Casts data to the list bean that matches the type and iterates its getList(), so the caller
     * must pass the matching bean class or the cast throws. Each row gets the type code, id, a
     * single timestamp copied into three time fields, the value fields and remark, and is marked
     * as a detail row. A type with no case adds nothing, and the result always passes through
     * addDateHeaders.
     */
    public List<HealthRecord> Obj2HealthRecord(Object data, HealthRecord.RecordType recordTypeEnmu) {
        List<HealthRecord> healthRecords = new ArrayList<>();
        switch (recordTypeEnmu) {
            //用药
            case MEDICINE:
                UseDrugListBean objMedicine = (UseDrugListBean) data;
                if (objMedicine != null) {
                    for (UseDrugListBean bean : objMedicine.getList()) {
                        HealthRecord healthRecord = new HealthRecord();
                        healthRecord.setRecordType(recordTypeEnmu.getRecordType());
                        healthRecord.setName(bean.getDrugName());
                        // The hour-minute text is formatted with the DateUtils.HH_MM pattern, and
                        // the raw timestamp is also kept as both the date time and the record
                        // time.
                        healthRecord.setHourMinute(formatDate(bean.getUseDrugTime(), DateUtils.HH_MM));
                        healthRecord.setDateTime(bean.getUseDrugTime());
                        healthRecord.setRecordTime(bean.getUseDrugTime());
                        healthRecord.setRecordId(bean.getId());
                        // Numeric bean fields are turned into strings by concatenating them with
                        // "".
                        healthRecord.setUnit(bean.getUseDrugWay() + "");
                        healthRecord.setValue1(bean.getDosage() + "");
                        healthRecord.setRemark(bean.getRemark());
                        healthRecord.setDetailList(true);
                        healthRecords.add(healthRecord);
                    }
                }
                break;
            //血压
            case BLOOD_PRESSURE:
                BloodPressListBean objBloodPressure = (BloodPressListBean) data;
                if (objBloodPressure != null) {
                    for (BloodPressListBean bean : objBloodPressure.getList()) {
                        HealthRecord healthRecord = new HealthRecord();
                        healthRecord.setRecordType(recordTypeEnmu.getRecordType());
                        healthRecord.setRecordId(bean.getId());
                        healthRecord.setHourMinute(formatDate(bean.getMeasureTime(), DateUtils.HH_MM));
                        healthRecord.setDateTime(bean.getMeasureTime());
                        healthRecord.setRecordTime(bean.getMeasureTime());
                        healthRecord.setValue1(bean.getHighPressure() + "");
                        healthRecord.setValue2(bean.getLowPressure() + "");
                        healthRecord.setValue3(bean.getPulse() + "");
                        healthRecord.setRemark(bean.getRemark());
                        healthRecord.setDetailList(true);
                        healthRecords.add(healthRecord);
                    }
                }
                break;
            //身高体重
            case BMI:
                BmiListBean objBmi = (BmiListBean) data;
                if (objBmi != null) {
                    for (BmiListBean bean : objBmi.getList()) {
                        HealthRecord healthRecord = new HealthRecord();
                        healthRecord.setRecordType(recordTypeEnmu.getRecordType());
                        healthRecord.setHourMinute(formatDate(bean.getRecordTime(), DateUtils.HH_MM));
                        healthRecord.setDateTime(bean.getRecordTime());
                        healthRecord.setRecordTime(bean.getRecordTime());
                        healthRecord.setRecordId(bean.getId());
                        // Height and weight are passed straight to the setters, with no conversion
                        // to a string.
                        healthRecord.setValue1(bean.getHeight());
                        healthRecord.setValue2(bean.getWeight());
                        healthRecord.setRemark(bean.getRemark());
                        healthRecord.setDetailList(true);
                        healthRecords.add(healthRecord);
                    }
                }
                break;
            //糖化
            case HEMOGLOBIN:
                SaccharifyListBean objSaccharify = (SaccharifyListBean) data;
                if (objSaccharify != null) {
                    for (SaccharifyListBean bean : objSaccharify.getList()) {
                        HealthRecord healthRecord = new HealthRecord();
                        healthRecord.setRecordType(recordTypeEnmu.getRecordType());
                        healthRecord.setHourMinute(formatDate(bean.getMeasureTime(), DateUtils.HH_MM));
                        healthRecord.setDateTime(bean.getMeasureTime());
                        healthRecord.setRecordTime(bean.getMeasureTime());
                        healthRecord.setRecordId(bean.getId());
                        healthRecord.setValue1(bean.getSaccharifyValue());
                        healthRecord.setRemark(bean.getRemark());
                        healthRecord.setDetailList(true);
                        healthRecords.add(healthRecord);
                    }
                }
                break;
            //运动
            case SPORT:
                SportInfoListBean objSportInfo = (SportInfoListBean) data;
                if (objSportInfo != null) {
                    for (SportInfoListBean bean : objSportInfo.getList()) {
                        HealthRecord healthRecord = new HealthRecord();
                        healthRecord.setRecordType(recordTypeEnmu.getRecordType());
                        healthRecord.setHourMinute(formatDate(bean.getSportTime(), DateUtils.HH_MM));
                        healthRecord.setDateTime(bean.getSportTime());
                        healthRecord.setRecordTime(bean.getSportTime());
                        healthRecord.setRecordId(bean.getId());
                        healthRecord.setValue1(bean.getSportDuration() + "");
                        healthRecord.setValue2(bean.getSportType() + "");
                        healthRecord.setRemark(bean.getRemark());
                        healthRecord.setDetailList(true);
                        healthRecords.add(healthRecord);
                    }
                }
                break;
            //检查单
            case CHECK_LIST:
                CheckListBean objCheckList = (CheckListBean) data;
                if (objCheckList != null) {
                    for (CheckListBean bean : objCheckList.getList()) {
                        HealthRecord healthRecord = new HealthRecord();
                        healthRecord.setRecordType(recordTypeEnmu.getRecordType());
                        healthRecord.setRecordId(bean.getId());
                        healthRecord.setHourMinute(formatDate(bean.getRecordTime(), DateUtils.HH_MM));
                        healthRecord.setDateTime(bean.getRecordTime());
                        healthRecord.setRecordTime(bean.getRecordTime());
                        healthRecord.setValue1(bean.getImageCount() + "");
                        healthRecord.setRemark(bean.getRemark());
                        healthRecord.setDetailList(true);
                        healthRecords.add(healthRecord);
                    }
                }
                break;
            //处方
            case PRESCRIPTION:
                PrescriptionListBean objPrescription = (PrescriptionListBean) data;
                if (objPrescription != null) {
                    for (PrescriptionListBean bean : objPrescription.getList()) {
                        HealthRecord healthRecord = new HealthRecord();
                        healthRecord.setRecordType(recordTypeEnmu.getRecordType());
                        // For prescriptions, the row's name is the record id as text.
                        healthRecord.setName(bean.getId() + "");
                        healthRecord.setHourMinute(formatDate(bean.getRecordTime(), DateUtils.HH_MM));
                        healthRecord.setDateTime(bean.getRecordTime());
                        healthRecord.setRecordTime(bean.getRecordTime());
                        healthRecord.setRecordId(bean.getId());
                        healthRecord.setValue1(bean.getImageCount() + "");
                        healthRecord.setRemark(bean.getRemark());
                        healthRecord.setDetailList(true);
                        healthRecords.add(healthRecord);
                    }
                }
                break;
        }
        return addDateHeaders(healthRecords);
    }

    /**
     * 插入date header
     */
    private List<HealthRecord> addDateHeaders(List<HealthRecord> healthRecords) {
        // An empty list is returned unchanged, so it gets no header row.
        if (healthRecords.size() < 1) return healthRecords;
        // The first header goes at index 0 and takes the date of the first record.
        HealthRecord dateHeader = new HealthRecord();
        dateHeader.setRecordType(HealthRecord.RecordType.GROUP_TITLE.getRecordType());
        dateHeader.setDateTime(healthRecords.get(0).getDateTime());
        healthRecords.add(0, dateHeader);
        // The loop compares neighbouring rows while inserting headers into the same list, so the
        // size is read again on every pass and the loop also reaches the inserted rows.
        for (int i = 0; i < healthRecords.size(); i++) {
            if (i + 1 >= healthRecords.size()) {
                break;
            }
            HealthRecord item = healthRecords.get(i);
            HealthRecord nextItem = healthRecords.get(i + 1);
            Date date1 = new Date(item.getDateTime());
            Date date2 = new Date(nextItem.getDateTime());
            // A header is added when two neighbours differ in year or month, or differ in day when
            // neither of them is a header. The deprecated Date getters read these fields in the
            // default time zone.
            if (date1.getYear() != date2.getYear() ||
                    date1.getMonth() != date2.getMonth() ||
                    (date1.getDate() != date2.getDate() &&
                            item.getRecordTypeEnmu() != HealthRecord.RecordType.GROUP_TITLE &&
                            nextItem.getRecordTypeEnmu() != HealthRecord.RecordType.GROUP_TITLE)) {
                // The header takes the earlier of the two timestamps. For example, a 10 March
                // record followed by a 9 March record gives the 9 March time and an insert index
                // of i + 1, which places the header between them.
                long time = item.getDateTime() < nextItem.getDateTime() ? item.getDateTime() : nextItem.getDateTime();
                int insertIndex = item.getDateTime() < nextItem.getDateTime() ? i : i + 1;

                HealthRecord dateHeader2 = new HealthRecord();
                dateHeader2.setRecordType(HealthRecord.RecordType.GROUP_TITLE.getRecordType());
                dateHeader2.setDateTime(time);
                healthRecords.add(insertIndex, dateHeader2);
            }
        }
        return healthRecords;
    }

    /**
     * Wraps the epoch-millisecond value in a Date and formats it through DateUtils with the given
     * pattern.
     */
    private String formatDate(long dateTime, String formatString) {
        Date date = new Date(dateTime);
        return DateUtils.formatDate(date, formatString);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
}
