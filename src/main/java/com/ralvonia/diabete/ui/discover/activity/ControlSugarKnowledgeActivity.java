/*
 * Shows the knowledge feed, a recommended item plus a list that the presenter sets through
 * vSetKnowledge and extends through vAddKnowledge. initViews wires pull-to-refresh and load-more
 * to NewsPresenter and starts the first refresh. The presenter also switches load-more through
 * vEnableLoadMore and ends the indicators through dismissLoading. Item clicks open either an
 * article in WebViewActivity or a category in SugarControlEncyclopediaActivity, and the adapter's
 * search entry opens NewsSearchActivity.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.listener.OnItemClickListener;
import com.ralvonia.diabete.model.Knowledge;
import com.ralvonia.diabete.model.KnowledgeType;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.discover.adapter.NewsAdapter;
import com.ralvonia.diabete.ui.discover.contract.NewsContract;
import com.ralvonia.diabete.ui.discover.presenter.NewsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ControlSugarKnowledgeActivity extends BaseActivity implements OnItemClickListener, NewsContract.IView {
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView newsRV;
    private NewsAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Enables the progress view alongside returning the layout id.
        isProgressEnabled = true;
        return R.layout.activity_news;
    }

    @Override
    protected void initViews() {
        titleTV.setText("控糖知识");
        // The first callback opens NewsSearchActivity; this activity receives the item clicks.
        adapter = new NewsAdapter(view -> startActivity(new Intent(context, NewsSearchActivity.class)), this);
        newsRV.setLayoutManager(new LinearLayoutManager(context));
        newsRV.setAdapter(adapter);
        // Both gestures go to the presenter, and the last statement of initViews triggers the
        // first refresh directly.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> ((NewsPresenter) presenter).pRefresh());
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> ((NewsPresenter) presenter).loadMore());
        ((NewsPresenter) presenter).pRefresh();
    }

    @OnClick(R.id.backRL)
    public void onClick(View v) {
        if (v.getId() == R.id.backRL) {
            finish();
        }
    }

    @Override
    public void onItemClick(View view, Object object, int position) {
        if (view.getId() == R.id.recycler_view) {
            Knowledge knowledge = adapter.getRecoKnowledgeList().get(position);
            // The article URL is built from the item id, and the id also goes into the info along
            // with the title and content used for sharing.
            WebViewActivity.start(context, WebViewInfo.WebViewInfoBuilder.builder().setUrl(WebUrls.buildKnowledgeUrl(knowledge.getId()))
                    .setTitle("控糖知识").setId(knowledge.getId()).setShareTitle(knowledge.getTitle()).setShareContent(knowledge.getContent()).createWebViewInfo());
        } else if (view.getId() == R.id.newsTypeRV) {
            // Category ids start at 1, so row 0 opens type 1 and row 2 opens type 3.
            SugarControlEncyclopediaActivity.start(this, KnowledgeType.setId(position + 1));
        }
    }

    protected NewsPresenter newPresenter() {
        return new NewsPresenter(this);
    }

    @Override
    public void vSetKnowledge(Knowledge recoKnowledge, List<Knowledge> knowledgeList) {
        adapter.setDatas(recoKnowledge, knowledgeList);
    }

    @Override
    public void vAddKnowledge(List<Knowledge> list) {
        adapter.addDatas(list);
    }

    @Override
    public void vEnableLoadMore(boolean enable) {
        smartRefreshLayout.setEnableLoadmore(enable);
    }

    @Override
    public void dismissLoading() {
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }
}
