/*
 * Declares a paged list of favourite products with refresh, load-more and delete. The view
 * controls a progress bar and is told whether more pages can load.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.jk.mall.model.FavouriteProduct;

import java.util.List;

import rx.functions.Action1;

public interface GoodsContract {

    //view
    interface IView extends IProgressBarControl {
        void vRefreshComplete(List<FavouriteProduct.ListBean> goodsCollects);

        void vLoadMoreComplete(List<FavouriteProduct.ListBean> goodsCollects);

        void vEnableLoadMore(boolean enable);
    }

    //presenter
    interface Presenter extends BasePresenter {
        void pRefresh();

        void pLoadMore();

        /**
         * Unlike the list calls, deletion reports success through the passed RxJava Action1 rather
         * than through a view method.
         */
        void pDelete(String id, Action1<String> onSuccess);
    }
}
