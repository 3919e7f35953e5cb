/*
 * Pairs loading a doctor's info with a tipping request, and the view moves to payment with the
 * resulting GivingTip.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.GivingTip;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;

public interface GivingTipsContract {
    interface Presenter extends BasePresenter {
        void loadDoctorInfo(String doctorId);
        /**
         * tips is the only int parameter in these contracts; the other amounts, such as payPrice
         * or quantity, travel as strings.
         */
        void givingTips(DoctorDelivery doctorDelivery, InterrogationInfo interrogationInfo, int tips, String content);
    }

    interface IView extends IProgressBarControl {
        void displayDoctorInfo(DoctorInfo doctorInfo);
        void gotoPay(GivingTip givingTip);
    }
}
