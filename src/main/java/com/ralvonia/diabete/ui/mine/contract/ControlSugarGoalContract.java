/*
 * Declares a sugar control goal screen that loads a goal for display and saves an edited one. The
 * view controls a progress bar and receives the goal object on load, but only a bare signal after
 * an update.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.diabete.model.ControlSugarGoal;

public interface ControlSugarGoalContract {
    //view
    interface IView extends IProgressBarControl {

        void vDisplayControlSugarGoal(ControlSugarGoal controlSugarGoal);

        void vUpdateSuccess();
    }


    //presenter
    interface Presenter extends BasePresenter {

        void pGetControlSugarGoal();

        void pUpdate(ControlSugarGoal controlSugarGoal);
    }
}
