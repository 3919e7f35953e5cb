/*
 * Shows the user's orders as three swipeable pages, each a MallMyOrderListFragment created with
 * index 0, 1 or 2, inside a ViewPager whose tabs come from the adapter's page titles. The title
 * bar begins as a fixed label and then follows the selected page's title. The back icon closes the
 * screen, and the presenter is supplied by newPresenter.
 */
package com.jk.mall.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.ui.adapter.MallOrderListFragmentAdapter;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.MallOrderListContract;
import com.jk.mall.ui.fragment.MallMyOrderListFragment;
import com.jk.mall.ui.presenter.MallOrderListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The route path lets other modules open this screen by path string through ARouter, without
 * referring to this class.
 */
@Route(path = "/mall/MallOrderList")
public class MallOrderListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MallOrderListContract.IView
{
	@BindView(R2.id.mallTitleTV)
	TextView mallTitleTV;
	@BindView(R2.id.mallTL)
	TabLayout mallTL;
	@BindView(R2.id.mallOrderListsVP)
	ViewPager mallOrderListsVP;

	private MallOrderListFragmentAdapter pagerAdapter;
	private List<MallMyOrderListFragment> fragments;
	private MallMyOrderListFragment firstFragment, secondFragment, thirdFragment;
	
	@Override
	protected BasePresenter createPresenter()
	{
		// The presenter is built through newPresenter, which returns a MallOrderListPresenter.
		return newPresenter();
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.mall_activity_order_list;
	}
	
	@Override
	protected void initViews()
	{
		// ViewPager does not call onPageSelected for the page shown at start, so this fixed text
		// stays until the user changes page.
		mallTitleTV.setText("全部订单");

		fragments = new ArrayList<>();
		// The order in which the fragments are added is the tab order, so index 0 is the first
		// tab.
		firstFragment = MallMyOrderListFragment.getInstance(0);
		secondFragment = MallMyOrderListFragment.getInstance(1);
		thirdFragment = MallMyOrderListFragment.getInstance(2);
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		fragments.add(thirdFragment);

		pagerAdapter =
				new MallOrderListFragmentAdapter(getSupportFragmentManager(), fragments);
		mallOrderListsVP.setAdapter(pagerAdapter);
		// setupWithViewPager builds the tabs from the adapter, so it has to come after setAdapter.
		mallTL.setupWithViewPager(mallOrderListsVP);
		mallOrderListsVP.addOnPageChangeListener(this);
	}
	
	@OnClick(R2.id.mallBackIV)
	public void back()
	{
		finish();
	}
	
	protected MallOrderListPresenter newPresenter()
	{
		return new MallOrderListPresenter(this);
	}

	@Override
	public void onPageSelected(int position) {
		// For example, selecting the second tab copies pagerAdapter.getPageTitle(1) into the title
		// bar.
		mallTitleTV.setText(pagerAdapter.getPageTitle(position));
	}

	/**
	 * Only page selection changes the screen; scrolling and scroll-state changes need no handling
	 * here.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
