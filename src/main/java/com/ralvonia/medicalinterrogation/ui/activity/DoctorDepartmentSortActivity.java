/*
 * Shows medical departments in a grid so the user can find a doctor by department, and offers an
 * entry to doctor search. onCreate asks the presenter to load the departments. The presenter hands
 * them to displayDepartments, which fills the grid's adapter, and tapping a cell opens the doctor
 * list for that department. displayDepartments writes into the adapter, so it relies on initViews
 * having created it first.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.adapter.DoctorDepartmentListAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.DoctorDepartmentContract;
import com.ralvonia.medicalinterrogation.ui.presenter.DoctorDepartmentPresenter;

import java.util.List;

/**
 * 描述：门诊医生页面
 */
public class DoctorDepartmentSortActivity extends MiBaseActivity implements AdapterView.OnItemClickListener, DoctorDepartmentContract.View {
    @BindView(R.id.gvDoctorDepartment)
    GridView                         gvDoctorDepartment;
    private   DoctorDepartmentListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return createDoctorDepartmentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mi_activity_doctor_department;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The activity itself handles cell taps through onItemClick.
        gvDoctorDepartment.setOnItemClickListener(this);
        adapter = new DoctorDepartmentListAdapter(this);
        gvDoctorDepartment.setAdapter(adapter);
    }

    @Override
    protected int getTitleResId() {
        return R.string.medical_interrogation_look_for_doctor;
    }

    protected DoctorDepartmentContract.Presenter createDoctorDepartmentPresenter() {
        return new DoctorDepartmentPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DoctorDepartmentContract.Presenter) presenter).loadDepartments();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The department id comes from the adapter item at position, while the display name is
        // read from the tapped cell's text; null is passed as the middle argument.
        TextView textView = view.findViewById(R.id.tv_department_list_item);
        ActivitySvc.startDoctorListActivity(this, String.valueOf(((DepartmentInfo) adapter.getItem(position)).getDepartmentId()),
                null, textView.getText().toString());
    }

    @OnClick(R.id.llSearch)
    void startSearchDoctorActivity() {
        // Search opens as a separate screen with no extras and no result.
        Intent intent = new Intent(this, DoctorSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void displayDepartments(List<DepartmentInfo> departmentList) {
        // Replaces the grid's data with the loaded list.
        adapter.setDatas(departmentList);
    }
}
