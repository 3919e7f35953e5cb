/*
 * Runs the patient side of a doctor consultation chat on top of ChatActivityEx. initData first
 * copies the doctor, interrogation, question and images from the intent extras into fields. It
 * also puts an ABCUserInfo for the IM user back on the intent before the base class initializes.
 * initViews shows the patient tip and applies the starting progress. When the screen was opened
 * from AskSubmitQuestionActivity, it sends a patient-info message, and on success that message
 * sends the images and inserts a local system hint. Every progress change picks a bottom dialog
 * and the input state and refetches the latest interrogation tip; dialog buttons lead to doctor
 * detail, gift, coupon, recommended-doctor or doctor-list screens.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ralvonia.api.utils.SignUtils;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.imkit.model.FENLELIOMessage;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.api.MedicalInterrogation;
import com.ralvonia.medicalinterrogation.entity.ChatWindowState;
import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.BaseDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.JKPatientFindOtherDoctorDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.JKPatientInterrogationAppraiseDialog;
import com.ralvonia.medicalinterrogation.utils.TupleUtil;
import com.jk.imlib.ImManager;
import com.jk.imlib.bean.Progress;
import com.jk.imlib.bean.UserMo;
import com.jk.imlib.bean.UserRoleType;
import com.jk.imlib.bean.ext.MessageExt;
import com.jk.imlib.bean.ext.UserInfoExt;
import com.jk.imlib.extmsg.model.HealthProductsMessage;
import com.jk.imlib.extmsg.model.PrescriptionMessage;
import com.jk.imlib.extmsg.model.SystemMessage;
import com.jk.imlib.extmsg.model.UserInfoMessage;
import com.jk.imlib.net.ApiClient;
import com.jk.imlib.net.entity.LatestInterrogation;
import com.jk.imlib.ui.activity.ChatActivityEx;
import com.jk.imlib.utils.IMUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 患者端im聊天 (问诊主界面)
 */
public class PatientChatActivity extends ChatActivityEx {

    /**
     * Extra key for the launching screen; the value AskSubmitQuestionActivity.TAG makes initViews
     * send the patient-info message.
     */
    public static final String SOURCE_ID = "source_id";

    // 黄色提示条显示时长（毫秒）
    public static final int TIPS_TIME = 5000;
    /**
     * QUESTION travels inside the patient-info message; each IMAGES string is sent as an image
     * once that message succeeds.
     */
    public static final String QUESTION = "question";
    public static final String IMAGES = "images";
    public static final String PERSONAL_FILESID = "personalFilesId";
    public static final String SOURCE_FROM_JK_CHAT = "source_from_jk_chat";
    /**
     * Supplies the patient tip, the starting progress and the ask fee. If the extra is absent it
     * stays null, so initViews does no setup and fee-based wording falls back to the free variant.
     */
    private InterrogationInfo interrogationInfo;
    /**
     * Supplies the doctor name for the system hint, the doctor id for recommendations and the
     * department for the fallback list, and is forwarded to GivingTipsActivity.
     */
    private DoctorDelivery doctorDelivery;
    private String sourceId;
    private String question;
    private List<String> images;
    private JKPatientInterrogationAppraiseDialog appraiseDialog;//评价弹窗
    private JKPatientFindOtherDoctorDialog findOtherDoctorDialog;//找其他医生提示窗

    /**
     * Holds the state last passed to showWindowByStatus; it starts with no dialog.
     */
    private ChatWindowState windowState = ChatWindowState.WINDOW_STATUS_NO_SHOW;//当前弹窗状态

    /**
     * Copies the extras into fields and returns early with every field left null when the intent
     * has no extras.
     */
    private void markConversationRead() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        doctorDelivery = bundle.getParcelable("DOCTOR_DELIVERY");
        interrogationInfo = bundle.getParcelable("INTERROGATION_PROGRESS");
        sourceId = bundle.getString(SOURCE_ID);
        question = bundle.getString(QUESTION);
        images = bundle.getStringArrayList(IMAGES);
        UserMo userInfo = ImManager.getInstance().getUserInfo();
        ABCUserInfo abcUserInfo = new ABCUserInfo();
        abcUserInfo.setAvatarUrl(userInfo.getPortraitUri());
        abcUserInfo.setDisplayName(userInfo.getName());
        abcUserInfo.setUid(userInfo.getUid());
        // The ABCUserInfo is built from the ImManager user and is on the intent before
        // super.initData runs.
        getIntent().putExtra("AbcUserInfo", abcUserInfo);
    }

    @Override
    public void initData() {
        // Must precede super.initData so the fields and the AbcUserInfo extra exist before the
        // base setup.
        markConversationRead();
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Without an interrogation extra, no tip, status setup or patient-info message happens,
        // nor when the chat closed itself for want of a conversation or user.
        if (interrogationInfo == null || conversation == null || userInfo == null) {
            return;
        }

        // The tip shows only when it is non-empty, for TIPS_TIME, which is 5000 ms.
        if (!TextUtils.isEmpty(interrogationInfo.getPatientTip())) {
            showYellowTips(interrogationInfo.getPatientTip(), true, TIPS_TIME);
        }

        // 初始化状态
        onStatusChanged(interrogationInfo.getProgress().getValue(), IMUtil.getMessageExtFromConversation(conversationExt));

        // Runs after the status pass, which has already chosen a dialog and input state. Only
        // launches from AskSubmitQuestionActivity start the chain: patient info, then images, then
        // the system hint.
        if (TextUtils.equals(AskSubmitQuestionActivity.TAG, sourceId)) {
            initSensor();
        }
    }

    /**
     * HAVE_TURNED_OUT or HAVE_CANCEL shows the find-other-doctor dialog. HAS_ENDED or
     * HAS_VISIT_END shows the appraisal. HAVE_EVALUATION shows the gift dialog, and any other
     * progress closes both dialogs.
     */
    private void updateWindowForStatus(Progress progress, MessageExt messageExt) {
        switch (progress) {
            case HAVE_TURNED_OUT:
            case HAVE_CANCEL:
                showWindowByStatus(ChatWindowState.WINDOW_STATUS_FIND_OTHER_DOCTOR, progress, messageExt);
                break;
            case HAS_ENDED:// 问诊完成
            case HAS_VISIT_END:
                showWindowByStatus(ChatWindowState.WINDOW_STATUS_PRAISE, progress, messageExt);
                break;
            case HAVE_EVALUATION:// 问诊完成患者已评价
                showWindowByStatus(ChatWindowState.WINDOW_STATUS_SEND_MIND, progress, messageExt);
                break;
            default:
                showWindowByStatus(ChatWindowState.WINDOW_STATUS_NO_SHOW, progress, messageExt);
                break;
        }
    }

    /**
     * 发送必要信息
     */
    private void initSensor() {

        // 发送患者个人信息
        UserInfoExt userInfoExt = ImManager.getInstance().getUserInfo().getExt();
        // Age and sex start from the IM user's ext. A cached PatientRecordCache replaces age only
        // when its age is non-empty, and always replaces sex with its getBjSex value as a string.
        // For example, a cached age of "" with an ext age of "30" keeps "30".
        String archiveId = conversationExt.getArchiveId();
        String age = userInfoExt.getAge();// 年龄
        String sex = userInfoExt.getSex();// 性别
        PatientRecordCache patientRecordCache = TupleUtil.get(PatientRecordCache.class);
        if (patientRecordCache != null) {
            age = TextUtils.isEmpty(patientRecordCache.getAge()) ? age : patientRecordCache.getAge();
            sex = String.valueOf(patientRecordCache.getSex().getBjSex());
        }
        // The message goes to the current conversation's id and type; the result comes back
        // through onSuccess.
        ABCMessage message = ABCMessage.obtain(conversation.getConversationId(), conversation.getConversationType(),
                UserInfoMessage.obtain(question, archiveId, sex, age));
        sendMessage(message);
    }

    @Override
    public void onSuccess(ABCMessage abcMessage) {
        super.onSuccess(abcMessage);
        // Only a successful UserInfoMessage triggers the follow-ups; other messages get only the
        // super handling.
        if (abcMessage.getMessageContent() instanceof UserInfoMessage) {
            if (images != null){
                for (String image : images) {
                    jkChatInputView.sendImage(image);
                }
            }
            releaseWakeLock();
        }
    }

    private void releaseWakeLock() {
        // An ask fee above 0 picks the paid hint and 0 picks the free hint; the doctor's name
        // fills the format.
        String format = getString(interrogationInfo.getAskFee() > 0 ? R.string.mi_im_hint_pay : R.string.mi_im_hint_free);
        String content = String.format(format, doctorDelivery.getDoctorName());
        // The hint is inserted locally as sent by the current uid and stamped one second past now,
        // later than the user-info message that triggered it.
        ABCIMClient.getInstance().insertMessage(conversation.getConversationType(),
                ABCIMClient.getInstance().getCurUid(), conversation.getConversationId(),
                SystemMessage.obtain(content), System.currentTimeMillis() + 1000,
                new ABCResultCallback<ABCMessage>() {
                    @Override
                    public void onSuccess(ABCMessage abcMessage) {
                        // A null result is ignored, and onError does nothing, so a failed insert
                        // leaves the list unchanged.
                        if (abcMessage != null) {
                            ABCIMClient.getInstance().updateMsgRead(abcMessage, null);
                            addToStart(new FENLELIOMessage(abcMessage), true);
                        }
                    }

                    @Override
                    public void onError(ABCErrorCode abcErrorCode) {

                    }
                });
    }

    /**
     * 根据当前的状态更新视图
     * 参考 #ChatWindowState
     */
    public void showWindowByStatus(ChatWindowState windowState, final Progress progress, final MessageExt messageExt) {
        // The state is stored before the check, so NO_SHOW closes both dialogs and returns.
        this.windowState = windowState;
        if (this.windowState == ChatWindowState.WINDOW_STATUS_NO_SHOW) {// 不显示弹窗
            dismissDialog(appraiseDialog);
            dismissDialog(findOtherDoctorDialog);
            return;
        }
        switch (this.windowState) {
            case WINDOW_STATUS_FIND_OTHER_DOCTOR:// 找其他医生

                // 1, 支付， 0， 免费
                int askFee = interrogationInfo == null ? 0 : interrogationInfo.getAskFee();
                boolean isPay = askFee > 0;

                // 医生已转出 或 没有回复
                boolean isHasTraded = Progress.HAVE_TURNED_OUT == progress;
                // Four texts: turned out and paid gives mi_out_pay, turned out and free gives
                // mi_out_free, and otherwise the choice is mi_no_reply_pay or mi_no_reply_free.
                // For example, HAVE_CANCEL with askFee 0 gives mi_no_reply_free.
                String tips = getString(isHasTraded ?
                        (isPay ? R.string.mi_out_pay : R.string.mi_out_free) :
                        (isPay ? R.string.mi_no_reply_pay : R.string.mi_no_reply_free));
                // The old dialog is dismissed before it is replaced, so repeated status changes do
                // not stack dialogs.
                dismissDialog(findOtherDoctorDialog);
                findOtherDoctorDialog = new JKPatientFindOtherDoctorDialog(PatientChatActivity.this, tips) {
                    @Override
                    public void findOtherDoctorClick() {
                        // Starts the recommended-doctor request and then finishes this chat;
                        // showRecommendedDoctors returns early if context is null.
                        loadNextPage();
                        PatientChatActivity.this.finish();
                    }

                    @Override
                    public void showAskCoupon() {
                        // Opens the coupon list through the ARouter path /main/ShowCouponList.
                        ARouter.getInstance().build("/main/ShowCouponList").navigation(context);
                    }

                    @Override
                    public void continueAsk() {
                        // Continuing opens the doctor detail screen for this conversation's
                        // doctor.
                        acquireWakeLock();
                    }

                    @Override
                    public void onSizeChange(int addHeightPixel) {
                        // The dialog's extra height becomes the chat view's bottom margin.
                        setChatViewMarginBottom(addHeightPixel);
                    }
                };
                findOtherDoctorDialog.show();
                //1显示 0 不显示
                if (messageExt.getCouponReceive() == 1) {
                    // The coupon offer uses the department name from the conversation's message
                    // ext.
                    findOtherDoctorDialog.sendCoupon(messageExt.getDepartmentName());
                }
                // Back inside the dialog closes it and finishes the chat, using the appraisal
                // dialog's listener type.
                findOtherDoctorDialog.setOnDialogBackListener(new JKPatientInterrogationAppraiseDialog.OnDialogBackListener() {
                    @Override
                    public void onBack() {
                        findOtherDoctorDialog.dismiss();
                        finish();
                    }
                });
                break;
            case WINDOW_STATUS_PRAISE:// 评价建议
                // Sex comes from the conversation sender's ext, then from the IM user's ext, then
                // defaults to "1". For example, if both are empty the dialog gets "1".
                String senderSex = null;
                if (conversationExt != null && conversationExt.getSenderExtInfo() != null && !TextUtils.isEmpty(conversationExt.getSenderExtInfo().getSex())) {
                    senderSex = conversationExt.getSenderExtInfo().getSex();
                }

                if (TextUtils.isEmpty(senderSex)) {
                    UserMo userMo = ImManager.getInstance().getUserInfo();
                    if (userMo != null && userMo.getExt() != null && !TextUtils.isEmpty(userMo.getExt().getSex())) {
                        senderSex = userMo.getExt().getSex();
                    }
                }
                if (TextUtils.isEmpty(senderSex)) {
                    senderSex = "1";
                }
                // The conversation id serves as the doctor id and the conversation title as the
                // doctor name.
                String askId = conversationExt.getAskId();
                String doctorId = conversation.getConversationId();
                String doctorName = conversation.getConversationTitle();

                // The previous appraisal or gift dialog is closed first, since both states share
                // this field.
                dismissDialog(appraiseDialog);
                appraiseDialog = new JKPatientInterrogationAppraiseDialog(this, 10, askId, doctorId, senderSex, doctorName) {

                    @Override
                    public void toDoctorDetail() {
                        acquireWakeLock();
                    }

                    @Override
                    public void sendGift() {
                        // Opens GivingTipsActivity with the doctor and interrogation extras.
                        initMessages();
                    }

                    @Override
                    public void onAppraiseSuccess() {
                        // A successful appraisal sets the status value to HAVE_EVALUATION through
                        // the base updateStatus.
                        PatientChatActivity.this.updateStatus(Progress.HAVE_EVALUATION.getValue());
                    }

                    @Override
                    public void onSizeChange(int addHeightPixel) {
                        PatientChatActivity.this.setChatViewMarginBottom(addHeightPixel);
                    }
                };
                appraiseDialog.show();
                appraiseDialog.setListeners();
                appraiseDialog.setOnDialogBackListener(new JKPatientInterrogationAppraiseDialog.OnDialogBackListener() {
                    @Override
                    public void onBack() {
                        appraiseDialog.dismiss();
                        finish();
                    }
                });
                break;
            case WINDOW_STATUS_SEND_MIND:// 送心意
                dismissDialog(appraiseDialog);
                // The gift variant passes only the ask id, with empty doctor id, sex and name, and
                // its onAppraiseSuccess does nothing.
                appraiseDialog = new JKPatientInterrogationAppraiseDialog(this, 5, conversationExt.getAskId(), "", "", "") {
                    @Override
                    public void toDoctorDetail() {
                        acquireWakeLock();
                    }

                    @Override
                    public void sendGift() {
                        initMessages();
                    }

                    @Override
                    public void onAppraiseSuccess() {
                    }

                    @Override
                    public void onSizeChange(int addHeightPixel) {
                        PatientChatActivity.this.setChatViewMarginBottom(addHeightPixel);
                    }
                };
                appraiseDialog.show();
                appraiseDialog.setListeners();
                appraiseDialog.setOnDialogBackListener(new JKPatientInterrogationAppraiseDialog.OnDialogBackListener() {
                    @Override
                    public void onBack() {
                        appraiseDialog.dismiss();
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMessageClick2(FENLELIOMessage fenleLioMessage, UserRoleType userRoleType) {
        super.onMessageClick2(fenleLioMessage, userRoleType);
        ABCMessage abcMessage = fenleLioMessage.getMessage();
        // Messages with no content object get only the base handling; prescriptions open by preId,
        // health products by activity code and drug list.
        if (abcMessage == null) return;
        ABCMessageContent content = abcMessage.getMessageContent();
        if (content instanceof PrescriptionMessage) {
            openPrescriptionDetail((PrescriptionMessage) content);
        } else if (content instanceof HealthProductsMessage) {
            openHealthProducts((HealthProductsMessage) content);
        }
    }

    @Override
    protected void onAvatarClick2(FENLELIOMessage fenleLioMessage, UserRoleType userRoleType) {
        super.onAvatarClick2(fenleLioMessage, userRoleType);
        // Tapping another user's avatar, whose uid differs from the current IM uid, opens that
        // doctor's detail; tapping your own avatar gets only the base handling.
        if (!fenleLioMessage.getFromUser().getUid().equals(ABCIMClient.getInstance().getCurUid())) {
            acquireWakeLock();
        }
    }

    private void openPrescriptionDetail(PrescriptionMessage prescriptionMessage) {
        Intent intent = new Intent(this, PrescriptionDetailActivity.class);
        intent.putExtra("prescriptionId", prescriptionMessage.preId);
        startActivity(intent);
    }

    private void openHealthProducts(HealthProductsMessage healthProductsMessage) {
        Intent intent = new Intent(this, HealthProductsActivity.class);
        intent.putExtra("activityCode", healthProductsMessage.activityCode);
        intent.putExtra("productsList", healthProductsMessage.drugList);
        startActivity(intent);
    }

    private void openPatientDetail(FENLELIOMessage uiMessage) {
        // Reads the archive id from the message's ext and hands it to
        // MedicalInterrogation.startPatientDetail.
        MessageExt messageExt = IMUtil.getMsgExt(uiMessage.getMessage());
        String archiveId = messageExt.getArchiveId();
        MedicalInterrogation.getInstance().startPatientDetail(archiveId);
    }

    private void acquireWakeLock() {
        // A fresh DoctorDelivery carrying only the conversation id as doctor id is passed to
        // DoctorDetailActivity under DOCTOR_DELIVERY.
        DoctorDelivery doctorDelivery = new DoctorDelivery();
        doctorDelivery.setDoctorId(conversation.getConversationId());
        Intent intent = new Intent(this, DoctorDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("DOCTOR_DELIVERY", doctorDelivery);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    void initMessages() {
        // Forwards both original extras, under the same keys, to GivingTipsActivity.
        Intent mIntent = new Intent(this, GivingTipsActivity.class);
        mIntent.putExtra("DOCTOR_DELIVERY", doctorDelivery);
        mIntent.putExtra("INTERROGATION_PROGRESS", interrogationInfo);
        startActivity(mIntent);
    }


    @Override
    public void onStatusChanged(int value, MessageExt messageExt) {
        super.onStatusChanged(value, messageExt);
        // Progress.setValue turns the raw value into the enum. The dialog is updated first, then
        // the input, then a network fetch of the latest tip runs on every status change.
        updateWindowForStatus(Progress.setValue(value), messageExt);
        updateInputViewForStatus(Progress.setValue(value));
        initMessageList();
    }

    private void dismissDialog(BaseDialog dialog) {
        // Null-safe; it dismisses only a dialog that is currently showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示输入框
     */
    private void updateInputViewForStatus(Progress progress) {

        // Active statuses enable input and closed, draft or paid statuses disable it; any other
        // progress leaves the input as it was.
        switch (progress) {
            case HAVE_ASK_QUESTIONS:
            case ALREADY_ACCEPTS:
            case FREE_INTERROGATION:
            case HAVE_VISIT:
                showInputView(true);
                break;
            case HAVE_TURNED_OUT:
            case HAVE_CANCEL:
            case HAS_ENDED:
            case HAS_VISIT_END:
            case HAVE_EVALUATION:
            case DRAFT:
            case HAVE_PAID:
                showInputView(false);
                break;
            default:
                break;
        }

    }

    // 调用接口获取最新问诊信息内容
    private void initMessageList() {

        // The signed map must hold the same doctorId, isPushMsg and patientId values passed to the
        // request below, or the signature no longer matches them.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", conversation.getConversationId());
        paramsMap.put("isPushMsg", "0");
        paramsMap.put("patientId", userInfo.getUid());

        String api = SignUtils.signValue(paramsMap, "SIGN_KEY_PLACEHOLDER");

        // ApiClient.pretreat unwraps the response, and onNext runs on the main thread.
        ApiClient.getImLibApi()
                .getLatestInterrogationPaient(conversation.getConversationId(), "0", userInfo.getUid(), api)
                .observeOn(Schedulers.io())
                .map(ApiClient::pretreat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBack<LatestInterrogation>() {
                    @Override
                    public void onNext(LatestInterrogation interrogation) {
                        // A null response still calls showYellowTips, with an empty tip.
                        String patientTip = "";
                        if (interrogation != null) {
                            patientTip = interrogation.getPatientTip();
                        }
                        showYellowTips(patientTip, true, TIPS_TIME);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs are closed on destroy so none outlives the activity window.
        dismissDialog(appraiseDialog);
        dismissDialog(findOtherDoctorDialog);
    }

    @Override
    public void onBackPressed() {
        // Back opens the my-doctor screen through MedicalInterrogation; super is not called here.
        MedicalInterrogation.getInstance().startMyDoctor();
    }

    private void loadNextPage() {
        String doctorId = doctorDelivery.getDoctorId();
        // The spinner is hidden on both success and error, and an error is treated as an empty
        // list.
        showProgress(true);
        com.ralvonia.medicalinterrogation.net.ApiClient.getMedicalInterrogationApi()
                .listRecommendDoctor(doctorId, doctorId)
                .map(com.ralvonia.medicalinterrogation.net.ApiClient::pretreat)
                .subscribe(new CallBack<DoctorList>() {
                    @Override
                    public void onNext(DoctorList info) {
                        showProgress(false);
                        showRecommendedDoctors(info.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showProgress(false);
                        showRecommendedDoctors((ArrayList<DoctorInfo>) null);
                    }
                });
    }

    private void showRecommendedDoctors(ArrayList<DoctorInfo> data) {
        if (context == null) return;
        // A null or empty list falls back to the doctor list for the delivery's department;
        // otherwise RecommendDoctorActivity receives the list under "data".
        if (data == null || data.isEmpty()) {
            String departmentId = doctorDelivery.getDepartmentId();
            String departmentName = doctorDelivery.getDepartmentName();
            ActivitySvc.startDoctorListActivity(context, departmentId, null, departmentName);
        } else {
            Intent intent = new Intent(context, RecommendDoctorActivity.class);
            intent.putParcelableArrayListExtra("data", data);
            startActivity(intent);
        }
    }
}
