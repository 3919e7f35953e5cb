/*
 * Shopping-car MVP pair. getAllGoods pages through the car with pageNo and pageSize.
 * changeGoodsProductNum sends a new quantity for one MallGood, and addMyCollection and
 * deleteSelectedGoods act on comma-style cartIds strings. Each request has a data or success
 * callback and a failure callback; getAllGoods also has an empty state.
 */
package com.jk.mall.ui.contract;

import android.content.Context;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.model.MallGood;
import com.jk.mall.model.MallProductPrice;
import com.jk.mall.model.MallShopCarModel;
import com.jk.mall.ui.base.IBaseView;

public interface MallShopCarContract {
    interface IView extends IBaseView {
        void setAllGoodsDataView(MallShopCarModel mallShopCarModel);

        void setAllGoodsDataEmptyView(String message);

        void setAllGoodsDataFailureView(String message);

        void viewAddMyCollectionSuccess(String message);

        void viewAddMyCollectionFailure(String message);

        /**
         * Receives the same mallGood and isReduce that were passed to changeGoodsProductNum, with
         * the new amount and price. This lets the view update the matching row and know the
         * direction of the change.
         */
        void changeGoodsProductNumDataView(MallGood mallGood, String acount, MallProductPrice mallProductPrice, boolean isReduce);

        void changeGoodsProductNumDataFailureView(String message);

        /**
         * isAll echoes the flag given to deleteSelectedGoods, so the view can tell a full clear
         * from a partial delete.
         */
        void viewDeleteSelectedGoodsSuccess(boolean isAll, String msg);

        void viewDeleteSelectedGoodsFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void getAllGoods(Context context, String productId, int pageNo, int pageSize, String accessToken);

        /**
         * s is the requested quantity as a string; mallGood and isReduce are handed back through
         * changeGoodsProductNumDataView.
         */
        void changeGoodsProductNum(Context mContext, String cartIds, String userId, MallGood mallGood, String s, boolean isReduce);

        void addMyCollection(String accessToken, String cartIds, String userId);

        void deleteSelectedGoods(boolean isAll, String cartIds, String userId, String accessToken);
    }
}
