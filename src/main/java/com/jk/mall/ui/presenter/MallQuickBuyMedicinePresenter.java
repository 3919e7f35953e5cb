/*
 * Fetches the quick-buy medicine categories, picks the one whose category name is "糖尿病药", and
 * shows it, an empty state, or an error on the view. Each request's subscription is kept in a
 * plain list. onUnSubscribe walks that list and unsubscribes each entry.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.model.MallQuickBuyMedicineBean;
import com.jk.mall.net.core.ModelTransferMsg;
import com.jk.mall.net.service.MallMedicineService;
import com.jk.mall.ui.contract.MallQuickBuyMedicineContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MallQuickBuyMedicinePresenter implements MallQuickBuyMedicineContract.Presenter {
    private MallQuickBuyMedicineContract.IView view;
    /**
     * Each medicineInfo call appends one subscription. onUnSubscribe unsubscribes them but does
     * not remove them, so the list only grows.
     */
    private List<Subscription> subscriptions;

    public MallQuickBuyMedicinePresenter(MallQuickBuyMedicineContract.IView view) {
        this.view = view;
        this.subscriptions = new ArrayList<>();
    }


    @Override
    public void medicineInfo(String keyword) {
        // The request is sent with an empty string, not the keyword argument, and the reply is
        // unwrapped by ModelTransferMsg.
        Subscription subscription = MallMedicineService.getMallApi()
                .medicineInfo("")
                .map(new ModelTransferMsg<List<MallQuickBuyMedicineBean>>())
                .subscribe(new Action1<List<MallQuickBuyMedicineBean>>() {
                    @Override
                    public void call(List<MallQuickBuyMedicineBean> quickMedicine) {
                        // A null list and a list without the wanted category both end in the same
                        // empty view.
                        if (quickMedicine != null) {
                            MallQuickBuyMedicineBean mallQuickBuyMedicineBean = null;
                            int size = quickMedicine.size();
                            // Linear scan that stops at the first match. If two categories share
                            // the name, only the earlier one is shown.
                            for (int i = 0; i < size; i++ ){
                                MallQuickBuyMedicineBean bean = quickMedicine.get(i);
                                if ("糖尿病药".equals(bean.getCategoryName())) {
                                    mallQuickBuyMedicineBean = bean;
                                    break;
                                }
                            }
                            // mallQuickBuyMedicineBean stays null unless the scan found a match,
                            // so null here means "no such category".
                            if (mallQuickBuyMedicineBean != null) {
                                view.setMallQuickBuyMedicineDataView(mallQuickBuyMedicineBean);
                            } else {
                                view.setMallQuickBuyMedicineEmptyDataView();
                            }
                        } else {
                            view.setMallQuickBuyMedicineEmptyDataView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A plain Action1 is used here instead of ErrorAction, so the view gets
                        // the raw Throwable message, which may be null.
                        view.setMallQuickBuyMedicineFailureView(throwable.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void onUnSubscribe() {
        // The guard skips the loop for an empty list. The list is created in the constructor, so
        // the null check never fires in the shown code.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}
