/*
 * Keeps a doctor conversation view supplied with the IM client's conversation list, unread count
 * and sync state. onCreate registers the presenter on the default EventBus and as a connection
 * listener, and onDestroy undoes both and then drops the view. Data is refreshed when the
 * connection turns CONNECTED, on resume if already connected, and the list is refetched after a
 * sync ends. Event handlers run on the main thread and forward each event straight to the view.
 */
package com.jk.imlib.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCConnectionStatusListener;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ALog;
import com.jk.imlib.ImManager;
import com.jk.imlib.listener.ABCEvent;
import com.jk.imlib.ui.contract.DoctorConversationContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorConversationPresenter implements ABCConnectionStatusListener, DoctorConversationContract.Presenter {

    /**
     * Set by the constructor and set to null in onDestroy; the async callbacks check for null so
     * that results arriving after destroy are discarded.
     */
    private DoctorConversationContract.IView view;

    public DoctorConversationPresenter(DoctorConversationContract.IView view) {
        this.view = view;
    }

    @Override
    public void onConnectStatusChange(ABCConnectState status) {
        // Only STATE_CONNECTED triggers a refresh; every other state is ignored.
        if (status == ABCConnectState.STATE_CONNECTED) {
            refreshData();
        }
    }

    @Override
    public void onFail(int i) {

    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        ABCIMClient.getInstance().registerOnConnectListener(this);
    }

    @Override
    public void onDestroy() {
        // Both unregistrations happen before the view is set to null, so the event handlers, which
        // call the view without a null check, no longer receive events once it is cleared.
        EventBus.getDefault().unregister(this);
        ABCIMClient.getInstance().unRegisterOnConnectListener(this);
        view = null;
    }

    @Override
    public void onResume() {
        // Skips the refresh while disconnected; the connection listener refreshes once the state
        // becomes CONNECTED.
        if (ABCIMClient.getInstance().getConnectState() == ABCConnectState.STATE_CONNECTED) {
            refreshData();
        }
    }

    /**
     * Starts an asynchronous fetch of the conversation list and then asks ImManager for the unread
     * count; neither call waits for the other.
     */
    public void refreshData() {
        getAllConversion();
        ImManager.getInstance().requestUnRead();
    }

    public void getAllConversion() {
        // 获取所有会话
        ABCIMClient.getInstance().getAllConversion(new ABCResultCallback<List<ABCConversation>>() {
            @Override
            public void onSuccess(List<ABCConversation> abcConversations) {
                if (view == null) return;
                LogUtils.i(abcConversations);
                view.viewgetAllConversionSuccess(abcConversations);
            }

            @Override
            public void onError(ABCErrorCode errorCode) {
                if (view == null) return;
                view.viewgetAllConversionFailure(errorCode);
                ALog.d("onError", errorCode);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConverstionChange(ABCEvent.ConversationEvent event) {
        // The view gets only the single changed conversation, not a fresh full list.
        view.viewonConverstionChangeSuccess(event.conversation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllUnRead(ABCEvent.AllUnRead event) {
        view.viewUnReadMsgSuccess(event.unRead);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncIng(ABCEvent.SyncIng event) {
        view.viewShowLoading(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncEnd(ABCEvent.SyncEnd event) {
        // The loading indicator is hidden first, and then the full list is requested again so the
        // view reflects the synced conversations.
        view.viewShowLoading(false);
        getAllConversion();
    }

}
