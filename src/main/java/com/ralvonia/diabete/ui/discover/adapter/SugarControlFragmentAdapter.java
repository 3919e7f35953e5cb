/*
 * Pages through a fixed list of SugarControlKnowledgeFragment instances, titling each page from
 * the KnowledgeClass at the same index.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralvonia.diabete.model.KnowledgeClass;
import com.ralvonia.diabete.ui.discover.fragment.SugarControlKnowledgeFragment;

import java.util.List;

public class SugarControlFragmentAdapter extends FragmentPagerAdapter {
    private List<SugarControlKnowledgeFragment> fragments;
    private List<KnowledgeClass> classes;

    public SugarControlFragmentAdapter(FragmentManager fragmentManager,
                                       List<SugarControlKnowledgeFragment> fragments,
                                       List<KnowledgeClass> classes) {
        super(fragmentManager);
        this.fragments = fragments;
        this.classes = classes;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // classes and fragments are parallel lists; the page count comes from fragments, so
        // classes needs at least that many entries or titling a page throws.
        return classes.get(position).getName();
    }

    @Override
    public SugarControlKnowledgeFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
