/*
 * Loads a prescription by id and an order status by trade number, and hands a PrescriptionBean or
 * an OrderStatusBean to the view's two callbacks.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;

public interface PrescriptionDetailContract {
    interface Presenter extends BasePresenter {
        void loadPrescription(String prescriptionId);

        void getOrderStatus(String outTradeNo);
    }

    interface View extends IProgressBarControl {
        void updateUi(PrescriptionBean prescriptionBean);

        void updateOrderStatus(OrderStatusBean orderStatusBean);
    }
}
