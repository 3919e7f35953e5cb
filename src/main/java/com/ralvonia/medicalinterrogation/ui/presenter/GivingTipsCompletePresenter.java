/*
 * Empty presenter: onUnSubscribe has nothing to cancel because no subscription is ever made here.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.medicalinterrogation.ui.contract.GivingTipsCompleteContract;

/**
 * 感谢费支付完成页，不发请求
 */
public class GivingTipsCompletePresenter implements GivingTipsCompleteContract.Presenter {

    @Override
    public void onUnSubscribe() {

    }
}
