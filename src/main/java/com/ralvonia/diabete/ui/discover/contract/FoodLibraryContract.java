/*
 * MVP contract for the food library screen, which shows a category grid and a row of banners. The
 * presenter loads the two on separate calls.
 */
package com.ralvonia.diabete.ui.discover.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.diabete.ui.discover.bean.FoodGridData;
import com.ralvonia.diabete.ui.mine.bean.BannerBean;

import java.util.List;

public interface FoodLibraryContract {

    interface IView extends IBaseView {

        void showLibraryData(List<FoodGridData> list);

        void showBannerData(List<BannerBean> list);
    }

    interface Presenter extends BasePresenter {

        void loadLibraryData();

        void loadBannerData();
    }
}
