/*
 * Declares a feedback form that sends text, a contact phone, an email and a list of image paths in
 * one call, answered by a success or failure string.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import java.util.List;

public interface FeedbackContract {

    //view
    interface IView extends IBaseView {

        void viewFeedbackSuccess(String result);

        void viewFeedbackFailure(String msg);
    }


    //presenter
    interface Presenter extends BasePresenter {

        void feedback(String content, String contractPhone, String email, List<String> imgPaths);
    }
}
