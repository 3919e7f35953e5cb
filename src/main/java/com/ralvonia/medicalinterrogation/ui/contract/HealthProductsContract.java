/*
 * Loads health products for a doctor from a list of SimpleDrugListBean entries and starts an order
 * for a chosen product. The view extends IBaseView rather than IProgressBarControl and receives
 * the product list, an InitOrderBean or a toast message.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.medicalinterrogation.net.model.HealthProductListBean;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.jk.imlib.extmsg.model.SimpleDrugListBean;

import java.util.List;

public interface HealthProductsContract {

    interface Presenter extends BasePresenter {

        void getHealthProductsData(String doctorId, List<SimpleDrugListBean> simpleHealthInfos);

        /**
         * The current product list is passed back in together with the chosen product id.
         */
        void initOrder(String productId, List<HealthProductListBean> healthProductInfos);
    }

    interface IView extends IBaseView {
        void toast(String msg);

        void viewUpdateUi(List<HealthProductListBean> datas);

        void viewInitOrderSuccess(InitOrderBean initOrderBean);
    }
}
