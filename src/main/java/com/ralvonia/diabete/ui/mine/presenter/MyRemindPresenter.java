/*
 * Manages the user's blood glucose and medication reminders: it loads them from the diabetes API,
 * turns the response into RemindBean rows grouped under header items and sorted by time of day,
 * and saves, toggles or deletes them on the server. Each reminder is also mirrored as a weekly
 * recurring event in the device calendar through a CalendarsResolver built from the view's content
 * resolver, in a calendar found or created under the two static name fields. After a save, the
 * server must accept it, and the matching notification setting in Session must be on, before the
 * calendar is written; toggles and deletes change the calendar before calling the server.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.calendar.CalendarsResolver;
import cn.ralvonia.api.utils.calendar.Utils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.MeasurePeriod;
import com.ralvonia.diabete.model.RemindListBean;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.diabete.ui.mine.bean.RemindBean;
import com.ralvonia.diabete.ui.mine.contract.MyRemindContract;
import com.ralvonia.diabete.utils.RemindUtils;
import com.ralvonia.ui.window.FullViewLoadingListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRemindPresenter implements MyRemindContract.Presenter {
    /**
     * Static, yet overwritten by every constructor call with the app name resource; used as the
     * display name when creating and querying the reminder calendar.
     */
    public static String disPlayName;
    /**
     * Static account name from resources; getCalendarId looks the calendar up by it and creates
     * the calendar under it when missing.
     */
    public static String accountName;
    /**
     * Cached calendar id, filled lazily by getCalendarId and reused for every later event.
     */
    private String calendarId = null;
    /**
     * Counts calendar-creation retries over this presenter's lifetime; nothing here resets it, so
     * once it reaches three, each further lookup with no id makes one more initCalendars call and
     * returns null.
     */
    private int initRetryCount = 0;
    private MyRemindContract.IView view;

    public MyRemindPresenter(MyRemindContract.IView view) {
        this.view = view;
        this.disPlayName = ContextManager.getContext().getString(R.string.app_name);
        this.accountName = ContextManager.getContext().getString(R.string.app_remind_account);
        // The resolver must exist before any calendar call; getCalendarId re-runs this as a guard.
        initCalendarsResolver();
    }

    private CalendarsResolver calendarsResolver;

    @Override
    public void addRemind(RemindBean bean) {
        saveRemind(bean);
    }

    @Override
    public void loadData() {
        loadRemindList();
    }

    @Override
    public void changeRemind(final RemindBean bean, final boolean isChecked) {
        // The edit callback's onCompleted dismisses the loading overlay opened here.
        view.showFullViewLoading(false, true, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                updateRemind(bean, isChecked);
            }
        });
    }

    @Override
    public void delRemind(final String id) {
        // newEditCallBack(true) dismisses this overlay once the delete completes.
        view.showFullViewLoading(false, true, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                deleteRemind(id);
            }
        });
    }

    @Override
    public void loadRuleData() {
        List<String> list = getWeekDays();
        view.showRuleView(list);
    }

    /**
     * Builds seven labels, one per index 0..6, from RemindUtils.numToWeek for the repeat-rule
     * picker.
     */
    private List<String> getWeekDays() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String id = RemindUtils.numToWeek(i);
            list.add(id);
        }
        return list;
    }

    @Override
    public void onUnSubscribe() {

    }
    /**
     * 插入或更新日程
     */
    private String insertOrUpdateCalendarEvent(RemindBean bean, boolean isEdit) {
        // May be null if calendar creation keeps failing; it is passed through as the event's
        // calendarId.
        String calendarId = getCalendarId();
        // RemindUtils.buildRemindDate supplies the start time read next, and the returned bean is
        // the one the event map is built from.
        bean = RemindUtils.buildRemindDate(bean);
        //设置开始时间
        Date startTime = bean.getTime();
        //设置结束时间
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(startTime);
        // Each event lasts ten minutes, e.g. a reminder at 08:00 ends at 08:10.
        endCal.add(Calendar.MINUTE, 10);
        Date endTime = endCal.getTime();

        String eventName = "";
        // Blood glucose events get a fixed title; every other type formats the reminder name into
        // the drug-reminder string.
        if (bean.getType() == RemindBean.RemindType.BLOOD_GLUCOSE) {
            eventName = ContextManager.getContext().getString(R.string.remind_blood_glucose);
        } else {
            String name = bean.getName();
            eventName = String.format(ContextManager.getContext().getString(R.string.remind_drug), name);
        }

        String description = eventName;
        Map<String, Object> detailsMap = new HashMap();
        // The reminder id is stored under "id"; updateRemind and deleteRemind pass the same id to
        // delEvents.
        detailsMap.put("id", bean.getId());
        detailsMap.put("calendarId", calendarId);
        detailsMap.put("startDate", DateUtils.formatDate(startTime, DateUtils.YMDHMS));
        detailsMap.put("endDate", DateUtils.formatDate(endTime, DateUtils.YMDHMS));
        detailsMap.put("title", eventName);
        detailsMap.put("description", description);
        // BYDAY takes the reminder's rule string, so the weekdays picked in the UI are the days
        // the event repeats on.
        detailsMap.put("rrule", "FREQ=WEEKLY;WKST=SU;BYDAY=" + bean.getRule()); //每周重复
        detailsMap.put("hasAlarm", "1");
        detailsMap.put("availability", "0");//0:忙 1:闲

        Map<String, Object> remindMap = new HashMap<>();
        Map<String, String> methodMap = new HashMap<>();
        // A single reminder entry with method "1" is attached to the event under the "event" key.
        methodMap.put("method", "1");
        remindMap.put("event", methodMap);
        detailsMap.put("reminders", remindMap);

        List<Map<String, Object>> eventList = new ArrayList<>();
        eventList.add(detailsMap);
        Map<String, Object> resultMap = null;
        String error = null;
        int status = 0;
        try {
            // New reminders go through the batch insert as a one-element list; edits update the
            // single event map.
            if (!isEdit) {
                resultMap = calendarsResolver.insertEvents(eventList);
            } else {
                resultMap = calendarsResolver.updateEvent(detailsMap);
            }
            // Status 0 means success; any other status joins the messages under "obj" into the
            // returned error.
            status = (int) resultMap.get("status");
            if (status != 0) {
                String err = resultMap.get("result").toString();
                Log.d("lanzhihong", err);
                List<String> strings = (List) resultMap.get("obj");
                error = concatStrings(strings);
            }
        } catch (Exception e) {
            // If a call throws, status keeps its initial 0, so the method returns null just as on
            // success.
            e.printStackTrace();
        }
        // Returns null on success, otherwise the joined messages; the callers shown ignore the
        // result.
        return status == 0 ? null : error;
    }

    private void saveRemind(final RemindBean m) {
        // Server type codes: 1 for blood glucose, 2 for any other type.
        int type = m.getType() == RemindBean.RemindType.BLOOD_GLUCOSE ? 1 : 2;
        // The time is sent as epoch milliseconds in string form.
        final String timeMillis = String.valueOf(m.getTime().getTime());
        // getMeasurePeriod() is dereferenced for every type, so it must be non-null here even for
        // drug reminders.
        final String periodId = m.getMeasurePeriod().getId();
        // The array needs at least seven entries; each becomes a 0/1 flag, in index order, in the
        // API call.
        boolean[] selected = m.getSelectedDatas();
        final int day0 = selected[0] ? 1 : 0;
        final int day1 = selected[1] ? 1 : 0;
        final int day2 = selected[2] ? 1 : 0;
        final int day3 = selected[3] ? 1 : 0;
        final int day4 = selected[4] ? 1 : 0;
        final int day5 = selected[5] ? 1 : 0;
        final int day6 = selected[6] ? 1 : 0;
        final String remindId = m.getId();
        // A null or empty id means a new reminder; otherwise the existing one is edited.
        final boolean isEdit = !TextUtils.isEmpty(remindId);
        final String name = m.getName();
        final int type1 = type;
        view.showFullViewLoading(false, true, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                if (!isEdit) {
                    // Add and edit both pass through ApiClient.pretreat into the same save
                    // callback, which is told whether this was an edit.
                    ApiClient.getDiabetesApi().myRemindAdd(name, type1, timeMillis, periodId, day0, day1, day2, day3, day4, day5, day6).map(ApiClient::pretreat).subscribe(newSaveCallBack(m, isEdit));
                } else {
                    ApiClient.getDiabetesApi().myRemindEdit(remindId, name, type1, timeMillis, periodId, day0, day1, day2, day3, day4, day5, day6, 1).map(ApiClient::pretreat).subscribe(newSaveCallBack(m, isEdit));
                }
            }

        });
    }

    /**
     * Turning a reminder on inserts a fresh calendar event and records 1 on the server; turning it
     * off deletes the event by id and records 0. With no id, turning off returns before the server
     * is called.
     */
    private void updateRemind(RemindBean bean, boolean isAlter) {
        if (isAlter) {
            insertOrUpdateCalendarEvent(bean, false);
        } else {
            if (TextUtils.isEmpty(bean.getId())) {
                return;
            } else {
                List<String> vertList = new ArrayList<>();
                vertList.add(bean.getId());
                calendarsResolver.delEvents(vertList, null, false);
            }
        }
        // The server hears the new state only after the calendar change; the callback reports it
        // as a toggle, not a delete.
        ApiClient.getDiabetesApi().myRemindUpdate(bean.getId(), isAlter ? 1 : 0).map(ApiClient::pretreat).subscribe(newEditCallBack(false));
    }

    private void initCalendarsResolver() {
        if (calendarsResolver == null) {
            // Built from the view's content resolver, so the view must be assigned before the
            // constructor calls this.
            calendarsResolver = new CalendarsResolver(view.getContentResolver());
        }
    }

    /**
     * 查询指定日历事件
     */
    private Map<String, Object> queryCalendarEvent(String id) {
        // Returns the first event matching the id in the reminder calendar, or null when the query
        // finds nothing.
        Map<String, String> queryMap = new HashMap();
        queryMap.put("displayName", disPlayName);
        queryMap.put("accountName", accountName);
        queryMap.put("calendarId", getCalendarId());
        queryMap.put("id", id);//事件id

        List<Map<String, Object>> eventList = calendarsResolver.queryEvents(queryMap);
        if (eventList == null || eventList.isEmpty()) {
            return null;
        }
        Map<String, Object> query = null;
        if (eventList != null && eventList.size() > 0) {
            query = eventList.get(0);
        }
        return query;
    }

    /**
     * Returns null for an empty source. Title flags are cleared, DRUG beans form one group and
     * every other type the blood glucose group; each is sorted by time of day. Example: drug
     * 09:00, glucose 07:00, glucose 06:30 become [glucose header, 06:30, 07:00, drug header,
     * 09:00].
     */
    private List<RemindBean> groupAndSortRemindList(List<RemindBean> source) {
        if (Utils.isEmpty(source)) {
            return null;
        }
        List<RemindBean> bgList = new ArrayList<>();
        List<RemindBean> dgList = new ArrayList<>();
        List<RemindBean> list = new ArrayList<>();
        for (RemindBean bean : source) {

            RemindBean.RemindType type = bean.getType();
            bean.setTitleItem(false);
            if (type == RemindBean.RemindType.DRUG) {
                dgList.add(bean);
            } else {
                bgList.add(bean);
            }
        }

        ComparatorRemind comparator = new ComparatorRemind();
        Collections.sort(dgList, comparator);
        Collections.sort(bgList, comparator);

        // Headers are inserted after sorting, so the comparator only ever sees reminder rows.
        if (!Utils.isEmpty(dgList)) {
            RemindBean bean = new RemindBean();
            bean.setTitleItem(true);
            bean.setTitle("用药提醒");
            dgList.add(0, bean);
        }
        if (!Utils.isEmpty(bgList)) {
            RemindBean bean = new RemindBean();
            bean.setTitleItem(true);
            bean.setTitle("血糖监测");
            bgList.add(0, bean);
        }
        list.addAll(bgList);
        list.addAll(dgList);
        return list;

    }


    /**
     * An empty id returns before the calendar or server is touched; otherwise the calendar event
     * goes first, then the server delete reports through newEditCallBack(true).
     */
    private void deleteRemind(final String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        List<String> vertList = new ArrayList<>();
        vertList.add(id);
        calendarsResolver.delEvents(vertList, null, false);
        ApiClient.getDiabetesApi().myRemindDelete(id).map(ApiClient::pretreat).subscribe(newEditCallBack(true));
    }


    /**
     * Returns the cached id if present; otherwise asks the resolver for the account's calendar
     * and, when none exists, creates it and recurses to look again, with the shared counter
     * capping this at three recursions before null is returned.
     */
    private String getCalendarId() {
        if (TextUtils.isEmpty(calendarId)) {
            // 创建了帐户后，就能获取calendarId了
            initCalendarsResolver();

            calendarId = calendarsResolver.getCalendarId(accountName);
            if (TextUtils.isEmpty(calendarId)) {
                calendarsResolver.initCalendars(accountName, disPlayName);
                if (initRetryCount >= 3) {//重试3次
                    return null;
                }
                initRetryCount++;
                return getCalendarId();
            }
        }
        return calendarId;
    }

    /**
     * Converts the view's weekday flags into the rule string later used for BYDAY.
     */
    public String getRuleStatus() {
        boolean[] selected = view.getSelected();
        String str = RemindUtils.boolean2Rule(selected);
        return str;
    }

    /**
     * Fills the caller's array in place from rule string s, the reverse of getRuleStatus.
     */
    public void setRuleStatus(boolean[] selected, String s) {
        RemindUtils.weekEn2Selected(selected, s);
    }

    /**
     * Builds the save callback; onCompleted dismisses the loading overlay opened by saveRemind.
     */
    @NonNull
    private CallBack<String> newSaveCallBack(final RemindBean bean, final boolean isEdit) {
        return new CallBack<String>() {

            @Override
            public void onNext(String s) {
                view.onSaveResult(true);
                // Notice code 2 is the medication setting and 3 the blood glucose one, the same
                // codes NotificationSettingPresenter stores in Session.
                int notice = bean.getType() == RemindBean.RemindType.DRUG ? 2 : 3;
                boolean notificationSetting = Session.getSession().getNotificationSetting(notice);
                if (notificationSetting) {
                    // For a new reminder the server's reply string becomes its id, so the calendar
                    // event carries the server id.
                    if (!isEdit) {
                        bean.setId(s);
                    }
                    // Edits update the existing calendar event; new reminders insert one.
                    insertOrUpdateCalendarEvent(bean, isEdit);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onSaveResult(false);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.dismissLoading(LoadingState.DISMISS, "");
            }
        };
    }

    /**
     * Serves both toggles (isEdit false) and deletes (isEdit true); the flag goes back to the view
     * so it can tell them apart, and completion dismisses the loading overlay.
     */
    @NonNull
    private CallBack<String> newEditCallBack(final boolean isEdit) {
        return new CallBack<String>() {

            @Override
            public void onNext(String s) {
                view.onEditResult(true, isEdit);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onEditResult(false, isEdit);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.dismissLoading(LoadingState.DISMISS, "");
            }
        };
    }

    /**
     * Joins the messages with no separator, e.g. ["a", "b"] gives "ab", and logs the result; the
     * list must be non-null.
     */
    private String concatStrings(List<String> messages) {
        StringBuffer sb = new StringBuffer();
        for (String s : messages) {
            sb.append(s);
        }
        String s = sb.toString();
        Log.d("lanzhihong", s);
        return s;
    }

    private void loadRemindList() {
        view.showFullViewLoading(true, false, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                // retry(3) resubscribes up to three more times on error before onError runs, so
                // one load may send four requests.
                ApiClient.getDiabetesApi().myRemindList(100, 1).retry(3).map(ApiClient::pretreat).subscribe(new CallBack<RemindListBean>() {
                    @Override
                    public void onNext(RemindListBean listBean) {
                        // A null body leaves the loading state as it is, since onCompleted here
                        // dismisses nothing.
                        if (listBean != null) {
                            List<RemindBean> list = buildRemindData(listBean, RemindBean.RemindType.ALL);
                            // An empty result clears the list and shows the empty state; errors
                            // also end in the empty state, carrying the error message.
                            if (list == null || list.isEmpty()) {
                                view.updateList(null);
                                view.dismissLoading(LoadingState.EMPTY, null);
                            } else {
                                list = groupAndSortRemindList(list);
                                view.updateList(list);
                                view.dismissLoading(LoadingState.DISMISS, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoading(LoadingState.EMPTY, e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
            }
        });

    }

    /**
     * Converts the server lists into RemindBeans filtered by type: ALL takes both lists,
     * BLOOD_GLUCOSE or DRUG only one. The list for each selected type must be non-null.
     */
    public static List<RemindBean> buildRemindData(RemindListBean data, RemindBean.RemindType type) {

        List<RemindBean> list = new ArrayList<>();
        if (type == RemindBean.RemindType.ALL || type == RemindBean.RemindType.BLOOD_GLUCOSE) {
            List<RemindListBean.BloodSugarListBean> bloods = data.getBloodSugarList();
            for (RemindListBean.BloodSugarListBean blood : bloods) {
                // The per-day values are passed Monday through Sunday to int2BooleanArray, and the
                // resulting flags become the rule string.
                String s = RemindUtils.boolean2Rule(RemindUtils.int2BooleanArray(new int[]{blood.getMondayPeriod(), blood.getTuesdayPeriod(), blood.getWednesdayPeriod(), blood.getThursdayPeriod(), blood.getFridayPeriod(), blood.getSaturdayPeriod(), blood.getSundayPeriod()}));
                // The measure period found from the numeric period id supplies both name and
                // description of a blood glucose reminder.
                String des = MeasurePeriod.setId(blood.getBloodSugarPeriod() + "").toString();
                RemindBean bean = new RemindBean();
                bean.setId(blood.getId() + "");
                bean.setName(des);
                bean.setTime(new Date(blood.getRemindTime()));
                bean.setType(RemindBean.RemindType.BLOOD_GLUCOSE);
                bean.setRule(s);
                // isRemind of 1 turns the alert on; any other value leaves it off.
                bean.setAlert(blood.getIsRemind() == 1 ? true : false);
                bean.setDes(des);
                bean.setMeasurePeriod(MeasurePeriod.setId(blood.getBloodSugarPeriod() + ""));
                list.add(bean);
            }

        }
        if (type == RemindBean.RemindType.ALL || type == RemindBean.RemindType.DRUG) {
            List<RemindListBean.UseDrugListBean> drugs = data.getUseDrugList();
            for (RemindListBean.UseDrugListBean drug : drugs) {
                String s = RemindUtils.boolean2Rule(RemindUtils.int2BooleanArray(new int[]{drug.getMondayPeriod(), drug.getTuesdayPeriod(), drug.getWednesdayPeriod(), drug.getThursdayPeriod(), drug.getFridayPeriod(), drug.getSaturdayPeriod(), drug.getSundayPeriod()}));
                // Drug reminders are named after the drug and get no measure period.
                String des = drug.getDrugName();
                RemindBean bean = new RemindBean();
                bean.setId(drug.getId() + "");
                bean.setName(des);
                bean.setTime(new Date(drug.getRemindTime()));
                bean.setType(RemindBean.RemindType.DRUG);
                bean.setRule(s);
                bean.setAlert(drug.getIsRemind() == 1 ? true : false);
                bean.setDes(drug.getDrugName());
                list.add(bean);
            }
        }

        return list;
    }


    /**
     * Orders reminders by time of day only: both times are copied and moved to the same calendar
     * date, so reminders created on different days still sort by clock time. A null second
     * argument makes the first compare as greater.
     */
    class ComparatorRemind implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            RemindBean student1 = (RemindBean) object1;// 类型转换
            RemindBean student2 = (RemindBean) object2;
            if (student2 == null) {
                return 1;
            }
            Date time = new Date(student1.getTime().getTime());
            Date time2 = new Date(student2.getTime().getTime());

            // The day is set to 1 before the month, so a date such as the 31st cannot roll into
            // the following month when the month changes.
            time.setDate(1);
            time.setMonth(3);
            time.setYear(2010);

            time2.setDate(1);
            time2.setMonth(3);
            time2.setYear(2010);

            // Within one day the difference is at most 86,400,000 ms, which fits in an int, so the
            // cast keeps the sign.
            return (int) (time.getTime() - time2.getTime());
        }
    }

}
