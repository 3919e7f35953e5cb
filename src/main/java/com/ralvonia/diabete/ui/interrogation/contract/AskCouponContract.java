/*
 * Pairs the coupon screen's view and presenter; loading, no-data and error display come through
 * IProgressBarViewControl.
 */
package com.ralvonia.diabete.ui.interrogation.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarViewControl;

import com.ralvonia.medicalinterrogation.entity.AskCouponData;

import java.util.List;

public interface AskCouponContract {

    //view
    interface IView extends IProgressBarViewControl {

        /**
         * AskCouponPresenter calls this only with a non-empty list.
         */
        void vShowAskCoupons(List<AskCouponData> list);
    }

    //presenter
    interface Presenter extends BasePresenter {

        /**
         * The list reaches the view only through vShowAskCoupons.
         */
        void getAskCoupons();
    }
}
