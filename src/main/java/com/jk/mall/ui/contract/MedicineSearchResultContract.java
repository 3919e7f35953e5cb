/*
 * Medicine-search MVP pair with three independent requests. searchMedicine takes its sort, type
 * and paging values as strings and delivers a MallSearchMedicine. tipsByKeyWord yields a Tip list,
 * an empty state or a failure. addShoppingCar reports success or failure with a message.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.model.MallSearchMedicine;
import com.jk.mall.model.Tip;
import com.jk.mall.ui.base.IBaseView;

import java.util.List;

/**
 * 药品搜索结果
 */

public interface MedicineSearchResultContract {

    interface IView extends IBaseView {
        void setSearchMedicineDataView(MallSearchMedicine mallSearchMedicine);

        void setSearchMedicineLoadFailureView(String s);

        void setTipsDataView(List<Tip> list);

        void setTipsDataEmptyView();

        void setTipsDataFailureView(String message);

        void setAddShotcartSuccessView(String msg);

        void setAddShotcartFailureView(String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * pageSize and pageNo are strings here, unlike the int paging in MallShopCarContract.
         */
        void searchMedicine(String sortRule, String searchType, String pageSize, String pageNo);

        void tipsByKeyWord(String keyWord);

        /**
         * The amount comes first here, whereas MallMedicineDetailsContract's addShoppingCar takes
         * it last, so the arguments must be passed in this method's own order.
         */
        void addShoppingCar(String productAmount, String productInfo, String shopId, String userId, String accessToken, String loginName);
    }

}
