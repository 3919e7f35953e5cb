/*
 * Declares a blood sugar analysis screen with two separate requests, a summary result and a detail
 * list, each with its own success and failure callback on the view; failures carry only a message
 * string.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.diabete.model.BloodAnalysisResult;
import com.ralvonia.diabete.model.BloodDetail;

import java.util.List;

public interface BloodSugarAnalysisContract {

    //view
    interface IView extends IBaseView {

        void viewAnalysisResultSuccess(BloodAnalysisResult result);

        void viewAnalysisResultFailure(String msg);

        void viewAnalysisDetailSuccess(List<BloodDetail> result);

        void viewAnalysisDetailFailure(String msg);
    }

    //presenter
    interface Presenter extends BasePresenter {

        /**
         * Both times are plain strings, so this interface fixes no date format.
         */
        void analysisResult(String starTime, String endTime);

        void analysisDetail(String starTime, String endTime);
    }
}
