/*
 * Shows a doctor search result screen configured by a DoctorDelivery taken from the launching
 * intent. initData reads that parcelable under the DOCTOR_DELIVERY key, and initViews uses it to
 * choose the title and to set up a SearchDoctorFragment, which it adds to the fragment container.
 * The search itself is not started directly: it runs from the fragment's status listener, so it
 * fires when the fragment calls back.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.contract.DoctorListContract;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.fragment.SearchDoctorFragment;

public class DoctorListActivity extends MiBaseActivity {
    /**
     * Filled by initData from the DOCTOR_DELIVERY extra; stays null if the intent carries no
     * extras.
     */
    private DoctorDelivery delivery;

    @Override
    protected BasePresenter createPresenter() {
        return createDoctorListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mi_activity_doctor_list;
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            delivery = extras.getParcelable("DOCTOR_DELIVERY");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // TextUtils.isEmpty treats null and "" alike. A department name such as "Cardiology" is
        // formatted into mi_st_doctor; otherwise the generic mi_find_doctor title is used.
        if (!TextUtils.isEmpty(delivery.getDepartmentName())) {
            titleBar.setTitle(String.format(getString(R.string.mi_st_doctor), delivery.getDepartmentName()));
        } else {
            titleBar.setTitle(getString(R.string.mi_find_doctor));
        }
        SearchDoctorFragment fragment = new SearchDoctorFragment();
        // The last argument is true only when a department id is present. For example, id "12"
        // gives true and an empty or null id gives false.
        fragment.setFragmentStatusListener(() -> fragment.searchDoctor(delivery.getDepartmentId(), delivery.getSonDepartmentId(), delivery.getDoctorName(), true, !TextUtils.isEmpty(delivery.getDepartmentId())));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    protected int getTitleResId() {
        // The title text is set in initViews from the delivery, not from a resource id.
        return 0;
    }

    protected DoctorListContract.Presenter createDoctorListPresenter() {
        return null;
    }
}
