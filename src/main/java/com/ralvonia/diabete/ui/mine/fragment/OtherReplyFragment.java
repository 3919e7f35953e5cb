/*
 * Shows one unpaged list of ArticleInteractionMessage.ListBean entries, with no pull-to-refresh.
 * ArticleInteractionPresenter's pGetArticleInteractionMessage is started under the full-view
 * loading state when the activity is created, and again on retry. The presenter replies through
 * vRefreshUI and through dismissProgressBarView, netError or noData, which set the progress view.
 * Nothing reloads on resume.
 */
package com.ralvonia.diabete.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.ArticleInteractionMessage;
import com.ralvonia.diabete.ui.base.BaseFragment;
import com.ralvonia.diabete.ui.mine.adapter.ArticleMessageAdapter;
import com.ralvonia.diabete.ui.mine.contract.ArticleInteractionContract;
import com.ralvonia.diabete.ui.mine.presenter.ArticleInteractionPresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;

import java.util.List;

public class OtherReplyFragment extends BaseFragment implements ArticleInteractionContract.IView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ArticleMessageAdapter adapter;

    @Override
    protected int getLayout() {
        // Sets the base-class progress flag while returning the plain list layout, which has no
        // refresh layout.
        isProgressEnabled = true;
        return R.layout.diabetes_simple_recycler_view;
    }

    @Override
    protected ArticleInteractionContract.Presenter createPresenter() {
        return new ArticleInteractionPresenter(this);
    }

    @Override
    protected void initViews() {
        // The cast requires FrameLayout params on the progress view; zeroing topMargin keeps it at
        // the top of the frame.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressBarView.getLayoutParams();
        layoutParams.topMargin = 0;
        progressBarView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        adapter = new ArticleMessageAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showFullViewLoading(true, false, () -> ((ArticleInteractionContract.Presenter) presenter).pGetArticleInteractionMessage());
    }

    @Override
    public void repeatLoadData() {
        // A retry shows the full-view loading state again and repeats the same single request as
        // the first load.
        showFullViewLoading(true, false, () -> ((ArticleInteractionContract.Presenter) presenter).pGetArticleInteractionMessage());
    }

    @Override
    public void dismissProgressBarView() {
        // Each state call is skipped when progressBarView is null.
        if (progressBarView != null) progressBarView.loadSuccess();
    }

    @Override
    public void netError() {
        if (progressBarView != null) progressBarView.noNet();

    }

    @Override
    public void noData() {
        if (progressBarView != null) progressBarView.loadEmpty();
    }

    @Override
    public void vRefreshUI(List<ArticleInteractionMessage.ListBean> listBeans) {
        // Replaces all rows at once; emptiness is shown only through noData.
        adapter.setData(listBeans);

    }

}
