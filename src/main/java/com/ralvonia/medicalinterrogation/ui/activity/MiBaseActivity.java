/*
 * Base activity that takes title-bar behavior from TitleBarActivity and implements progress
 * control through the shared ShowProgressDialog.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.ui.activity.TitleBarActivity;
import com.ralvonia.ui.window.ShowProgressDialog;

public abstract class MiBaseActivity<T extends BasePresenter> extends TitleBarActivity<T> implements IProgressBarControl {
  @Override
  protected void initViews() {
    super.initViews();
  }

  @Override
  public void showProgress(boolean show) {
    // A dialog opens only when none is visible, so repeated showProgress(true) calls don't stack
    // dialogs; hiding is unconditional.
    if (show) {
      if (!ShowProgressDialog.isDialogShowing()) {
        ShowProgressDialog.showProgressOn(mContext, "", "");
      }
    } else {
      ShowProgressDialog.showProgressOff();
    }
  }
}
