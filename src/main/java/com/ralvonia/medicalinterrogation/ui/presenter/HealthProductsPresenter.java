/*
 * Presenter for the self-operated health-product list and the first step of ordering from it.
 * getHealthProductsData asks for the products behind the drug recommendations, gives each one
 * defaults and its symptom text, and puts a title row at the top before the list is shown.
 * initOrder turns the chosen rows into a product list and requests a pre-order for the view to
 * continue with. Neither request is tracked, so onUnSubscribe has nothing to cancel.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.HealthProductListBean;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.InitOrderProductListBean;
import com.ralvonia.medicalinterrogation.ui.contract.HealthProductsContract;
import com.jk.imlib.extmsg.model.SimpleDrugListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：健康产品保健品
 */
public class HealthProductsPresenter implements HealthProductsContract.Presenter {

    private HealthProductsContract.IView view;

    public HealthProductsPresenter(HealthProductsContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {

    }

    /**
     * 获取自营产品对应商品列表
     */
    @Override
    public void getHealthProductsData(String activityCode,final List<SimpleDrugListBean> keywordList) {
        view.showLoading("");

        // Only the product ids are sent; the full beans are kept so their symptom text can be
        // matched back once the response arrives.
        List<String> productIdList = new ArrayList<>();
        for (SimpleDrugListBean bean : keywordList) {
            productIdList.add(bean.getProductId());
        }

        Map<String, Object> params = new HashMap<>();
        params.put("list", productIdList);
        params.put("activityCode", activityCode);

        ApiClient.getMedicalInterrogationApi().productList(params)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<List<HealthProductListBean>>() {
                    @Override
                    public void onNext(List<HealthProductListBean> list) {
                        view.dismissLoading();
                        // Each product starts with quantity 1, selected, and as a normal row, not
                        // a title.
                        for (HealthProductListBean bean : list) {
                            bean.setNumber(1);
                            bean.setTitleItem(false);
                            bean.setSelected(true);
                            // 给产品添加描述
                            for (SimpleDrugListBean drugBean : keywordList) {
                                // Matches the response's productCode against the request's
                                // productId. If several beans share an id, the last one's symptom
                                // text wins. Each product scans the whole keyword list, so the
                                // work grows with both list sizes.
                                if (bean.getProductCode().equals(drugBean.getProductId())) {
                                    bean.setDes(drugBean.getSymptomatic());
                                }
                            }
                        }
                        // 在前面添加标题栏
                        HealthProductListBean helpProductsTitleItem = new HealthProductListBean();
                        helpProductsTitleItem.setTitleItem(true);
                        helpProductsTitleItem.setProductName("示例自营");
                        list.add(0, helpProductsTitleItem);
                        // 更新ui
                        view.viewUpdateUi(list);
                    }

                    // Loading is dismissed in both onNext and onError, so the spinner closes
                    // whichever way the request ends.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoading();
                    }
                });


    }

    /**
     * 初始化预订单
     */
    @Override
    public void initOrder(String activityCode,List<HealthProductListBean> products) {
        view.showLoading("");

        List<InitOrderProductListBean> productList = new ArrayList<>();
        for (HealthProductListBean product : products) {
            InitOrderProductListBean bean = new InitOrderProductListBean();
            // Quantity is sent as a string, e.g. 2 becomes "2".
            bean.setAmount("" + product.getNumber());
            bean.setProductId(product.getProductCode());
            bean.setProductName(product.getProductName());
            productList.add(bean);
        }
        // The login name, not the user id, is what goes into the userId field.
        String userId = AccountService.getInstance().getUserInfoImmediately().getLoginname();
        Map<String, Object> params = new HashMap<>();
        params.put("productList", productList);
        params.put("activityCode", activityCode);
        params.put("userId", userId);

        ApiClient.getMedicalInterrogationApi().initOrderForWxPush(params)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<InitOrderBean>() {
                    @Override
                    public void onNext(InitOrderBean initOrderBean) {
                        view.dismissLoading();
                        view.viewInitOrderSuccess(initOrderBean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoading();
                    }
                });
    }
}
