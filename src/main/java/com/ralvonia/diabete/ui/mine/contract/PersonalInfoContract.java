/*
 * Declares a profile screen that loads and updates the user entity, renames the nickname, uploads
 * an avatar file and fetches cities for a picker.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.diabete.model.City;
import com.ralvonia.diabete.model.UserEntity;

import java.io.File;
import java.util.List;

public interface PersonalInfoContract {

    //view
    interface IView extends IProgressBarControl {

        void vDisplay(UserEntity userEntity);

        void vGetCitySuccess(List<City> cities);

        void vUploadAvatarSuccess(String url);
    }

    //presenter
    interface Presenter extends BasePresenter {

        void pGetPersonalInfo();

        void pUpdatePersonalInfo(UserEntity userEntity);

        /**
         * Overload that also takes a Runnable to run on success.
         */
        void pUpdatePersonalInfo(UserEntity userEntity, Runnable onSuccess);

        void pUpdateNick(String nick, Runnable onSucces);

        void pGetCitys();

        /**
         * Returns its result directly from the passed cities rather than through the view, as
         * pGetCityList does, which gives a nested list.
         */
        List<String> pGetProvinceList(List<City> cities);

        List<List<String>> pGetCityList(List<City> cities);

        void uploadAvatar(File avatarFile);
    }
}
