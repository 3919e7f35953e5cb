/*
 * Lists the user's reminders, lets them add, open, toggle and delete one, and shows a banner when
 * notification settings are off. Every onResume checks calendar read and write permission. On
 * success the presenter loads data and answers with updateList; on refusal the screen closes.
 * Switch toggles and confirmed long-press deletes go to presenter3, while the save button and row
 * taps open RemindEditActivity. A successful delete reloads through onEditResult. onResume also
 * re-attaches the progress overlay with a top margin that depends on the tip banner, and
 * dismissLoading maps the presenter's loading state onto that overlay.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.PermissionHelper;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.adapter.RemindListAdapter;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.diabete.ui.mine.bean.RemindBean;
import com.ralvonia.diabete.ui.mine.contract.MyRemindContract;
import com.ralvonia.diabete.ui.mine.presenter.MyRemindPresenter;
import com.ralvonia.diabete.ui.widget.ConfirmDialog;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemLongClickListener;
import com.ralvonia.ui.window.FullViewLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MyRemindActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, MyRemindContract.IView, OnItemClickListener, OnItemLongClickListener {
    @BindView(R.id.titleTV)
    TextView mTitleTV;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_tips)
    RelativeLayout llTips;

    /**
     * Presenter used for every call from this screen; it is created in initViews.
     */
    private MyRemindPresenter presenter3;
    private RemindListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_remind;
    }

    /**
     * The progress flag and bottom margin are set before calling super, so any use of them there
     * sees these values; the 45 dp bottom margin is reused in onResume.
     */
    @Override
    protected void initContentView() {
        isProgressEnabled = true;
        bottomMarginDp = 45;
        super.initContentView();
    }

    @Override
    protected void initViews() {
        mTitleTV.setText("我的提醒");

        presenter3 = new MyRemindPresenter(this);
        // Starts with an empty list so the adapter holds data before the first updateList.
        adapter = new RemindListAdapter(activity, new ArrayList<RemindBean>());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerview.setAdapter(adapter);
        // Divider 1 dp high, drawn in the base background color.
        mRecyclerview.addItemDecoration(new CustomerDecoration(this, 0, DensityUtil.dip2px(MyRemindActivity.this, 1.0F),
                ContextCompat.getColor(MyRemindActivity.this, R.color.mi_base_bg_color)));
        // The adapter forwards switch changes, taps and long presses to this activity.
        adapter.setOnCheckedChangeListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    protected MyRemindPresenter newPresenter() {
        return presenter3;
    }

    @OnClick({R.id.backRL, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.btn_save:
                openRemindEditor(false, null);
                break;
        }
    }

    /**
     * isEdit false with a null reminder opens a blank editor; isEdit true passes the tapped
     * reminder for editing.
     */
    private void openRemindEditor(boolean isEdit, RemindBean remindBean) {
        Intent intent = new Intent(activity, RemindEditActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("remind", remindBean);
        startActivity(intent);
    }

    @Override
    public void updateList(List<RemindBean> data) {
        adapter.setData(data);
    }

    @Override
    public void onSaveResult(boolean isSave) {
        // Only a successful save shows the toast and closes the screen; a failed save does nothing
        // here.
        if (isSave) {
            ToastUtil.showLong(ContextManager.getContext(), "保存成功");
            finish();
        }
    }

    @Override
    public void onEditResult(boolean isSuccess, boolean isDelete) {
        // Only a successful delete shows the toast and reloads; every other outcome is ignored.
        if (isSuccess && isDelete) {
            ToastUtil.showLong(ContextManager.getContext(), "删除成功");
            presenter3.loadData();
        }
    }

    @Override
    public boolean[] getSelected() {
        return new boolean[0];
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The adapter must tag each switch with its RemindBean under tag_second; that bean is sent
        // to the presenter with the new checked state.
        RemindBean remindBean = (RemindBean) buttonView.getTag(R.id.tag_second);
        presenter3.changeRemind(remindBean, isChecked);
    }

    @Override
    public void showRuleView(List<String> strings) {

    }

    @Override
    public void showToast(String tips) {

    }

    @Override
    public void onItemClick(View view, View childView, RecyclerView.ViewHolder holder, int position, Object data) {
        // Looks the item up by position in the adapter's data; header rows (isTitleItem) are
        // skipped, so only real reminders open the editor.
        RemindBean remindBean = (RemindBean) adapter.getDatas().get(position);
        if (remindBean != null && !remindBean.isTitleItem()) {
            openRemindEditor(true, remindBean);
        }
    }

    //初始化检测日历权限
    private void checkPermissionAndLoad() {
        // Both calendar permissions are requested together. Loading happens only in onSuccess and
        // onError closes the screen, so the list is never shown without both.
        String[] permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        PermissionHelper.checkPermission(activity, new PermissionHelper.CheckPermissionListener() {
            @Override
            public void onSuccess() {
                presenter3.loadData();
            }

            @Override
            public void onError() {
                finish();
            }
        }, permissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the editor or the settings screen reloads the
        // list and asks again if permission was revoked.
        checkPermissionAndLoad();

        // Only when the overlay is attached: it is detached and added back so its top margin
        // matches the current banner state.
        if (progressBarView != null && progressBarView.getParent() != null) {
            ((ViewGroup) (progressBarView.getParent())).removeView(progressBarView);
            // refreshTips also updates the banner; with the banner shown the overlay starts 86 dp
            // down, otherwise 45 dp.
            topMarginDp = refreshTips()?86:45;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            params.topMargin = DensityUtil.dip2px(this, topMarginDp);
            params.bottomMargin = DensityUtil.dip2px(this, bottomMarginDp);
            addContentView(progressBarView, params);
        }
    }



    /**
     * Builds the banner text from session notification settings 2 and 3. Both off gives
     * notice_setting_off_all, only 2 off gives notice_setting_off_drug, and only 3 off gives
     * notice_setting_off_blood_glucose. Both on leaves the text null and hides the banner. Returns
     * whether the banner is shown.
     */
    private boolean refreshTips() {
        String tipTxt = null;
        if (!Session.getSession().getNotificationSetting(2) && !Session.getSession().getNotificationSetting(3)) {
            tipTxt = getString(R.string.notice_setting_off_all);
        } else {
            if (!Session.getSession().getNotificationSetting(2)) {
                tipTxt = getString(R.string.notice_setting_off_drug);
            }
            if (!Session.getSession().getNotificationSetting(3)) {
                tipTxt = getString(R.string.notice_setting_off_blood_glucose);
            }
        }
        // Skips the view update when the views are not bound, but the return value is still
        // computed from tipTxt.
        if (tvTips != null) {
            tvTips.setText(tipTxt);
            llTips.setVisibility(!TextUtils.isEmpty(tipTxt) ? View.VISIBLE : View.GONE);
        }
        return !TextUtils.isEmpty(tipTxt);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionHelper can call onSuccess or onError of the listener registered
        // in checkPermissionAndLoad.
        PermissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to PermissionHelper as well, alongside the permission
        // results above.
        PermissionHelper.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public boolean onItemLongClick(View view, View childView, RecyclerView.ViewHolder holder, int position, Object data) {
        ConfirmDialog dialog = new ConfirmDialog(activity, activity.getString(R.string.del_confirm)) {

            @Override
            public void deleteItem(Dialog dg) {
                // The reminder is read at the long-pressed position when the user confirms, not
                // when the dialog opens.
                final RemindBean mRemindBean = (RemindBean) adapter.getDatas().get(position);
                // The delete result comes back through onEditResult, which reloads the list.
                presenter3.delRemind(mRemindBean.getId());
            }
        };
        dialog.show();

        return false;
    }


    @Override
    public void showFullViewLoading(boolean show, boolean isCanCancel, FullViewLoadingListener listener) {
        super.showFullViewLoading(show, isCanCancel, listener);
    }

    @Override
    public void dismissLoading(LoadingState state, String tips) {
        super.dismissLoading();
        // Maps each listed LoadingState onto the overlay; any other state only gets the base
        // dismissLoading.
        switch (state) {
            case NONET:
                progressBarView.noNet();
                break;
            case DISMISS:
                progressBarView.loadSuccess();
                break;
            case FAIL:
                progressBarView.loadFail();
                break;
            case EMPTY:
                progressBarView.loadEmpty();
                break;
        }
    }

    @OnClick(R.id.tv_tips_setting)
    public void onViewClicked() {
        // Opens notification settings; on return, onResume runs refreshTips again.
        startActivity(new Intent(activity,NotificationSettingActivity.class));
    }
}
