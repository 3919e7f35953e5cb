/*
 * Summarises three message boxes and opens the list for each one. Every onResume resets all three
 * entries to the no-new-message state and asks the presenter to refresh, which calls
 * vSetHealthMessage, vSetArticleMessage and vSetSystemMessage only for boxes that have something
 * new. Tapping an entry first records its read timestamp through the presenter and then opens that
 * box's screen.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.base.BaseTitleBarActivity;
import com.ralvonia.diabete.ui.mine.contract.MessageCenterContract;
import com.ralvonia.diabete.ui.mine.presenter.MessageCenterPresenter;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.ralvonia.ui.window.ProgressBarView;

/**
 * 消息中心：控糖消息、文章互动、系统消息三个入口。有新消息的入口显示最新一条和小红点；
 * 点开某个入口时把它的时间戳记为已读，我的页面的小红点随之消失。
 */
public class MessageCenterActivity extends BaseTitleBarActivity implements MessageCenterContract.IView {

    /**
     * Found in initViews; the vSet methods and onResume write into them, so initViews must have
     * run first.
     */
    private TextView healthTitleTV, healthTimeTV, articleTitleTV, articleTimeTV, systemTitleTV, systemTimeTV;
    private View healthDot, articleDot, systemDot;

    @Override
    protected BasePresenter createPresenter() {
        return new MessageCenterPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected int getTitleRes() {
        return R.string.mine_message_center;
    }

    @Override
    protected void initViews() {
        super.initViews();
        healthTitleTV = findViewById(R.id.healthMessageTitleTV);
        healthTimeTV = findViewById(R.id.healthMessageTimeTV);
        healthDot = findViewById(R.id.healthMessageDot);
        articleTitleTV = findViewById(R.id.articleMessageTitleTV);
        articleTimeTV = findViewById(R.id.articleMessageTimeTV);
        articleDot = findViewById(R.id.articleMessageDot);
        systemTitleTV = findViewById(R.id.systemMessageTitleTV);
        systemTimeTV = findViewById(R.id.systemMessageTimeTV);
        systemDot = findViewById(R.id.systemMessageDot);

        findViewById(R.id.healthMessageLL).setOnClickListener(v -> {
            ((MessageCenterContract.Presenter) presenter).pSyncHealthMessageTimestamp();
            // The health and article lists open without the old timestamp; only the system list
            // needs it.
            startActivity(new Intent(activity, HealthMessageActivity.class));
        });
        findViewById(R.id.articleMessageLL).setOnClickListener(v -> {
            ((MessageCenterContract.Presenter) presenter).pSyncArticleMessageTimestamp();
            startActivity(new Intent(activity, ArticleInteractionActivity.class));
        });
        findViewById(R.id.systemMessageLL).setOnClickListener(v -> {
            // 列表用上次已读的时间区分新旧消息，所以先取旧时间戳再同步
            String lastReadTimestamp = ((MessageCenterContract.Presenter) presenter).pGetSystemMessageTimestamp();
            ((MessageCenterContract.Presenter) presenter).pSyncSystemMessageTimestamp();
            SystemMessageListActivity.startSystemMessageListActivity(lastReadTimestamp);
        });

        // Retrying from the error view repeats the same pRefresh call that onResume makes.
        addProgressBarView((ProgressBarView.RepeatLoadDataListener) () -> loadWithFullViewListener(
                (FullViewLoadingListener) () -> ((MessageCenterContract.Presenter) presenter).pRefresh()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都重新取消息盒子。presenter 只回填有新消息的入口，所以先全部置为无新消息，
        // 已读的入口就不再显示小红点
        vSetHealthMessage(0, null, null);
        vSetArticleMessage(0, null, null);
        vSetSystemMessage(0, null, null);
        // onResume also runs right after creation, so this is the first load as well; no separate
        // load happens at creation.
        loadWithFullViewListener((FullViewLoadingListener) () -> ((MessageCenterContract.Presenter) presenter).pRefresh());
    }

    @Override
    public void vSetHealthMessage(int totalNum, String title, String timestamp) {
        showEntry(totalNum, title, timestamp, healthTitleTV, healthTimeTV, healthDot);
    }

    @Override
    public void vSetArticleMessage(int totalNum, String title, String timestamp) {
        showEntry(totalNum, title, timestamp, articleTitleTV, articleTimeTV, articleDot);
    }

    @Override
    public void vSetSystemMessage(int totalNum, String title, String timestamp) {
        showEntry(totalNum, title, timestamp, systemTitleTV, systemTimeTV, systemDot);
    }

    /**
     * Any totalNum above zero shows the given title, the time and the dot; zero or a negative
     * count shows the no-new-message text with no time and hides the dot. Example:
     * vSetArticleMessage(2, t, s) shows t and s with the dot, while (0, null, null) restores the
     * placeholder.
     */
    private void showEntry(int totalNum, String title, String timestamp, TextView titleTV, TextView timeTV, View dot) {
        if (totalNum > 0) {
            titleTV.setText(title);
            timeTV.setText(timestamp);
            dot.setVisibility(View.VISIBLE);
        } else {
            titleTV.setText(R.string.mine_no_new_message);
            // Passing null clears the time text, since TextView treats null as empty.
            timeTV.setText(null);
            dot.setVisibility(View.GONE);
        }
    }
}
