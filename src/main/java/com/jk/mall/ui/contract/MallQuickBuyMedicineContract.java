/*
 * Quick-buy MVP pair: the presenter looks up medicine by keyword.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.model.MallQuickBuyMedicineBean;

public interface MallQuickBuyMedicineContract {
    interface IView {
        /**
         * One of three outcomes of medicineInfo: data, empty, or a failure message.
         */
        void setMallQuickBuyMedicineDataView(MallQuickBuyMedicineBean mallQuickBuyMedicineBean);

        void setMallQuickBuyMedicineEmptyDataView();

        void setMallQuickBuyMedicineFailureView(String message);
    }

    interface Presenter extends BasePresenter {
        void medicineInfo(String keyWord);
    }
}
