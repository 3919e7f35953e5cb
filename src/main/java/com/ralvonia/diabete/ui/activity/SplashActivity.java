/*
 * Shows the splash screen, asks for external storage permissions, and on success starts the
 * reminder sync service. It then schedules a jump, three seconds later, to the advert screen or
 * the main screen. initViews starts the permission check. Permission results and activity results
 * are forwarded to PermissionHelper so that its listener can fire. If permission is refused, the
 * activity simply finishes. onDestroy cancels a pending jump, so no screen is started after the
 * splash is gone.
 */
package com.ralvonia.diabete.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.PermissionHelper;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.service.SyncRemindService;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.main.activity.MainActivity;
import com.ralvonia.diabete.utils.AdvertUtils;

/**
 * 描述：开屏页
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.tipIV)
    ImageView tipIV;
    @BindView(R.id.container)
    View      container;

    private Runnable mJumpTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        checkPermissions();
    }

    private void checkPermissions() {
        // Below API 16 the second entry is never assigned and stays null.
        String[] permission = new String[2];
        permission[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permission[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        PermissionHelper.checkPermission(this, new PermissionHelper.CheckPermissionListener() {
            @Override
            public void onSuccess() {
                SyncRemindService.startActionSyncRemins(ContextManager.getContext());
                // The task is kept in a field so that onDestroy can remove it from the view's
                // queue.
                mJumpTask = () -> {
                    // Either way the splash calls finish, so back navigation does not return to
                    // it.
                    if (AdvertUtils.isHasAdvert()) {
                        startActivity(new Intent(SplashActivity.this, AdvertisementActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                };
                // Posting on the image view runs the jump on the UI thread after 3000 ms, unless
                // it is removed first.
                tipIV.postDelayed(mJumpTask, 3000);
            }

            @Override
            public void onError() {
                finish();
            }
        }, permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper receives the results only through this forwarding; without it the check
        // listener would never be called.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // mJumpTask is still null if permission was refused or never answered, so there is nothing
        // to cancel.
        if (tipIV != null && mJumpTask != null) {
            tipIV.removeCallbacks(mJumpTask);
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }
}
