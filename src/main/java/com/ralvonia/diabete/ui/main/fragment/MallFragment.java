/*
 * Inflates the home layout with no presenter and no view setup: createHomePresenter returns null
 * and initViews is empty.
 */
package com.ralvonia.diabete.ui.main.fragment;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.base.BaseFragment;
import com.ralvonia.diabete.ui.main.presenter.HomePresenter;

public class MallFragment extends BaseFragment {
    @Override
    protected BasePresenter createPresenter() {
        return createHomePresenter();
    }

    /**
     * Returns no presenter, so createPresenter yields null for this fragment.
     */
    protected HomePresenter createHomePresenter() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }
}
