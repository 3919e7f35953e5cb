/*
 * Shows two reply lists as tabs: a FragmentPagerAdapter over a fixed array pages between them, and
 * TabLayout takes its tab labels from the adapter's page titles. This activity only wires the
 * title, the back button and the paging.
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
import com.ralvonia.diabete.ui.mine.fragment.MyReplyFragment;
import com.ralvonia.diabete.ui.mine.fragment.OtherReplyFragment;

/**
 * 文章互动：回复我的（OtherReplyFragment）、我的回复（MyReplyFragment）两个标签页，由消息中心进入
 */
public class ArticleInteractionActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        // 两个页面各自带 presenter
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_interaction;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.titleTV)).setText(R.string.mine_article_interaction);
        findViewById(R.id.backRL).setOnClickListener(v -> finish());

        // Index i of fragments must match index i of titles. FragmentPagerAdapter calls getItem
        // only when the FragmentManager holds no fragment for that position, so after recreation
        // the restored fragments are shown and these new instances stay unused.
        final Fragment[] fragments = {new OtherReplyFragment(), new MyReplyFragment()};
        final String[] titles = {getString(R.string.mine_reply_to_me), getString(R.string.mine_my_reply)};
        ViewPager interactionVP = findViewById(R.id.interactionVP);
        // The adapter must be set before the TabLayout is linked below, since the tabs are built
        // from its getCount and getPageTitle.
        interactionVP.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.interactionTL)).setupWithViewPager(interactionVP);
    }
}
