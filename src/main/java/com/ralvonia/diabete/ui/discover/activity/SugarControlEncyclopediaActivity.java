/*
 * Shows the sugar-control encyclopedia for one KnowledgeType, with one tab per knowledge class.
 * start passes the type as an Intent extra, initData reads it back, and the title shows the type's
 * text. onCreate shows the full-screen loading view with a listener that asks the presenter for
 * the type's classes. getKnowledgeClassSuccess then builds one SugarControlKnowledgeFragment per
 * class, hands them to the pager, and links the tabs to it, or shows the empty state when no class
 * arrives.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.KnowledgeClass;
import com.ralvonia.diabete.model.KnowledgeType;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.discover.adapter.SugarControlFragmentAdapter;
import com.ralvonia.diabete.ui.discover.contract.SugarControlEncyclopediaContract;
import com.ralvonia.diabete.ui.discover.fragment.SugarControlKnowledgeFragment;
import com.ralvonia.diabete.ui.discover.presenter.SugarControlEncyclopediaPresenter;

import java.util.ArrayList;
import java.util.List;

public class SugarControlEncyclopediaActivity extends BaseActivity implements SugarControlEncyclopediaContract.IView {

    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.sugarControlTL)
    TabLayout sugarControlTL;
    @BindView(R.id.sugarControlVP)
    ViewPager sugarControlVP;
    private KnowledgeType knowledgeType;

    @Override
    protected int getLayoutId() {
        // The progress flag is set inside getLayoutId here, unlike the other screens, which set it
        // just before super.onCreate.
        isProgressEnabled = true;
        return R.layout.activity_sugar_control_encyclopedia;
    }

    protected SugarControlEncyclopediaPresenter newPresenter() {
        return new SugarControlEncyclopediaPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context, KnowledgeType type) {
        Intent intent = new Intent(context, SugarControlEncyclopediaActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read back in initData with getSerializableExtra under the same "type" key.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        knowledgeType = (KnowledgeType) intent.getSerializableExtra("type");
    }

    @Override
    protected void initViews() {
        // Needs the "type" extra: without it knowledgeType is null and toString throws.
        titleTV.setText(knowledgeType.toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter request is passed as the listener, so the base loading logic decides
        // whether and when it runs.
        showFullViewLoading(true, false, () -> ((SugarControlEncyclopediaPresenter) presenter).getKnowledgeClass(knowledgeType));
    }

    @OnClick({R.id.backRL})
    public void onClick(View view) {
        // Only the back button is wired to this handler.
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
        }
    }


    /**
     * A retry calls the presenter directly and does not show the loading view again.
     */
    @Override
    public void repeatLoadData() {
        ((SugarControlEncyclopediaPresenter) presenter).getKnowledgeClass(knowledgeType);
    }

    @Override
    public void getKnowledgeClassSuccess(List<KnowledgeClass> dataBeans) {
        // A null or empty list shows the empty state and leaves the pager without an adapter.
        if (dataBeans == null || dataBeans.size() < 1) {
            progressBarView.loadEmpty();
            return;
        }
        progressBarView.loadSuccess();
        // Pre-sized to the class count, since exactly one fragment is made per class.
        List<SugarControlKnowledgeFragment> list = new ArrayList<>(dataBeans.size());
        SugarControlKnowledgeFragment fragment;
        Bundle bundle;
        for (KnowledgeClass item : dataBeans) {
            fragment = new SugarControlKnowledgeFragment();
            bundle = new Bundle();
            // Each fragment's arguments hold the screen's type and the class for its own tab.
            bundle.putSerializable("TYPE_ONE", knowledgeType);
            bundle.putParcelable("TYPE_TWO", item);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        // Fragments and classes go in the same order, so page i belongs to class i, e.g. the third
        // class gets the third tab.
        SugarControlFragmentAdapter adapter = new SugarControlFragmentAdapter(getSupportFragmentManager(), list, dataBeans);
        sugarControlVP.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's pages and keeps tab selection and
        // paging in sync.
        sugarControlTL.setupWithViewPager(sugarControlVP);
    }

}
