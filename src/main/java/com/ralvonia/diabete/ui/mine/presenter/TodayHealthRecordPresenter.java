/*
 * Shows the day's health records as a fixed set of eight slots, record types 1 through 8.
 * getRecords first draws all eight as placeholders, then fetches the records for the given date
 * and redraws with real records replacing matching placeholders. The merged list is sorted by
 * record type through the inner comparator.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.mine.contract.TodayHealthRecordContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class TodayHealthRecordPresenter implements TodayHealthRecordContract.Presenter {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private TodayHealthRecordContract.IView view;
    
    public TodayHealthRecordPresenter(TodayHealthRecordContract.IView view) {
        this.view = view;
    }
    
    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
    
    @Override
    public void getRecords(Date date) {
        // The placeholder build has to run before showProgress(true), because buildDefaultData
        // itself calls showProgress(false). Reversing the two calls would hide the spinner before
        // the request starts.
        buildDefaultData(null);
        view.showProgress(true);
        ApiClient.getDiabetesApi().getTodayRecord(date.getTime())
                 .map(ApiClient::pretreat)
                 .subscribe(new CallBack<List<HealthRecord>>() {
                     @Override
                     public void onNext(List<HealthRecord> healthRecords) {
                         buildDefaultData(healthRecords);
                     }
                     
                     @Override
                     public void onCompleted() {
                         view.showProgress(false);
                     }
                 });
    }
    
    /**
     * Merges fetched records into eight placeholders of types 1 to 8. Each fetched record removes
     * the placeholder with the same type and is then appended. For example, fetched types 2 and 5
     * leave placeholders 1, 3, 4, 6, 7 and 8, and sorting gives 1 through 8 in order. Two fetched
     * records of one type are both kept, and a type outside 1 to 8 is added as well. With null
     * input the placeholders are already in type order, so no sort is needed.
     */
    public void buildDefaultData(List<HealthRecord> healthRecords) {
        List<HealthRecord> defaultRecords = new ArrayList<>();
        for (int i = 1; i < 9; i++) {
            defaultRecords.add(createDefaultRecord(i));
        }
        if (healthRecords != null) {
            for (HealthRecord healthRecord : healthRecords) {
                healthRecord.setDetailList(false);
                for (Iterator<HealthRecord> it = defaultRecords.iterator(); it.hasNext(); ) {
                    if (it.next().getRecordType() == healthRecord.getRecordType())
                        it.remove();
                }
            }
            defaultRecords.addAll(healthRecords);
            Collections.sort(defaultRecords, new ComparatorHealthRecore());
        }
        view.showProgress(false);
        view.display(defaultRecords);
    }
    
    private HealthRecord createDefaultRecord(int type) {
        HealthRecord healthRecord = new HealthRecord();
        healthRecord.setRecordType(type);
        healthRecord.setDefault(true);
        healthRecord.setDetailList(false);
        return healthRecord;
    }
    
    class ComparatorHealthRecore implements Comparator {
        
        @Override
        public int compare(Object o, Object t1) {
            HealthRecord healthRecord = (HealthRecord) o;
            HealthRecord healthRecord2 = (HealthRecord) t1;
            if (healthRecord2 == null)
                return 1;
            return (int) (healthRecord.getRecordType() - healthRecord2.getRecordType());
        }
    }
}
