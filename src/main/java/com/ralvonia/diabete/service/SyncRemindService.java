/*
 * Mirrors the user's drug and blood-glucose reminders into a device calendar owned by the app's
 * account, on the IntentService worker thread. Fetching all reminders loads notice settings from
 * the server into Session, then inserts events for the enabled reminder types. Sync does the same
 * only when the app calendar has no events, clean deletes every event in that calendar, and a
 * setting change inserts or deletes the events of one reminder type. Fetch and sync run only when
 * logged in; clean and setting change run regardless. The calendar id is resolved lazily, creating
 * the calendar when absent, and cached on the instance.
 */
package com.ralvonia.diabete.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.calendar.CalendarsResolver;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.RemindListBean;
import com.ralvonia.diabete.model.UserNoticeBean;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.network.ErrorAction;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.ui.mine.bean.RemindBean;
import com.ralvonia.diabete.ui.mine.presenter.MyRemindPresenter;
import com.ralvonia.diabete.utils.RemindUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 日历提醒同步
 * <p/>
 */
public class SyncRemindService extends IntentService {

    /**
     * Action strings for the static starters; onHandleIntent dispatches on them.
     */
    private static final String ACTION_GET_ALL_REMINDS  = "com.ralvonia.diabete.service.action.GETALLREMINDS";
    private static final String ACTION_CLEAN_REMINDS  = "com.ralvonia.diabete.service.action.CLEANREMINS";
    private static final String ACTION_SYNC_DATA  = "com.ralvonia.diabete.service.action.SYNCDATA";
    private static final String ACTION_NOTIFICATION_SETTING_CHANGE  = "com.ralvonia.diabete.service.action.NOTIFICATION_SETTING_CHANGE";

    /**
     * The reminder type travels as a Serializable extra and the on/off status as a boolean.
     */
    private static final String EXT_NOTIFICATION_SETTING_TYPE  = "com.ralvonia.diabete.service.ext.NOTIFICATION_SETTING_TYPE";
    private static final String EXT_NOTIFICATION_SETTING_STATUS  = "com.ralvonia.diabete.service.ext.NOTIFICATION_SETTING_STATUS";

    /**
     * Built in the constructor from the app context's ContentResolver.
     */
    private CalendarsResolver calendarsResolver;
    /**
     * Cached calendar id; stays null until getCalendarId finds one.
     */
    private String calendarId = null;
    /**
     * Static, and overwritten from string resources by every constructor; used as the calendar's
     * display and account names.
     */
    public static String disPlayName;
    public static String accountName;
    /**
     * Counts calendar-creation retries. It is never reset, so one service instance makes at most
     * three retries over all its intents.
     */
    private int         retryCount = 0;

    public SyncRemindService() {
        super("SyncRemindService");
        disPlayName = ContextManager.getContext().getString(R.string.app_name);
        accountName = ContextManager.getContext().getString(R.string.app_remind_account);
        initCalendarsResolver();
    }

    public static void startActionGetAllReminds(Context context) {
        Intent intent = new Intent(context, SyncRemindService.class);
        intent.setAction(ACTION_GET_ALL_REMINDS);
        context.startService(intent);
    }

    public static void startActionCleanRemins(Context context) {
        Intent intent = new Intent(context, SyncRemindService.class);
        intent.setAction(ACTION_CLEAN_REMINDS);
        context.startService(intent);
    }

    public static void startActionSyncRemins(Context context) {
        Intent intent = new Intent(context, SyncRemindService.class);
        intent.setAction(ACTION_SYNC_DATA);
        context.startService(intent);
    }

    public static void startActionNotificationSettingChange(Context context, RemindBean.RemindType type, boolean isOpen) {
        Intent intent = new Intent(context, SyncRemindService.class);
        intent.setAction(ACTION_NOTIFICATION_SETTING_CHANGE);
        intent.putExtra(EXT_NOTIFICATION_SETTING_TYPE, type);
        intent.putExtra(EXT_NOTIFICATION_SETTING_STATUS, isOpen);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Login state is read once per intent before dispatch.
        boolean loginStatus = AccountService.getInstance().isLogin();
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_GET_ALL_REMINDS.equals(action) && loginStatus) {
                fetchAllReminds();
            } else if (ACTION_SYNC_DATA.equals(action) && loginStatus) {
                syncData();
            } else if (ACTION_CLEAN_REMINDS.equals(action)) {
                cleanReminds();
            } else if (ACTION_NOTIFICATION_SETTING_CHANGE.equals(action)) {
                RemindBean.RemindType type = (RemindBean.RemindType) intent.getSerializableExtra(EXT_NOTIFICATION_SETTING_TYPE);
                // A missing status extra is treated as turned on.
                boolean isOpen = intent.getBooleanExtra(EXT_NOTIFICATION_SETTING_STATUS, true);
                changeNotificationSetting(type,isOpen);
            }
        }
    }

    private void syncDefaultRemind(){
        RemindBean noticeDate = new RemindBean();
        noticeDate.setType(null);
        // Settings 2 and 3 choose the type: both on gives ALL, only 2 gives DRUG, only 3 gives
        // BLOOD_GLUCOSE, neither leaves null and loads nothing.
        if(Session.getSession().getNotificationSetting(2) && Session.getSession().getNotificationSetting(3)) {
            noticeDate.setType(RemindBean.RemindType.ALL);
        }else if(Session.getSession().getNotificationSetting(2)){
            noticeDate.setType(RemindBean.RemindType.DRUG);
        }else if(Session.getSession().getNotificationSetting(3)){
            noticeDate.setType(RemindBean.RemindType.BLOOD_GLUCOSE);
        }
        if(noticeDate.getType() != null){
            loadReminds(noticeDate.getType(),true);
        }
    }

    private void fetchAllReminds() {
        // Both success and failure end in syncDefaultRemind; on failure the settings already in
        // Session are used unchanged.
        saveRemindStatus().subscribe(list->{
            Session.getSession().setNotificationSettings(list);
            syncDefaultRemind();
        },new ErrorAction<Throwable>(){
            @Override
            public void errorMsg(String msg) {
                syncDefaultRemind();
            }
        });
    }

    /**
     * Returns the unsubscribed chain, so nothing is requested until a caller subscribes.
     */
    public Observable<List<UserNoticeBean>> saveRemindStatus(){
        return ApiClient.getDiabetesApi()
                .userNoticeList()
                .map(ApiClient::pretreat);
    }

    private void cleanReminds() {
        deleteCalendarEvents();
    }

    private void syncData() {
        // Inserts defaults only into an empty calendar, so a calendar that already has events is
        // left as it is.
        int count = countCalendarEvents();
        if(count <= 0){
            syncDefaultRemind();
        }
    }

    private void changeNotificationSetting(RemindBean.RemindType type,boolean isOpen) {
        loadReminds(type, isOpen);
    }

    /**
     * 获取当前提醒
     */
    private void loadReminds(RemindBean.RemindType queryRemindType, boolean isOpen) {
        // One request with fixed arguments, retried up to three times; buildRemindData then
        // narrows the result to queryRemindType.
        ApiClient.getDiabetesApi()
                .myRemindList(100, 1)
                .retry(3)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<RemindListBean>() {
                    @Override
                    public void onNext(RemindListBean remindListBean) {
                        if (remindListBean != null) {
                            List<RemindBean> rList = MyRemindPresenter.buildRemindData(remindListBean, queryRemindType);
                            if (rList != null && !rList.isEmpty()) {
                                // Turned on inserts events; turned off deletes by remind id, which
                                // insertCalendarEvents also uses as the event id.
                                if(isOpen){
                                    insertCalendarEvents(rList);
                                }else{
                                    List<String> eventIdList = new ArrayList<>();
                                    for (RemindBean bean:rList){
                                        eventIdList.add(bean.getId());
                                    }
                                    calendarsResolver.delEvents(eventIdList,null,false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    private String insertCalendarEvents(List<RemindBean> remindList) {
        // Without a calendar id nothing is inserted and null is returned.
        String calendarId = getCalendarId();
        if (TextUtils.isEmpty(calendarId)) {
            return null;
        }
        List<Map<String, Object>> insertEventList = new ArrayList<>();
        for (RemindBean beanTemp : remindList) {
            // Each reminder is rebuilt by RemindUtils first, and the event spans ten minutes from
            // its start; example: start 08:00 gives end 08:10.
            RemindBean bean = RemindUtils.buildRemindDate(beanTemp);
            Date startDate = bean.getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.MINUTE, 10);
            Date endDate = calendar.getTime();
            String eventID = bean.getId();
            String title = "";

            if(bean.getType() == RemindBean.RemindType.BLOOD_GLUCOSE){
                title = ContextManager.getContext().getString(R.string.remind_blood_glucose);
            }else{
                title = String.format(ContextManager.getContext().getString(R.string.remind_drug),bean.getName());
            }

            Map<String, Object> event = new HashMap<>();
            event.put("id", eventID);
            event.put("calendarId", calendarId);
            event.put("startDate", DateUtils.formatDate(startDate, DateUtils.YMDHMS));
            event.put("endDate", DateUtils.formatDate(endDate, DateUtils.YMDHMS));
            event.put("title", title);
            event.put("description", title);
            // A weekly recurrence with weeks starting on Sunday; getRule must yield a BYDAY value
            // list, for example "MO,WE" giving FREQ=WEEKLY;WKST=SU;BYDAY=MO,WE.
            event.put("rrule", "FREQ=WEEKLY;WKST=SU;BYDAY=" + bean.getRule());
            // Values are strings; the reminders map nests one alarm with method "1" under the
            // "event" key.
            event.put("hasAlarm", "1");
            event.put("availability", "0");

            Map<String,Object> alarmMap = new HashMap<>();
            Map<String,Object> alarmValueMap = new HashMap<>();
            alarmValueMap.put("method","1");
            alarmMap.put("event",alarmValueMap);
            event.put("reminders",alarmMap);

            // The event map is built for every reminder but added only when isAlert is true.
            if(bean.isAlert()) {
                insertEventList.add(event);
            }
        }
        // A non-zero status logs the result; any exception is printed and swallowed, and the
        // method returns null on every path.
        try {
            Map<String, Object> result = calendarsResolver.insertEvents(insertEventList);
            if ((int) result.get("status") != 0) {
                Log.d("calendar_sync", result.get("result").toString());
                List<Map<String, Object>> insertResultList = (List<Map<String, Object>>) result
                        .get("obj");
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private void initCalendarsResolver() {
        if (calendarsResolver == null) {
            calendarsResolver = new CalendarsResolver(ContextManager.getContext().getContentResolver());
        }
    }

    private String getCalendarId() {
        // Example: no calendar found, so it is created and the lookup recurses; after three
        // retries with still no id, null is returned.
        if (TextUtils.isEmpty(calendarId)) {
            initCalendarsResolver();
            calendarId = calendarsResolver.getCalendarId(accountName);
            if (TextUtils.isEmpty(calendarId)) {
                calendarsResolver.initCalendars(accountName, disPlayName);
                if (retryCount < 3) {
                    retryCount++;
                    return getCalendarId();
                } else {
                    return null;
                }
            }
        }
        return calendarId;
    }

    private void deleteCalendarEvents() {
        String calendarId = getCalendarId();
        // If no calendar id could be resolved, null is passed as the calendar id.
        calendarsResolver.delEvents(null, calendarId, false);
    }

    private int countCalendarEvents() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("displayName",disPlayName);
        queryMap.put("accountName",accountName);
        queryMap.put("calendarId",getCalendarId());
        List<Map<String, Object>> eventList = calendarsResolver.queryEvents(queryMap);
        // A null query result counts as zero events, which makes syncData insert defaults.
        return eventList == null ? 0 : eventList.size();
    }

}
