/*
 * Shows a list of analysis topics read from a string array and routes a tapped topic to a screen.
 * The titles are loaded in initData and handed to the adapter in initViews, with the activity as
 * the click listener. This means initData must have filled the list before initViews builds the
 * adapter. A click maps the tapped view's tag back to its index in that list: the first two
 * indexes open their own activities, while the next seven open DataAnalysisActivity with a record
 * type passed as the "RecordType" extra.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.base.BaseTitleBarActivity;
import com.ralvonia.diabete.ui.mine.adapter.HealthAnalysisAdapter;
import com.ralvonia.diabete.ui.mine.contract.HealthAnalysisContract;
import com.ralvonia.diabete.ui.mine.presenter.HealthAnalysisPresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;

import java.util.ArrayList;
import java.util.List;

public class HealthAnalysisActivity extends BaseTitleBarActivity implements View.OnClickListener, HealthAnalysisContract.IView {
    @BindView(R.id.healthAnalysisRV)
    RecyclerView healthAnalysisRV;

    /**
     * The order here follows the string array, and that order decides which screen each position
     * opens.
     */
    private List<String> analysisTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_analysis;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createHealthAnalysisPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        String[] analysisItem = getResources().getStringArray(R.array.analysis_title);
        analysisTitles = new ArrayList<>();
        for (String item : analysisItem) {
            analysisTitles.add(item);
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.diabetes_health_analysis;
    }

    @Override
    protected void initViews() {
        super.initViews();
        healthAnalysisRV.setLayoutManager(new LinearLayoutManager(activity));
        healthAnalysisRV.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        healthAnalysisRV.setAdapter(new HealthAnalysisAdapter(activity, analysisTitles,this));
    }

    protected HealthAnalysisPresenter createHealthAnalysisPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            // The tag is expected to be the item's title text. indexOf gives its position, or -1
            // when the text is not in the list, which falls to default and opens nothing; with
            // duplicate titles the first match wins.
            int position = analysisTitles.indexOf(tag.toString());
            HealthRecord.RecordType recordType = null;
            switch (position) {
                case 0:
                    startActivity(new Intent(activity, TodayHealthRecordActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(activity, BloodSugarAnalysisActivity.class));
                    break;
                // For example, a tag equal to the third array entry gives position 2, so
                // recordType becomes MEDICINE and DataAnalysisActivity starts with that type.
                case 2:
                    recordType = HealthRecord.RecordType.MEDICINE;
                    break;
                case 3:
                    recordType = HealthRecord.RecordType.BLOOD_PRESSURE;
                    break;
                case 4:
                    recordType = HealthRecord.RecordType.BMI;
                    break;
                case 5:
                    recordType = HealthRecord.RecordType.HEMOGLOBIN;
                    break;
                case 6:
                    recordType = HealthRecord.RecordType.SPORT;
                    break;
                case 7:
                    recordType = HealthRecord.RecordType.CHECK_LIST;
                    break;
                case 8:
                    recordType = HealthRecord.RecordType.PRESCRIPTION;
                    break;
                default:
                    break;
            }
            // Positions 0 and 1 have already started their own screens and leave recordType null,
            // so no second activity starts here.
            if (recordType != null){
                Intent intent = new Intent(activity, DataAnalysisActivity.class);
                intent.putExtra("RecordType", recordType);
                startActivity(intent);
            }
        }
    }
}
