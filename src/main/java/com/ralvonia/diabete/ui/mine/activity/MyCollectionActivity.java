/*
 * Shows the user's saved items as two swipeable tabs, knowledge articles and goods, under a title
 * bar with a back button. The base activity takes the presenter from createPresenter and the
 * layout from getLayoutId, then initViews wires the views from that layout. The ViewPager gets an
 * adapter over a fixed array of two fragments, and the TabLayout is bound to the pager so the tab
 * labels come from the adapter's page titles.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.contract.MyCollectionContract;
import com.ralvonia.diabete.ui.mine.fragment.ControlSugarKnowledgeFragment;
import com.ralvonia.diabete.ui.mine.fragment.GoodsFragment;
import com.ralvonia.diabete.ui.mine.presenter.MyCollectionPresenter;

/**
 * 我的收藏：控糖知识、商品两个标签页
 */
public class MyCollectionActivity extends BaseActivity implements MyCollectionContract.IView {

    @Override
    protected BasePresenter createPresenter() {
        return new MyCollectionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.titleTV)).setText(R.string.mine_my_collection);
        findViewById(R.id.backRL).setOnClickListener(v -> finish());

        // fragments and titles are parallel arrays: index 0 is the knowledge tab and index 1 the
        // goods tab, so a new tab must be added to both at the same position.
        final Fragment[] fragments = {new ControlSugarKnowledgeFragment(), new GoodsFragment()};
        final String[] titles = {getString(R.string.mine_collection_knowledge), getString(R.string.mine_collection_goods)};
        ViewPager collectionVP = findViewById(R.id.collectionVP);
        // FragmentPagerAdapter keeps the pages it has created in the fragment manager, so getItem
        // is asked only for pages not yet attached.
        collectionVP.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                // Page positions run from 0 to fragments.length - 1, so getPageTitle stays inside
                // titles only while both arrays have the same length.
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.collectionTL)).setupWithViewPager(collectionVP);
    }
}
