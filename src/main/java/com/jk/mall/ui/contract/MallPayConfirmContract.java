/*
 * Payment-confirmation MVP pair. Both presenter methods take a MallOrderCommit and return a
 * payment bean, WeChat or Alipay. The view has no failure callbacks and does not extend IBaseView.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.model.MallAliPayBean;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.model.MallWeixinBean;

/**
 * 支付确认
 */
public interface MallPayConfirmContract {

    interface IView {

        public void wxPayResult(MallWeixinBean mallWeixinBean);

        public void aliPayResult(MallAliPayBean mallAliPayBean);
    }

    interface Presenter extends BasePresenter {

        public void getWxPayInfo(MallOrderCommit mallOrderCommit);

        public void getAliPayInfo(MallOrderCommit mallOrderCommit);

    }
}
