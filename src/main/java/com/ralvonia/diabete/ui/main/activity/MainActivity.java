/*
 * Runs the app's five-tab main screen. The TabItems bar calls onTabSelected, which hides every
 * fragment already added to R.id.containerFL. It then either creates and adds the chosen tab's
 * fragment or shows the existing one, so each tab fragment is built once and kept. MainPresenter
 * is asked for update checks, adverts and the message box, and reports back through vShowUpdate
 * and vShowDot. A local new-message broadcast re-requests the message box, and an EventBus
 * unread-count event drives the badge on tab 2; both registrations are released in onDestroy.
 */
package com.ralvonia.diabete.ui.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.ToastUtil;

import com.norletia.im.core.im.ABCIMClient;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.MessageDotTimestamps;
import com.ralvonia.diabete.model.Version;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.interrogation.activity.MyDoctorActivity;
import com.ralvonia.diabete.ui.main.contract.MainContract;
import com.ralvonia.diabete.ui.main.fragment.DiscoverFragment;
import com.ralvonia.diabete.ui.main.fragment.HomeFragment;
import com.ralvonia.diabete.ui.main.fragment.MineFragment;
import com.ralvonia.diabete.ui.main.presenter.MainPresenter;
import com.ralvonia.medicalinterrogation.api.IMyDoctor;
import com.ralvonia.medicalinterrogation.api.ISessionInvalid;
import com.ralvonia.medicalinterrogation.api.MedicalInterrogation;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.ui.widget.TabItems;
import com.jk.imlib.ImManager;
import com.jk.imlib.listener.ABCEvent;
import com.jk.mall.ui.fragment.MallFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements MainContract.IView, IMyDoctor, ISessionInvalid, TabItems.OnTabSelectedListener {

    /**
     * Intent extra holding the tab index (0 to 4) to open first. Only initViews reads it, so it
     * applies when the activity is first built and not to later intents.
     */
    public final static String EXTRA_SELECTED_ITEM = "EXTRA_SELECTED_ITEM";

    /**
     * Tab bar bound by MainActivity_ViewBinding. Its child views at index 2 and 4 are the anchors
     * for the two badges.
     */
    @BindView(R.id.tabItems)
    TabItems tabItems;

    /**
     * A value of 1 triggers the relogin dialog in checkSessionInvalid.
     */
    public final static String EXTRA_LOG_OUT = "EXTRA_LOG_OUT";

    /**
     * This field and the four below it are the tab fragments. Each is created in onTabSelected the
     * first time its tab is chosen and then kept; null means the tab has not been opened yet.
     */
    private HomeFragment homeFragment;

    private MallFragment mallFragment;

    private com.ralvonia.diabete.ui.main.fragment.ExpertAdviceFragment expertAdviceFragment;

    private DiscoverFragment discoverFragment;

    private MineFragment mineFragment;

    private FragmentManager fragmentManager;

    /**
     * Replaced by a fresh transaction on every onTabSelected call, because a committed transaction
     * cannot be reused.
     */
    private FragmentTransaction fragmentTransaction;

    private BroadcastReceiver messageReceiver;//消息接收器

    /**
     * Badges on tab bar children 2 and 4. Each is created the first time it is needed; after that
     * it only gets new text or is hidden.
     */
    private QBadgeView expertAdviceBadge;
    private QBadgeView mineDotBadge;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Latest dot state from the presenter. It stays null until vShowDot first runs, and until then
     * updateMineDotBadge does nothing.
     */
    private MessageDotTimestamps messageDotTimestamps;

    /**
     * 更新版本相关的广播
     */
    private UpdateVersionReceiver updateVersionReceiver;

    /**
     * 授权安装的请求code
     */
    private final static int REQUEST_CODE_INSTALL_APK = 103;


    /**
     * Tab index applied by initViews and onNewIntent; 0 is the home tab.
     */
    private int selectedItem = 0;
    /**
     * Time in milliseconds of the back press that last showed the exit toast. It starts at 0, so
     * the first press is always more than 2000 ms later and only shows the toast.
     */
    private long lastBackPressTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Factory hook used by createPresenter. The casts to MainPresenter elsewhere in this class
     * rely on this return type.
     */
    protected MainPresenter newPresenter() {
        return new MainPresenter(this);
    }


    @Override
    protected void initData() {
        super.initData();
        // When this action is broadcast locally, UpdateVersionReceiver opens the unknown-sources
        // settings screen. It is registered before the update check starts and unregistered in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter("BROADCAST_UPDATE_VERSION_AUTH_INSTALL_APK");
        updateVersionReceiver = new UpdateVersionReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(updateVersionReceiver, intentFilter);
        ((MainPresenter) presenter).checkUpdate();
    }

    @Override
    protected void initViews() {
        tabItems.setOnTabSelectedListener(this);
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        // Picks the starting tab from EXTRA_SELECTED_ITEM, which defaults to 0. The same intent is
        // also checked for the relogin flag.
        if (intent != null) {
            selectedItem = intent.getIntExtra(EXTRA_SELECTED_ITEM, 0);
            checkSessionInvalid(intent);
        }
        // onTabSelected swaps in the fragment, and setTabPerformClick moves the tab bar to the
        // same index so both stay in step.
        onTabSelected(selectedItem);
        tabItems.setTabPerformClick(selectedItem);
        ((MainPresenter) presenter).getAllAdvert();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A new intent always returns to the home tab. Its EXTRA_SELECTED_ITEM is not read
            // here.
            selectedItem = 0;
            onTabSelected(selectedItem);
            tabItems.setTabPerformClick(selectedItem);
            // Checked after switching to tab 0, so the relogin dialog appears over the home tab.
            checkSessionInvalid(intent);
        }
    }

    /**
     * 检测session是否失效
     */
    private void checkSessionInvalid(Intent intent) {
        // A value of 1 means the account was signed in on another
        // device.
        int loginOut = intent.getIntExtra(EXTRA_LOG_OUT, 0);
        if (loginOut == 1) {
            // The dialog cannot be cancelled, and its single button only closes it. No logout or
            // login screen is started from here.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您的账号在其它设备登录，请重新登录")
                    .setCancelable(false)
                    .setPositiveButton("确定", (DialogInterface dialog, int id) -> {
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            alertDialog.show();
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The message box is first requested once super.onCreate has set up the presenter. The
        // receiver registered next re-requests it for each new-message broadcast.
        super.onCreate(savedInstanceState);
        ((MainPresenter) presenter).pGetMessageBox();
        registerMessageReceiver();
        // Lets onAllUnRead receive unread-count events on the main thread; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    /**
     * Each call builds one transaction that hides all added fragments and then adds or shows
     * exactly one. For example, choosing tab 3 for the first time from tab 0 hides homeFragment
     * and adds a new DiscoverFragment. Going back to tab 0 later hides discoverFragment and shows
     * the existing homeFragment.
     */
    @Override
    public void onTabSelected(int position) {
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.containerFL, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:
                if (mallFragment == null) {
                    mallFragment = new MallFragment();
                    fragmentTransaction.add(R.id.containerFL, mallFragment);
                } else {
                    fragmentTransaction.show(mallFragment);
                }
                break;
            case 2:
                if (expertAdviceFragment == null) {
                    expertAdviceFragment = new com.ralvonia.diabete.ui.main.fragment.ExpertAdviceFragment();
                    fragmentTransaction.add(R.id.containerFL, expertAdviceFragment);
                } else {
                    fragmentTransaction.show(expertAdviceFragment);
                }
                break;
            case 3:
                if (discoverFragment == null) {
                    discoverFragment = new DiscoverFragment();
                    fragmentTransaction.add(R.id.containerFL, discoverFragment);
                } else {
                    fragmentTransaction.show(discoverFragment);
                }
                break;
            case 4:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.containerFL, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
            // A position outside 0 to 4 leaves every fragment hidden, but the transaction is still
            // committed.
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, though the change may not survive a state restore.
        fragmentTransaction.commitAllowingStateLoss();
        // Re-checked on each tab change, because whether the dot shows depends on the current tab.
        updateMineDotBadge();
    }


    /**
     * 隐藏所有的fragment
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        // isAdded keeps the transaction from hiding a fragment that this FragmentManager does not
        // hold.
        if (homeFragment != null && homeFragment.isAdded()) {
            fragmentTransaction.hide(homeFragment);
        }
        if (mallFragment != null && mallFragment.isAdded()) {
            fragmentTransaction.hide(mallFragment);
        }
        if (discoverFragment != null && discoverFragment.isAdded()) {
            fragmentTransaction.hide(discoverFragment);
        }
        if (mineFragment != null && mineFragment.isAdded()) {
            fragmentTransaction.hide(mineFragment);
        }
        if (expertAdviceFragment != null && expertAdviceFragment.isAdded()) {
            fragmentTransaction.hide(expertAdviceFragment);
        }
    }


    /**
     * 启动我的医生界面
     */
    @Override
    public void startMyDoctorFragment() {
        // If no user is logged in, this starts the login flow and goes no further. Otherwise it
        // starts MainActivity and then MyDoctorActivity, so MyDoctorActivity is launched last.
        if (!AccountService.getInstance().isLogin()) {
            AccountService.getInstance().startLogin();
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        startActivity(new Intent(this, MyDoctorActivity.class));
    }

    @Override
    public void startDoctorListActivity() {
        ActivitySvc.startDoctorListActivity(this, "1", "4", "内分泌科");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double back press to exit. A first press, or one more than 2000 ms after the last toast,
        // shows the toast and consumes the key. A press within 2000 ms (for example 1500 ms later)
        // calls exitApp and then still passes the key to super. Repeats from a held key skip this
        // check and go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ShowMessage.showToast(this, getString(R.string.confirm_exit_app));
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                exitApp();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // Pops every activity held by ActivityManagerUtils, then destroys the MedicalInterrogation
        // module.
        ActivityManagerUtils.getInstance().popAllActivities();
        MedicalInterrogation.destroy();
    }

    @Override
    public void onSessionInvalid() {
        // Returns early when no user is logged in. Otherwise it logs out, starts MainActivity and
        // shows a non-cancelable dialog.
        if (!AccountService.getInstance().isLogin()) {
            return;
        }
        AccountService.getInstance().logout();
        startActivity(new Intent(this, MainActivity.class));
        new AlertDialog.Builder(this)
                .setMessage("您的账号在其它设备登录，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", (DialogInterface dialog, int id) -> {
                    // Confirming the dialog sends the tab bar back to home and then shows a toast.
                    tabItems.setTabPerformClick(0);
                    ToastUtil.showShort(MainActivity.this, R.string.diabetes_delete_success);
                })
                .show();
    }


    @Override
    public void vShowUpdate(Version version) {
        // A forced update makes the dialog non-cancelable, gives it no later button, and keeps it
        // open after the update button is pressed.
        boolean fourceUpGradeFlag = version.isFourceUpGradeFlag();
        String title = String.format(getString(R.string.discover_update), version.getVersionName());
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(version.getDescription())
                .setCancelable(!fourceUpGradeFlag)
                .setPositiveButton(R.string.update_now, null);
        if (!fourceUpGradeFlag) {
            dialog.setNegativeButton(R.string.late_to_again, ((dialogInterface, i) -> dialogInterface.dismiss()));
        }
        AlertDialog alertDialog = dialog.show();
        // The positive button gets its click listener after show(), because a listener passed to
        // the builder always dismisses the dialog. Here dismissal happens only for an optional
        // update, and the download starts either way.
        Button confirmBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirmBtn.setOnClickListener(view -> {
            if (!fourceUpGradeFlag) {
                alertDialog.dismiss();
            }
            ((MainPresenter) presenter).downloadUpdate(version);
        });
    }

    @Override
    public void vShowDot(MessageDotTimestamps messageDotTimestamps) {
        // Stored so that later tab changes can re-evaluate the dot without a new presenter call.
        this.messageDotTimestamps = messageDotTimestamps;
        updateMineDotBadge();
    }

    private void updateMineDotBadge() {
        if (messageDotTimestamps == null) {
            return;
        }
        // The dot shows only when the presenter flags it and tab 4 is not the current item;
        // otherwise an existing badge is hidden. The badge is bound once to tab bar child 4.
        if (messageDotTimestamps.isShowMainDot() && tabItems.getCurrentItem() != 4) {
            View view = tabItems.getChildAt(4);
            if (mineDotBadge == null) {
                mineDotBadge = new QBadgeView(MainActivity.this);
                mineDotBadge
                        .bindTarget(view)
                        .setShowShadow(false)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setGravityOffset(21, 8, true)
                        .setBadgeTextSize(5, true)
                        .setBadgePadding(1, true);
            }
            // A single space produces a plain dot with no number, kept small by text size 5.
            mineDotBadge.setBadgeText(" ");
        } else {
            if (mineDotBadge != null) {
                mineDotBadge.hide(false);
            }
        }
    }

    private void updateExpertAdviceBadge(String badgeNumber) {
        // Null or empty text hides an existing badge. onAllUnRead passes an empty string when the
        // count is not above 0.
        if (TextUtils.isEmpty(badgeNumber)) {
            if (expertAdviceBadge != null) {
                expertAdviceBadge.hide(false);
            }
            return;
        }
        // Bound once to tab bar child 2; later calls only change the text. For example, an unread
        // count of 12 shows "12".
        View view = tabItems.getChildAt(2);
        if (expertAdviceBadge == null) {
            expertAdviceBadge = new QBadgeView(MainActivity.this);
            expertAdviceBadge
                    .bindTarget(view)
                    .setShowShadow(false)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setGravityOffset(21, 8, true)
                    .setBadgeTextSize(8, true)
                    .setBadgePadding(2, true);
        }
        expertAdviceBadge.setBadgeText(badgeNumber);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in initData, onCreate and registerMessageReceiver. The
        // null checks cover receivers that were never created.
        super.onDestroy();
        unregisterMessageReceiver();
        if (updateVersionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateVersionReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner class, so it can call getPackageName and startActivityForResult on this activity. It
     * opens the system screen where the user lets this app install packages, and the result
     * returns to onActivityResult under REQUEST_CODE_INSTALL_APK. That settings action exists from
     * API 26, hence RequiresApi.
     */
    public class UpdateVersionReceiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent settingIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
            startActivityForResult(settingIntent, REQUEST_CODE_INSTALL_APK);
        }
    }

    private void registerMessageReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        // Each new-message broadcast asks the presenter for the message box again.
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ((MainPresenter) presenter).pGetMessageBox();
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.ralvonia.diabete.service.action.RECEIVERNEWMESSAGE");
        localBroadcastManager.registerReceiver(messageReceiver, intentFilter);
    }

    private void unregisterMessageReceiver() {
        // Both must be set, which only happens once registerMessageReceiver has run.
        if (localBroadcastManager != null && messageReceiver != null) {
            localBroadcastManager.unregisterReceiver(messageReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllUnRead(ABCEvent.AllUnRead event) {
        // A count above 0 becomes the badge text, for example 3 shows "3". A count of 0 or less
        // passes an empty string, which hides the badge.
        updateExpertAdviceBadge(event.unRead > 0 ? String.valueOf(event.unRead) : "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh unread count on every resume, but only while the IM client is logged
        // in.
        if (ABCIMClient.getInstance().isLogin()) {
            ImManager.getInstance().requestUnRead();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the install-permission screen. On RESULT_OK a success action is
        // broadcast locally; any other result shows a failure toast.
        if (requestCode == REQUEST_CODE_INSTALL_APK) {
            if (resultCode == Activity.RESULT_OK) {
                //授权成功
                LocalBroadcastManager.getInstance(MainActivity.this)
                        .sendBroadcast(new Intent("BROADCAST_UPDATE_VERSION_AUTH_INSTALL_APK_SUCCESS"));
            } else {
                //授权失败
                ToastUtil.showShort(ContextManager.getContext(), "授权失败");
            }
        }
    }
}
