/*
 * Pages through the signed-in user's favourite products from the mall host API and deletes
 * favourites. Each call reads the user from AccountService at the moment it runs and sends that
 * user's id. pRefresh resets to page 1 and turns load-more back on, while pLoadMore advances the
 * page before its request and steps it back on error. A page shorter than pageSize turns load-more
 * off. Responses are mapped through ModelErrorTransfer, errors reach an ErrorAction that shows a
 * toast, and all subscriptions go into one composite cleared by onUnSubscribe.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.ui.mine.contract.GoodsContract;
import com.jk.mall.net.core.ErrorAction;
import com.jk.mall.net.core.ModelErrorTransfer;
import com.jk.mall.net.service.MallHostService;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class GoodsPresenter implements GoodsContract.Presenter {

    private final int pageSize = 15;
    private       int pageIndex;

    private GoodsContract.IView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public GoodsPresenter(GoodsContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void pRefresh() {
        pageIndex = 1;
        // Load-more is turned back on before the request, so a list that had reached its end
        // earlier can page again after a refresh.
        view.vEnableLoadMore(true);
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        Subscription subscription =
                MallHostService.getHostApi()
                             .favoriteProductList(userInfo.getUserid(), String.valueOf(pageIndex),
                                                  String.valueOf(pageSize))
                             .map(new ModelErrorTransfer<>())
                             .subscribe(product -> {
                                 // A null list ends the handler early, before the view gets data
                                 // and before progress is hidden.
                                 if (product.getList() == null) {
                                     return;
                                 }
                                 // A page shorter than the page size is taken as the last one. For
                                 // example, 9 items returned when 15 were asked for turns
                                 // load-more off, while a full last page of 15 leaves it on until
                                 // a later page comes back short.
                                 if (product.getList().size() < pageSize) {
                                     view.vEnableLoadMore(false);
                                 }
                                 view.vRefreshComplete(product.getList());
                                 view.showProgress(false);
                             }, new ErrorAction<Throwable>() {
                                 @Override
                                 public void errorMsg(String msg) {
                                     ToastUtil.showShort(ContextManager.getContext(), msg);
                                     view.showProgress(false);
                                 }
                             });
        subscriptions.add(subscription);
    }

    @Override
    public void pLoadMore() {
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        Subscription subscription =
                MallHostService.getHostApi()
                             .favoriteProductList(userInfo.getUserid(), String.valueOf(++pageIndex),
                                                  String.valueOf(pageSize))
                             .map(new ModelErrorTransfer<>())
                             .subscribe(product -> {
                                 if (product.getList() == null) {
                                     return;
                                 }
                                 if (product.getList().size() < pageSize) {
                                     view.vEnableLoadMore(false);
                                 }
                                 view.vLoadMoreComplete(product.getList());
                                 view.showProgress(false);
                             }, new ErrorAction<Throwable>() {
                                 @Override
                                 public void errorMsg(String msg) {
                                     // Steps back the page that failed, so the next load-more asks
                                     // for the same page again.
                                     pageIndex--;
                                     ToastUtil.showShort(ContextManager.getContext(), msg);
                                     view.showProgress(false);
                                 }
                             });
        subscriptions.add(subscription);
    }

    @Override
    public void pDelete(String favoriteId, Action1<String> onNext) {
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        Subscription subscription =
                MallHostService.getHostApi()
                             .favoriteProductDelete(userInfo.getUserid(), favoriteId)
                             .map(new ModelErrorTransfer<>())
                             .subscribe(onNext, new ErrorAction<Throwable>() {
                                 @Override
                                 public void errorMsg(String msg) {
                                     ToastUtil.showShort(ContextManager.getContext(), msg);
                                 }
                             });
        subscriptions.add(subscription);
    }
}
