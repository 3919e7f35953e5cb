/*
 * Reads and writes the device calendar through a ContentResolver. getCalendarId finds an account's
 * calendar and initCalendars creates one; events are then inserted, updated, queried and deleted
 * against that calendar id. Events travel as string-keyed maps: buildEventValues turns a map into
 * Events columns, insertReminders adds at most one reminder at the start, and queryEvents turns
 * rows back into maps with the same keys. insertEvents and updateEvent collect per-event errors
 * instead of throwing and report them through result. The object keeps only the resolver, so calls
 * share no other state.
 */
package cn.ralvonia.api.utils.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 通过系统日历 Provider 读写本应用账户下的日历与日程（带提醒）。
 * <p>
 * 日程用 Map 描述，键：id（事件 id，用作 Events._ID）、calendarId、title、description、
 * startDate / endDate（{@link DateUtils#YMDHMS} 格式）、rrule、hasAlarm、availability、
 * reminders（{"event": {"method": "1"}} 表示在开始时提醒）。
 * <p>
 * insertEvents / updateEvent 返回 {"status": 0 成功 / 1 失败, "result": 说明, "obj": 成功时为事件 id 列表，失败时为错误信息列表}。
 */
public class CalendarsResolver {

    /**
     * Values stored under "status" in every result map.
     */
    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_FAILURE = 1;

    private final ContentResolver resolver;

    public CalendarsResolver(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * 查找 accountName 账户的日历 id，没有时返回 null
     */
    public String getCalendarId(String accountName) {
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=?",
                new String[]{accountName}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching row is used, so when an account has several calendars the
            // provider's row order decides which id comes back. The id is read as text to match
            // the calendarId strings used elsewhere.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 为 accountName 创建一个本地日历
     */
    public void initCalendars(String accountName, String displayName) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        // The local account type keeps the calendar on the device without a real sync account
        // behind it.
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF1FB5AD);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // Calendars can only be inserted by a sync adapter, and this needs the account name and
        // type repeated on the URI.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        try {
            // Failures are only logged and nothing is returned, so getCalendarId is the way to see
            // whether the calendar now exists.
            resolver.insert(uri, values);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 插入多个日程及其提醒
     */
    public Map<String, Object> insertEvents(List<Map<String, Object>> events) {
        List<String> ids = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        // Each event is handled on its own, and a failure is recorded while the loop goes on.
        // Events that did succeed stay in the calendar even when the result reports failure, and
        // their ids are not returned in that case.
        for (Map<String, Object> event : events) {
            try {
                ContentValues values = buildEventValues(event);
                Object id = event.get("id");
                if (id != null && !TextUtils.isEmpty(id.toString())) {
                    // A supplied id becomes Events._ID and must parse as a long; otherwise the
                    // NumberFormatException is caught below and recorded as an error.
                    values.put(CalendarContract.Events._ID, Long.parseLong(id.toString()));
                }
                Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
                if (uri == null) {
                    errors.add("insert event failed: " + event.get("title"));
                    continue;
                }
                // The reported id is the supplied one when present. Otherwise it is the last
                // segment of the returned URI, which is the new row id: a URI ending in /events/42
                // gives "42".
                String eventId = values.containsKey(CalendarContract.Events._ID)
                        ? String.valueOf(values.getAsLong(CalendarContract.Events._ID)) : uri.getLastPathSegment();
                // Reminders are written after the event so that their EVENT_ID points at an
                // existing row. If the reminder insert throws, the event stays inserted but an
                // error is recorded.
                insertReminders(eventId, event);
                ids.add(eventId);
            } catch (Exception e) {
                LogUtils.e(e);
                errors.add(String.valueOf(e.getMessage()));
            }
        }
        // For example, with three events where the second fails, status is 1 and obj holds one
        // message, even though two events were stored.
        return errors.isEmpty() ? result(STATUS_SUCCESS, "success", ids) : result(STATUS_FAILURE, "insert events failed", errors);
    }

    /**
     * 按 id 更新日程，并重建其提醒
     */
    public Map<String, Object> updateEvent(Map<String, Object> event) {
        List<String> errors = new ArrayList<>();
        // The id is used as text, unchanged, as the selection argument for the update and the
        // reminder delete, and as the returned id.
        String eventId = event.get("id") == null ? null : event.get("id").toString();
        try {
            // Title and description are always written, so leaving them out of the map sets them
            // to null. A missing endDate, hasAlarm or availability leaves the stored value
            // untouched.
            ContentValues values = buildEventValues(event);
            int count = resolver.update(CalendarContract.Events.CONTENT_URI, values,
                    CalendarContract.Events._ID + "=?", new String[]{eventId});
            // A count of zero means no row had that _ID; it is reported as an error and nothing is
            // inserted.
            if (count <= 0) {
                errors.add("event not found: " + eventId);
            } else {
                // Old reminders are removed before the new one is added, so repeated updates don't
                // pile up reminders. If hasAlarm is no longer "1", the event ends up with none.
                resolver.delete(CalendarContract.Reminders.CONTENT_URI,
                        CalendarContract.Reminders.EVENT_ID + "=?", new String[]{eventId});
                insertReminders(eventId, event);
            }
        } catch (Exception e) {
            LogUtils.e(e);
            errors.add(String.valueOf(e.getMessage()));
        }
        if (errors.isEmpty()) {
            List<String> ids = new ArrayList<>();
            ids.add(eventId);
            return result(STATUS_SUCCESS, "success", ids);
        }
        return result(STATUS_FAILURE, "update event failed", errors);
    }

    /**
     * 删除日程：eventIds 不为 null 时按 id 删除，否则删除 calendarId 日历下的全部日程。
     *
     * @param isSyncAdapter true 时以同步适配器身份删除（直接删掉记录）
     * @return 删除的条数
     */
    public int delEvents(List<String> eventIds, String calendarId, boolean isSyncAdapter) {
        Uri uri = CalendarContract.Events.CONTENT_URI;
        if (isSyncAdapter) {
            uri = uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();
        }
        int count = 0;
        try {
            // eventIds takes precedence: calendarId is ignored whenever a list is given, even an
            // empty one. With both null nothing is deleted and 0 is returned.
            if (eventIds != null) {
                for (String id : eventIds) {
                    // Counts are summed one id at a time. If a delete throws, the loop stops and
                    // the sum so far is returned.
                    count += resolver.delete(uri, CalendarContract.Events._ID + "=?", new String[]{id});
                }
            } else if (calendarId != null) {
                count = resolver.delete(uri, CalendarContract.Events.CALENDAR_ID + "=?", new String[]{calendarId});
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return count;
    }

    /**
     * 查询日程。条件键：calendarId（没有时用 accountName）、id（可选）。
     * Provider 不可用时返回 null。
     */
    public List<Map<String, Object>> queryEvents(Map<String, String> query) {
        // Rows deleted without sync-adapter rights can remain with DELETED=1, so they are left out
        // here.
        StringBuilder selection = new StringBuilder(CalendarContract.Events.DELETED + "=0");
        List<String> args = new ArrayList<>();
        String calendarId = query.get("calendarId");
        String accountName = query.get("accountName");
        String id = query.get("id");
        // calendarId wins over accountName; with neither, events from every calendar match.
        if (!TextUtils.isEmpty(calendarId)) {
            selection.append(" AND ").append(CalendarContract.Events.CALENDAR_ID).append("=?");
            args.add(calendarId);
        } else if (!TextUtils.isEmpty(accountName)) {
            selection.append(" AND ").append(CalendarContract.Events.ACCOUNT_NAME).append("=?");
            args.add(accountName);
        }
        if (!TextUtils.isEmpty(id)) {
            selection.append(" AND ").append(CalendarContract.Events._ID).append("=?");
            args.add(id);
        }
        String[] projection = {
                CalendarContract.Events._ID,
                CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.RRULE,
                CalendarContract.Events.HAS_ALARM,
                CalendarContract.Events.AVAILABILITY};
        Cursor cursor;
        try {
            // The arguments keep the order in which their placeholders were appended to selection.
            cursor = resolver.query(CalendarContract.Events.CONTENT_URI, projection, selection.toString(),
                    args.toArray(new String[args.size()]), null);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
        if (cursor == null) {
            return null;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Map<String, Object> event = new HashMap<>();
                // Column indices follow the projection order above, so the two must change
                // together.
                event.put("id", cursor.getString(0));
                event.put("calendarId", cursor.getString(1));
                event.put("title", cursor.getString(2));
                event.put("description", cursor.getString(3));
                // DTSTART is in epoch milliseconds and is formatted with the same YMDHMS pattern
                // that buildEventValues parses.
                event.put("startDate", DateUtils.formatDate(new Date(cursor.getLong(4)), DateUtils.YMDHMS));
                // Repeating events are written with DURATION rather than DTEND, so their endDate
                // usually comes back null.
                event.put("endDate", cursor.isNull(5) ? null : DateUtils.formatDate(new Date(cursor.getLong(5)), DateUtils.YMDHMS));
                event.put("rrule", cursor.getString(6));
                // hasAlarm comes back as text such as "1", the same form insertReminders compares
                // against.
                event.put("hasAlarm", cursor.getString(7));
                event.put("availability", cursor.getString(8));
                list.add(event);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 重复日程用 DURATION（由结束与开始之差算出），不重复的用 DTEND
     */
    private ContentValues buildEventValues(Map<String, Object> event) {
        ContentValues values = new ContentValues();
        // calendarId is required. A missing value becomes the text "null", Long.parseLong throws,
        // and the callers record that as an error.
        values.put(CalendarContract.Events.CALENDAR_ID, Long.parseLong(String.valueOf(event.get("calendarId"))));
        values.put(CalendarContract.Events.TITLE, stringOf(event.get("title")));
        values.put(CalendarContract.Events.DESCRIPTION, stringOf(event.get("description")));
        Date start = event.get("startDate") == null ? null
                : DateUtils.strToDate(event.get("startDate").toString(), DateUtils.YMDHMS);
        Date end = event.get("endDate") == null ? null
                : DateUtils.strToDate(event.get("endDate").toString(), DateUtils.YMDHMS);
        // Only the start is mandatory; without an end the event simply gets no end column.
        if (start == null) {
            throw new IllegalArgumentException("bad startDate: " + event.get("startDate"));
        }
        values.put(CalendarContract.Events.DTSTART, start.getTime());
        String rrule = stringOf(event.get("rrule"));
        if (!TextUtils.isEmpty(rrule)) {
            values.put(CalendarContract.Events.RRULE, rrule);
            // The duration is the end minus the start in whole seconds: 09:00 to 10:30 gives 5400,
            // written as "P5400S". Without an end the duration is "P0S", and integer division
            // drops any leftover milliseconds.
            long seconds = end == null ? 0 : (end.getTime() - start.getTime()) / 1000;
            values.put(CalendarContract.Events.DURATION, "P" + seconds + "S");
        } else if (end != null) {
            values.put(CalendarContract.Events.DTEND, end.getTime());
        }
        // The event time zone is always the device default at write time and is never taken from
        // the map.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        if (event.get("hasAlarm") != null) {
            values.put(CalendarContract.Events.HAS_ALARM, Integer.parseInt(event.get("hasAlarm").toString()));
        }
        if (event.get("availability") != null) {
            values.put(CalendarContract.Events.AVAILABILITY, Integer.parseInt(event.get("availability").toString()));
        }
        return values;
    }

    /**
     * reminders 为 {"event": {"method": "1"}} 时为该日程加一条开始时的提醒
     */
    @SuppressWarnings("unchecked")
    private void insertReminders(String eventId, Map<String, Object> event) {
        // A reminder is added only when hasAlarm's text is exactly "1"; an Integer 1 also passes,
        // because stringOf uses toString.
        if (!"1".equals(stringOf(event.get("hasAlarm")))) {
            return;
        }
        Object reminders = event.get("reminders");
        if (!(reminders instanceof Map)) {
            return;
        }
        Object reminder = ((Map<String, Object>) reminders).get("event");
        if (!(reminder instanceof Map)) {
            return;
        }
        Object method = ((Map<String, Object>) reminder).get("method");
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventId));
        values.put(CalendarContract.Reminders.METHOD,
                method == null ? CalendarContract.Reminders.METHOD_ALERT : Integer.parseInt(method.toString()));
        // Zero minutes places the reminder at the event's start.
        values.put(CalendarContract.Reminders.MINUTES, 0);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, values);
    }

    private static String stringOf(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * obj holds ids on success and error messages on failure, never both.
     */
    private static Map<String, Object> result(int status, String message, List<String> obj) {
        Map<String, Object> result = new HashMap<>();
        result.put("status", status);
        result.put("result", message);
        result.put("obj", obj);
        return result;
    }
}
