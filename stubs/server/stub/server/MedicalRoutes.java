// Endpoints of the consultation area for the stand-in backend server: departments, doctors, search, detail, timetable, appraisals, my doctors, patient records, asks, coupons, pay, prescriptions, orders, health products, tips.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State lives in memory for as long as the server runs. The app names the patient by its user id (the
 * account's accesstoken, see {@link AccountRoutes}) in patientId/userId/customerId/accountId params; asks,
 * prescriptions and orders carry their patient, so calls naming only such an id act for that patient.
 * <p>
 * A patient has consultation coupons (a new account is given two); one chosen on the pay screen takes its money
 * off the fee and is used once that consultation is paid.
 * <p>
 * Payment stays unpaid until a test's own call to {@link #markPaid} (what the pay gateway's notice would
 * do). A doctor's prescription for a consultation is written with {@link #prescribe} (what the doctor app
 * would do).
 */
public class MedicalRoutes implements StubServer.Routes {
    static final String BJ_HOST = "bj-api.example";          // MedicalInterrogationApi, PayApi, PrescriptionApi
    static final String RECORD_HOST = "mbp.example";         // RecordApi, TokenApi (/mbm/doctor/api/)
    static final String DG_HOST = "api.example";             // DongGuanApi; the old DG backend, which the mall knows as
    static final String MALL_DG_HOST = "api.shop.example";   // ... this host (addresses are kept by the mall area)
    static final String IM_HOST = "api.example";             // ImLibApi: latest ask with a doctor
    static final String DRUG_HOST = "app-gateway.dev.example";

    /** Consultation status values (com.jk.imlib.bean.Progress). */
    static final int NULL = 0;
    static final int DRAFT = -1;
    static final int HAVE_PAID = 1;
    static final int HAVE_ASK_QUESTIONS = 2;
    static final int ALREADY_ACCEPTS = 3;
    static final int HAS_ENDED = 4;
    static final int HAVE_EVALUATION = 5;
    static final int HAVE_CANCEL = 6;
    static final int HAVE_TURNED_OUT = 7;
    static final int FREE_INTERROGATION = 8;
    static final int HAVE_VISIT = 9;
    static final int HAS_VISIT_END = 10;

    /** Free asks a patient has; each free ask uses one. */
    static final int FREE_ASKS = 3;
    /** A prescription can be bought for this long after it is written. */
    static final long PRESCRIPTION_VALID_MS = 72L * 3600 * 1000;
    /** Orders under this total (fen) pay freight. */
    static final int FREE_FREIGHT_FROM = 9900;
    static final int FREIGHT = 1000;

    // ---------------------------------------------------------------- seed data

    static final class Department {
        final int id;
        final int parentId;
        final String name;

        Department(int id, int parentId, String name) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
        }
    }

    static final class Doctor {
        final int id;
        final String name;
        final int level;             // 1 主任医师 2 副主任医师 3 主治医师 4 住院医师
        final int departmentId;
        final String hospital;
        final int askFee;            // fen
        final int baseAskCount;
        final String baseGoodRate;
        final long avgResponse;      // minutes
        final boolean online;
        final boolean receiving;     // taking consultations today; otherwise the detail shows the rest notice
        final String skill;
        final String introduce;
        final String schedule;       // weekly: 7 days from Monday, 3 slots each (morning, afternoon, evening), '1' = receives

        Doctor(int id, String name, int level, int departmentId, String hospital, int askFee, int baseAskCount,
               String baseGoodRate, long avgResponse, boolean online, boolean receiving, String schedule,
               String skill, String introduce) {
            this.id = id;
            this.name = name;
            this.level = level;
            this.departmentId = departmentId;
            this.hospital = hospital;
            this.askFee = askFee;
            this.baseAskCount = baseAskCount;
            this.baseGoodRate = baseGoodRate;
            this.avgResponse = avgResponse;
            this.online = online;
            this.receiving = receiving;
            this.schedule = schedule;
            this.skill = skill;
            this.introduce = introduce;
        }
    }

    static final class Product {
        final String code;
        final String name;
        final String packing;
        final int price;            // fen
        final boolean rx;
        final String introduction;
        final String use;

        Product(String code, String name, String packing, int price, boolean rx, String use, String introduction) {
            this.code = code;
            this.name = name;
            this.packing = packing;
            this.price = price;
            this.rx = rx;
            this.use = use;
            this.introduction = introduction;
        }
    }

    static final String[] LEVELS = {"", "主任医师", "副主任医师", "主治医师", "住院医师"};
    static final String[] SLOTS = {"上午", "下午", "晚上"};
    static final String[] SLOT_TIMES = {"08:00-12:00", "13:30-17:30", "18:00-21:00"};
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** Price scopes offered by the filter: name, lowest fee, highest fee (fen). */
    static final Object[][] PRICE_SCOPES = {
            {"免费", 0, 0}, {"20元以下", 1, 2000}, {"20-50元", 2001, 5000}, {"50元以上", 5001, Integer.MAX_VALUE}};

    private final Map<Integer, Department> departments = new LinkedHashMap<>();
    private final Map<Integer, Doctor> doctors = new LinkedHashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();

    // ---------------------------------------------------------------- state

    static final class Ask {
        final int id;
        final String patientId;
        final int doctorId;
        final int askFee;
        final boolean free;
        String patientName;
        String archiveId;
        String sex;                  // 1 male, 2 female
        String age;
        String question;
        boolean asked;               // the question was submitted
        int status;
        boolean paid;
        final long created;

        Ask(int id, String patientId, int doctorId, int askFee, boolean free, long created) {
            this.id = id;
            this.patientId = patientId;
            this.doctorId = doctorId;
            this.askFee = askFee;
            this.free = free;
            this.created = created;
        }
    }

    static final class Appraisal {
        int askId;
        int doctorId;
        String customerId;
        String customerName;
        String sex;
        int starNum;
        String content;
        long createTime;
    }

    static final class Record {
        String id;
        String userId;
        String name;
        String sex;
        String age;
    }

    static final class Prescription {
        int id;
        String code;
        int askId;
        String patientId;
        int doctorId;
        String diagnosis;
        String advice;
        long sendTime;
        final Map<String, Integer> drugs = new LinkedHashMap<>();   // product code -> amount
    }

    static final class OrderLine {
        final String productCode;
        final int amount;

        OrderLine(String productCode, int amount) {
            this.productCode = productCode;
            this.amount = amount;
        }
    }

    static final class Order {
        String code;
        String owner;                 // user id or login name the order was placed for
        int prescriptionId;           // 0 for health products
        String prescriptionCode;
        String activityCode;
        final List<OrderLine> lines = new ArrayList<>();
        int productCost;
        int freight;
        int paymentType;
        String addressId;
        String invoice;
        String notes;
        long orderTime;
        String orderType = "waitPay";
    }

    /** An order set up before it is placed (initOrderForWxPush), known by its cache key. */
    static final class Draft {
        String owner;
        String activityCode;
        final List<OrderLine> lines = new ArrayList<>();
    }

    /** A consultation coupon: money off one paid consultation. */
    static final class Coupon {
        final String sn;
        final String name;
        final int money;             // fen
        final String endTime;        // yyyy-MM-dd
        int askId;                   // the consultation it is applied to (selectUse), 0 for none
        boolean used;                // that consultation was paid

        Coupon(String sn, String name, int money, String endTime) {
            this.sn = sn;
            this.name = name;
            this.money = money;
            this.endTime = endTime;
        }
    }

    static final class Tip {
        String id;
        int askId;
        String userId;
        int doctorId;
        int money;
        String remarks;
        boolean paid;
    }

    private static volatile MedicalRoutes current;

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Ask> asks = new LinkedHashMap<>();
    private final Map<Integer, List<Appraisal>> appraisals = new HashMap<>();
    private final Map<String, Set<Integer>> myDoctors = new HashMap<>();
    private final Map<String, String> recordTokens = new HashMap<>();          // userId -> token
    private final Map<String, List<Record>> records = new HashMap<>();         // userId -> records
    private final Map<Integer, Prescription> prescriptions = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Draft> drafts = new HashMap<>();
    private final Map<String, Tip> tips = new LinkedHashMap<>();
    private final Map<String, Integer> prepays = new LinkedHashMap<>();        // business code -> amount asked for
    private final Map<String, List<Coupon>> coupons = new HashMap<>();         // userId -> coupons
    private final Set<String> paidCodes = new LinkedHashSet<>();
    private int nextAskId = 1;
    private int nextRecordId = 1;
    private int nextPrescriptionId = 1;
    private int nextOrderId = 1;
    private int nextTipId = 1;
    private StubServer server;

    public MedicalRoutes() {
        seed();
    }

    private void seed() {
        for (Department d : new Department[]{
                new Department(1, 0, "内科"), new Department(2, 0, "外科"), new Department(3, 0, "眼科"),
                new Department(5, 0, "营养科"),
                new Department(4, 1, "内分泌科"), new Department(7, 1, "心血管内科"), new Department(8, 1, "肾内科"),
                new Department(9, 2, "普外科"), new Department(10, 3, "眼底病科"), new Department(11, 5, "临床营养科")}) {
            departments.put(d.id, d);
        }
        for (Doctor d : new Doctor[]{
                new Doctor(1001, "王立群", 1, 4, "示例市第一人民医院", 3000, 1260, "99", 15, true, false,
                        "100000000101000000100000000", "糖尿病、甲状腺疾病、骨质疏松的诊治",
                        "从事内分泌临床工作三十年，擅长糖尿病及其并发症的综合管理。"),
                new Doctor(1002, "陈静", 2, 4, "示例市中心医院", 0, 860, "98", 20, true, true,
                        "110110110110110000000000000", "2型糖尿病、妊娠糖尿病的血糖管理",
                        "长期从事糖尿病教育与血糖管理，注重饮食与运动指导。"),
                new Doctor(1003, "刘洋", 3, 4, "示例大学附属医院", 1500, 420, "97", 40, false, false,
                        "000100000100000000000000000", "胰岛素泵治疗、血糖波动分析",
                        "主治医师，擅长胰岛素治疗方案的制定与调整。"),
                new Doctor(1004, "赵敏", 1, 4, "示例省人民医院", 5000, 2100, "100", 30, true, true,
                        "111000111000111000000000000", "糖尿病肾病、糖尿病足、甲状腺结节",
                        "主任医师、教授，擅长疑难内分泌疾病及糖尿病慢性并发症。"),
                new Doctor(1005, "孙伟", 4, 4, "示例市第二医院", 0, 120, "96", 10, true, true,
                        "101101101101101101101000000", "糖尿病初诊评估、生活方式干预",
                        "住院医师，熟悉糖尿病的规范化诊疗。"),
                new Doctor(1006, "周红", 1, 7, "示例市第一人民医院", 4000, 1500, "99", 25, true, true,
                        "110000110000000000000000000", "高血压、冠心病、心力衰竭",
                        "心血管内科主任医师。"),
                new Doctor(1007, "吴刚", 2, 8, "示例市中心医院", 2000, 640, "98", 35, true, true,
                        "001001001001001000000000000", "慢性肾病、糖尿病肾病",
                        "肾内科副主任医师。"),
                new Doctor(1008, "郑丽", 3, 10, "示例眼科医院", 0, 300, "97", 30, true, true,
                        "100100100100100000000000000", "糖尿病视网膜病变筛查",
                        "眼底病科主治医师。"),
                new Doctor(1009, "冯涛", 2, 9, "示例市第二医院", 2500, 510, "96", 45, true, true,
                        "010010010010010000000000000", "糖尿病足创面处理",
                        "普外科副主任医师。"),
                new Doctor(1010, "何芳", 3, 11, "示例省人民医院", 1000, 700, "99", 20, true, true,
                        "110110110110110110110000000", "糖尿病饮食与营养治疗",
                        "临床营养科主治医师。")}) {
            doctors.put(d.id, d);
        }
        for (Product p : new Product[]{
                new Product("100201", "盐酸二甲双胍缓释片", "0.5g*30片", 2580, true, "用于2型糖尿病的血糖控制",
                        "双胍类降糖药，适用于单纯饮食控制不满意的2型糖尿病患者。"),
                new Product("100202", "阿卡波糖片", "50mg*30片", 4860, true, "降低餐后血糖",
                        "α-糖苷酶抑制剂，配合饮食控制用于2型糖尿病。"),
                new Product("100203", "格列美脲片", "2mg*30片", 3250, true, "促进胰岛素分泌",
                        "磺脲类降糖药，适用于饮食控制和运动疗法不能满意控制血糖的2型糖尿病。"),
                new Product("100204", "门冬胰岛素注射液", "3ml:300单位", 8900, true, "餐时胰岛素",
                        "速效胰岛素类似物，用于治疗糖尿病。"),
                new Product("100205", "血糖试纸", "50片/盒", 6800, false, "配合血糖仪测量血糖",
                        "适用于家用血糖仪的血糖试纸。"),
                new Product("200101", "无糖燕麦片", "800g/袋", 3990, false, "低GI主食",
                        "无添加蔗糖的全谷物燕麦片。"),
                new Product("200102", "苦瓜茶", "120g/罐", 2990, false, "代茶饮",
                        "苦瓜切片烘干制成的代用茶。"),
                new Product("200103", "深海鱼油软胶囊", "1000mg*100粒", 12800, false, "补充Omega-3",
                        "富含EPA、DHA的鱼油软胶囊。"),
                new Product("200104", "维生素D3软胶囊", "400IU*60粒", 5900, false, "补充维生素D",
                        "维生素D3膳食补充剂。"),
                new Product("200105", "低GI代餐粉", "500g/罐", 8800, false, "控糖代餐",
                        "以全谷物和膳食纤维为主的代餐粉。")}) {
            products.put(p.code, p);
        }
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        addSeedAppraisal(1001, "李明", "1", 5, "医生解答很耐心，调整用药后血糖平稳了。", now - 3 * day);
        addSeedAppraisal(1001, "张华", "2", 4, "回复及时，建议很实用。", now - 7 * day);
        addSeedAppraisal(1004, "王芳", "2", 5, "非常专业。", now - 2 * day);
    }

    private void addSeedAppraisal(int doctorId, String name, String sex, int star, String content, long time) {
        Appraisal a = new Appraisal();
        a.doctorId = doctorId;
        a.customerName = name;
        a.sex = sex;
        a.starNum = star;
        a.content = content;
        a.createTime = time;
        appraisals.computeIfAbsent(doctorId, k -> new ArrayList<>()).add(a);
    }

    // ---------------------------------------------------------------- test hooks

    /**
     * The pay gateway's notice that the order with this business code (ask id, order code or tip id) was
     * paid. Returns false when nothing with that code is waiting for payment.
     */
    public static boolean markPaid(String code) {
        MedicalRoutes routes = current;
        if (routes == null || code == null) {
            return false;
        }
        synchronized (routes) {
            return routes.paid(code);
        }
    }

    /**
     * What the doctor app does when the doctor writes a prescription in a consultation. drugs are pairs
     * of product code and amount, e.g. "100201", "2". Returns the prescription id, or null when the ask
     * is unknown or a product is not sold.
     */
    public static String prescribe(String askId, String diagnosis, String advice, String... drugs) {
        MedicalRoutes routes = current;
        if (routes == null) {
            return null;
        }
        synchronized (routes) {
            return routes.writePrescription(askId, diagnosis, advice, drugs);
        }
    }

    /** The status of an ask (Progress value), or -1 when unknown. */
    public static int askStatus(String askId) {
        MedicalRoutes routes = current;
        if (routes == null) {
            return -1;
        }
        synchronized (routes) {
            Ask ask = routes.asks.get(toInt(askId, -1));
            return ask == null ? -1 : ask.status;
        }
    }

    /** What the doctor app does when the doctor accepts, ends, turns out or cancels a consultation. */
    public static boolean setAskStatus(String askId, int status) {
        MedicalRoutes routes = current;
        if (routes == null) {
            return false;
        }
        synchronized (routes) {
            Ask ask = routes.asks.get(toInt(askId, -1));
            if (ask == null) {
                return false;
            }
            ask.status = status;
            return true;
        }
    }

    // ---------------------------------------------------------------- routes

    @Override
    public void register(StubServer server) {
        this.server = server;
        current = this;
        // doctors and departments
        server.on(BJ_HOST, "/im/api/departmentConfig/list", call -> departmentList());
        server.on(BJ_HOST, "/search/api/doctor/listAll", this::searchDoctors);
        server.on(BJ_HOST, "/search/api/doctor/list", this::listDoctors);
        server.on(BJ_HOST, "/search/api/doctor/doctorDetail", this::doctorDetail);
        server.on(BJ_HOST, "/search/api/doctor/listRecommendDoctor", this::recommendDoctors);
        server.on(BJ_HOST, "/search/api/doctor/hotDepartment", call -> hotDepartments());
        server.on(BJ_HOST, "/core/api/receptionManage/getRecent2DayReceptionTime", this::receptionTime);
        server.on(BJ_HOST, "/core/api/receptionManage/getReceptionStatus", this::receptionStatus);
        server.on(BJ_HOST, "/im/api/appraise/getAppraisesInfo", this::appraisalList);
        server.on(BJ_HOST, "/im/api/appraise/saveAppraise", this::saveAppraisal);
        server.on(BJ_HOST, "/im/api/appraise/detail", this::appraisalDetail);
        server.on(BJ_HOST, "/im/api/myDoctor/saveDoctor", this::saveMyDoctor);
        server.on(BJ_HOST, "/im/api/myDoctor/removeDoctor", this::removeMyDoctor);
        server.on(BJ_HOST, "/im/api/myDoctor/listDoctor", this::listMyDoctors);
        // asks
        server.on(BJ_HOST, "/im/api/ask/saveAsk", this::saveAsk);
        server.on(BJ_HOST, "/im/api/ask/updateAsk", this::updateAsk);
        server.on(IM_HOST, "/im/api/askOp/getAskingDataWithSign", this::latestAsk);
        server.on(IM_HOST, "/im/api/askOp/getAskingData", this::latestAsk);
        // coupons and pay
        server.on(BJ_HOST, "/pay/coupon/initCouponInfo", this::couponInfo);
        server.on(BJ_HOST, "/pay/coupon/initSelect", call -> couponSelect(call, false));
        server.on(BJ_HOST, "/pay/coupon/selectUse", call -> couponSelect(call, true));
        server.on(MineRoutes.API_HOST, "/diabetes/askCoupon/list", this::couponList);
        server.on(BJ_HOST, "/pay/create/getProductCode", call -> productCodes());
        server.on(BJ_HOST, "/pay/create/mindPay", call -> bizPay(call.param("bizSn"), call.param("payType")));
        server.on(BJ_HOST, "/pay/create/askPay", call -> bizPay(call.param("bizSn"), call.param("payType")));
        server.on(BJ_HOST, "/pay/create/orderPay", call -> bizPay(call.param("bizSn"), call.param("payType")));
        server.on(BJ_HOST, "/pay/commit/orderPay", call -> bizPay(call.param("bizSn"), call.param("payType")));
        server.on(RECORD_HOST, "/mbm/doctor/api/Wechat/pay", call -> dgPay(call, true));
        server.on(RECORD_HOST, "/mbm/doctor/api/Alipay/pay", call -> dgPay(call, false));
        server.on(RECORD_HOST, "/mbm/doctor/api/prescription/wechatPay", call -> dgPay(call, true));
        server.on(RECORD_HOST, "/mbm/doctor/api/prescription/alipay", call -> dgPay(call, false));
        // tips
        server.on(BJ_HOST, "/im/api/mind/fill", this::fillTip);
        // patient records
        server.on(RECORD_HOST, "/mbm/doctor/api/user/getToken", this::recordToken);
        server.on(RECORD_HOST, "/mbm/doctor/api/patientRecord/create", call -> saveRecord(call, false));
        server.on(RECORD_HOST, "/mbm/doctor/api/patientRecord/update", call -> saveRecord(call, true));
        server.on(RECORD_HOST, "/mbm/doctor/api/patientRecord/list", this::listRecords);
        // prescriptions and orders
        server.on(BJ_HOST, "/prescription/api/prescription/detail", this::prescriptionDetail);
        server.on(BJ_HOST, "/order/api/order/initOrder", this::initOrder);
        server.on(BJ_HOST, "/order/api/order/placeOrder", this::placeOrder);
        server.on(BJ_HOST, "/order/api/order/cancelOrder", this::cancelOrder);
        server.on(BJ_HOST, "/order/api/order/initOrderForWxPush", this::initProductOrder);
        server.on(BJ_HOST, "/order/api/order/placeOrderForWxPush", this::placeProductOrder);
        server.on(RECORD_HOST, "/mbm/doctor/api/orders/*", this::orderStatus);
        // health products and drugs
        server.on(BJ_HOST, "/product/base/list", this::productList);
        server.on(DRUG_HOST, "/details/api/mobile/mainData/*", this::drugDetail);
        // receive addresses: the mall area keeps them on the same DG backend
        server.on(DG_HOST, "/PersonalCenter/*", this::toMallDg);
    }

    // ---------------------------------------------------------------- replies

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", 0);
        status.put("info", "成功");
        status.put("success", true);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("msg", status);
        body.put("data", data);
        return body;
    }

    private static Map<String, Object> fail(int code, String info) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", code);
        status.put("info", info);
        status.put("success", false);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("msg", status);
        return body;
    }

    /** Old DG/GD reply: status "0" is success. */
    private static Map<String, Object> dg(String status, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private JSONObject jsonBody(StubServer.Call call) {
        String text = call.text().trim();
        return text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
    }

    private String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    // ---------------------------------------------------------------- doctors

    private synchronized Object departmentList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Department d : departments.values()) {
            if (d.parentId == 0) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("departmentId", d.id);
                item.put("name", d.name);
                list.add(item);
            }
        }
        return ok(list);
    }

    private synchronized Object hotDepartments() {
        List<String> names = new ArrayList<>();
        for (Department d : departments.values()) {
            if (d.parentId != 0 && !doctorsIn(d.id).isEmpty()) {
                names.add(d.name);
            }
        }
        return ok(names);
    }

    private List<Doctor> doctorsIn(int departmentId) {
        List<Doctor> list = new ArrayList<>();
        for (Doctor d : doctors.values()) {
            if (d.departmentId == departmentId) {
                list.add(d);
            }
        }
        return list;
    }

    private int parentOf(Doctor d) {
        Department department = departments.get(d.departmentId);
        return department == null ? 0 : department.parentId;
    }

    private int askCount(Doctor d) {
        int count = d.baseAskCount;
        for (Ask ask : asks.values()) {
            if (ask.doctorId == d.id && ask.asked) {
                count++;
            }
        }
        return count;
    }

    private String goodRate(Doctor d) {
        int total = 0;
        int good = 0;
        for (Appraisal a : appraisals.getOrDefault(d.id, new ArrayList<>())) {
            total++;
            if (a.starNum >= 4) {
                good++;
            }
        }
        return total == 0 ? d.baseGoodRate : String.valueOf(Math.round(good * 100f / total));
    }

    private String receptionDescription(Doctor d) {
        StringBuilder days = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            StringBuilder slots = new StringBuilder();
            for (int slot = 0; slot < 3; slot++) {
                if (d.schedule.charAt(day * 3 + slot) == '1') {
                    slots.append(SLOTS[slot]);
                }
            }
            if (slots.length() > 0) {
                days.append(days.length() > 0 ? "、" : "").append(WEEK[day]).append(slots);
            }
        }
        return (d.receiving ? "" : "医生今日休息，") + (days.length() == 0 ? "暂无出诊安排" : "出诊：" + days);
    }

    private Map<String, Object> doctorJson(Doctor d, String patientId) {
        Department department = departments.get(d.departmentId);
        Department parent = department == null ? null : departments.get(department.parentId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", d.id);
        m.put("departmentId", d.departmentId);
        m.put("parentDepartmentId", parent == null ? 0 : parent.id);
        m.put("parentDepartmentName", parent == null ? "" : parent.name);
        m.put("departmentName", department == null ? "" : department.name);
        m.put("realName", d.name);
        m.put("doctorTitle", LEVELS[d.level]);
        m.put("hospitalName", d.hospital);
        m.put("hospitalId", d.hospital.hashCode() & 0xffff);
        m.put("introduce", d.introduce);
        m.put("skill", d.skill);
        m.put("askFee", d.askFee);
        m.put("askCount", askCount(d));
        m.put("visitNumber", askCount(d));
        m.put("avgResponse", d.avgResponse);
        m.put("goodAppraiseRate", goodRate(d));
        m.put("isLogout", d.online ? 0 : 1);
        m.put("isMakePrescribe", 1);
        m.put("isPayVisit", d.askFee > 0 ? 1 : 0);
        m.put("receptionStatus", d.receiving);
        m.put("receptionDescription", receptionDescription(d));
        m.put("patientIsBindDoctor", patientId != null && myDoctors.getOrDefault(patientId, new LinkedHashSet<>()).contains(d.id));
        m.put("updateTime", System.currentTimeMillis());
        return m;
    }

    private static boolean inScope(int fee, String scope) {
        for (Object[] s : PRICE_SCOPES) {
            if (scopeValue(s).equals(scope)) {
                return fee >= (Integer) s[1] && fee <= (Integer) s[2];
            }
        }
        return true;
    }

    private static String scopeValue(Object[] s) {
        return s[1] + "-" + ((Integer) s[2] == Integer.MAX_VALUE ? "" : String.valueOf(s[2]));
    }

    private static List<String> strings(Object value) {
        List<String> list = new ArrayList<>();
        if (value instanceof JSONArray) {
            for (Object o : (JSONArray) value) {
                list.add(String.valueOf(o));
            }
        } else if (value != null && !String.valueOf(value).isEmpty()) {
            list.add(String.valueOf(value));
        }
        return list;
    }

    private synchronized Object searchDoctors(StubServer.Call call) {
        JSONObject p = jsonBody(call);
        String keyword = p.getString("keyword");
        String departmentId = p.getString("departmentId");
        List<String> parents = strings(p.get("parentDepartmentIds"));
        List<String> levels = strings(p.get("doctorLevels"));
        String priceScope = p.getString("priceScope");
        String priceSort = p.getString("priceSort");
        Integer sort = p.getInteger("sort");
        boolean askable = Boolean.TRUE.equals(p.getBoolean("freeAskFlag"));
        int page = Math.max(1, p.getIntValue("page"));
        int limit = p.getIntValue("limit") > 0 ? p.getIntValue("limit") : 10;

        // the base set: what the keyword and the sub-department name; the filter options come from it
        List<Doctor> base = new ArrayList<>();
        for (Doctor d : doctors.values()) {
            Department department = departments.get(d.departmentId);
            if (!empty(keyword) && !(d.name.contains(keyword.trim()) || d.hospital.contains(keyword.trim())
                    || d.skill.contains(keyword.trim()) || (department != null && department.name.contains(keyword.trim())))) {
                continue;
            }
            if (!empty(departmentId) && toInt(departmentId, -1) != d.departmentId) {
                continue;
            }
            base.add(d);
        }
        List<Doctor> result = new ArrayList<>();
        for (Doctor d : base) {
            if (!parents.isEmpty() && !parents.contains(String.valueOf(parentOf(d)))) {
                continue;
            }
            if (!levels.isEmpty() && !levels.contains(String.valueOf(d.level))) {
                continue;
            }
            if (!empty(priceScope) && !inScope(d.askFee, priceScope)) {
                continue;
            }
            if (askable && !d.online) {
                continue;
            }
            result.add(d);
        }
        sortDoctors(result, sort, priceSort);
        Map<String, Object> data = page(result, page, limit, null);
        data.put("aggregation", aggregation(base));
        return ok(data);
    }

    private void sortDoctors(List<Doctor> list, Integer sort, String priceSort) {
        Comparator<Doctor> byId = Comparator.comparingInt(d -> d.id);
        Comparator<Doctor> order;
        if (!empty(priceSort)) {
            order = Comparator.comparingInt(d -> d.askFee);
            if (!Boolean.parseBoolean(priceSort)) {
                order = order.reversed();
            }
        } else if (sort != null && sort == 2) {
            order = Comparator.comparingInt((Doctor d) -> askCount(d)).reversed();
        } else if (sort != null && sort == 3) {
            order = Comparator.comparingInt((Doctor d) -> toInt(goodRate(d), 0)).reversed();
        } else if (sort != null && sort == 4) {
            order = Comparator.comparingLong(d -> d.avgResponse);
        } else {
            // 综合: online first, then title, then how many were served
            order = Comparator.comparingInt((Doctor d) -> d.online ? 0 : 1)
                    .thenComparingInt(d -> d.level)
                    .thenComparing(Comparator.comparingInt((Doctor d) -> askCount(d)).reversed());
        }
        list.sort(order.thenComparing(byId));
    }

    private Map<String, Object> page(List<Doctor> list, int page, int limit, String patientId) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * limit; i < list.size() && i < page * limit; i++) {
            items.add(doctorJson(list.get(i), patientId));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", list.size());
        data.put("list", items);
        return data;
    }

    private Map<String, Object> aggregation(List<Doctor> base) {
        Set<Integer> parentIds = new LinkedHashSet<>();
        Set<Integer> levels = new java.util.TreeSet<>();
        for (Doctor d : base) {
            parentIds.add(parentOf(d));
            levels.add(d.level);
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        for (int id : parentIds) {
            Department department = departments.get(id);
            if (department != null) {
                parents.add(nameValue(department.name, String.valueOf(id)));
            }
        }
        List<Map<String, Object>> levelList = new ArrayList<>();
        for (int level : levels) {
            levelList.add(nameValue(LEVELS[level], String.valueOf(level)));
        }
        List<Map<String, Object>> prices = new ArrayList<>();
        for (Object[] s : PRICE_SCOPES) {
            for (Doctor d : base) {
                if (inScope(d.askFee, scopeValue(s))) {
                    prices.add(nameValue((String) s[0], scopeValue(s)));
                    break;
                }
            }
        }
        Map<String, Object> aggregation = new LinkedHashMap<>();
        aggregation.put("parentDepartmentId", parents);
        aggregation.put("doctorLevel", levelList);
        aggregation.put("priceScope", prices);
        return aggregation;
    }

    private static Map<String, Object> nameValue(String name, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("value", value);
        return m;
    }

    /** Doctors of one department that take asks, most served first; without a department the top few. */
    private synchronized Object listDoctors(StubServer.Call call) {
        String parent = call.param("parentDepartmentId");
        boolean askable = "true".equals(call.param("freeAskFlag"));
        int page = Math.max(1, toInt(call.param("page"), 1));
        int limit = Math.max(1, toInt(call.param("limit"), 10));
        List<Doctor> list = new ArrayList<>();
        for (Doctor d : doctors.values()) {
            if (!empty(parent) && toInt(parent, -1) != parentOf(d)) {
                continue;
            }
            if (askable && !d.online) {
                continue;
            }
            list.add(d);
        }
        sortDoctors(list, 2, null);
        return ok(page(list, page, limit, null));
    }

    private synchronized Object doctorDetail(StubServer.Call call) {
        Doctor d = doctors.get(toInt(call.param("doctorId"), -1));
        if (d == null) {
            return fail(20001, "医生不存在");
        }
        String patientId = call.param("patientId");
        return ok(doctorJson(d, empty(patientId) ? null : patientId));
    }

    /** Other doctors of the same department as doctorId, ignoring ignoreDoctorId. */
    private synchronized Object recommendDoctors(StubServer.Call call) {
        Doctor d = doctors.get(toInt(call.param("doctorId"), -1));
        if (d == null) {
            return fail(20001, "医生不存在");
        }
        int ignore = toInt(call.param("ignoreDoctorId"), -1);
        List<Doctor> list = new ArrayList<>();
        for (Doctor other : doctors.values()) {
            if (other.id != ignore && other.id != d.id && parentOf(other) == parentOf(d) && other.online) {
                list.add(other);
            }
        }
        sortDoctors(list, 2, null);
        return ok(page(list, 1, 5, null));
    }

    /** Today and tomorrow from the doctor's weekly schedule. */
    private synchronized Object receptionTime(StubServer.Call call) {
        String id = call.param("doctorId");
        Doctor d = doctors.get(toInt(id, -1));
        if (d == null) {
            return fail(20001, "医生不存在");
        }
        List<Map<String, Object>> titleRow = new ArrayList<>();
        for (int slot = 0; slot < 3; slot++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("titleName", SLOTS[slot]);
            row.put("timeScopeStr", SLOT_TIMES[slot]);
            titleRow.add(row);
        }
        List<String> weekCol = new ArrayList<>();
        List<Map<String, Object>> codes = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int col = 0; col < 2; col++) {
            int day = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;   // Monday 0 ... Sunday 6
            weekCol.add((col == 0 ? "今天 " : "明天 ") + WEEK[day]);
            for (int slot = 0; slot < 3; slot++) {
                Map<String, Object> code = new LinkedHashMap<>();
                code.put("code", (col + 1) * 10 + slot + 1);
                code.put("checked", d.schedule.charAt(day * 3 + slot) == '1');
                codes.add(code);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("titleRow", titleRow);
        data.put("weekCol", weekCol);
        data.put("codes", codes);
        return ok(data);
    }

    private synchronized Object receptionStatus(StubServer.Call call) {
        Doctor d = doctors.get(toInt(call.param("doctorId"), -1));
        return d == null ? fail(20001, "医生不存在") : ok(receptionDescription(d));
    }

    // ---------------------------------------------------------------- appraisals

    private Map<String, Object> appraisalJson(Appraisal a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("askId", a.askId);
        m.put("doctorId", a.doctorId);
        m.put("customerName", a.customerName);
        m.put("sex", "1".equals(a.sex) ? "MALE" : "FEMALE");
        m.put("starNum", a.starNum);
        m.put("content", a.content);
        m.put("createTime", a.createTime);
        return m;
    }

    private synchronized Object appraisalList(StubServer.Call call) {
        int doctorId = toInt(call.param("userId"), -1);
        int page = Math.max(1, toInt(call.param("page"), 1));
        int limit = Math.max(1, toInt(call.param("limit"), 15));
        List<Appraisal> all = new ArrayList<>(appraisals.getOrDefault(doctorId, new ArrayList<>()));
        all.sort(Comparator.comparingLong((Appraisal a) -> a.createTime).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
            list.add(appraisalJson(all.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("list", list);
        return ok(data);
    }

    private synchronized Object saveAppraisal(StubServer.Call call) {
        Ask ask = asks.get(toInt(call.param("askId"), -1));
        String customerId = call.param("customerId");
        if (ask == null || !ask.patientId.equals(customerId)) {
            return fail(30001, "问诊单不存在");
        }
        if (ask.doctorId != toInt(call.param("doctorId"), -1)) {
            return fail(30002, "医生与问诊单不符");
        }
        for (Appraisal a : appraisals.getOrDefault(ask.doctorId, new ArrayList<>())) {
            if (a.askId == ask.id) {
                return fail(30003, "已评价");
            }
        }
        int star = toInt(call.param("starNum"), 0);
        if (star < 1 || star > 5) {
            return fail(30004, "请选择星级");
        }
        if (empty(call.param("content"))) {
            return fail(30005, "请填写评价内容");
        }
        Appraisal a = new Appraisal();
        a.askId = ask.id;
        a.doctorId = ask.doctorId;
        a.customerId = customerId;
        a.customerName = empty(call.param("customerName")) ? ask.patientName : call.param("customerName");
        a.sex = call.param("sex");
        a.starNum = star;
        a.content = call.param("content");
        a.createTime = System.currentTimeMillis();
        appraisals.computeIfAbsent(ask.doctorId, k -> new ArrayList<>()).add(a);
        ask.status = HAVE_EVALUATION;
        return ok(null);
    }

    private synchronized Object appraisalDetail(StubServer.Call call) {
        int askId = toInt(call.param("askId"), -1);
        for (List<Appraisal> list : appraisals.values()) {
            for (Appraisal a : list) {
                if (a.askId == askId && askId > 0) {
                    return ok(appraisalJson(a));
                }
            }
        }
        return fail(30006, "暂无评价");
    }

    // ---------------------------------------------------------------- my doctors

    private synchronized Object saveMyDoctor(StubServer.Call call) {
        String patientId = call.param("patientId");
        Doctor d = doctors.get(toInt(call.param("doctorId"), -1));
        if (empty(patientId) || AccountRoutes.byUserId(patientId) == null) {
            return fail(10002, "请先登录");
        }
        if (d == null) {
            return fail(20001, "医生不存在");
        }
        myDoctors.computeIfAbsent(patientId, k -> new LinkedHashSet<>()).add(d.id);
        return ok(null);
    }

    private synchronized Object removeMyDoctor(StubServer.Call call) {
        String patientId = call.param("patientId");
        Set<Integer> mine = myDoctors.get(patientId);
        if (mine == null || !mine.remove(toInt(call.param("doctorId"), -1))) {
            return fail(20002, "该医生不在我的医生中");
        }
        return ok(null);
    }

    private synchronized Object listMyDoctors(StubServer.Call call) {
        String patientId = call.param("patientId");
        if (empty(patientId) || AccountRoutes.byUserId(patientId) == null) {
            return fail(10002, "请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : myDoctors.getOrDefault(patientId, new LinkedHashSet<>())) {
            Doctor d = doctors.get(id);
            Department department = departments.get(d.departmentId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("doctorId", String.valueOf(d.id));
            m.put("realName", d.name);
            m.put("hospitalName", d.hospital);
            m.put("departmentName", department == null ? "" : department.name);
            m.put("doctorTitle", LEVELS[d.level]);
            list.add(m);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- asks

    private Map<String, Object> askJson(Ask ask) {
        Doctor d = doctors.get(ask.doctorId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(ask.id));
        m.put("patientId", ask.patientId);
        m.put("patientName", ask.patientName);
        m.put("doctorId", ask.doctorId);
        m.put("doctorName", d == null ? "" : d.name);
        m.put("archiveId", ask.archiveId);
        m.put("conStatus", ask.status);
        m.put("askFee", ask.askFee);
        m.put("patientIsBindDoctor", myDoctors.getOrDefault(ask.patientId, new LinkedHashSet<>()).contains(ask.doctorId));
        m.put("patientTip", patientTip(ask));
        m.put("doctorTip", doctorTip(ask));
        if (ask.sex != null) {
            m.put("sex", "1".equals(ask.sex) ? "MALE" : "FEMALE");
        }
        return m;
    }

    private static String patientTip(Ask ask) {
        switch (ask.status) {
            case DRAFT:
                return ask.askFee > 0 && !ask.paid ? "支付后即可向医生提问" : "请描述病情后提交问题";
            case HAVE_PAID:
                return "已支付，请描述病情后提交问题";
            case HAVE_ASK_QUESTIONS:
                return "问题已提交，医生会尽快回复您";
            case ALREADY_ACCEPTS:
            case HAVE_VISIT:
                return "医生已接诊，请耐心等待医生回复";
            case HAS_ENDED:
            case HAS_VISIT_END:
                return "本次问诊已结束，请对医生进行评价";
            case HAVE_EVALUATION:
                return "本次问诊已结束，感谢您的评价";
            case HAVE_TURNED_OUT:
                return "医生已将问题转出";
            case HAVE_CANCEL:
                return "问诊已取消";
            default:
                return "";
        }
    }

    private static String doctorTip(Ask ask) {
        return ask.status == HAVE_ASK_QUESTIONS ? "患者已提问，请及时回复" : "";
    }

    /** The consultation is going on: asked and neither ended, turned out nor cancelled. */
    private static boolean open(int status) {
        return status == HAVE_ASK_QUESTIONS || status == ALREADY_ACCEPTS || status == HAVE_VISIT;
    }

    private int freeAsksLeft(String patientId) {
        int used = 0;
        for (Ask ask : asks.values()) {
            if (ask.patientId.equals(patientId) && ask.free && ask.asked) {
                used++;
            }
        }
        return Math.max(0, FREE_ASKS - used);
    }

    /**
     * askType 1 asks the named doctor; askType 0 is a free ask and the doctor is chosen here: a free
     * doctor online, the one with fewest open asks.
     */
    private synchronized Object saveAsk(StubServer.Call call) {
        String patientId = call.param("patientId");
        if (empty(patientId) || AccountRoutes.byUserId(patientId) == null) {
            return fail(10002, "请先登录");
        }
        Doctor doctor;
        boolean free = "0".equals(call.param("askType"));
        if (free) {
            if (freeAsksLeft(patientId) == 0) {
                return fail(10012, "免费提问次数已用完");
            }
            doctor = null;
            int fewest = Integer.MAX_VALUE;
            for (Doctor d : doctors.values()) {
                if (d.askFee == 0 && d.online) {
                    int open = 0;
                    for (Ask ask : asks.values()) {
                        if (ask.doctorId == d.id && open(ask.status)) {
                            open++;
                        }
                    }
                    if (open < fewest) {
                        fewest = open;
                        doctor = d;
                    }
                }
            }
            if (doctor == null) {
                return fail(10013, "暂无可分配的医生");
            }
        } else {
            doctor = doctors.get(toInt(call.param("doctorId"), -1));
            if (doctor == null) {
                return fail(20001, "医生不存在");
            }
        }
        Ask ask = free ? null : draftWith(patientId, doctor.id);
        if (ask == null) {
            ask = newAsk(patientId, doctor, free);
        }
        ask.patientName = call.param("patientName");
        return ok(askJson(ask));
    }

    private Ask newAsk(String patientId, Doctor doctor, boolean free) {
        Ask ask = new Ask(nextAskId++, patientId, doctor.id, free ? 0 : doctor.askFee, free, System.currentTimeMillis());
        ask.status = DRAFT;
        ask.paid = ask.askFee == 0;
        asks.put(ask.id, ask);
        return ask;
    }

    /** The patient's consultation with the doctor that is set up (a draft, perhaps paid) but not asked yet, or null. */
    private Ask draftWith(String patientId, int doctorId) {
        Ask draft = null;
        for (Ask ask : asks.values()) {
            if (ask.patientId.equals(patientId) && ask.doctorId == doctorId && !ask.free
                    && (ask.status == DRAFT || ask.status == HAVE_PAID)) {
                draft = ask;
            }
        }
        return draft;
    }

    /** Adds the question and the patient record to an ask; the doctor then sees it. */
    private synchronized Object updateAsk(StubServer.Call call) {
        Ask ask = asks.get(toInt(call.param("id"), -1));
        if (ask == null) {
            return fail(30001, "问诊单不存在");
        }
        if (open(ask.status)) {
            return fail(10010, "问题已提交");
        }
        if (ask.status != DRAFT && ask.status != HAVE_PAID) {
            return fail(10011, "问诊已结束，请重新提问");
        }
        String question = call.param("askCtx");
        if (empty(question) || question.trim().length() < 10) {
            return fail(10014, "请填写不少于10个字的病情描述");
        }
        if (empty(call.param("patientName"))) {
            return fail(10015, "请选择就诊人");
        }
        ask.question = question;
        ask.patientName = call.param("patientName");
        ask.archiveId = call.param("archiveId");
        ask.sex = call.param("sex");
        ask.age = call.param("age");
        ask.status = HAVE_ASK_QUESTIONS;
        ask.asked = true;
        // a doctor consulted becomes one of the patient's doctors
        myDoctors.computeIfAbsent(ask.patientId, k -> new LinkedHashSet<>()).add(ask.doctorId);
        server.log("ask " + ask.id + " to doctor " + ask.doctorId + ": " + question);
        return ok(askJson(ask));
    }

    /**
     * The patient's latest ask with the doctor; for a patient with none a new draft, the consultation that
     * is paid for and then asked. askId 0 and no status when the patient or the doctor is unknown.
     */
    private synchronized Object latestAsk(StubServer.Call call) {
        String patientId = call.param("patientId");
        int doctorId = toInt(call.param("doctorId"), -1);
        Ask latest = null;
        for (Ask ask : asks.values()) {
            if (ask.patientId.equals(patientId) && ask.doctorId == doctorId) {
                latest = ask;
            }
        }
        if (latest == null && AccountRoutes.byUserId(patientId) != null && doctors.containsKey(doctorId)) {
            latest = newAsk(patientId, doctors.get(doctorId), false);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("askId", latest == null ? 0 : latest.id);
        data.put("conStatus", latest == null ? null : latest.status);
        data.put("patientTip", latest == null ? "" : patientTip(latest));
        data.put("doctorTip", latest == null ? "" : doctorTip(latest));
        data.put("remainAskTime", empty(patientId) ? 0 : freeAsksLeft(patientId));
        return ok(data);
    }

    // ---------------------------------------------------------------- coupons

    /** The patient's coupons; a new account is given two. */
    private List<Coupon> couponsOf(String patientId) {
        return coupons.computeIfAbsent(patientId, k -> {
            String endTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
            List<Coupon> given = new ArrayList<>();
            given.add(new Coupon(token(), "新人问诊券", 1000, endTime));
            given.add(new Coupon(token(), "新人问诊券", 2000, endTime));
            return given;
        });
    }

    /** The coupon applied to the ask, or null. */
    private Coupon appliedTo(Ask ask) {
        for (Coupon c : couponsOf(ask.patientId)) {
            if (c.askId == ask.id) {
                return c;
            }
        }
        return null;
    }

    /** Money (fen) the coupon takes off the ask's fee. */
    private static int couponMoney(Ask ask, Coupon coupon) {
        return coupon == null ? 0 : Math.min(coupon.money, ask.askFee);
    }

    /** Not used, and applied to no other consultation. */
    private static boolean usable(Coupon coupon, Ask ask) {
        return !coupon.used && (coupon.askId == 0 || coupon.askId == ask.id);
    }

    private int usableNum(Ask ask) {
        int usable = 0;
        for (Coupon c : couponsOf(ask.patientId)) {
            if (usable(c, ask)) {
                usable++;
            }
        }
        return usable;
    }

    /** couponUseStatus 0 none chosen, 1 chosen, 2 applied and not to change; money in fen. */
    private static Map<String, Object> couponState(int status, int usableNum, int couponMoney, int payMoney) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("couponUseStatus", status);
        data.put("usableNum", usableNum);
        data.put("couponMoney", couponMoney);
        data.put("payMoney", payMoney);
        return data;
    }

    /** The ask's coupon state: the coupon applied to it, else none chosen and the whole fee to pay. */
    private synchronized Object couponInfo(StubServer.Call call) {
        Ask ask = asks.get(toInt(call.param("askId"), -1));
        if (ask == null) {
            Doctor d = doctors.get(toInt(call.param("doctorId"), -1));
            return d == null ? fail(30001, "问诊单不存在") : ok(couponState(0, 0, 0, d.askFee));
        }
        Coupon applied = appliedTo(ask);
        int status = applied != null || ask.paid && ask.askFee > 0 ? 2 : 0;
        return ok(couponState(status, usableNum(ask), couponMoney(ask, applied), Math.max(0, amountDue(String.valueOf(ask.id)))));
    }

    /**
     * initSelect (use false): what choosing the coupon gives; selectUse (use true): applies it to the ask,
     * which is paid at once when it covers the fee. No couponSn is the default (none).
     */
    private synchronized Object couponSelect(StubServer.Call call, boolean use) {
        if (empty(call.param("couponSn"))) {
            return couponInfo(call);
        }
        Ask ask = asks.get(toInt(call.param("askId"), -1));
        if (ask == null || ask.paid) {
            return fail(30001, "问诊单不存在或已支付");
        }
        Coupon chosen = null;
        for (Coupon c : couponsOf(ask.patientId)) {
            if (c.sn.equals(call.param("couponSn")) && usable(c, ask)) {
                chosen = c;
            }
        }
        if (chosen == null) {
            return fail(40001, "优惠券不可用");
        }
        int money = couponMoney(ask, chosen);
        if (!use) {
            return ok(couponState(1, usableNum(ask), money, ask.askFee - money));
        }
        Coupon applied = appliedTo(ask);
        if (applied != null) {
            applied.askId = 0;
        }
        chosen.askId = ask.id;
        if (ask.askFee == money) {
            paid(String.valueOf(ask.id));
        }
        return ok(couponState(2, usableNum(ask), money, ask.askFee - money));
    }

    /** The signed-in patient's coupons not used yet: the app's coupon list. */
    private synchronized Object couponList(StubServer.Call call) {
        String userId = call.trace("userId");
        if (empty(userId) || AccountRoutes.byUserId(userId) == null) {
            return fail(10002, "请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon c : couponsOf(userId)) {
            if (!c.used) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("couponSn", c.sn);
                item.put("couponName", c.name);
                item.put("couponMoney", c.money);
                item.put("endTime", c.endTime);
                list.add(item);
            }
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- pay

    private Object productCodes() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order", "101");
        data.put("ask", "102");
        data.put("mind", "103");
        data.put("orderDiabetes", "201");
        data.put("suggest", "301");
        data.put("suggestDiabetes", "401");
        data.put("orderZhenao", "501");
        return ok(data);
    }

    /** Amount (fen) still to pay for a business code, or -1 when nothing with that code waits for payment. */
    private int amountDue(String code) {
        if (code == null || paidCodes.contains(code)) {
            return -1;
        }
        Ask ask = asks.get(toInt(code, -1));
        if (ask != null) {
            return ask.paid ? -1 : ask.askFee - couponMoney(ask, appliedTo(ask));
        }
        Order order = orders.get(code);
        if (order != null) {
            return "waitPay".equals(order.orderType) ? order.productCost + order.freight : -1;
        }
        Tip tip = tips.get(code);
        if (tip != null) {
            return tip.paid ? -1 : tip.money;
        }
        return -1;
    }

    private Map<String, Object> wxParams(String code, int amount) {
        String prepayId = "wx" + token();
        prepays.put(code, amount);
        server.log("prepay " + prepayId + " for " + code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appid", "wx0000000000000000");
        m.put("partnerid", "1900000109");
        m.put("prepayid", prepayId);
        m.put("package", "Sign=WXPay");
        m.put("noncestr", token());
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // Unlike WeChat Pay, which signs these app pay fields as their sorted key=value pairs with
        // the merchant key, the sign here is only an uppercase MD5 of the business code and the
        // prepay id.
        m.put("sign", md5(code + prepayId));
        return m;
    }

    private String aliOrder(String code, int amount) {
        prepays.put(code, amount);
        // Alipay's alipay.trade.app.pay order string carries out_trade_no and total_amount inside
        // a biz_content JSON, along with charset, sign_type, timestamp and version, and is signed
        // with RSA over the sorted parameters; this stub puts the two fields at the top level and
        // signs with an MD5 of the code and amount.
        return "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + code
                + "&total_amount=" + String.format("%.2f", amount / 100.0) + "&sign=" + md5(code + amount);
    }

    /** PayApi and orderPay: payType "1" WeChat (URL-encoded JSON), "3" Alipay (order string). */
    private synchronized Object bizPay(String code, String payType) throws Exception {
        int due = amountDue(code);
        if (due < 0) {
            return fail(50001, "订单不存在或已支付");
        }
        if ("3".equals(payType)) {
            return ok(aliOrder(code, due));
        }
        if ("1".equals(payType)) {
            return ok(URLEncoder.encode(JSON.toJSONString(wxParams(code, due)), "UTF-8"));
        }
        return fail(50002, "不支持的支付方式");
    }

    /**
     * The DG pay endpoints: the ask fee (orderCode = ask id) and the tip (body JSON, questionsId = tip
     * id). WeChat gets the prepay fields, Alipay a JSON text whose "data" is the order string.
     */
    private synchronized Object dgPay(StubServer.Call call, boolean wechat) {
        String code;
        if (call.params.containsKey("orderCode")) {
            code = call.param("orderCode");
        } else {
            String body = call.param("body");
            JSONObject info = body != null && body.trim().startsWith("{") ? JSON.parseObject(body) : new JSONObject();
            code = info.getString("questionsId");
        }
        int due = amountDue(code);
        if (due < 0 && code != null && !paidCodes.contains(code) && toInt(call.param("sum"), 0) > 0) {
            // the DG gateway also takes a payment for a code it holds no ask for, at the sum it is given
            due = toInt(call.param("sum"), 0);
        }
        if (due < 0) {
            return dg("1", "订单不存在或已支付", null);
        }
        if (wechat) {
            Map<String, Object> p = wxParams(code, due);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("appid", p.get("appid"));
            bean.put("mch_id", p.get("partnerid"));
            bean.put("nonce_str", p.get("noncestr"));
            bean.put("prepay_id", p.get("prepayid"));
            bean.put("packages", p.get("package"));
            bean.put("sign", p.get("sign"));
            bean.put("timeStamp", p.get("timestamp"));
            return dg("0", "", bean);
        }
        Map<String, Object> wrapped = new LinkedHashMap<>();
        wrapped.put("data", aliOrder(code, due));
        return dg("0", "", JSON.toJSONString(wrapped));
    }

    private boolean paid(String code) {
        if (amountDue(code) < 0 && (!prepays.containsKey(code) || paidCodes.contains(code))) {
            return false;
        }
        paidCodes.add(code);
        Ask ask = asks.get(toInt(code, -1));
        if (ask != null) {
            ask.paid = true;
            if (ask.status == DRAFT) {
                ask.status = HAVE_PAID;
            }
            Coupon applied = appliedTo(ask);
            if (applied != null) {
                applied.used = true;
            }
        }
        Order order = orders.get(code);
        if (order != null) {
            order.orderType = "waitDelivery";
        }
        Tip tip = tips.get(code);
        if (tip != null) {
            tip.paid = true;
        }
        server.log("paid " + code);
        return true;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- tips

    private synchronized Object fillTip(StubServer.Call call) {
        Ask ask = asks.get(toInt(call.param("askId"), -1));
        String userId = call.param("userId");
        if (ask == null || !ask.patientId.equals(userId)) {
            return fail(30001, "问诊单不存在");
        }
        int money = toInt(call.param("money"), 0);
        if (money <= 0) {
            return fail(60001, "请选择心意金额");
        }
        Tip tip = new Tip();
        tip.id = "M" + (nextTipId++);
        tip.askId = ask.id;
        tip.userId = userId;
        tip.doctorId = ask.doctorId;
        tip.money = money;
        tip.remarks = call.param("userRemarks");
        tips.put(tip.id, tip);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", tip.id);
        data.put("money", String.valueOf(money));
        return ok(data);
    }

    // ---------------------------------------------------------------- patient records

    private synchronized Object recordToken(StubServer.Call call) {
        String userId = call.param("userId");
        if (empty(userId) || AccountRoutes.byUserId(userId) == null) {
            return dg("107", "非法请求", null);
        }
        String token = recordTokens.computeIfAbsent(userId, k -> token());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        return dg("0", "", data);
    }

    /** The user whose token signed "body=...&token=..."; null when no token signs it. */
    private String signer(String body, String sign, String userId) {
        String token = recordTokens.get(userId);
        if (token == null || sign == null || body == null) {
            return null;
        }
        return md5("body=" + body + "&token=" + token).equals(sign) ? userId : null;
    }

    private Map<String, Object> recordReply(String status, String msg, String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("id", id);
        return m;
    }

    private synchronized Object saveRecord(StubServer.Call call, boolean update) {
        String body = call.param("body");
        JSONObject record = body != null && body.trim().startsWith("{") ? JSON.parseObject(body) : null;
        if (record == null || empty(record.getString("userId"))) {
            return recordReply("107", "非法请求", null);
        }
        String userId = record.getString("userId");
        if (signer(body, call.param("sign"), userId) == null) {
            return recordReply("106", "签名认证失败", null);
        }
        String name = record.getString("name");
        String sex = record.getString("sex");
        int age = toInt(record.getString("age"), -1);
        if (empty(name) || !("1".equals(sex) || "2".equals(sex)) || age < 0 || age > 150) {
            return recordReply("107", "非法请求", null);
        }
        List<Record> mine = records.computeIfAbsent(userId, k -> new ArrayList<>());
        Record target = null;
        if (update) {
            for (Record r : mine) {
                if (r.id.equals(record.getString("id"))) {
                    target = r;
                }
            }
            if (target == null) {
                return recordReply("107", "非法请求", null);
            }
        }
        for (Record r : mine) {
            if (r != target && r.name.equals(name.trim())) {
                return recordReply("114", "已存在相同档案名称", null);
            }
        }
        if (target == null) {
            target = new Record();
            target.id = String.valueOf(nextRecordId++);
            target.userId = userId;
            mine.add(target);
        }
        target.name = name.trim();
        target.sex = sex;
        target.age = String.valueOf(age);
        return recordReply("0", "", target.id);
    }

    private synchronized Object listRecords(StubServer.Call call) {
        String body = call.param("body");
        JSONObject query = body != null && body.trim().startsWith("{") ? JSON.parseObject(body) : null;
        String userId = query == null ? null : query.getString("userId");
        if (userId == null || signer(body, call.param("sign"), userId) == null) {
            return dg("106", "签名认证失败", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record r : records.getOrDefault(userId, new ArrayList<>())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("userId", r.userId);
            m.put("name", r.name);
            m.put("sex", r.sex);
            m.put("age", r.age);
            list.add(m);
        }
        return dg("0", "", JSON.toJSONString(list));
    }

    // ---------------------------------------------------------------- prescriptions and orders

    private String writePrescription(String askId, String diagnosis, String advice, String... drugs) {
        Ask ask = asks.get(toInt(askId, -1));
        if (ask == null || drugs.length == 0 || drugs.length % 2 != 0) {
            return null;
        }
        Prescription p = new Prescription();
        for (int i = 0; i < drugs.length; i += 2) {
            int amount = toInt(drugs[i + 1], 0);
            if (!products.containsKey(drugs[i]) || amount <= 0) {
                return null;
            }
            p.drugs.merge(drugs[i], amount, Integer::sum);
        }
        p.id = nextPrescriptionId++;
        p.code = "CF" + (100000 + p.id);
        p.askId = ask.id;
        p.patientId = ask.patientId;
        p.doctorId = ask.doctorId;
        p.diagnosis = diagnosis;
        p.advice = advice;
        p.sendTime = System.currentTimeMillis();
        prescriptions.put(p.id, p);
        server.log("prescription " + p.id + " for ask " + ask.id);
        return String.valueOf(p.id);
    }

    private int drugsCost(Map<String, Integer> drugs) {
        int sum = 0;
        for (Map.Entry<String, Integer> e : drugs.entrySet()) {
            sum += products.get(e.getKey()).price * e.getValue();
        }
        return sum;
    }

    private Order paidOrderOf(Prescription p) {
        for (Order o : orders.values()) {
            if (o.prescriptionId == p.id && !"waitPay".equals(o.orderType) && !"canceled".equals(o.orderType)) {
                return o;
            }
        }
        return null;
    }

    private synchronized Object prescriptionDetail(StubServer.Call call) {
        Prescription p = prescriptions.get(toInt(call.param("prescriptionId"), -1));
        if (p == null) {
            return fail(70001, "处方不存在");
        }
        Ask ask = asks.get(p.askId);
        Doctor d = doctors.get(p.doctorId);
        long left = p.sendTime + PRESCRIPTION_VALID_MS - System.currentTimeMillis();
        boolean bought = paidOrderOf(p) != null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("prescriptionId", String.valueOf(p.id));
        m.put("prescriptionCode", p.code);
        m.put("customerName", ask.patientName);
        m.put("age", toInt(ask.age, 0));
        m.put("sex", toInt(ask.sex, 0));
        m.put("sendTime", p.sendTime);
        m.put("diagnosis", p.diagnosis);
        m.put("doctorAdvice", p.advice);
        m.put("doctorId", String.valueOf(p.doctorId));
        m.put("doctorName", d == null ? "" : d.name);
        m.put("price", String.valueOf(drugsCost(p.drugs)));
        m.put("orderFlag", !bought && left > 0 ? 1 : 0);
        m.put("lastSecond", bought || left <= 0 ? 0 : left / 1000);
        m.put("prescriptionStatus", bought ? 2 : left > 0 ? 1 : 5);
        m.put("title", bought ? "处方已购买" : left > 0 ? null : "处方已过期");
        List<Map<String, Object>> drugs = new ArrayList<>();
        for (Map.Entry<String, Integer> e : p.drugs.entrySet()) {
            Product product = products.get(e.getKey());
            Map<String, Object> drug = new LinkedHashMap<>();
            drug.put("productCode", product.code);
            drug.put("productName", product.name);
            drug.put("packing", product.packing);
            drug.put("ourPrice", String.valueOf(product.price));
            drug.put("amount", e.getValue());
            drug.put("desInfo", product.use);
            drugs.add(drug);
        }
        m.put("drugList", drugs);
        return ok(m);
    }

    private Map<String, Object> initOrderJson(List<OrderLine> lines, int prescriptionId, String cacheKey) {
        int cost = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (OrderLine line : lines) {
            Product product = products.get(line.productCode);
            cost += product.price * line.amount;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("productId", toInt(product.code, 0));
            item.put("productName", product.name);
            item.put("packing", product.packing);
            item.put("ourPrice", String.valueOf(product.price));
            item.put("amount", line.amount);
            item.put("prescriptionType", product.rx ? 1 : 0);
            item.put("prescriptionId", prescriptionId);
            list.add(item);
        }
        int freight = cost >= FREE_FREIGHT_FROM ? 0 : FREIGHT;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("freight", freight);
        m.put("totalOrderMoney", cost + freight);
        m.put("productList", list);
        m.put("cacheKey", cacheKey);
        return m;
    }

    private static List<OrderLine> lines(Map<String, Integer> drugs) {
        List<OrderLine> lines = new ArrayList<>();
        for (Map.Entry<String, Integer> e : drugs.entrySet()) {
            lines.add(new OrderLine(e.getKey(), e.getValue()));
        }
        return lines;
    }

    private Object buyable(Prescription p) {
        if (p == null) {
            return fail(70001, "处方不存在");
        }
        if (paidOrderOf(p) != null) {
            return fail(70002, "处方已购买");
        }
        if (p.sendTime + PRESCRIPTION_VALID_MS <= System.currentTimeMillis()) {
            return fail(70003, "处方已过期");
        }
        return null;
    }

    private synchronized Object initOrder(StubServer.Call call) {
        Prescription p = prescriptions.get(toInt(call.param("prescriptionId"), -1));
        Object refused = buyable(p);
        if (refused != null) {
            return refused;
        }
        return ok(initOrderJson(lines(p.drugs), p.id, null));
    }

    private Map<String, Object> placedJson(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ordersCode", o.code);
        m.put("prescriptionId", o.prescriptionId == 0 ? null : String.valueOf(o.prescriptionId));
        m.put("prescriptionCode", o.prescriptionCode);
        m.put("accountId", o.owner);
        m.put("sum", o.productCost + o.freight);
        m.put("productCost", o.productCost);
        m.put("transportCosts", o.freight);
        m.put("paymentType", o.paymentType);
        m.put("orderStatus", o.orderType);
        m.put("orderTime", o.orderTime);
        m.put("invoice", o.invoice);
        m.put("orderNotes", o.notes);
        m.put("deliveryAddress", o.addressId);
        List<Map<String, Object>> lines = new ArrayList<>();
        for (OrderLine line : o.lines) {
            Product product = products.get(line.productCode);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ordersCode", o.code);
            item.put("productCode", product.code);
            item.put("productName", product.name);
            item.put("packing", product.packing);
            item.put("amount", line.amount);
            item.put("ourPrice", product.price);
            item.put("actualPrice", product.price);
            lines.add(item);
        }
        m.put("orderProducts", lines);
        return m;
    }

    private Order newOrder(String owner, List<OrderLine> lines, String payment, String addressId, String invoice,
                           String notes) {
        Order o = new Order();
        o.code = String.valueOf(20000000 + nextOrderId++);
        o.owner = owner;
        o.lines.addAll(lines);
        for (OrderLine line : lines) {
            o.productCost += products.get(line.productCode).price * line.amount;
        }
        o.freight = o.productCost >= FREE_FREIGHT_FROM ? 0 : FREIGHT;
        o.paymentType = toInt(payment, 0);
        o.addressId = addressId;
        o.invoice = invoice;
        o.notes = notes;
        o.orderTime = System.currentTimeMillis();
        orders.put(o.code, o);
        return o;
    }

    /** A prescription becomes one order; an earlier unpaid order of it is cancelled. */
    private synchronized Object placeOrder(StubServer.Call call) {
        Prescription p = prescriptions.get(toInt(call.param("prescriptionId"), -1));
        Object refused = buyable(p);
        if (refused != null) {
            return refused;
        }
        if (empty(call.param("deliveryAddressId"))) {
            return fail(70004, "请选择收货地址");
        }
        for (Order o : orders.values()) {
            if (o.prescriptionId == p.id && "waitPay".equals(o.orderType)) {
                o.orderType = "canceled";
            }
        }
        Order o = newOrder(p.patientId, lines(p.drugs), call.param("paymentType"), call.param("deliveryAddressId"),
                call.param("invoice"), call.param("orderNotes"));
        o.prescriptionId = p.id;
        o.prescriptionCode = p.code;
        return ok(placedJson(o));
    }

    private synchronized Object cancelOrder(StubServer.Call call) {
        Order o = orders.get(call.param("orderCode"));
        if (o == null || !"waitPay".equals(o.orderType)) {
            return fail(70005, "订单不可取消");
        }
        o.orderType = "canceled";
        return ok(placedJson(o));
    }

    /** orders/{userId}/{prescriptionCode}: the latest order of the prescription. */
    private synchronized Object orderStatus(StubServer.Call call) {
        String[] parts = call.path.split("/");
        String code = parts[parts.length - 1];
        String userId = parts.length >= 2 ? parts[parts.length - 2] : null;
        Order latest = null;
        for (Order o : orders.values()) {
            if (code.equals(o.prescriptionCode) && o.owner.equals(userId)) {
                latest = o;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (latest != null) {
            m.put("ordersCode", latest.code);
            m.put("orderStatus", "waitPay".equals(latest.orderType) ? 0 : "canceled".equals(latest.orderType) ? 8 : 1);
            m.put("orderType", latest.orderType);
        }
        return ok(m);
    }

    private synchronized Object initProductOrder(StubServer.Call call) {
        JSONObject p = jsonBody(call);
        JSONArray items = p.getJSONArray("productList");
        String owner = p.getString("userId");
        if (empty(owner)) {
            return fail(10002, "请先登录");
        }
        Draft draft = new Draft();
        draft.owner = owner;
        draft.activityCode = p.getString("activityCode");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            String code = item.getString("productId");
            int amount = toInt(item.getString("amount"), 0);
            if (!products.containsKey(code) || amount <= 0) {
                return fail(80001, "商品不存在或数量有误");
            }
            draft.lines.add(new OrderLine(code, amount));
        }
        if (draft.lines.isEmpty()) {
            return fail(80002, "请先选择商品");
        }
        String cacheKey = "C" + token();
        drafts.put(cacheKey, draft);
        return ok(initOrderJson(draft.lines, 0, cacheKey));
    }

    private synchronized Object placeProductOrder(StubServer.Call call) {
        JSONObject p = jsonBody(call);
        Draft draft = drafts.remove(p.getString("cacheKey"));
        if (draft == null) {
            return fail(80003, "订单已失效，请重新下单");
        }
        if (empty(p.getString("deliveryAddressId"))) {
            drafts.put(p.getString("cacheKey"), draft);
            return fail(70004, "请选择收货地址");
        }
        Order o = newOrder(draft.owner, draft.lines, p.getString("paymentType"), p.getString("deliveryAddressId"),
                p.getString("invoice"), p.getString("orderNotes"));
        o.activityCode = draft.activityCode;
        return ok(placedJson(o));
    }

    // ---------------------------------------------------------------- products

    private synchronized Object productList(StubServer.Call call) {
        JSONObject p = jsonBody(call);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : strings(p.get("list"))) {
            Product product = products.get(code);
            if (product == null) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("productCode", product.code);
            m.put("productName", product.name);
            m.put("commonTitle", product.name);
            m.put("packing", product.packing);
            m.put("ourPrice", product.price);
            m.put("marketPrice", product.price);
            m.put("prescriptionType", product.rx ? 1 : 0);
            list.add(m);
        }
        return ok(list);
    }

    private synchronized Object drugDetail(StubServer.Call call) {
        String code = call.path.substring(call.path.lastIndexOf('/') + 1);
        Product product = products.get(code);
        Map<String, Object> detail = new LinkedHashMap<>();
        if (product != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("productCode", product.code);
            m.put("productName", product.name);
            m.put("packing", product.packing);
            m.put("introduction", product.introduction);
            m.put("isRX", product.rx);
            detail.put("product", m);
        }
        return detail;
    }

    // ---------------------------------------------------------------- addresses

    /** The same DG call on the host the mall area answers, so both areas see one address book. */
    private Object toMallDg(StubServer.Call call) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + call.header("Host") + call.path + query)
                .openConnection();
        connection.setRequestProperty(StubServer.ORIGINAL_HOST, MALL_DG_HOST);
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        if (status >= 400 || !text.trim().startsWith("{")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result", 1);
            m.put("msg", text);
            return m;
        }
        // the DG backend's success flag is result 0 (the mall app also takes true): the consultation app
        // checks result == 0
        JSONObject reply = JSON.parseObject(text);
        Object result = reply.get("result");
        if (result instanceof Boolean) {
            reply.put("result", (Boolean) result ? 0 : 1);
        }
        return reply;
    }
}
