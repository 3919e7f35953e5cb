/*
 * Presenter behind the "my doctors" conversation list: it refreshes doctor info, removes a doctor,
 * fills in a conversation's doctor details, and decides where a tap on a conversation leads. For a
 * tap it zips the doctor's details with the latest interrogation into one InterrogationData. It
 * then syncs the conversation status between server and local conversation extra, builds an
 * InterrogationInfo, and routes by its progress. mergeDoctorListToConversations joins local IM
 * conversations with the server's doctor list, creating draft conversations for doctors who have
 * none. Subscriptions made for the update, remove and tap flows are kept so onUnSubscribe can
 * cancel them.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import cn.ralvonia.api.utils.SignUtils;

import com.norletia.im.core.message.conversation.ABCConversation;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;
import com.ralvonia.medicalinterrogation.ui.contract.MyDoctorContract;
import com.jk.imlib.bean.Progress;
import com.jk.imlib.bean.ext.ConversationExt;
import com.jk.imlib.bean.ext.UserInfoExt;
import com.jk.imlib.net.entity.LatestInterrogation;
import com.jk.imlib.ui.adapter.JKPatientConversationAdapter;
import com.jk.imlib.utils.IMUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class MyDoctorPresenter implements MyDoctorContract.Presenter {
    private MyDoctorContract.View view;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public MyDoctorPresenter(MyDoctorContract.View view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        compositeSubscription.clear();
    }

    @Override
    public void updateMyDoctorInfo(String doctorId) {
        // Both lambdas hide the progress indicator; a failure is passed to the view as the
        // throwable's message only.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().updateDoctorInfo(doctorId).map(ApiClient::pretreat).subscribe(myDoctorInfoList -> {
            view.showProgress(false);
            view.updateMyDoctorUI(myDoctorInfoList);
        }, (throwable) -> {
            view.showProgress(false);
            view.updateMyDoctorUIFailure(throwable.getMessage());
        });
        compositeSubscription.add(subscription);
    }

    @Override
    public void removeDoctor(String doctorId, String authorId, final ABCConversation conversation) {
        view.showProgress(true);
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .removeDoctor(doctorId, authorId)
                .doOnNext(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        ApiClient.check(baseResponse);
                    }
                })
                .subscribe(new CallBack<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        view.viewRemoveDoctorSuccess(conversation);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
        compositeSubscription.add(subscription);

    }

    /**
     * 点击事件：获取上一次问诊信息
     */
    @Override
    public void getLastAskData(final String doctorId, final String patientId, final ABCConversation conversation) {
        view.showProgress(true);
        // Doctor details are one half of the zip below; nothing is fetched until the zipped stream
        // is subscribed.
        Observable<DoctorInfo> doctorInfoObservable = ApiClient.getMedicalInterrogationApi()
                .doctorDetailsData(doctorId, patientId)
                .map(ApiClient::pretreat);


        // These three params are signed into the authorization value, so they must match what is
        // passed to getLatestInterrogationPaient.
        Map<String, String> netParams = new HashMap<>();
        netParams.put("doctorId", doctorId);
        netParams.put("isPushMsg", "0");
        netParams.put("patientId", patientId);
        String authorization = SignUtils.signValue(netParams, "YOUR_SIGN_KEY");
        // zip emits once both calls have answered and fails if either fails, so routing needs both
        // the doctor and the latest interrogation.
        Observable<InterrogationData> observable = Observable.zip(doctorInfoObservable, com.jk.imlib.net.ApiClient.getImLibApi()
                .getLatestInterrogationPaient(doctorId, "0", patientId, authorization)
                .map(com.jk.imlib.net.ApiClient::pretreat), new Func2<DoctorInfo, LatestInterrogation, InterrogationData>() {
            @Override
            public InterrogationData call(DoctorInfo doctorInfo, LatestInterrogation latestInterrogation) {
                return new InterrogationData(doctorInfo, latestInterrogation);
            }
        });

        Subscription subscription = observable.doOnNext(new Action1<InterrogationData>() {
            @Override
            public void call(InterrogationData interrogationData) {
                LatestInterrogation latestInterrogation = interrogationData.latestInterrogation;
                ConversationExt conversationExt = IMUtil.getConversationExt(conversation);
                // A server status that differs from the local one overwrites the conversation
                // extra. When the server has no status, the local status is copied into the
                // interrogation instead, so the step below always sees one.
                if (latestInterrogation != null && latestInterrogation.getConStatus() != null) {
                    if (latestInterrogation.getConStatus() != conversationExt.getConversationStatus()) {
                        conversationExt.setConversationStatus(latestInterrogation.getConStatus());
                        IMUtil.setConversationExt(conversation, conversationExt);
                    }
                } else if (latestInterrogation != null) {
                    latestInterrogation.setConStatus(conversationExt.getConversationStatus());
                }

                interrogationData.latestInterrogation = latestInterrogation;
            }

        }).doOnNext(new Action1<InterrogationData>() {
            @Override
            public void call(InterrogationData interrogationData) {
                // Runs after the status sync above, so the interrogation it builds already
                // reflects the reconciled status.
                InterrogationInfo info = DoctorDetailPresenter.createInterrogation(interrogationData.doctorInfo, interrogationData.latestInterrogation);
                interrogationData.interrogationInfo = info;
            }
        }).subscribe(new CallBack<InterrogationData>() {
            @Override
            public void onNext(InterrogationData interrogationData) {

                // Paid interrogations open the ask page with both objects as parcelables; free
                // consultations go to the doctor detail screen; anything else opens the chat.
                if (interrogationData.interrogationInfo.getProgress() == Progress.HAVE_PAID) {//已付款
                    ARouter.getInstance()
                            .build("/medicalinterrogation/ask")
                            .withParcelable("INTERROGATION_PROGRESS", interrogationData.interrogationInfo)
                            .withParcelable("DOCTOR_INFO", interrogationData.doctorInfo)
                            .navigation();
                }else if (interrogationData.interrogationInfo.getProgress() == Progress.FREE_INTERROGATION) {// 免费咨询
                    view.startDoctorDetailActivity(conversation);
                } else {
                    view.startChatActivity(interrogationData.doctorInfo, interrogationData.interrogationInfo, conversation);
                }
            }

            @Override
            public void onCompleted() {
                // The parent callback runs first, then the progress indicator is hidden.
                super.onCompleted();
                view.showProgress(false);
            }
        });
        compositeSubscription.add(subscription);

    }

    @Override
    public void getDoctorInfoData(String doctorId, String authorId, final ABCConversation conversation, final JKPatientConversationAdapter.GetDoctorInfoListener listener) {
        // This request is not added to the composite, so onUnSubscribe does not cancel it.
        ApiClient.getMedicalInterrogationApi().doctorDetailsData(doctorId, authorId)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<DoctorInfo>() {
                    @Override
                    public void onNext(DoctorInfo doctorInfo) {
                        // A null doctor leaves the conversation untouched and the listener is not
                        // called.
                        if (doctorInfo == null) {
                            return;
                        }
                        // The conversation is changed only when a listener exists to be told about
                        // it.
                        if (listener != null) {
                            conversation.setPortraitUrl(doctorInfo.getHeadImg());
                            conversation.setConversationTitle(doctorInfo.getRealName());
                            ConversationExt conversationExt = IMUtil.getConversationExt(conversation);
                            UserInfoExt senderExtInfo = conversationExt.getSenderExtInfo();
                            // A conversation without sender info gets a new one, so the doctor
                            // fields always have somewhere to go.
                            if (senderExtInfo == null) {
                                senderExtInfo = new UserInfoExt();
                            }
                            senderExtInfo.setHospitalName(doctorInfo.getHospitalName());
                            senderExtInfo.setDoctorTitle(doctorInfo.getDoctorTitle());
                            senderExtInfo.setDepartmentName(doctorInfo.getDepartmentName());
                            conversationExt.setSenderExtInfo(senderExtInfo);
                            // The extra is written back before the listener fires, so the listener
                            // sees the updated conversation.
                            IMUtil.setConversationExt(conversation, conversationExt);
                            listener.onGetDoctorInfoSuccess(conversation);
                        }
                    }
                });
    }

    /**
     * Carries both zipped results through the doOnNext steps; interrogationInfo stays null until
     * the second step fills it.
     */
    private class InterrogationData {
        private DoctorInfo doctorInfo;// 医生详情
        private LatestInterrogation latestInterrogation; //正在进行的问诊
        private InterrogationInfo interrogationInfo;

        public InterrogationData(DoctorInfo doctorInfo, LatestInterrogation latestInterrogation) {
            this.doctorInfo = doctorInfo;
            this.latestInterrogation = latestInterrogation;
        }
    }

    /**
     * Example: conversations with ids d1 and d9 plus doctors d1 and d2 give [d1, d9, new d2]. The
     * existing conversations keep their order, and d1 is not duplicated.
     */
    public List<ABCConversation> mergeDoctorListToConversations(List<ABCConversation> getAllConversationsMessage, List<MyDoctorInfo> doctorList) {
        List<ABCConversation> mergeConversations = new ArrayList<>();
        if (getAllConversationsMessage != null && !getAllConversationsMessage.isEmpty()) {
            // Loops over an array snapshot of the conversations; the input list itself is only
            // read.
            for (Object conv : getAllConversationsMessage.toArray()) {
                ABCConversation conversation = (ABCConversation) conv;
                if (doctorList != null && !doctorList.isEmpty()) {
                    for (Iterator<MyDoctorInfo> it = doctorList.iterator(); it.hasNext(); ) {
                        MyDoctorInfo doctorInfo = it.next();
                        String doctorId = doctorInfo.getDoctorId();
                        String conversationId = conversation.getConversationId();
                        if (doctorId != null && doctorId.equals(conversationId)) {
                            // Removes matched doctors from the caller's list in place, so after
                            // the call doctorList holds only doctors with no conversation.
                            it.remove();
                        }
                    }
                }
                mergeConversations.add(conversation);
            }
        }

        // Each remaining doctor becomes a new conversation with the doctor id as its conversation
        // id.
        if (doctorList != null && !doctorList.isEmpty()) {
            for (int i = 0; i < doctorList.size(); i++) {
                MyDoctorInfo doctorInfo = doctorList.get(i);
                ABCConversation conversation = new ABCConversation();
                conversation.setConversationId(doctorInfo.getDoctorId());
                conversation.setConversationTitle(doctorInfo.getRealName());
                conversation.setSenderUserName(doctorInfo.getRealName());
                conversation.setPortraitUrl(doctorInfo.getHeadImg());
                ConversationExt conversationExt = new ConversationExt();
                // New conversations start in DRAFT status, since no interrogation exists for them
                // yet.
                conversationExt.setConversationStatus(Progress.DRAFT.getValue());
                UserInfoExt userInfoExt = new UserInfoExt();
                userInfoExt.setHospitalName(doctorInfo.getHospitalName());
                userInfoExt.setDepartmentName(doctorInfo.getDepartmentName());
                userInfoExt.setDoctorTitle(doctorInfo.getDoctorTitle());
                conversationExt.setSenderExtInfo(userInfoExt);
                // The extension is stored as a JSON string in the extra, the same slot
                // IMUtil.getConversationExt reads elsewhere.
                String json = JSON.toJSONString(conversationExt);
                conversation.setExtra(json);
                mergeConversations.add(conversation);
            }
        }
        return mergeConversations;

    }

}
