/*
 * Defines the mine screen's presenter, which loads the sugar control goal and the message box. Its
 * view receives only the message box result.
 */
package com.ralvonia.diabete.ui.main.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.model.MessageDotTimestamps;

public interface MineContract {

    interface Presenter extends BasePresenter {

        /**
         * 获取控糖目标.
         */
        void pGetControlSugarGoal();

        /**
         * 获取消息盒子.
         */
        void pGetMessageBox();

    }

    interface IView {

        /**
         * 更新小红点.
         */
        void vGetMessageBoxSuccess(MessageDotTimestamps messageDotTimestamps);

    }

}
