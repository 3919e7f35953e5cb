/*
 * Gives the chat view one callback that lays out the window from a ChatWindowState; the presenter
 * adds nothing beyond BasePresenter.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.medicalinterrogation.entity.ChatWindowState;

public interface JkChatContract {
    interface Presenter extends BasePresenter {

    }

    interface View {
        void showWindowByStatus(ChatWindowState state);
    }
}
