/*
 * Address-management MVP pair: the presenter fetches the receiver addresses and sets a default
 * address, and the view receives the list, an error, an empty-state flag, or the result of the
 * default change.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.model.MallAddress;

import java.util.List;

public interface AddressManagerContract {
    interface Presenter extends BasePresenter {
        void getRecieverAddress(String userId, String accessToken, String loginName, String appversion);

        void changeDefaultAddress(String addressId, String userId, String accessToken, String loginName, String appversion);

    }

    interface IView {

        void setRecieverAddressDataView(List<MallAddress> addressList);

        void getAddressDataErrorView();

        /**
         * The boolean tells the view whether to show or hide its empty state.
         */
        void showEmptyAddressDataView(boolean result);

        void setDefaultAddressDdataView(String s, String hand);

        void setDefaultAddressErrorView(String message);
    }
}
