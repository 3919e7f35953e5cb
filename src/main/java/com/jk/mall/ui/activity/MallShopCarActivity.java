/*
 * Hosts MallShopCarFragment in the mallShopCarFL container and has no presenter of its own.
 */
package com.jk.mall.ui.activity;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.R;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.fragment.MallShopCarFragment;

/**
 * 购物车：页面内容与操作都在 MallShopCarFragment 中
 */
public class MallShopCarActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        // 购物车的请求由 MallShopCarFragment 自己的 Presenter 完成
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_shop_car;
    }

    @Override
    protected void initViews() {
        // Adds the fragment only when none is there yet, so after the activity is recreated the
        // restored fragment is reused rather than a second one being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.mallShopCarFL) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mallShopCarFL, new MallShopCarFragment())
                    .commit();
        }
    }
}
