package com.ralvonia.medicalinterrogation.api;

/**
 * 由宿主实现：问诊模块需要回到“我的医生”或打开医生列表时调用
 */
public interface IMyDoctor {
    /**
     * 打开我的医生
     */
    void startMyDoctorFragment();

    /**
     * 打开医生列表
     */
    void startDoctorListActivity();
}
