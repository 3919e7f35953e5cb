/*
 * Pages the order-list fragments in a view pager, one page per fragment in the given list, with
 * each page titled from a fixed array by the same index.
 */
package com.jk.mall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jk.mall.ui.fragment.MallMyOrderListFragment;

import java.util.List;

/**
 * 订单列表fragment适配器
 */
public class MallOrderListFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Titles match by index: page 0 is all orders, 1 is awaiting payment and 2 is awaiting
     * receipt. getPageTitle throws for a position of 3 or more.
     */
    private String[] titles = { "全部订单", "待付款", "待收货" };
    private List<MallMyOrderListFragment> fragments;

    public MallOrderListFragmentAdapter(FragmentManager fm, List<MallMyOrderListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own fragment instances; FragmentPagerAdapter asks for each position
        // only when its fragment is not already in the manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
