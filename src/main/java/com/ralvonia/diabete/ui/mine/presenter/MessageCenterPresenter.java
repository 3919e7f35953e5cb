/*
 * Drives the message-center screen, which shows the newest system, health and article-interaction
 * message, each with a dot. pRefresh fetches the message box on the io scheduler and counts
 * entries into pendingCount. It then turns the response into MessageDotTimestamps, kept in
 * dotTimestamps, and loadDotMessages requests each type whose dot is set. Each result handler
 * fills one row and calls onItemLoaded, which hides the progress views once loadedCount reaches
 * pendingCount. The pSync methods copy the stored timestamps into Session, so they read what the
 * last refresh stored.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.ArticleInteractionMessage;
import com.ralvonia.diabete.model.MessageDotTimestamps;
import com.ralvonia.diabete.model.MessageList;
import com.ralvonia.diabete.model.MessageType;
import com.ralvonia.diabete.model.RequestMessageBoxBody;
import com.ralvonia.diabete.model.ResponseMessageBoxBody;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.ResponseException;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.ui.mine.contract.MessageCenterContract;
import com.ralvonia.diabete.utils.TimeUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MessageCenterPresenter implements MessageCenterContract.Presenter {
    private CompositeSubscription subscriptions;

    private MessageCenterContract.IView view;

    /**
     * 最近一次刷新得到的时间戳，同步到 Session 时使用
     */
    private MessageDotTimestamps dotTimestamps;

    /**
     * pendingCount is recomputed from the message box on each refresh, and loadedCount counts the
     * per-type loads that have finished; onItemLoaded compares the two.
     */
    private int pendingCount;
    private int loadedCount;

    public MessageCenterPresenter(MessageCenterContract.IView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void pRefresh() {
        // Clearing first cancels any refresh or per-type request still running, so an older
        // refresh cannot update the view or bump loadedCount.
        subscriptions.clear();
        // The chain starts from a single null item so that the blocking ApiClient.execute call
        // runs on the io scheduler. The doOnNext order makes countPendingMessages set pendingCount
        // before loadDotMessages reads it.
        Subscription subscription = Observable.just(null)
                .observeOn(Schedulers.io())
                .map(o -> ApiClient.execute(ApiClient.getDiabetesApi()
                        .getMessageBoxSync(RequestMessageBoxBody.makeUpList())))
                .map(ApiClient::check)
                .map(ApiClient::pretreat)
                .doOnNext(this::countPendingMessages)
                .map(MessageDotTimestamps::valueOf)
                .doOnNext(timestamps -> dotTimestamps = timestamps)
                .subscribe(this::loadDotMessages, e -> {
                    Log.e("CallBack", "http error", e);
                    // The error arrives on the io scheduler, so the toast and the view calls are
                    // posted to the main thread; a ResponseException also shows its status info as
                    // a long toast.
                    Subscription subscription1 = Observable.just(null)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                if (e instanceof ResponseException) {
                                    ResponseException e3 = (ResponseException) e;
                                    ToastUtil.showLong(ContextManager.getContext(), e3.getStatus().getInfo());
                                }
                                view.showProgress(false);
                                view.netError();
                            });
                    subscriptions.add(subscription1);
                });
        subscriptions.add(subscription);
    }

    @Override
    public String pGetSystemMessageTimestamp() {
        return Session.getSession().getSystemMessageTimestamp();
    }

    @Override
    public void pSyncSystemMessageTimestamp() {
        // An empty timestamp from the refresh leaves the saved Session value as it was.
        if (TextUtils.isEmpty(dotTimestamps.getSystemMessageTimestamp())) {
            return;
        }
        Session.getSession().setSystemMessageTimestamp(dotTimestamps.getSystemMessageTimestamp());
    }

    @Override
    public void pSyncHealthMessageTimestamp() {
        if (TextUtils.isEmpty(dotTimestamps.getHealthMessageTimestamp())) {
            return;
        }
        Session.getSession().setHealthMessageTimestamp(dotTimestamps.getHealthMessageTimestamp());
    }

    @Override
    public void pSyncArticleMessageTimestamp() {
        if (TextUtils.isEmpty(dotTimestamps.getArticleMessageTimestamp())) {
            return;
        }
        Session.getSession().setArticleMessageTimestamp(dotTimestamps.getArticleMessageTimestamp());
    }

    private void loadDotMessages(MessageDotTimestamps timestamps) {
        // With nothing pending, no per-type request is made, so the progress views are hidden
        // here; the work is posted to the main thread because this method runs on the io
        // scheduler.
        if (pendingCount == 0) {
            Subscription subscription = Observable.just(null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        view.showProgress(false);
                        view.dismissProgressBarView();
                    });
            subscriptions.add(subscription);
            return;
        }

        // The count is reset before any request starts, so a count left over from a previous
        // refresh cannot end this one early.
        loadedCount = 0;

        // Each type is requested only when its dot flag is set, so zero to three requests start
        // here, each ending in its show method or in handleError.
        if (timestamps.isShowSystemMessageDot()) {
            Subscription subscription = ApiClient.getDiabetesApi()
                    .getMessageList(MessageType.SYSTEM_MESSAGE, 1)
                    .map(ApiClient::pretreat)
                    .subscribe(this::showSystemMessage, this::handleError);
            subscriptions.add(subscription);
        }

        if (timestamps.isShowHealthMessageDot()) {
            Subscription subscription = ApiClient.getDiabetesApi()
                    .getMessageList(MessageType.HEALTH_MESSAGE, 1)
                    .map(ApiClient::pretreat)
                    .subscribe(this::showHealthMessage, this::handleError);
            subscriptions.add(subscription);
        }

        if (timestamps.isShowArticleMessageDot()) {
            Subscription subscription = ApiClient.getDiscoverApi()
                    .getArticleInteractionMessage(1)
                    .map(ApiClient::pretreat)
                    .subscribe(this::showArticleMessage, this::handleError);
            subscriptions.add(subscription);
        }
    }

    /**
     * Counts entries with a non-empty remindTime and skips any with msgType 1. For example, (type
     * 1, remind set), (type 2, remind set) and (type 3, remind empty) give a pendingCount of 1. A
     * null list leaves the count at 0.
     */
    private void countPendingMessages(List<ResponseMessageBoxBody> list) {
        pendingCount = 0;
        if (list == null) {
            return;
        }
        for (ResponseMessageBoxBody body : list) {
            if (body.getMsgType() == 1) {
                continue;
            }
            if (!TextUtils.isEmpty(body.getRemindTime())) {
                ++pendingCount;
            }
        }
    }

    /**
     * Clearing cancels the other per-type requests of this refresh along with the failed one.
     */
    private void handleError(Throwable e) {
        subscriptions.clear();
        Log.e("CallBack", "http error", e);
        view.netError();
        view.showProgress(false);
    }

    /**
     * Passes 1, the reply text formatted with the newest item's original user name, and its time
     * text from TimeUtils.getTimeContent. When the list is null or empty it passes 0 and nulls
     * instead. Either way the call counts as one loaded item.
     */
    private void showArticleMessage(ArticleInteractionMessage message) {
        if (message.getList() != null && message.getList().size() >
                0) {
            ArticleInteractionMessage.ListBean listBean = message.getList().get(0);
            String s = String.format(ContextManager.getContext().getResources()
                    .getString(R.string.diabetes_sb_reply_yourself), listBean.getUserOriginName());
            view.vSetArticleMessage(1, s, TimeUtils.getTimeContent(Long.valueOf(listBean.getCreateTime())));
        } else {
            view.vSetArticleMessage(0, null, null);
        }

        onItemLoaded();
    }

    /**
     * Follows the same pattern for the system row, using the newest item's title and sendTime.
     */
    private void showSystemMessage(MessageList systemMessages) {
        if (systemMessages.getList() != null && systemMessages.getList().size() > 0) {
            MessageList.ListBean listBean = systemMessages.getList().get(0);
            view.vSetSystemMessage(1, listBean.getTitle(),
                    TimeUtils.getTimeContent(Long.valueOf(listBean.getSendTime())));
        } else {
            view.vSetSystemMessage(0, null, null);
        }

        onItemLoaded();
    }

    private void showHealthMessage(MessageList healthMessages) {
        if (healthMessages.getList() != null && healthMessages.getList().size() > 0) {
            MessageList.ListBean listBean = healthMessages.getList().get(0);
            view.vSetHealthMessage(1, listBean.getTitle(),
                    TimeUtils.getTimeContent(Long.valueOf(listBean.getSendTime())));
        } else {
            view.vSetHealthMessage(0, null, null);
        }

        onItemLoaded();
    }

    /**
     * Example: with pendingCount 2, the first result sets loadedCount to 1 and returns; the second
     * sets it to 2 and hides both progress views.
     */
    private void onItemLoaded() {
        ++loadedCount;
        if (loadedCount < pendingCount) {
            return;
        }
        view.dismissProgressBarView();
        view.showProgress(false);
    }

}
