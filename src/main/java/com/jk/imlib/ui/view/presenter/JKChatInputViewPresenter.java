/*
 * Presenter behind the chat input view that turns user actions into outgoing messages. Text,
 * voice, whiteboard, prescription and video-call requests are forwarded to a JKImMsgSendUtils
 * built by initImMsgSendUtils, which must run before any of them. Images take a longer path:
 * showDialog lets the user choose camera or gallery, the picker is launched for a result,
 * onActivityResult reads back the chosen path, and sendImg compresses it off the main thread
 * before sending.
 */
package com.jk.imlib.ui.view.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.ralvonia.api.utils.FileUtils;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.mo.ABCUserInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.jk.imlib.listener.ABCChatListener;
import com.jk.imlib.ui.view.JKChatInputView;
import com.jk.imlib.ui.view.dialog.doctor.TakePhotoDialog;
import com.jk.imlib.utils.JKImMsgSendUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * @desc "输入模块Presenter"
 */
public class JKChatInputViewPresenter {

    /**
     * Request codes passed to the picker launch and matched again in onActivityResult to tell
     * camera results from gallery ones.
     */
    public static final int CODE_TAKEPHOTO = 100;
    public static final int CODE_SELECTPIC = 105;

    private Context                        context;
    private JKChatInputView                chatInputView;
    private JKImMsgSendUtils               imMsgSendUtils;
    /**
     * context must be an Activity for the picker launches, which cast it.
     */
    public JKChatInputViewPresenter(JKChatInputView chatInputView, Context context) {
        this.context = context;
        this.chatInputView = chatInputView;
    }

    public void initImMsgSendUtils(ABCConversation conversation,ABCUserInfo from,ABCUserInfo to,ABCChatListener chatListener) {
        imMsgSendUtils = new JKImMsgSendUtils(context,conversation,from,to,chatListener);
    }

    public void showDialog() {
        TakePhotoDialog noticeDialog = new TakePhotoDialog(context) {
            @Override
            public void takePhoto(Dialog dialog, View view) {
                dialog.dismiss();
                JKChatInputViewPresenter.this.takePhoto();
            }

            @Override
            public void selectPic(Dialog dialog, View view) {
                dialog.dismiss();
                JKChatInputViewPresenter.this.selectPhoto();
            }
        };
        noticeDialog.show();
    }

    /**
     * Both request codes are handled the same way. On RESULT_OK, data must carry an
     * ImagePickerInfo extra with at least one path, and only the first path is sent. Other codes
     * and non-OK results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == CODE_TAKEPHOTO){
            if(resultCode == Activity.RESULT_OK){
                ImagePickerInfo imagePickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
                sendImg(imagePickerInfo.getPath().get(0));
            }
        }else if(requestCode == CODE_SELECTPIC){
            if(resultCode == Activity.RESULT_OK){
                ImagePickerInfo imagePickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
                sendImg(imagePickerInfo.getPath().get(0));
            }
        }
    }

    public void startWhiteBoard() {
        imMsgSendUtils.startWhiteBoard();
    }

    public void sendTextMsg(String content) {
        imMsgSendUtils.sendTextMsg(content);
    }

    public void sendVocie(File voice,int len) {
        imMsgSendUtils.sendVocie(voice,len);
    }

    public void sendImg(String imgPath) {
        // The path is emitted, then observeOn(Schedulers.io()) moves the compression in map onto
        // an I/O thread; the result is switched back to the main thread before sending.
        Observable
                .just(imgPath)

                .observeOn(Schedulers.io())
                .map(s -> {
                    try {
                        FileUtils.createSDDir("");
                        // get() compresses synchronously into FileUtils.imageDir; ignoreBy(300) is
                        // Luban's size threshold below which a file is left uncompressed.
                        return Luban.with(ContextManager.getContext()).load(new File(imgPath)).ignoreBy(300).setTargetDir(FileUtils.imageDir).get();
                    } catch (IOException e) {
                        // 由于加载图片不成功，这里应该抛出异常，onError会有提示
                        throw new IllegalStateException("Compress image with Luban fail!", e);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    // Only the first compressed file is sent.
                    imMsgSendUtils.sendImage(files.get(0).getPath());
                }, throwable -> {
                    LogUtils.e(throwable);
                    ToastUtil.showShort(ContextManager.getContext(),"压缩图片失败");
                });
    }

    public void sendPrescription(String json, String prescribeId, String doctorBusinessId) {
        imMsgSendUtils.sendPrescription(json, prescribeId, doctorBusinessId);
    }

    /**
     * Opens the picker route in camera mode under CODE_TAKEPHOTO; the image arrives only if the
     * host forwards its result to onActivityResult.
     */
    public void takePhoto() {
        ARouter.getInstance().build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO",new ImagePickerInfo(1,null, ImagePickerInfo.Channel.TAKE_PHOTO))
                .navigation((Activity) context, CODE_TAKEPHOTO);
    }

    public void selectPhoto() {
        ARouter.getInstance().build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO",new ImagePickerInfo(1,null, ImagePickerInfo.Channel.CHOOSE_FROM_GALLERY))
                .navigation((Activity) context, CODE_SELECTPIC);
    }

    public void sendVideoCall(ABCConversation conversation,ABCUserInfo abcUserInfo) {
        imMsgSendUtils.sendVideoCall(conversation,abcUserInfo);
    }
}
