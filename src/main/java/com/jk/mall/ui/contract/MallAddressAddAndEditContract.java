/*
 * Pairs the presenter calls for adding, updating and deleting a receiving address with view
 * callbacks, one success and one failure for each. Only add returns a model; update and delete
 * report success with a message string.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.model.MallAddressAdd;

/**
 * 添加、编辑、删除收货地址
 */
public interface MallAddressAddAndEditContract {

    interface IView {

        void addRecieverAddressSuccessView(MallAddressAdd addressAdd);

        void addRecieverAddressFailureView(String message);

        void updateAddresssSuccessView(String message);

        void updateAddresssFailureView(String message);

        void deleteRecieverAddressSuccessView(String message);

        void deleteRecieverAddressFailureView(String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * Every parameter is a string and is passed in the order listed; update also takes
         * addressId, wholeAddress, timeStamp and deviceType.
         */
        void addRecieverAddress(String loginName, String isDefaultAddress, String recieverName, String province, String city, String area, String detailAddress, String contacePhone, String versionCode, String secretKey);

        void updateAddresss(String loginName, String isDefaultAddress, String addressId, String recieverName, String province, String city, String area, String detailAddress, String contacePhone, String wholeAddress, String timeStamp, String deviceType, String versionCode, String secretKey);

        void deleteRecieverAddress(String loginName, String addressId, String versionCode, String secretKey);
    }
}
