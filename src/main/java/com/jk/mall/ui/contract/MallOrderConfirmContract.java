/*
 * Checkout MVP pair. newJieSuan2 delivers a MallJiesuanModel to viewNewJieSuan2Success, and
 * newSubmitOrder2 takes that model type along with the address and consignee details. Its outcome
 * is a MallOrderCommit or a failure message.
 */
package com.jk.mall.ui.contract;

import android.content.Context;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.model.MallJiesuanModel;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.ui.base.IBaseView;

public interface MallOrderConfirmContract {
    interface IView extends IBaseView {
        public void viewNewJieSuan2Failure(String message);

        public void viewNewJieSuan2Success(MallJiesuanModel mallJiesuanModel);

        public void viewNewSubmitOrder2Failure(String message);

        public void viewNewSubmitOrder2Success(MallOrderCommit mallOrderCommit);

    }

    interface Presenter extends BasePresenter {

        public void newJieSuan2(Context mContext, String accessToken, String userId, String loginName);

        /**
         * addressId, consigneeName and consigneePhone describe the delivery target. system and
         * xingForm are forwarded as given.
         */
        public void newSubmitOrder2(Context mContext, MallJiesuanModel jiesuanModel, String addressId, String userId, String accessToken, String consigneeName, String consigneePhone, boolean system, String xingForm);

    }
}
