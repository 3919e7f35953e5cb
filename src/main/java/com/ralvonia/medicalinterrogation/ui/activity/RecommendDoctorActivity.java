/*
 * Shows a list of doctors passed in through the launching intent's "data" extra, and lets the user
 * open one of them or jump to a fuller department list. initData reads the list, and initViews
 * then builds a SearchDoctorAdapter over it. Tapping a row starts DoctorDetailActivity for that
 * row's user id. The show-more button takes the department ids and name from the first doctor and
 * hands them to ActivitySvc.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.adapter.SearchDoctorAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.RecommendDoctorContract;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.presenter.RecommendDoctorPresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecommendDoctorActivity extends MiBaseActivity implements RecommendDoctorContract.IView {
    @BindView(R2.id.doctorListRV)
    RecyclerView doctorListRV;
    private SearchDoctorAdapter searchAdapter;
    /**
     * Filled from the intent in initData; initViews replaces it with an empty list if the extra
     * was absent.
     */
    private List<DoctorInfo> doctors;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from the protected hook below, which returns null in this class.
        return createRecommendDoctorPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_doctor;
    }

    @Override
    protected void initData() {
        super.initData();
        // This is null when the intent carries no "data" list; initViews handles that case.
        doctors = getIntent().getParcelableArrayListExtra("data");
    }


    @Override
    protected void initViews() {
        super.initViews();
        // An empty list keeps both the adapter and onShowMoreClick away from null.
        if (doctors == null) {
            doctors = new ArrayList<>();
        }
        searchAdapter = new SearchDoctorAdapter(activity, doctors);
        searchAdapter.setOnItemClickListener((parent, view, holder, position, itemId) -> {
            Context context = ContextManager.getContext();
            Intent intent = new Intent(ContextManager.getContext(), DoctorDetailActivity.class);
            Bundle bundle = new Bundle();
            // The doctor id is read from the adapter's current data at the clicked position and
            // passed as a string under the DOCTOR_DELIVERY key, e.g. user id 42 is sent as "42".
            bundle.putParcelable("DOCTOR_DELIVERY", DoctorDelivery.newBuilder().setDoctorId(String.valueOf(searchAdapter.getDatas().get(position).getUserId())).build());
            intent.putExtras(bundle);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, and this context comes from ContextManager rather than from
            // this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        doctorListRV.setLayoutManager(new LinearLayoutManager(activity));
        // Puts a 10 dp gap, converted to pixels, in the light gray colour between rows.
        doctorListRV.addItemDecoration(new CustomerDecoration(activity, 0, DensityUtil.dip2px(activity, 10), ContextCompat.getColor(activity, R.color.mi_gray_light)));
        doctorListRV.setAdapter(searchAdapter);
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_title_recommend_doctor;
    }

    @OnClick(R2.id.show_more)
    public void onShowMoreClick() {
        // There is nothing to open when no doctor was passed in.
        if (doctors == null || doctors.isEmpty()) {
            return;
        }
        // Only the first doctor is read, so the department list that opens follows whichever
        // doctor comes first.
        DoctorInfo doctorInfo = doctors.get(0);
        if (doctorInfo == null) {
            return;
        }
        ActivitySvc.startDoctorListActivity(activity, String.valueOf(doctorInfo.getParentDepartmentId()),
                String.valueOf(doctorInfo.getDepartmentId()), doctorInfo.getDepartmentName());
    }

    protected RecommendDoctorPresenter createRecommendDoctorPresenter() {
        return null;
    }
}
