/*
 * Shows a paged list of health records for one record type, passed in the Intent under RECORDTYPE,
 * and lets the user add, edit or delete them. DataAnalysisPresenter delivers pages to showData.
 * Pull-to-refresh and onResume reload from the start via repeatLoadData, and load-more fetches
 * further pages until setLoadMoreEnable turns it off. Tapping a record opens the input page with
 * it, the button opens that page for a new record, and a long press asks for confirmation before
 * the presenter deletes the record and delResult reloads the list.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.adapter.TodayHealthRecordAdapter;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.diabete.ui.mine.contract.DataAnalysisContract;
import com.ralvonia.diabete.ui.mine.presenter.DataAnalysisPresenter;
import com.ralvonia.diabete.ui.widget.ConfirmDialog;
import com.ralvonia.diabete.utils.InputDataUtils;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * @desc 数据分析页面
 */
public class DataAnalysisActivity extends BaseActivity implements TodayHealthRecordAdapter.OnItemClickListener, DataAnalysisContract.IView {
    /**
     * Intent extra key; its value must be a serializable HealthRecord.RecordType.
     */
    public static final String RECORDTYPE = "RecordType";
    private TodayHealthRecordAdapter adapter;

    @BindView(R.id.titleTV)
    TextView mTitleTV;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.btn_save)
    Button mButton;
    private HealthRecord.RecordType recordType;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate() so these base-class flags already hold their values while
        // the base class creates the page.
        isProgressEnabled = true;
        bottomMarginDp = 45;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // The title, the button text, every load call and every deletion take their record type
        // from this value.
        recordType = (HealthRecord.RecordType) getIntent().getSerializableExtra(RECORDTYPE);
    }

    @Override
    protected void initViews() {
        mTitleTV.setText(getPageTitle());
        mButton.setText(((DataAnalysisPresenter) presenter).getBtnText(recordType));
        adapter = new TodayHealthRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        adapter.setOnItemClickListener(this);
        // The activity serves as both the click and long-click listener. Both callbacks receive
        // the tapped record as an Object and cast it to HealthRecord.
        adapter.setOnItemLongClickListener(this);
        initRefreshLayout();
    }

    protected DataAnalysisPresenter buildPresenter() {
        return new DataAnalysisPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_analysis;
    }


    @OnClick(R.id.backRL)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.btn_save)
    public void onSaveClick() {
        // A new record carries only its type and is passed with false, whereas OnItemClick passes
        // true with an existing record.
        HealthRecord dataType = new HealthRecord();
        dataType.setRecordType(recordType.getRecordType());
        InputDataUtils.toInputDataPage(activity, false, dataType);
    }

    @Override
    public void OnItemClick(int position, Object item) {
        HealthRecord healthRecord = (HealthRecord) item;
        if (null != healthRecord) {
            InputDataUtils.toInputDataPage(activity, true, healthRecord);
        }
    }

    @Override
    public void OnItemLongClick(int position, Object item) {
        // On confirmation the record id is sent to the presenter as a string built by
        // concatenation; the outcome returns through delResult.
        new ConfirmDialog(activity, "确定删除吗?") {
            @Override
            public void deleteItem(Dialog dialog) {
                HealthRecord healthRecord = (HealthRecord) item;
                if (null != healthRecord) {
                    ((DataAnalysisPresenter) DataAnalysisActivity.this.presenter)
                            .deleteItem(DataAnalysisActivity.this.recordType, "" + healthRecord.getRecordId());
                }
            }
        }.show();
    }

    @Override
    public void showData(List<HealthRecord> records) {
        adapter.setRecords(records);
    }


    private void initRefreshLayout() {
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        // A refresh reloads with true and load-more asks for more with false; both end in
        // dismissLoading, which stops the animations.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> repeatLoadData());
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            ((DataAnalysisPresenter) presenter).loadData(recordType, false);
        });
    }

    private void finishRefreshAndLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        smartRefreshLayout.setEnableLoadmore(enable);
    }

    @Override
    public void delResult(boolean success) {
        // On failure only the loading indicator is dismissed; on success the list is reloaded from
        // the start before the toast is shown.
        super.dismissLoading();
        if (success) {
            repeatLoadData();
            ToastUtil.showShort(ContextManager.getContext(), "删除成功");
        }
    }

    @Override
    public void showFullViewLoading(boolean cancelable, boolean canTouchOutside, FullViewLoadingListener fullViewLoadingListener) {
        super.showFullViewLoading(cancelable, canTouchOutside, fullViewLoadingListener);
    }

    @Override
    public void dismissLoading(LoadingState loadingState, String errorMsg) {
        super.dismissLoading();
        // Both the refresh and load-more indicators are stopped whatever the state; the state then
        // selects what the progress view shows, and any other state leaves it unchanged.
        finishRefreshAndLoad();
        switch (loadingState) {
            case EMPTY:
                progressBarView.loadEmpty();
                break;

            case DISMISS:
                progressBarView.loadSuccess();
                break;

            case NONET:
                progressBarView.noNet();
                break;

            case FAIL:
                progressBarView.loadFail();
                break;
        }
    }

    @Override
    public void repeatLoadData() {
        super.repeatLoadData();
        ((DataAnalysisPresenter) presenter).loadData(recordType, true);
    }

    public String getPageTitle() {
        // The numeric record type indexes the analysis_title array, so type 0 shows its first
        // entry.
        return getResources().getStringArray(R.array.analysis_title)[recordType.getRecordType()];
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload here also runs on first display and after returning from the input page, so
        // added or edited records appear.
        repeatLoadData();
    }
}
