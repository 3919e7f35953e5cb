/*
 * Entry point for the consultation module, held as a lazily created singleton. init attaches it to
 * the Application and registers lifecycle callbacks that remember the latest created activity
 * implementing IMyDoctor. startDoctorList and startMyDoctor forward to that activity and do
 * nothing when none is alive. startOldFreeAskActivity chains three API calls (create an order,
 * submit the question, fetch the assigned doctor) before opening the chat, and startPatientDetail
 * loads the patient records and opens the matching one. destroy unregisters the callbacks and
 * drops the instance, so the next getInstance returns a fresh instance that needs init again.
 */
package com.ralvonia.medicalinterrogation.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.activity.AskSubmitQuestionActivity;
import com.ralvonia.medicalinterrogation.ui.activity.ChoosePatientRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.CreatePatientRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.DoctorSelectActivity;
import com.ralvonia.medicalinterrogation.ui.presenter.ChoosePatientRecordPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 问诊模块入口。启动时 init，退出时 destroy。
 * 宿主页面实现 {@link IMyDoctor} 即可，创建时自动登记，销毁时移除。
 */
public class MedicalInterrogation {

    /**
     * 免费问诊(不指定医生，由后台分配)
     */
    private static final int ASK_TYPE_FREE = 0;

    /**
     * volatile is what lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile MedicalInterrogation instance;

    private Application application;
    /**
     * Held weakly so this long-lived singleton does not keep the host activity reachable; get()
     * can therefore return null.
     */
    private WeakReference<IMyDoctor> myDoctor;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof IMyDoctor) {
                // Each newly created IMyDoctor activity replaces the previous one, so the latest
                // created host wins.
                myDoctor = new WeakReference<>((IMyDoctor) activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is the one currently held; destroying an
            // older host leaves the newer one in place.
            if (myDoctor != null && myDoctor.get() == activity) {
                myDoctor = null;
            }
        }
    };

    private MedicalInterrogation() {
    }

    /**
     * 启动时调用一次
     */
    public static void init(Application application) {
        getInstance().attach(application);
    }

    public static MedicalInterrogation getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (MedicalInterrogation.class) {
                if (instance == null) {
                    instance = new MedicalInterrogation();
                }
            }
        }
        return instance;
    }

    /**
     * 退出应用时调用
     */
    public static void destroy() {
        // Uses the same class lock as the creation step in getInstance, so teardown and creation
        // cannot interleave.
        synchronized (MedicalInterrogation.class) {
            if (instance != null) {
                instance.detach();
                // After this, getInstance builds a new instance with no Application attached, so
                // host tracking stays off until init is called again.
                instance = null;
            }
        }
    }

    private void attach(Application application) {
        // A second attach on the same instance is ignored. This keeps the callbacks registered at
        // most once and keeps the first Application.
        if (this.application != null) {
            return;
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void detach() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            application = null;
        }
        // Cleared even when no Application was attached, so no host reference outlives the
        // instance.
        myDoctor = null;
    }

    /**
     * 打开医生列表
     */
    public void startDoctorList() {
        // The reference is read once into a local, so the null check and the call use the same
        // object.
        IMyDoctor host = myDoctor == null ? null : myDoctor.get();
        if (host != null) {
            host.startDoctorListActivity();
        }
    }

    /**
     * 打开我的医生
     */
    public void startMyDoctor() {
        IMyDoctor host = myDoctor == null ? null : myDoctor.get();
        if (host != null) {
            host.startMyDoctorFragment();
        }
    }

    /**
     * 免费问诊：不指定医生，由后台分配医生，提交问题后进入问诊聊天
     *
     * @param extras        问题(DoctorSelectActivity.QUESTIONCONTENT)和图片(DoctorSelectActivity.IMAGES)
     * @param patientRecord 就诊人档案
     */
    public void startOldFreeAskActivity(Bundle extras, PatientRecordCache patientRecord) {
        // When not logged in, the login screen is started and nothing is sent; the caller has to
        // invoke this again after logging in.
        if (!AccountService.getInstance().isLogin()) {
            AccountService.getInstance().startLogin();
            return;
        }
        // With null extras, both the question and the image list stay null and are still passed
        // along.
        final String question = extras == null ? null : extras.getString(DoctorSelectActivity.QUESTIONCONTENT);
        final ArrayList<String> images = extras == null ? null : extras.getStringArrayList(DoctorSelectActivity.IMAGES);
        final UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        // Each step runs only after the previous response has passed through ApiClient.pretreat.
        // The order, created with the free type and an empty second argument, supplies the id for
        // submitQuestion. The submit result supplies the doctor id used to fetch the doctor, and
        // the sex is sent as the string form of getBjSex(). If any step fails, onNext is never
        // reached and no chat opens.
        ApiClient.getMedicalInterrogationApi()
                .createInterrogationOrder(ASK_TYPE_FREE, "", userInfo.getUserid(), userInfo.getLoginname())
                .map(ApiClient::pretreat)
                .flatMap(ask -> ApiClient.getMedicalInterrogationApi()
                        .submitQuestion(ask.getId(), patientRecord.getName(), patientRecord.getId(),
                                String.valueOf(patientRecord.getSex().getBjSex()), patientRecord.getAge(), question)
                        .map(ApiClient::pretreat))
                .flatMap(ask -> ApiClient.getMedicalInterrogationApi()
                        .doctorDetailsData(String.valueOf(ask.getDoctorId()), userInfo.getUserid())
                        .map(ApiClient::pretreat)
                        .map(doctor -> Pair.create(ask, doctor)))
                .subscribe(new CallBack<Pair<InterrogationInfo, DoctorInfo>>() {
                    @Override
                    public void onNext(Pair<InterrogationInfo, DoctorInfo> askAndDoctor) {
                        InterrogationInfo ask = askAndDoctor.first;
                        // The patient record's id and sex are copied onto the order returned by
                        // submitQuestion. That order is then handed to the chat together with the
                        // question and images taken from extras.
                        ask.setArchiveId(patientRecord.getId());
                        ask.setSex(patientRecord.getSex());
                        ActivitySvc.startJkChatActivity(question, AskSubmitQuestionActivity.TAG, ask,
                                askAndDoctor.second, images);
                    }
                });
    }

    /**
     * 查看就诊人档案：取回档案列表，打开 archiveId 那份档案；列表里没有它时打开档案列表
     */
    public void startPatientDetail(String archiveId) {
        // The context comes from ContextManager rather than from a caller's activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added before starting.
        Context context = ContextManager.getContext();
        new ChoosePatientRecordPresenter().loadPatientRecords(new CallBack<List<PatientRecord>>() {
            @Override
            public void onNext(List<PatientRecord> patientRecords) {
                // Defaults to the record list; a record whose id equals archiveId switches to the
                // record editor carrying that record. The loop does not stop at a match, so with
                // duplicate ids the last one wins. Example: records A and B with archiveId B open
                // the editor with B, while archiveId C opens the list. TextUtils.equals treats two
                // nulls as equal, so a null archiveId matches a record with a null id.
                Intent intent = new Intent(context, ChoosePatientRecordActivity.class);
                for (PatientRecord patientRecord : patientRecords) {
                    if (TextUtils.equals(patientRecord.getId(), archiveId)) {
                        intent = new Intent(context, CreatePatientRecordActivity.class);
                        intent.putExtra("PATIENT_INFO", new PatientRecordCache(patientRecord));
                    }
                }
                // Starting an activity from a context that is not an activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
