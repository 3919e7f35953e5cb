/*
 * Base screen on TitleBarActivity that hides the support action bar after the parent's view setup
 * and drives a shared progress dialog for IProgressBarControl. Its presenter, layout and title
 * hooks return null and 0.
 */
package com.jk.imlib.ui.activity;

import android.support.v7.app.ActionBar;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.ui.activity.TitleBarActivity;
import com.ralvonia.ui.window.ShowProgressDialog;

public class BaseActivity extends TitleBarActivity implements IProgressBarControl
{
    @Override
    protected void initViews()
    {
        super.initViews();
        //隐藏上方的actionBar.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null && actionBar.isShowing())
        {
            actionBar.hide();
        }
    }

    @Override
    public void showProgress(boolean bool)
    {
        // Shows the dialog only when none is showing, with empty title and text; every other call
        // dismisses it.
        if (bool && !ShowProgressDialog.isDialogShowing())
        {
            ShowProgressDialog.showProgressOn(activity, "", "");
        }
        else
        {
            ShowProgressDialog.showProgressOff();
        }
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return null;
    }

    @Override
    protected int getLayoutId()
    {
        return 0;
    }

    @Override
    protected int getTitleResId()
    {
        return 0;
    }
}
