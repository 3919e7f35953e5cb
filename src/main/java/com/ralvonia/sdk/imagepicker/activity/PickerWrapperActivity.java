/*
 * Runs one image pick through the /ImagePicker/Picker route, choosing the flow from the injected
 * ImagePickerInfo channel: open the camera, open the gallery screen, or show a popup that offers
 * both plus cancel. Both actions check permissions through PermissionHelper, mark resultPending
 * and start a child activity whose request code is the channel's code. onActivityResult maps that
 * code back to a channel, writes the paths and channel into the same ImagePickerInfo and returns
 * it as an OK result, then finishes in every case. photoPath and resultPending survive recreation
 * through the saved state, so a restored activity neither relaunches the camera nor loses the file
 * path.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ralvonia.api.utils.FileUtils;
import cn.ralvonia.api.utils.PermissionHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.sdk.imagepicker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 给图片选择器加了个壳，加在这个Activity主要是为了处理弹出窗口
 */
@Route(path = "/ImagePicker/Picker")
public class PickerWrapperActivity extends AppCompatActivity {

    /**
     * Only bound in the SHOW_WINDOW flow; in the other flows it stays null.
     */
    @BindView(R.id.rlBackGround) RelativeLayout backGround;

    @Autowired(name = "IMAGE_PICKER_INFO")
    ImagePickerInfo imagePickerInfo;

    protected Unbinder unbinder;

    /**
     * File the camera is asked to write into; set just before the launch and read again in
     * onActivityResult.
     */
    private String photoPath;

    /**
     * True once a child activity has been started, so a recreated activity waits for its result
     * instead of starting another one.
     */
    private boolean resultPending;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before the switch below, which reads imagePickerInfo.
        ARouter.getInstance().inject(this);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("PHOTO_PATH");
            resultPending = savedInstanceState.getBoolean("RESULT_PENDING");
        }
        // The channel picks the flow. Camera and gallery start at once with no layout, unless
        // restored from saved state while their result is still pending. Only
        // SHOW_WINDOW inflates the popup and binds views, so backGround and unbinder stay null
        // otherwise. An unknown channel closes immediately.
        switch (imagePickerInfo.getChannel()) {
            case TAKE_PHOTO:
                if (!resultPending) {
                    takePhoto();
                }
                break;
            case CHOOSE_FROM_GALLERY:
                if (!resultPending) {
                    openGallery();
                }
                break;
            case SHOW_WINDOW:
                setContentView(R.layout.ip_popupwindow_add_picture);
                unbinder = ButterKnife.bind(this);
                break;
            default:
                finish();
                break;
        }
    }

    private void openGallery() {
        String[] permissions;
        // READ_EXTERNAL_STORAGE only exists from API 16, so older devices request just the write
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        PermissionHelper.checkPermission(this, new PermissionHelper.CheckPermissionListener() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(PickerWrapperActivity.this, ImageFolderActivity.class);
                intent.putExtra("IMAGE_PICKER_INFO", imagePickerInfo);
                // Set before starting so that onSaveInstanceState records the pending request if
                // the activity is destroyed meanwhile.
                resultPending = true;
                // The channel code doubles as request code so onActivityResult can map it back to
                // CHOOSE_FROM_GALLERY.
                PickerWrapperActivity.this.startActivityForResult(intent,
                        ImagePickerInfo.Channel.CHOOSE_FROM_GALLERY.getChannelCode());
            }

            @Override
            public void onError() {
                // Denied permissions end the activity without setResult, so the caller receives
                // the default RESULT_CANCELED.
                finish();
            }
        }, permissions);
    }

    private void close() {
        finish();
    }

    private void takePhoto() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper.checkPermission(this, new PermissionHelper.CheckPermissionListener() {
            @Override
            public void onSuccess() {
                // The name is imageDir followed by the current time in milliseconds and .png, so
                // two captures in the same millisecond would share one file.
                photoPath = FileUtils.imageDir + System.currentTimeMillis() + ".png";
                // The file exists before the camera runs, so the URI built below points at a real
                // path.
                FileUtils.createOrExistsFile(photoPath);

                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                // From KitKat on, a FileProvider content URI with authority packageName +
                // ".fileprovider" is passed, and every activity that can handle the capture intent
                // is granted read and write access to it, since the handler is not known in
                // advance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String authority = getApplicationContext().getPackageName() + ".fileprovider";
                    uri = FileProvider.getUriForFile(PickerWrapperActivity.this, authority, new File(photoPath));
                    // 这里循环遍历所有需要授权的APP并一一授权
                    List<ResolveInfo> resInfoList =
                            getPackageManager().queryIntentActivities(takePhotoIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    // Older versions hand the camera a plain file URI.
                    uri = Uri.fromFile(new File(photoPath));
                }
                // With EXTRA_OUTPUT the camera writes the image into photoPath, which is why the
                // result handler reads the file rather than the returned data.
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                resultPending = true;
                startActivityForResult(takePhotoIntent, ImagePickerInfo.Channel.TAKE_PHOTO.getChannelCode());
            }

            @Override
            public void onError() {
                finish();
            }
        }, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionHelper can call the onSuccess or onError listener it registered.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PHOTO_PATH", photoPath);
        outState.putBoolean("RESULT_PENDING", resultPending);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PermissionHelper also sees every result, for any request codes of its own.
        PermissionHelper.onActivityResult(this, requestCode, resultCode, data);
        // A non-OK result, or a request code matching neither channel, skips setResult and falls
        // through to finish, which the caller sees as cancelled.
        if (resultCode == RESULT_OK) {
            switch (ImagePickerInfo.Channel.setChannelCode(requestCode)) {
                case TAKE_PHOTO:
                    // Relies on photoPath having been restored from saved state if the activity
                    // was recreated while the camera ran; the scan broadcast makes the new file
                    // visible to media queries.
                    Uri uri = Uri.fromFile(new File(photoPath));
                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intentBc.setData(uri);
                    sendBroadcast(intentBc);
                    String[] url = {photoPath};
                    Intent intent = new Intent();
                    // Appends to any existing list: a null path becomes [photoPath], while [a]
                    // becomes [a, photoPath].
                    if (imagePickerInfo.getPath() == null) {
                        imagePickerInfo.setPath(new ArrayList<>(Arrays.asList(url)));
                    } else {
                        imagePickerInfo.getPath().add(photoPath);
                    }
                    imagePickerInfo.setChannel(ImagePickerInfo.Channel.TAKE_PHOTO);
                    intent.putExtra("IMAGE_PICKER_INFO", imagePickerInfo);
                    setResult(RESULT_OK, intent);
                    break;
                case CHOOSE_FROM_GALLERY:
                    Intent gallery = new Intent();
                    // Unlike the camera branch, this replaces any existing list with the
                    // IMAGE_PATH list returned by ImageFolderActivity.
                    imagePickerInfo.setPath(data.getStringArrayListExtra("IMAGE_PATH"));
                    imagePickerInfo.setChannel(ImagePickerInfo.Channel.CHOOSE_FROM_GALLERY);
                    gallery.putExtra("IMAGE_PICKER_INFO", imagePickerInfo);
                    setResult(RESULT_OK, gallery);
                    break;
                default:
                    break;
            }
        }
        // Runs for every result, so this activity never outlives its single child request.
        finish();
    }

    /** 拍照 */
    @OnClick(R.id.take_photos)
    public void onTakePhotosClicked() {
        // The popup background is hidden at once while the permission check and camera proceed;
        // the activity itself stays alive to receive the result.
        takePhoto();
        backGround.setVisibility(View.GONE);
    }

    /** 从相册选择照片 */
    @OnClick(R.id.select_photos_from_albums)
    public void onSelectPhotosFromAlbumsClicked() {
        openGallery();
        backGround.setVisibility(View.GONE);
    }

    /** 取消 */
    @OnClick({R.id.cancel, R.id.rlBackGround})
    public void onCancelClicked() {
        // Hiding the background after finish still matters because the window stays visible until
        // the activity is actually gone.
        close();
        backGround.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // unbinder is only set in the SHOW_WINDOW flow, hence the null check.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
