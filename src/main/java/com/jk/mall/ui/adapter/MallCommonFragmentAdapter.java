/*
 * Serves a list of fragments to a ViewPager, with page identity tied to each fragment instance and
 * every page treated as changed on notification.
 */
package com.jk.mall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

public class MallCommonFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MallCommonFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Tie the cached page tag to the fragment instance rather than its position.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager remove every current page on notifyDataSetChanged and
        // instantiate them again, so a list holding new fragment instances gets shown.
        return PagerAdapter.POSITION_NONE;
    }
}
