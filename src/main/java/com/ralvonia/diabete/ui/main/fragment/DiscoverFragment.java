/*
 * Shows the discover tab. initViews hides the back arrow and sets the title. One click handler
 * opens the food library, control sugar knowledge or food analysis screen, depending on which of
 * three rows was tapped. No presenter is created, so this screen loads nothing itself.
 */
package com.ralvonia.diabete.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.base.BaseFragment;
import com.ralvonia.diabete.ui.discover.activity.ControlSugarKnowledgeActivity;
import com.ralvonia.diabete.ui.discover.activity.FoodAnalysisActivity;
import com.ralvonia.diabete.ui.discover.activity.FoodLibraryActivity;

/**
 * 发现页
 */
public class DiscoverFragment extends BaseFragment {

    @BindView(R.id.backIV)
    ImageView backIV;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.llFoodLibrary)
    LinearLayout mLlFoodLibrary;
    @BindView(R.id.newsLL)
    LinearLayout newsLL;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initViews() {
        // INVISIBLE rather than GONE keeps the arrow's space, so the title stays where it would
        // sit with the arrow shown.
        backIV.setVisibility(View.INVISIBLE);
        titleTV.setText("发现");
    }



    /**
     * Three ids share this handler, which switches on the tapped view's id. The food analysis row
     * has no field; only its click is bound.
     */
    @OnClick({R.id.llFoodLibrary, R.id.newsLL,R.id.llFoodAnalysis})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llFoodLibrary:
                startActivity(new Intent(activity,FoodLibraryActivity.class));
                break;
            case R.id.newsLL:
                startActivity(new Intent(activity, ControlSugarKnowledgeActivity.class));
                break;
            case R.id.llFoodAnalysis:
                startActivity(new Intent(activity, FoodAnalysisActivity.class));
                break;
        }
    }
}
