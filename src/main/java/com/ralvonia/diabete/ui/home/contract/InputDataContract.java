package com.ralvonia.diabete.ui.home.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.ui.home.activity.BaseInputDataActivity;
import com.ralvonia.diabete.ui.home.bean.CheckListDetailBean;

import java.util.List;

/**
 * Pairs the record-input pages with their presenter. Each save call picks add or edit by
 * isHistory, and its id is used only when editing.
 */
public interface InputDataContract {

    interface Presenter extends BasePresenter {

        /**
         * 保存血糖数据
         *
         * @param isHistory 是否为修改历史记档
         * @param id        历史记档id
         */
        void saveBloodGlucoseData(boolean isHistory, String id, String recordTime, String content, String rangeTypeStr, String remark);

        /**
         * 保存血压
         *
         * @param isHistory 是否为修改
         * @param id        修改时的历史记档id
         */
        void saveBloodPressureData(boolean isHistory, String id, String constrictPressureContent, String dilatePressureContent, String beatRateContent, String recordTime, String remark);

        /**
         * 保存我的用药
         *
         * @param isHistory 是否为修改
         * @param id        修改时的历史记档id
         */
        void saveDrugData(boolean isHistory, String id, String drugNameContent, String drugUseNumContent, String drugUseUnit, String drugUseTime, String remark);

        /**
         * 保存身高体重
         *
         * @param isHistory 是否为修改
         * @param id        修改时的历史记档id
         */
        void saveBMIData(boolean isHistory, String id, String heightContent, String weightContent, String recordTime, String remark);

        /**
         * 保存检验单数据 或修改列表数据
         *
         * @param isHistory        是否为修改
         * @param id               修改时的历史记档id
         * @param uploadPicNewSize 上传图片的个数（修改时与原图片进行校验）
         */
        void saveCheckListData(boolean isHistory, String id, String time, String remark, List<String> picUrlList, int uploadPicNewSize);

        /**
         * 保存处方单数据
         *
         * @param isHistory        是否为修改
         * @param id               修改时的历史记档id
         * @param uploadPicNewSize 上传图片的个数（修改时与原图片进行校验）
         */
        void savePrescriptionData(boolean isHistory, String id, String recordTime, String remark, List<String> picUrlList, int uploadPicNewSize);

        /**
         * 运动信息保存
         *
         * @param isHistory 是否为修改
         * @param id        修改时的历史记档id
         */
        void saveSportData(boolean isHistory, String id, String sportTypeContent, String sportTimeContent, String sportCosumeContent, String recordTime);

        /**
         * 糖化保存
         *
         * @param isHistory 是否为修改
         * @param id        修改时的历史记档id
         */
        void saveSaccharifyData(boolean isHistory, String id, String hbA1c, String recordTime, String remark);

        /**
         * 更新BMI值与判定
         *
         * @param weight 体重
         * @param height 身高
         */
        void changeBmi(double weight, double height);

        /**
         * Loads an existing record for editing. CHECKLIST loads a check-list detail, and every
         * other page type loads a prescription detail.
         */
        void loadDetailData(BaseInputDataActivity.InputPageType inputCheckList, String id);
    }

    interface IBaseView extends cn.ralvonia.api.mvp.ui.IBaseView {

        /**
         * 保存数据之后回调
         */
        void onSaveResult(boolean isOperate);

        /**
         * 更新BMI值
         */
        void updateBmi(double bmi, String bmiTag, int bmiTagBg);

        /**
         * Used for both check-list and prescription details, since both return
         * CheckListDetailBean.
         */
        void showCheckList(CheckListDetailBean checkListDetailBean);
    }

}
