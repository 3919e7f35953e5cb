/*
 * Builds the chat input bar: a text field whose send button replaces the voice toggle once text
 * exists, a hold-to-talk JKRecordView, and a doctor or patient toolbar for images, video calls, a
 * whiteboard and canned actions. Clicks and record callbacks arrive here and go to
 * JKChatInputViewPresenter, which does the sending. setABCConversation must give that presenter
 * the conversation and both users before anything is sent. Recording feedback goes to a
 * JKRecordAnimationView that only addAnimationViewToWindow creates, so that call has to come
 * before the first recording. While ABCCallKit reports a call in progress, most actions are
 * refused with a toast.
 */
package com.jk.imlib.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.utils.Utils;

import com.norletia.im.R;
import com.norletia.im.call.kit.ABCCallKit;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.mo.ABCUserInfo;
import com.ralvonia.ui.window.ConfirmDialog;
import com.jk.imlib.bean.Volume;
import com.jk.imlib.listener.ABCChatListener;
import com.jk.imlib.listener.JKDoctorOperationListener;
import com.jk.imlib.listener.JKRecordVoiceListener;
import com.jk.imlib.ui.view.dialog.NoticeDialog;
import com.jk.imlib.ui.view.presenter.JKChatInputViewPresenter;
import com.jk.imlib.utils.IMUtil;
import com.jk.imlib.utils.ViewHolderController;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class JKChatInputView extends SoftKeyboardSizeWatchLayout implements View.OnClickListener
{
    private Context context;

    private View patientOperationLL; // 供患者使用
    private View patientSendPhotoLL; // 发送图片
    private View patientTakePhotoLL; // 拍照

    private View doctorOperationLL; // 供医生使用
    private View chatAlbumIV; // 发送图片
    private View chatCameraIV; // 摄像头
    private View chatBoardIV; // 涂鸦板
    private View chatMsgIV; // 推送消息
    private View chatRecommendIV; // 推荐

    private ImageView voiceSwitchIV; // 切换文字模式和语音模式
    private TextView sendTV; // 发送文字信息
    private EditText inputEdit; // 输入区域
    private JKRecordView recordView; // 录音区域

    /**
     * True while the voice recorder is shown instead of the text field; the voice switch in
     * onClick flips it.
     */
    private boolean recordMode;
    /**
     * Latest text-field content as reported by onTextChanged; the send button reads this instead
     * of querying the EditText.
     */
    private CharSequence inputText;

    /**
     * Set from the isDoctor XML attribute (default true) and by setIsDoctor; toolbar visibility
     * follows it only once setIsDoctor runs.
     */
    private boolean isDoctor; // 是否是医生

    /**
     * Null until setDoctorOperationListener is called; while it is null, onClick ignores every
     * doctor toolbar button, including album, camera and whiteboard.
     */
    private JKDoctorOperationListener doctorOperationListener;

    /**
     * Used by the camera and whiteboard buttons to check whether the patient came through WeChat;
     * stays null until setABCConversation.
     */
    private ABCConversation conversation;
    private ABCUserInfo senderInfo;
    private ABCUserInfo receiverInfo;
    private JKChatInputViewPresenter chatInputPresenter;

    public JKChatInputView(Context context)
    {
        this(context, null);
    }

    public JKChatInputView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public JKChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Reads isDoctor from XML, falling back to true, and recycles the TypedArray straight
        // after reading it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JKChatInputView, 0, 0);
        isDoctor = a.getBoolean(R.styleable.JKChatInputView_isDoctor, true);
        a.recycle();

        this.context = context;
        // Inflates with attachToRoot true, so the child views exist before initViews looks them
        // up.
        LayoutInflater.from(context).inflate(R.layout.view_chat_input, this, true);

        // initViews must run first: it creates the presenter and finds the views that
        // bindListeners attaches listeners to.
        initViews();
        bindListeners();
    }

    /**
     * 初始化数据
     */
    public void setABCConversation(ABCConversation conversation, ABCUserInfo senderInfo, ABCUserInfo receiverInfo, ABCChatListener listener)
    {
        // Keeps the conversation and receiver for the camera and whiteboard buttons, and passes
        // them with the sender and chat listener to the presenter, which needs them before any
        // send.
        this.conversation = conversation;
        this.senderInfo = senderInfo;
        this.receiverInfo = receiverInfo;
        chatInputPresenter.initImMsgSendUtils(conversation, senderInfo, receiverInfo, listener);
    }

    /**
     * 添加录音浮动动画视图
     */
    public void addAnimationViewToWindow()
    {
        // A 125 dp square overlay centred in the Activity content; at density 2.75 dip2px gives
        // 344 px per side.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dip2px(context, 125), dip2px(context, 125));
        layoutParams.gravity = Gravity.CENTER;
        // The context must be an Activity, because the overlay is added to its content view; the
        // record callbacks in bindListeners use this field, so this call has to precede the first
        // recording.
        recordAnimationView = new JKRecordAnimationView(context);
        ((Activity) context).addContentView(recordAnimationView, layoutParams);
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        // Created before any view lookup so setABCConversation and the click handlers can rely on
        // it.
        chatInputPresenter = new JKChatInputViewPresenter(this, context);

        voiceSwitchIV = $(R.id.swithVoiceAndTextIV);
        sendTV = $(R.id.jkSendTV);
        recordView = $(R.id.jkVocieTV);
        inputEdit = $(R.id.jkTextET);
        // 医生病人工具栏
        doctorOperationLL = $(R.id.doctorOperationLL);
        patientOperationLL = $(R.id.patientOperationLL);

        // 医生工具栏
        chatAlbumIV = $(R.id.chatAlbumIV);
        chatCameraIV = $(R.id.chatCameraIV);
        chatBoardIV = $(R.id.chatBoardIV);
        chatMsgIV = $(R.id.chatMsgIV);
        chatRecommendIV = $(R.id.chatRecommendIV);

        // Shows the doctor toolbar whatever the isDoctor attribute says; only setIsDoctor switches
        // to the patient toolbar.
        doctorOperationLL.setVisibility(View.VISIBLE);
        patientOperationLL.setVisibility(View.GONE);

        // 患者工具栏
        patientSendPhotoLL = $(R.id.patientSendPhotoLL);
        patientTakePhotoLL = $(R.id.patientTakePhotoLL);
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T $(@IdRes int resId)
    {
        return (T) findViewById(resId);
    }

    /**
     * 设置是否为医生
     */
    public void setIsDoctor(boolean isDoctor)
    {
        this.isDoctor = isDoctor;

        // Exactly one of the two toolbars is visible afterwards.
        if (isDoctor)
        {
            doctorOperationLL.setVisibility(View.VISIBLE);
            patientOperationLL.setVisibility(View.GONE);
        }
        else
        {
            doctorOperationLL.setVisibility(View.GONE);
            patientOperationLL.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners()
    {
        inputEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Stored on every change so onClick can send without reading the EditText.
                inputText = s;
                // Typing into an empty field reports start 0 and before 0; the first character
                // gives length 1, so the send button replaces the voice toggle.
                if (s.length() >= 1 && start == 0 && before == 0)
                {
                    setSendButtonVisible(true);
                }
                else if (s.length() == 0 && before >= 1)
                {
                    // Deleting the last character leaves length 0 with before at least 1, which
                    // brings the voice toggle back.
                    setSendButtonVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        voiceSwitchIV.setOnClickListener(this);
        sendTV.setOnClickListener(this);

        recordView.setRecordVoiceUIListener(new JKRecordView.RecordVoiceUIListener()
        {
            @Override
            public boolean canRecord()
            {
                // Returning false makes JKRecordView swallow the touch during a video call;
                // checkVideoCall has already shown the toast.
                return !checkVideoCall();
            }

            @Override
            public void countDown(int second)
            {
                // recordAnimationView must already exist through addAnimationViewToWindow.
                recordAnimationView.countDown(second);
            }

            @Override
            public void startRecordUI()
            {
                ViewHolderController.getInstance().release();
                recordView.setText("松开发送");
                recordAnimationView.normalTip();
            }

            @Override
            public void endRecordUI()
            {
                recordView.setText("按住说话");
                recordAnimationView.endTip();
            }

            @Override
            public void cancelRecordUI()
            {
                recordAnimationView.cancelTip();
            }

            @Override
            public void updateAnimateUI(Volume volume)
            {
                LogUtils.i("volume:" + volume);
                // Maps the five volume levels to recording icons 0 to 4; any other value leaves
                // the current icon in place.
                switch (volume)
                {
                    case VOLUME_1:
                        recordAnimationView.setAnimationIcon(R.mipmap.icon_chat_recording_0);
                        break;
                    case VOLUME_2:
                        recordAnimationView.setAnimationIcon(R.mipmap.icon_chat_recording_1);
                        break;
                    case VOLUME_3:
                        recordAnimationView.setAnimationIcon(R.mipmap.icon_chat_recording_2);
                        break;
                    case VOLUME_4:
                        recordAnimationView.setAnimationIcon(R.mipmap.icon_chat_recording_3);
                        break;
                    case VOLUME_5:
                        recordAnimationView.setAnimationIcon(R.mipmap.icon_chat_recording_4);
                        break;
                }
            }
        });

        recordView.setRecordVoiceListener(new JKRecordVoiceListener()
        {
            @Override
            public void onStartRecord()
            {
                // Each recording gets a directory under the app's external cache and a name made
                // from the current time; both go to the record presenter before it writes the
                // file.
                String voicePathNoPostFix = context.getExternalCacheDir().getAbsolutePath() + "/voice";//voice
                String voiceFileName = DateFormat.format("yyyy-MM-dd-hhmmss", Calendar.getInstance(Locale.CHINA)).toString();
                setVoiceFilePath(voicePathNoPostFix, voiceFileName);
            }

            @Override
            public void onFinishRecord(File file, int recordTime)
            {
                // The finished file and its length in time go to the presenter to be sent.
                chatInputPresenter.sendVocie(file, recordTime);
            }
        });

        // All toolbar buttons share onClick, which dispatches on the view id.
        chatAlbumIV.setOnClickListener(this);
        chatCameraIV.setOnClickListener(this);
        chatBoardIV.setOnClickListener(this);
        chatMsgIV.setOnClickListener(this);
        chatRecommendIV.setOnClickListener(this);

        patientSendPhotoLL.setOnClickListener(this);
        patientTakePhotoLL.setOnClickListener(this);
    }

    /**
     * Goes to the same presenter setter that bindListeners used for the built-in start and finish
     * listener.
     */
    public void setRecordVoiceListener(JKRecordVoiceListener listener)
    {
        recordView.setRecordVoiceListener(listener);
    }

    public void setVoiceFilePath(String path, String fileName)
    {
        // Reaches straight into JKRecordView's public presenter field.
        recordView.recordViewPresenter.setVoiceFilePath(path, fileName);
    }

    /**
     * Null until addAnimationViewToWindow; the record callbacks dereference it.
     */
    private JKRecordAnimationView recordAnimationView;

    /**
     * 是否显示发送按钮及隐藏语音按钮
     */
    private void setSendButtonVisible(boolean visible)
    {
        // The send button and the voice toggle take turns: whenever one is shown, the other is
        // gone.
        if (visible)
        {
            sendTV.setVisibility(View.VISIBLE);
            voiceSwitchIV.setVisibility(View.GONE);
        }
        else
        {
            sendTV.setVisibility(View.GONE);
            voiceSwitchIV.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.swithVoiceAndTextIV)
        {
            // Entering voice mode during a video call stops here after checkVideoCall's toast,
            // before any views are switched.
            recordMode = !recordMode;
            if (recordMode && checkVideoCall())
            {
                return;
            }
            switchInputMode(recordMode);
        }
        else if (id == R.id.jkSendTV)
        {
            // Blank input is ignored; after a send, clearing the field fires onTextChanged, which
            // hides the send button again.
            if (!TextUtils.isEmpty(inputText))
            {
                chatInputPresenter.sendTextMsg(inputText.toString());
                inputEdit.setText("");
            }
        }
        else
        {
            // Doctor buttons are handled only when a listener is set, even the ones that go to the
            // presenter rather than the listener.
            if (doctorOperationListener != null)
            {
                if (id == R.id.chatAlbumIV)
                {
                    if(checkVideoCall()){
                        return;
                    }
                    chatInputPresenter.showDialog();
                }
                else if (id == R.id.chatCameraIV)
                {
                    if(checkVideoCall()){
                        return;
                    }

                    // Patients who came through WeChat get a notice instead of a video call.
                    if(IMUtil.getConversationExt(conversation).isFromWeiXin()){
                        showWechatVideoNotice();
                        return;
                    }

                    chatInputPresenter.sendVideoCall(conversation, receiverInfo);
                }
                else if (id == R.id.chatBoardIV)
                {
                    if(checkVideoCall()){
                        return;
                    }

                    if(IMUtil.getConversationExt(conversation).isFromWeiXin()){
                        // For WeChat patients the whiteboard opens only from this dialog; its
                        // deleteItem callback dismisses the dialog and then starts the board.
                        ConfirmDialog confirmDialog = new ConfirmDialog(context, "当前患者使用微信公众号问诊，暂不支持视频录制，只能编辑发送图片。", "取消", "继续编辑") {
                            @Override
                            public void deleteItem(Dialog dialog) {
                                dialog.dismiss();
                                chatInputPresenter.startWhiteBoard();
                            }
                        };
                        confirmDialog.show();
                        return;
                    }

                    chatInputPresenter.startWhiteBoard();
                }
                else if (id == R.id.chatMsgIV)
                {
                    doctorOperationListener.onChatMsgClick();
                }
                else if (id == R.id.chatRecommendIV)
                {
                    doctorOperationListener.onChatRecommendClick();
                }
            }

            // Patient buttons are checked on every click, outside the listener check, so they work
            // without setDoctorOperationListener.
            if (id == R.id.patientSendPhotoLL)
            {
                if(checkVideoCall()){
                    return;
                }

                chatInputPresenter.selectPhoto();
            }
            else if (id == R.id.patientTakePhotoLL)
            {
                if(checkVideoCall()){
                    return;
                }

                chatInputPresenter.takePhoto();
            }
        }
    }

    /**
     * 设置医生工具栏的点击监听
     */
    public void setDoctorOperationListener(JKDoctorOperationListener listener)
    {
        doctorOperationListener = listener;
    }

    /**
     * 切换输入模式
     */
    private void switchInputMode(boolean isVoiceMode)
    {
        if (isVoiceMode)
        {
            // Voice mode hides the keyboard and the text field and gives the toggle a keyboard
            // icon to switch back; text mode reverses all three.
            Utils.hideKeyBoard(context, inputEdit);

            voiceSwitchIV.setImageResource(R.mipmap.btn_chat_keyboard);
            recordView.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.GONE);
        }
        else
        {
            Utils.showKeyBoard(context, inputEdit);

            voiceSwitchIV.setImageResource(R.mipmap.btn_chat_voice);
            recordView.setVisibility(View.GONE);
            inputEdit.setVisibility(View.VISIBLE);
        }
    }

    public static int dip2px(Context context, float dpValue)
    {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 125 dp at density 2.75
        // gives 343.75, plus 0.5 is 344.25, cast to 344.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public EditText getInputEditView()
    {
        return inputEdit;
    }

    /**
     * 发送模板消息
     */
    public void sendTemplateMsg(String msg)
    {
        chatInputPresenter.sendTextMsg(msg);
    }

    /**
     * 发送处方
     */
    public void sendPrescription(String prescriptionId, String prescriptionName, String pic)
    {
        chatInputPresenter.sendPrescription(prescriptionId, prescriptionName, pic);
    }

    /**
     * 发送图片
     */
    public void sendImage(String path)
    {
        chatInputPresenter.sendImg(path);
    }

    public void onDestroy()
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The host has to forward its onActivityResult here; the presenter deals with the request
        // codes.
        chatInputPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断是否视频通话中
     */
    public boolean checkVideoCall()
    {
        // Asks the ABCCallKit singleton; a busy result also shows a toast, so callers only need to
        // return.
        boolean isBusy = ABCCallKit.getInstance().IsBusy();
        if (isBusy)
        {
            ToastUtil.showShort(context, "视频通话中,暂时无法使用该功能!");
        }
        return isBusy;
    }

    /**
     * 显示视频会商提示
     */
    private void showWechatVideoNotice(){
        // Information-only notice: the cancel button is hidden after show, and the single action
        // just dismisses.
        NoticeDialog noticeDialog = new NoticeDialog(context, "当前患者使用微信公众号问诊，暂不支持视频对话。") {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
            }
        };
        noticeDialog.show();
        noticeDialog.showCancelBtn(false);
    }
}
