/*
 * Shows a four-column grid of record types and opens the matching data-entry screen when an item
 * is tapped. The title bar hides its back area and shows a logo and a close button. Closing
 * finishes the activity with a fade-in and slide-down exit animation. onItemClick maps grid
 * positions 0 to 7 to entry activities, adding a pageType extra where one activity serves several
 * kinds of record.
 */
package com.ralvonia.diabete.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.listener.OnItemClickListener;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.home.activity.BaseInputDataActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataBMIActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataBloodGlucoseActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataBloodPressureActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataCheckListActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataDrugActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataSaccharifyActivity;
import com.ralvonia.diabete.ui.main.adapter.RecordsAdapter;
import com.ralvonia.diabete.ui.main.presenter.RecordPresenter;

public class RecordsActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.backRL)
    View backRL;
    @BindView(R.id.titleIV)
    ImageView titleIV;
    @BindView(R.id.nextIV)
    ImageView nextIV;
    @BindView(R.id.recordsRV)
    RecyclerView recordsRV;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected RecordPresenter newPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_records;
    }


    @Override
    protected void initViews() {
        // INVISIBLE rather than GONE keeps the back area's space, so the title keeps its position.
        backRL.setVisibility(View.INVISIBLE);
        titleIV.setImageResource(R.mipmap.logo_text);
        nextIV.setImageResource(R.mipmap.btn_close);
        nextIV.setVisibility(View.VISIBLE);
        recordsRV.setLayoutManager(new GridLayoutManager(this, 4));
        RecordsAdapter adapter = new RecordsAdapter(this);
        recordsRV.setAdapter(adapter);
    }

    /**
     * Only nextRL is bound, so the default branch does nothing.
     */
    @OnClick({R.id.nextRL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextRL:
                finish();
                // Called right after finish() so these animations replace the default exit
                // transition.
                overridePendingTransition(R.anim.alpha_in, R.anim.push_bottom_out);
                break;
            default:
        }
    }

    @Override
    public void onItemClick(View v, Object model, int position) {
        // Starts empty and gets its target for each position. For example, position 1 opens
        // InputDataBloodPressureActivity with pageType BLOODPRESSURE, and position 2 opens the
        // same activity with SPORT.
        Intent intent = new Intent();
        switch (position) {
            case 0:
                //血糖
                intent.setClass(activity, InputDataBloodGlucoseActivity.class);
                break;
            case 1:
                //血压
                intent.setClass(activity, InputDataBloodPressureActivity.class);
                // pageType selects the InputPageType that the shared screen is opened with.
                intent.putExtra("pageType", BaseInputDataActivity.InputPageType.BLOODPRESSURE);
                break;
            case 2:
                //运动
                intent.setClass(activity, InputDataBloodPressureActivity.class);
                intent.putExtra("pageType", BaseInputDataActivity.InputPageType.SPORT);
                break;
            case 3:
                //用药
                intent.setClass(activity, InputDataDrugActivity.class);
                break;
            case 4:
                intent.setClass(activity, InputDataSaccharifyActivity.class);
                break;
            case 5:
                //BMI
                intent.setClass(activity, InputDataBMIActivity.class);
                break;
            case 6:
                //检查清单
                intent.setClass(activity, InputDataCheckListActivity.class);
                intent.putExtra("pageType", BaseInputDataActivity.InputPageType.CHECKLIST);
                break;
            case 7:
                //处方笺
                intent.setClass(activity, InputDataCheckListActivity.class);
                intent.putExtra("pageType", BaseInputDataActivity.InputPageType.PRESCRIPTION);
                break;

            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
