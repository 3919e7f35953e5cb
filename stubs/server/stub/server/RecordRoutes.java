// Endpoints of the health records for the stand-in backend server: glucose, drug use, blood pressure, BMI, HbA1c, sport, check lists and prescriptions (with images); today's records, lists, blood-sugar analysis, the sugar-control goal.
package stub.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * State kept for as long as the server runs, per user (the userId of the traceinfo header, an account of
 * {@link AccountRoutes}):
 * <ul>
 * <li>records of eight kinds, each with an id, a time, a remark and the fields the app sends for its kind
 * (check lists and prescriptions also keep their uploaded images, served under /stub/record/image/);</li>
 * <li>the sugar-control goal (lowest, fasting upper and after-meal upper blood sugar).</li>
 * </ul>
 * Today's records, the paged lists, the latest reading on the home tab and the blood-sugar analysis are
 * computed from those records; the analysis judges each reading against the user's goal the way the app
 * colours it (after breakfast, lunch and dinner against the after-meal upper bound, other periods against
 * the fasting one, at or below the lowest value counts as low).
 */
public class RecordRoutes implements StubServer.Routes {
    static final String HOST = "ncds-api.example";
    static final String BASE = "/diabetes/";

    /** The app's defaults, used while a user has set no goal. */
    static final float DEFAULT_LOW = 4.4f;
    static final float DEFAULT_MIDDLE = 7.0f;
    static final float DEFAULT_HIGH = 10.0f;

    /** One kind of record: its record type, path, id parameter, time field and value fields (numeric ones marked). */
    static final class Kind {
        final int type;
        final String path;
        final String idParam;
        final String timeField;
        final String[] fields;
        final boolean[] numeric;
        final boolean images;

        Kind(int type, String path, String idParam, String timeField, String[] fields, boolean[] numeric, boolean images) {
            this.type = type;
            this.path = path;
            this.idParam = idParam;
            this.timeField = timeField;
            this.fields = fields;
            this.numeric = numeric;
            this.images = images;
        }
    }

    static final Kind GLUCOSE = new Kind(1, "bloodSugar", "bloodSugarId", "measureTime",
            new String[]{"measurePeriod", "measureValue"}, new boolean[]{true, true}, false);
    static final Kind MEDICINE = new Kind(2, "useDrug", "useDrugId", "useDrugTime",
            new String[]{"drugName", "dosage", "useDrugWay"}, new boolean[]{false, false, true}, false);
    static final Kind PRESSURE = new Kind(3, "bloodPressure", "bloodPressureId", "measureTime",
            new String[]{"highPressure", "lowPressure", "pulse"}, new boolean[]{true, true, true}, false);
    static final Kind BMI = new Kind(4, "heightWeight", "heightWeightId", "recordTime",
            new String[]{"height", "weight"}, new boolean[]{false, false}, false);
    static final Kind HBA1C = new Kind(5, "saccharify", "saccharifyId", "measureTime",
            new String[]{"saccharifyValue"}, new boolean[]{false}, false);
    static final Kind SPORT = new Kind(6, "sportInfo", "sportInfoId", "sportTime",
            new String[]{"sportType", "sportDuration"}, new boolean[]{false, true}, false);
    static final Kind CHECK_LIST = new Kind(7, "checkList", "checkListId", "recordTime",
            new String[]{}, new boolean[]{}, true);
    static final Kind PRESCRIPTION = new Kind(8, "prescriptionRecord", "prescriptionRecordId", "recordTime",
            new String[]{}, new boolean[]{}, true);
    static final Kind[] KINDS = {GLUCOSE, MEDICINE, PRESSURE, BMI, HBA1C, SPORT, CHECK_LIST, PRESCRIPTION};

    /** Measure periods after a meal (after breakfast, lunch, dinner), judged against the after-meal bound. */
    private static final List<String> AFTER_MEAL = java.util.Arrays.asList("3", "5", "7");
    private static final String FASTING = "2";
    /** BloodDetail fields by measure period 1..8. */
    private static final String[] DETAIL_FIELDS = {"beforeDawn", "fasting", "afterBreakfast", "beforeLunch",
            "afterLunch", "beforeDinner", "afterDinner", "beforeSleep"};

    /** One record of a user. */
    static final class Record {
        final int id;
        final Kind kind;
        long time;
        String remark;
        final Map<String, String> values = new LinkedHashMap<>();
        final List<String> imageUrls = new ArrayList<>();

        Record(int id, Kind kind) {
            this.id = id;
            this.kind = kind;
        }
    }

    /** A user's sugar-control goal. */
    static final class Goal {
        final int id;
        float low;
        float middle;
        float high;

        Goal(int id) {
            this.id = id;
        }
    }

    private final Map<String, List<Record>> records = new HashMap<>();   // userId -> records
    private final Map<String, Goal> goals = new HashMap<>();             // userId -> goal
    private final Map<String, byte[]> images = new HashMap<>();          // file name -> bytes
    private int nextId = 1;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        for (Kind kind : KINDS) {
            server.on(HOST, BASE + kind.path + "/add", call -> add(call, kind));
            server.on(HOST, BASE + kind.path + "/edit", call -> edit(call, kind));
            server.on(HOST, BASE + kind.path + "/delete", call -> delete(call, kind));
            if (kind != GLUCOSE) {
                server.on(HOST, BASE + kind.path + "/list", call -> list(call, kind));
            }
            if (kind.images) {
                server.on(HOST, BASE + kind.path + "/detail", call -> detail(call, kind));
            }
        }
        server.on(HOST, BASE + "user/allRecordlist", this::today);
        server.on(HOST, BASE + "bloodSugar/homeDetail", this::homeDetail);
        server.on(HOST, BASE + "bloodSugar/analysisResult", this::analysisResult);
        server.on(HOST, BASE + "bloodSugar/analysisDetail", this::analysisDetail);
        server.on(HOST, BASE + "sugarTarget/detail", this::goalDetail);
        server.on(HOST, BASE + "sugarTarget/add", this::goalUpdate);
        server.on("*", "/stub/record/image/*", this::image);
    }

    // ---- records ----

    private synchronized Object add(StubServer.Call call, Kind kind) {
        String userId = user(call);
        if (userId == null) {
            return fail("请先登录");
        }
        Record record = new Record(nextId, kind);
        String error = fill(record, call);
        if (error != null) {
            return fail(error);
        }
        nextId++;
        records.computeIfAbsent(userId, k -> new ArrayList<>()).add(record);
        return ok(String.valueOf(record.id));
    }

    private synchronized Object edit(StubServer.Call call, Kind kind) {
        String userId = user(call);
        if (userId == null) {
            return fail("请先登录");
        }
        Record record = find(userId, kind, call.param(kind.idParam));
        if (record == null) {
            return fail("记录不存在");
        }
        Record changed = new Record(record.id, kind);
        String error = fill(changed, call);
        if (error != null) {
            return fail(error);
        }
        record.time = changed.time;
        record.remark = changed.remark;
        record.values.clear();
        record.values.putAll(changed.values);
        if (kind.images) {
            record.imageUrls.clear();
            record.imageUrls.addAll(changed.imageUrls);
        }
        return ok(String.valueOf(record.id));
    }

    private synchronized Object delete(StubServer.Call call, Kind kind) {
        String userId = user(call);
        if (userId == null) {
            return fail("请先登录");
        }
        Record record = find(userId, kind, call.param(kind.idParam));
        if (record == null) {
            return fail("记录不存在");
        }
        records.get(userId).remove(record);
        return ok(null);
    }

    /** Check list or prescription: its time, remark and image urls. */
    private synchronized Object detail(StubServer.Call call, Kind kind) {
        String userId = user(call);
        if (userId == null) {
            return fail("请先登录");
        }
        Record record = find(userId, kind, call.param(kind.idParam));
        if (record == null) {
            return fail("记录不存在");
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", record.id);
        detail.put("recordTime", record.time);
        detail.put("remark", record.remark);
        List<Map<String, Object>> imageList = new ArrayList<>();
        for (String url : record.imageUrls) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("imageUrl", url);
            imageList.add(image);
        }
        detail.put("images", imageList);
        return ok(detail);
    }

    /** One page (limit, page from 1) of a kind's records, newest first, and the number of them all. */
    private synchronized Object list(StubServer.Call call, Kind kind) {
        String userId = user(call);
        if (userId == null) {
            return fail("请先登录");
        }
        List<Record> all = ofKind(userId, kind);
        int limit = Math.max(1, parseInt(call.param("limit"), 15));
        int page = Math.max(1, parseInt(call.param("page"), 1));
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
            items.add(listItem(all.get(i)));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("total", all.size());
        body.put("list", items);
        return ok(body);
    }

    /** Every record of the day queryDate (ms) falls on, as HealthRecord rows. */
    private synchronized Object today(StubServer.Call call) {
        String userId = user(call);
        if (userId == null) {
            return fail("请先登录");
        }
        long queryDate = parseLong(call.param("queryDate"), System.currentTimeMillis());
        String day = day(queryDate);
        List<Record> mine = new ArrayList<>(records.getOrDefault(userId, Collections.<Record>emptyList()));
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Record r : mine) {
            if (day.equals(day(r.time))) {
                rows.add(healthRecord(r));
            }
        }
        return ok(rows);
    }

    /** The user's latest blood-sugar reading, or no data when there is none. */
    private synchronized Object homeDetail(StubServer.Call call) {
        String userId = user(call);
        if (userId == null) {
            return fail("请先登录");
        }
        List<Record> readings = ofKind(userId, GLUCOSE);
        if (readings.isEmpty()) {
            return ok(null);
        }
        Record latest = readings.get(0);
        Map<String, Object> sugar = new LinkedHashMap<>();
        sugar.put("id", String.valueOf(latest.id));
        sugar.put("measurePeriod", latest.values.get("measurePeriod"));
        sugar.put("measureValue", Float.parseFloat(latest.values.get("measureValue")));
        sugar.put("measureTime", latest.time);
        sugar.put("remark", latest.remark);
        return ok(sugar);
    }

    // ---- blood-sugar analysis ----

    /** Counts, shares and highest/lowest/average of the readings from startDate to endDate (yyyy-MM-dd, both included). */
    private synchronized Object analysisResult(StubServer.Call call) {
        String userId = user(call);
        if (userId == null) {
            return fail("请先登录");
        }
        List<Record> readings = inRange(userId, call);
        if (readings == null) {
            return fail("日期格式错误");
        }
        Goal goal = goalOf(userId);
        List<Record> fasting = new ArrayList<>();
        List<Record> afterMeal = new ArrayList<>();
        for (Record r : readings) {
            String period = r.values.get("measurePeriod");
            if (FASTING.equals(period)) {
                fasting.add(r);
            } else if (AFTER_MEAL.contains(period)) {
                afterMeal.add(r);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("fastingAnalysis", analyse(fasting, goal, goal.middle));
        result.put("postprandialAnalysis", analyse(afterMeal, goal, goal.high));
        result.put("totalAnalysis", analyse(readings, goal, goal.high));
        return ok(result);
    }

    private Map<String, Object> analyse(List<Record> readings, Goal goal, float upperTarget) {
        int low = 0;
        int normal = 0;
        int high = 0;
        float sum = 0f;
        float max = 0f;
        float min = 0f;
        for (int i = 0; i < readings.size(); i++) {
            Record r = readings.get(i);
            float value = Float.parseFloat(r.values.get("measureValue"));
            float upper = AFTER_MEAL.contains(r.values.get("measurePeriod")) ? goal.high : goal.middle;
            if (value <= goal.low) {
                low++;
            } else if (value > upper) {
                high++;
            } else {
                normal++;
            }
            sum += value;
            max = i == 0 ? value : Math.max(max, value);
            min = i == 0 ? value : Math.min(min, value);
        }
        int count = readings.size();
        int lowPercentage = count == 0 ? 0 : Math.round(100f * low / count);
        int highPercentage = count == 0 ? 0 : Math.round(100f * high / count);
        int normalPercentage = count == 0 ? 0 : 100 - lowPercentage - highPercentage;
        if (normalPercentage < 0) {
            highPercentage += normalPercentage;
            normalPercentage = 0;
        }
        Map<String, Object> analysis = new LinkedHashMap<>();
        analysis.put("averageValue", count == 0 ? 0f : Math.round(sum / count * 10f) / 10f);
        analysis.put("highValue", max);
        analysis.put("lowValue", min);
        analysis.put("highTimes", high);
        analysis.put("lowTimes", low);
        analysis.put("normalTimes", normal);
        analysis.put("highPercentage", highPercentage);
        analysis.put("lowPercentage", lowPercentage);
        analysis.put("normalPercentage", normalPercentage);
        analysis.put("sugarHighTarget", Math.round(upperTarget));
        analysis.put("sugarLowTarget", Math.round(goal.low));
        return analysis;
    }

    /** Per day with readings from startDate to endDate, newest day first: the latest reading of each period. */
    private synchronized Object analysisDetail(StubServer.Call call) {
        String userId = user(call);
        if (userId == null) {
            return fail("请先登录");
        }
        List<Record> readings = inRange(userId, call);
        if (readings == null) {
            return fail("日期格式错误");
        }
        TreeMap<String, Map<String, Object>> days = new TreeMap<>(Collections.reverseOrder());
        // readings come newest first, so the first one seen of a period on a day is its latest
        for (Record r : readings) {
            String day = day(r.time);
            Map<String, Object> detail = days.computeIfAbsent(day, d -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("measureTime", d);
                return m;
            });
            int period = parseInt(r.values.get("measurePeriod"), 0);
            if (period >= 1 && period <= DETAIL_FIELDS.length && !detail.containsKey(DETAIL_FIELDS[period - 1])) {
                detail.put(DETAIL_FIELDS[period - 1], r.values.get("measureValue"));
            }
        }
        return ok(new ArrayList<>(days.values()));
    }

    /** The glucose readings from startDate to endDate, newest first; null when a date does not parse. */
    private List<Record> inRange(String userId, StubServer.Call call) {
        long start;
        long end;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            start = format.parse(call.param("startDate")).getTime();
            Calendar endDay = Calendar.getInstance();
            endDay.setTime(format.parse(call.param("endDate")));
            endDay.add(Calendar.DAY_OF_MONTH, 1);
            end = endDay.getTimeInMillis();
        } catch (ParseException | NullPointerException e) {
            return null;
        }
        List<Record> result = new ArrayList<>();
        for (Record r : ofKind(userId, GLUCOSE)) {
            if (r.time >= start && r.time < end) {
                result.add(r);
            }
        }
        return result;
    }

    // ---- sugar-control goal ----

    /** The user's goal; all zero while none is set (the app then falls back to its defaults). */
    private synchronized Object goalDetail(StubServer.Call call) {
        String userId = user(call);
        if (userId == null) {
            return fail("请先登录");
        }
        Goal goal = goals.get(userId);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", goal == null ? null : goal.id);
        body.put("sugarTargetId", goal == null ? null : goal.id);
        body.put("lowBlood", goal == null ? 0f : goal.low);
        body.put("middleBlood", goal == null ? 0f : goal.middle);
        body.put("highBlood", goal == null ? 0f : goal.high);
        return ok(body);
    }

    /** Creates or changes the goal (JSON body lowBlood, middleBlood, highBlood): 0 <= low <= middle <= high <= 33.3. */
    private synchronized Object goalUpdate(StubServer.Call call) {
        String userId = user(call);
        if (userId == null) {
            return fail("请先登录");
        }
        float low;
        float middle;
        float high;
        try {
            low = Float.parseFloat(call.param("lowBlood"));
            middle = Float.parseFloat(call.param("middleBlood"));
            high = Float.parseFloat(call.param("highBlood"));
        } catch (NumberFormatException | NullPointerException e) {
            return fail("请填写完整信息");
        }
        if (low < 0 || middle < low || high < middle || high > 33.3f) {
            return fail("超出血糖录入范围");
        }
        Goal goal = goals.get(userId);
        if (goal == null) {
            goal = new Goal(nextId++);
            goals.put(userId, goal);
        }
        goal.low = low;
        goal.middle = middle;
        goal.high = high;
        return ok(null);
    }

    private Goal goalOf(String userId) {
        Goal stored = goals.get(userId);
        Goal goal = new Goal(stored == null ? 0 : stored.id);
        boolean unset = stored == null || stored.low == 0 || stored.middle == 0 || stored.high == 0;
        goal.low = unset ? DEFAULT_LOW : stored.low;
        goal.middle = unset ? DEFAULT_MIDDLE : stored.middle;
        goal.high = unset ? DEFAULT_HIGH : stored.high;
        return goal;
    }

    // ---- images ----

    private synchronized Object image(StubServer.Call call) {
        byte[] image = images.get(call.path.substring(call.path.lastIndexOf('/') + 1));
        if (image == null) {
            return new StubServer.Reply(404, "text/plain", new byte[0]);
        }
        String name = call.path.toLowerCase(Locale.US);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".webp") ? "image/webp" : "image/jpeg";
        return new StubServer.Reply(200, type, image);
    }

    // ---- helpers ----

    /** The signed-in user the request comes from (traceinfo userId of a known account), or null. */
    private static String user(StubServer.Call call) {
        String userId = call.trace("userId");
        if (userId == null || userId.isEmpty() || AccountRoutes.byUserId(userId) == null) {
            return null;
        }
        return userId;
    }

    /** Reads time, remark, the kind's fields and (for check lists and prescriptions) the uploaded images; an error text when one is missing or not a number. */
    private String fill(Record record, StubServer.Call call) {
        Kind kind = record.kind;
        String time = call.param(kind.timeField);
        try {
            record.time = Long.parseLong(time);
        } catch (NumberFormatException e) {
            return "请选择正确的时间";
        }
        record.remark = call.param("remark") == null ? "" : call.param("remark");
        for (int i = 0; i < kind.fields.length; i++) {
            String value = call.param(kind.fields[i]);
            if (value == null || value.trim().isEmpty()) {
                return "请填写完整信息";
            }
            if (kind.numeric[i]) {
                try {
                    Double.parseDouble(value.trim());
                } catch (NumberFormatException e) {
                    return "请填写正确的数值";
                }
            }
            record.values.put(kind.fields[i], value.trim());
        }
        if (kind.images) {
            int n = 0;
            for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                String original = call.param(file.getKey());
                String ext = original != null && original.lastIndexOf('.') > 0
                        ? original.substring(original.lastIndexOf('.')) : ".jpg";
                String name = "r" + record.id + "_" + System.nanoTime() + "_" + (n++) + ext;
                images.put(name, file.getValue());
                record.imageUrls.add(server.address() + "/stub/record/image/" + name);
            }
        }
        return null;
    }

    private Record find(String userId, Kind kind, String id) {
        int recordId = parseInt(id, -1);
        for (Record r : records.getOrDefault(userId, Collections.<Record>emptyList())) {
            if (r.kind == kind && r.id == recordId) {
                return r;
            }
        }
        return null;
    }

    /** A user's records of one kind, newest first. */
    private List<Record> ofKind(String userId, Kind kind) {
        List<Record> result = new ArrayList<>();
        for (Record r : records.getOrDefault(userId, Collections.<Record>emptyList())) {
            if (r.kind == kind) {
                result.add(r);
            }
        }
        result.sort((a, b) -> Long.compare(b.time, a.time));
        return result;
    }

    /** A record as the list bean of its kind (UseDrugListBean, BloodPressListBean, ...). */
    private static Map<String, Object> listItem(Record r) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", r.id);
        item.put(r.kind.timeField, r.time);
        item.put("remark", r.remark);
        for (int i = 0; i < r.kind.fields.length; i++) {
            String value = r.values.get(r.kind.fields[i]);
            item.put(r.kind.fields[i], r.kind.numeric[i] ? (Object) (int) Double.parseDouble(value) : value);
        }
        if (r.kind.images) {
            item.put("imageCount", r.imageUrls.size());
        }
        return item;
    }

    /** A record as a HealthRecord row of today's list, its values in the places the app's list rows read them. */
    private static Map<String, Object> healthRecord(Record r) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("recordType", r.kind.type);
        row.put("recordId", r.id);
        row.put("recordTime", r.time);
        row.put("dateTime", r.time);
        row.put("hourMinute", new SimpleDateFormat("HH:mm", Locale.US).format(r.time));
        row.put("remark", r.remark);
        Map<String, String> v = r.values;
        switch (r.kind.type) {
            case 1:
                row.put("name", v.get("measurePeriod"));
                row.put("value1", v.get("measureValue"));
                break;
            case 2:
                row.put("name", v.get("drugName"));
                row.put("value1", v.get("dosage"));
                row.put("unit", v.get("useDrugWay"));
                break;
            case 3:
                row.put("value1", v.get("highPressure"));
                row.put("value2", v.get("lowPressure"));
                row.put("value3", v.get("pulse"));
                break;
            case 4:
                row.put("value1", v.get("height"));
                row.put("value2", v.get("weight"));
                break;
            case 5:
                row.put("value1", v.get("saccharifyValue"));
                break;
            case 6:
                row.put("value1", v.get("sportDuration"));
                row.put("value2", v.get("sportType"));
                break;
            default:
                row.put("name", String.valueOf(r.id));
                row.put("value1", String.valueOf(r.imageUrls.size()));
                break;
        }
        return row;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseLong(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> ok(Object data) {
        return StubServer.answer(true, "成功", data);
    }

    private static Map<String, Object> fail(String info) {
        return StubServer.answer(false, info, null);
    }
}
