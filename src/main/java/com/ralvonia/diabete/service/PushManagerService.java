/*
 * Runs push-registration work on the IntentService worker thread. The static start methods pack an
 * action and extras into an Intent, and onHandleIntent dispatches on that action. Fetching the
 * push type asks the server for a target type, then registers with the push library after the
 * request completes; the PushServiceImpl handed to the library later calls back into this service
 * with a token. Registering a device saves the registration id and target type to shared
 * preferences, or falls back to the saved values when the intent carries none, then reports them
 * to the server with delayed retries. Logout sends the saved id with session headers built for the
 * given user.
 */
package com.ralvonia.diabete.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.SharedPreferencesUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.model.BaseResponse;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.network.RetryWithDelay;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.library.android.push.Push;
import com.ralvonia.library.android.push.utils.Target;

import java.util.Map;

/**
 * 推送管理
 * <p/>
 */
public class PushManagerService extends IntentService {

    /**
     * Action strings that onHandleIntent compares against; each static starter sets one of them.
     */
    private static final String ACTION_GET_PUSH_TYPE   = "com.ralvonia.diabete.service.action.GETPUSHTYPE";
    private static final String ACTION_REGIST_DEVICE = "com.ralvonia.diabete.service.action.REGISTDEVICE";
    private static final String ACTION_LOGOUT_DEVICE   = "com.ralvonia.diabete.service.action.LOGOUTDEVICE";


    /**
     * Extra keys. EXT_TYPE carries the Target's int type, with -1 meaning that no target was
     * supplied.
     */
    private static final String EXT_REG_ID   = "com.ralvonia.diabete.service.action.EXT_REGID";
    private static final String EXT_TYPE     = "com.ralvonia.diabete.service.action.EXT_TYPE";
    private static final String EXT_USER_ID  = "com.ralvonia.diabete.service.action.EXT_USERID";

    /**
     * Created lazily by initPrefs and shared by every save and get helper below.
     */
    private SharedPreferencesUtils prefs;
    /**
     * Set only when the push-type response is a non-empty string.
     */
    private Target pushTarget=null;

    public PushManagerService() {
        super("PushManagerService");
        // The constructor already reads ContextManager.getContext(), so the app context must be
        // set up before the service is created.
        initPrefs();
    }

    /**
     * 推送类型
     */
    public static void startActionGetPushType(Context context) {
        Intent intent = new Intent(context, PushManagerService.class);
        intent.setAction(ACTION_GET_PUSH_TYPE);
        context.startService(intent);
    }

    public static void startActionRegistDevice(Context context, String deviceId, Target target) {
        Intent intent = new Intent(context, PushManagerService.class);
        intent.putExtra(EXT_REG_ID, deviceId);
        // A null target is encoded as -1, which handleRegistDevice reads as "use the saved type".
        intent.putExtra(EXT_TYPE, target == null ? -1 : target.getType());
        intent.setAction(ACTION_REGIST_DEVICE);
        context.startService(intent);
    }

    public static void startActionLoginDevices(Context context, String userId) {
        Intent intent = new Intent(context, PushManagerService.class);
        intent.putExtra(EXT_USER_ID, userId);
        intent.setAction(ACTION_LOGOUT_DEVICE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_GET_PUSH_TYPE.equals(action)) {
                requestPushType();
            } else if (ACTION_REGIST_DEVICE.equals(action)) {
                String regId = intent.getStringExtra(EXT_REG_ID);
                // The default -1 matches the null-target encoding in startActionRegistDevice.
                int type = intent.getIntExtra(EXT_TYPE, -1);
                handleRegistDevice(regId, type);
            } else if (ACTION_LOGOUT_DEVICE.equals(action)) {
                String userId = intent.getStringExtra(EXT_USER_ID);
                handleLogoutDevice(userId);
            }
        }
    }

    private void requestPushType() {
        fetchPushType();
    }

    private void handleRegistDevice(String regId, int type) {
        // An empty id falls back to the last saved one; a non-empty id is saved first, so later
        // registrations and logouts can reuse it.
        if (TextUtils.isEmpty(regId)) {
            regId = getRegId();
        } else {
            saveRegId(regId);
        }
        Target target;
        // Example: type -1 with nothing saved gives Target.JPUSH; type -1 with a saved type reuses
        // it; any other type is converted, saved and used.
        if (type == -1) {
            target = getTargetType();
            if (target == null) {
                target = Target.JPUSH;
            }
        } else {
            target = Target.valueOf(type);
            saveTargetType(target);
        }
        registDevice2(regId, target);
    }

    private void handleLogoutDevice(String userId) {
        // The id comes from preferences, so it is the one saved by an earlier registration, or
        // null if none was saved.
        String regId = getRegId();
        logoutDevice2(regId, userId);
    }

    /**
     * 请求推送类型
     */
    private void fetchPushType() {
        // retry(3) resubscribes up to three more times after an error, and pretreat turns each
        // response into the payload string.
        ApiClient.getPushApi().getPushType()
                .retry(3)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onNext(String target) {
                        if (!TextUtils.isEmpty(target)) {
                            // The string is parsed as an int; non-numeric text makes
                            // Integer.parseInt throw NumberFormatException.
                            pushTarget = Target.valueOf(Integer.parseInt(target));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Push registration starts only from onCompleted, so a request that ends
                        // in onError does not register.
                        registerPush();
                    }
                });
    }


    private void registDevice2(String token, Target target) {
        // The token is passed as both the first and the third argument; doOnNext runs
        // ApiClient.check on each response before it reaches onNext.
        ApiClient.getPushApi().registDevice(token, target.getType(), token)
                .retryWhen(new RetryWithDelay(3, 5 * 1000))
                .doOnNext(ApiClient::check)
                .subscribe(new CallBack<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.d("registDevice" + response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void logoutDevice2(String token, String userId) {
        // Headers are built for the user being logged out instead of relying on the current
        // session's defaults.
        Map<String, String> headers = Session.getSession().headers(userId);
        ApiClient.getPushApi().logoutDevice(headers, token)
                .retryWhen(new RetryWithDelay(5, 5 * 1000))
                .doOnNext(ApiClient::check)
                .subscribe(new CallBack<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.d("logoutDevice" + response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * @see Push#register(boolean, PushInterface)
     */
    private void registerPush() {
        // The PushServiceImpl passed here receives onRegister, which queues ACTION_REGIST_DEVICE
        // back to this service with the token.
        Push.getInstance(ContextManager.getContext(),Target.JPUSH).register(true, new PushServiceImpl());
    }

    /**
     * Keys inside the "DIABETES_SHARED_PREFERENCE" file opened by initPrefs.
     */
    private static final String SHARED_PREFERENCE_PUSH_INFO_REGID = "SHARED_PREFERENCE_PUSH_INFO_REGID";
    private static final String SHARED_PREFERENCE_PUSH_INFO_TYPE = "SHARED_PREFERENCE_PUSH_INFO_TYPE";

    private void saveRegId(String regId) {
        initPrefs();
        prefs.saveObj(SHARED_PREFERENCE_PUSH_INFO_REGID, regId);
    }

    private String getRegId() {
        initPrefs();
        return (String) prefs.getObj(SHARED_PREFERENCE_PUSH_INFO_REGID);
    }

    private void saveTargetType(Target target) {
        initPrefs();
        // Stored as the int type, which getTargetType reads back with an (int) cast.
        prefs.saveObj(SHARED_PREFERENCE_PUSH_INFO_TYPE, target.getType());
    }

    private Target getTargetType() {
        initPrefs();
        Object obj = prefs.getObj(SHARED_PREFERENCE_PUSH_INFO_TYPE);
        if (obj != null) {
            // The cast relies on the value having been stored as an int by saveTargetType.
            return Target.valueOf((int) obj);
        }
        return null;
    }

    private void initPrefs() {
        // Each helper calls this first, so it returns early once the instance exists.
        if (prefs != null) {
            return;
        }
        prefs = new SharedPreferencesUtils(ContextManager.getContext(), "DIABETES_SHARED_PREFERENCE");
    }

}
