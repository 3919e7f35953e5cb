/*
 * Bottom popup that shares content to WeChat, WeChat Moments, QQ or Qzone through ThirdShareHelper
 * and reports the result with toasts. The content comes from one of three sources, checked in a
 * fixed order: a web entity, a fixed image entity, or an ImageEntityListener asked for an image at
 * click time. Showing the popup dims the host activity's window, and dismissing it restores the
 * window. Every share button dismisses the popup before sharing, and the popup passes itself as
 * the share callback.
 */
package com.ralvonia.diabete.ui.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.jk.umeng.ThirdShareCallback;
import com.jk.umeng.ThirdShareHelper;
import com.jk.umeng.model.UmengShareImageEntity;
import com.jk.umeng.model.UmengShareWebEntity;

public class SharePopupWindow extends PopupWindow implements ThirdShareCallback {
    
    /**
     * Platform selectors for shareByType. Only these four values match a case, so any other value
     * shares nothing.
     */
    private final int wechatShareType = 1;
    private final int circleShareType = 2;
    private final int qqShareType = 3;
    private final int qzoneShareType = 4;
    private Activity mActivity;
    private UmengShareWebEntity umengShareWebEntity;
    private UmengShareImageEntity imageEntity;
    public ImageEntityListener imageEntityListener;

    public SharePopupWindow(Activity activity, UmengShareWebEntity umengShareWebEntity) {
        super(activity);
        mActivity = activity;
        this.umengShareWebEntity = umengShareWebEntity;
        initView();
        initListeners();
    }

    public SharePopupWindow(UmengShareImageEntity umengShareEntity,Activity activity) {
        // Both alternate constructors delegate with a null web entity, so the view is inflated
        // exactly once. The image source is set only after that delegation, so the web-entity
        // branch never applies to popups built here.
        this(activity,null);
        this.imageEntity = umengShareEntity;
    }


    public SharePopupWindow(ImageEntityListener imageEntity,Activity activity) {
        // Unlike the fixed image, the listener defers fetching the image until a share button is
        // pressed.
        this(activity,null);
        this.imageEntityListener = imageEntity;
    }
    
    private void initView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.diabetes_window_live_share, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
        // Whatever closes the popup, the dismiss listener restores the activity window to full
        // opacity.
        setOnDismissListener(() -> setWindowAlpha(1f));
    }
    
    private void initListeners() {
        
    }
    
    public void show(View view) {
        // Returning early on a repeat call keeps the window from being dimmed a second time while
        // the popup is already visible.
        if (isShowing())
            return;
        setWindowAlpha(0.7f);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    
    @OnClick(R.id.close)
    void onCloseClicked() {
        dismiss();
    }
    
    @OnClick(R.id.ll_circle_of_friends)
    void shareToCircle() {
        // Dismissing first fires the dismiss listener, so the window is undimmed before the share
        // flow starts. The same order is used by all four share handlers.
        onCloseClicked();
        if (umengShareWebEntity != null)
            ThirdShareHelper.shareToWeixinCircle(mActivity, umengShareWebEntity, this);
        else if (imageEntity != null)
            ThirdShareHelper.shareToWeixinCircle(mActivity, imageEntity, this);
        else if (imageEntityListener != null) {
            shareByType(circleShareType);
        }
    }

    void shareByType(int type){
        // The listener must be non-null, which the click handlers check before calling here. A
        // null image from it shows a "share later" toast instead of sharing.
        UmengShareImageEntity umengShareImageEntity = imageEntityListener.getImageEntity();
        if (umengShareImageEntity != null){
            switch(type){
                case wechatShareType:
                    ThirdShareHelper.shareToWexin(mActivity, umengShareImageEntity, this);
                    break;
                case circleShareType:
                    ThirdShareHelper.shareToWeixinCircle(mActivity, umengShareImageEntity, this);
                    break;
                case qqShareType:
                    ThirdShareHelper.shareToQQ(mActivity, umengShareImageEntity, this);
                    break;
                case qzoneShareType:
                    ThirdShareHelper.shareToQzone(mActivity, umengShareImageEntity, this);
                    break;
            }
        } else {
            ShowMessage.showToast(mActivity, "请稍后再分享");
        }
    }

    @OnClick(R.id.ll_we_chat)
    void shareToWeChat() {
        onCloseClicked();
        if (umengShareWebEntity != null)
            ThirdShareHelper.shareToWexin(mActivity, umengShareWebEntity, this);
        else if (imageEntity != null)
            ThirdShareHelper.shareToWexin(mActivity, imageEntity, this);
        else if (imageEntityListener != null) {
            shareByType(wechatShareType);
        }
    }
    
    @OnClick(R.id.ll_qq)
    void shareToQQ() {
        onCloseClicked();
        if (umengShareWebEntity != null)
            ThirdShareHelper.shareToQQ(mActivity, umengShareWebEntity, this);
        else if (imageEntity != null)
            ThirdShareHelper.shareToQQ(mActivity, imageEntity, this);
        else if (imageEntityListener != null) {
            shareByType(qqShareType);
        }
    }
    
    @OnClick(R.id.ll_qzone)
    void shareToQzone() {
        onCloseClicked();
        if (umengShareWebEntity != null)
            ThirdShareHelper.shareToQzone(mActivity, umengShareWebEntity, this);
        else if (imageEntity != null)
            ThirdShareHelper.shareToQzone(mActivity, imageEntity, this);
        else if (imageEntityListener != null) {
            shareByType(qzoneShareType);
        }
    }
    
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Exactly 1 means fully restored, so the dim flag is cleared. Any other value, such as the
        // 0.7 set in show, adds the flag. The attributes must be set back on the window for the
        // change to take effect.
        if (alpha == 1)
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }
    
    @Override
    public void onStart(String actionName) {
        
    }
    
    @Override
    public void onResult(String actionName) {
        // A successful share shows a toast from the application context, which works even after
        // the popup has been dismissed.
        ToastUtil.showShort(ContextManager.getContext(), R.string.diabetes_share_success);
    }
    
    @Override
    public void onError(String actionName, Throwable throwable) {
        ToastUtil.showShort(ContextManager.getContext(), R.string.diabetes_share_failure);
        // Besides showing a failure toast, the error is logged. The throwable is dereferenced, so
        // it must be non-null.
        LogUtils.i(throwable.getLocalizedMessage());
    }
    
    @Override
    public void onCancel(String actionName) {
        
    }

    public void setImageEntityListener(ImageEntityListener imageEntityListener) {
        this.imageEntityListener = imageEntityListener;
    }

    /**
     * Lets the caller build the image to share lazily, at the moment a share button is pressed.
     */
    public interface ImageEntityListener{
        UmengShareImageEntity getImageEntity();
    }
}
