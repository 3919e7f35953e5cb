/*
 * Product-details MVP pair. Each presenter request has its own view callbacks. getProductDetials
 * delivers a MallProductDetail or a failure. Collecting, cancelling a collection, checking a
 * favorite, adding to the shopping car and counting the car each report through matching success
 * and failure methods. The view extends IBaseView so it can show a dialog during these calls.
 */
package com.jk.mall.ui.contract;

import android.content.Context;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.model.MallProductDetail;
import com.jk.mall.model.MallShoppingCarCount;
import com.jk.mall.ui.base.IBaseView;

public interface MallMedicineDetailsContract {
    interface IView extends IBaseView {
        void setDetailsDataView(MallProductDetail productDetail);

        void setDetailsDataFailureView(String message);

        void setCollecteProductSuccessView(String message);

        void setCancelCollecteProductSuccessView(String message);

        void setCollecteProductFailureView(String message);

        void setCancelCollecteProductFailureView(String message);

        void setFavoriteCheckedSuccessView();

        void setFavoriteCheckedFailureView();

        void viewAddShoppingCarSuccess(String msg);

        void viewAddShoppingCarFailure(String message);

        void setShoppingCarCountView(MallShoppingCarCount orderNumCart);

        void setShoppingCarCountFailureView(String message);
    }

    interface Presenter extends BasePresenter {
        void getProductDetials(String productId);

        void collecteProduct(String userId, String productId);

        void cancelCollectProduct(String userId, String productId);

        /**
         * isChecked and xingForm are passed through as given. The result arrives through
         * setFavoriteCheckedSuccessView or setFavoriteCheckedFailureView, neither of which carries
         * data.
         */
        void favoriteChecked(String userId, String productId, String xingForm, boolean isChecked);

        /**
         * Here the amount is the last argument; MedicineSearchResultContract's addShoppingCar
         * takes it first.
         */
        void addShoppingCar(String productInfo, String shopId, String userId, String accessToken, String loginName, String amount);

        /**
         * Results arrive through setShoppingCarCountView or setShoppingCarCountFailureView.
         */
        void getShoppingCarCount(Context context, String userId, String accessToken);
    }
}
