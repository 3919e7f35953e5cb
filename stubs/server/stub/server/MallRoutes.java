// Endpoints of the mall for the stand-in backend server: products, search, details, carts, addresses, settlement, orders, payment, logistics, favourites, coupons.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The mall keeps, for as long as the server runs:
 * <ul>
 * <li>a small product catalogue (seed data below), all sold by one shop; prices are in fen;</li>
 * <li>a cart per user (the loginName the app sends; a guest cart by device id when there is none);</li>
 * <li>receiver addresses per user, the first one added becoming the default;</li>
 * <li>orders per user, made at submit from the goods the app settles; totals are the goods plus postage
 * (free from 99 yuan, else 10 yuan) minus a coupon the order names; an online order stays unpaid
 * until a test calls {@link #markPaid}, a paid or cash-on-delivery order is shipped by {@link #ship};</li>
 * <li>coupons per user (a new user gets one) and favourite products per user.</li>
 * </ul>
 * Order bodies come DES encrypted (CBC, PKCS5, Base64) with the keys the app uses; they are decrypted here.
 * Mall API answers are {result, msg, info}; the favourite API {errorcode, errormsg, info}; the
 * diabetes, category and BJ APIs {msg: {code, info, success}, data}.
 */
public class MallRoutes implements StubServer.Routes {
    static final String API_HOST = "api.shop.example";             // carts, addresses, orders, details, tips, Alipay
    static final String SEARCH_HOST = "app-api.shop.example";      // product search
    static final String FAVOURITE_HOST = "askapi.shop.example";    // favourites
    static final String BANNER_HOST = "ncds-api.shop.example";     // banners
    static final String CATEGORY_HOST = "asksearch.shop.example";  // quick-buy categories
    static final String WXPAY_HOST = "mbp.shop.example";           // WeChat pay parameters
    static final String BJ_HOST = "bj-api.shop.example";           // product codes, order pay, order cancel

    /** Keys the app encrypts the settlement and the submit body with (DESUtils.encrypt(data, key, iv)). */
    static final String SETTLE_KEY = "YOUR_KEY";
    static final String SUBMIT_KEY = "20150424";
    static final String DES_IV = "12345678";

    static final String BUSINESS_ID = "1";
    static final String BUSINESS_NAME = "示例大药房";
    static final int FREE_POST_FROM = 9900;
    static final int POST_COST = 1000;

    /** One product of the catalogue. */
    public static final class Product {
        public final String code;
        public final String name;
        public final String size;
        public final String packing;
        public final String manufacturer;
        public final int price;
        public final int marketPrice;
        public final String category;
        public final String[] tags;
        public final String effect;
        int sales;

        Product(String code, String name, String size, String packing, String manufacturer, int price, int marketPrice,
                String category, String effect, int sales, String... tags) {
            this.code = code;
            this.name = name;
            this.size = size;
            this.packing = packing;
            this.manufacturer = manufacturer;
            this.price = price;
            this.marketPrice = marketPrice;
            this.category = category;
            this.effect = effect;
            this.sales = sales;
            this.tags = tags;
        }

        String pic() {
            return "/product/" + code + ".jpg";
        }
    }

    /** One receiver address. */
    public static final class Address {
        public final String id;
        public String name;
        public String phone;
        public String province;
        public String city;
        public String area;
        public String detail;
        public boolean isDefault;

        Address(String id) {
            this.id = id;
        }

        public String whole() {
            return nz(province) + nz(city) + nz(area) + nz(detail);
        }
    }

    /** One line of an order. */
    public static final class Line {
        public final Product product;
        public final int count;

        Line(Product product, int count) {
            this.product = product;
            this.count = count;
        }
    }

    /** One order. state: 0 placed (online unpaid or cash on delivery), 1 paid, 2 shipped, 4 received, 8 cancelled. */
    public static final class Order {
        public final String id;
        public final String payId;
        public final String user;
        public final List<Line> lines = new ArrayList<>();
        public final boolean cashOnDelivery;
        public final String receiverName;
        public final String receiverPhone;
        public final String receiverAddress;
        public final String invoice;
        public final String remark;
        public final String createTime;
        public int goods;
        public int postage;
        public int coupon;
        public String state = "0";
        public boolean paid;
        public String expressNumber = "";
        final List<String[]> events = new ArrayList<>();   // {time, action}, oldest first

        Order(String id, String payId, String user, boolean cashOnDelivery, Address address, String invoice, String remark) {
            this.id = id;
            this.payId = payId;
            this.user = user;
            this.cashOnDelivery = cashOnDelivery;
            this.receiverName = address.name;
            this.receiverPhone = address.phone;
            this.receiverAddress = address.whole();
            this.invoice = invoice;
            this.remark = remark;
            this.createTime = now();
        }

        public int total() {
            return goods + postage - coupon;
        }

        public int count() {
            int count = 0;
            for (Line line : lines) {
                count += line.count;
            }
            return count;
        }

        /** The state text the order list and the detail screen show. */
        public String stateText() {
            switch (state) {
                case "0":
                    return cashOnDelivery ? "货到付款" : "在线支付未付款";
                case "1":
                    return "在线支付已付款";
                case "2":
                    return "已发货";
                case "4":
                    return "已完成";
                default:
                    return "订单已取消";
            }
        }

        void event(String action) {
            events.add(new String[]{now(), action});
        }
    }

    /** One coupon of a user. amount and minimum in fen. */
    public static final class Coupon {
        public final String id;
        public final int amount;
        public final int minimum;
        public boolean used;

        Coupon(String id, int amount, int minimum) {
            this.id = id;
            this.amount = amount;
            this.minimum = minimum;
        }
    }

    private static volatile MallRoutes current;

    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, LinkedHashMap<String, Integer>> carts = new HashMap<>();   // user -> code -> count
    private final Map<String, List<Address>> addresses = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<Coupon>> coupons = new HashMap<>();
    private final Map<String, List<String>> favourites = new HashMap<>();               // userId -> product codes
    private final SecureRandom random = new SecureRandom();
    private int addressSeq = 1000;
    private int orderSeq = 0;
    private int couponSeq = 0;

    public MallRoutes() {
        add(new Product("P1001", "二甲双胍缓释片", "0.5g*30片", "0.5g*30片/盒", "示例制药有限公司", 2980, 3580,
                "糖尿病药", "用于单纯饮食控制不满意的2型糖尿病患者", 320, "二甲双胍", "降糖"));
        add(new Product("P1009", "二甲双胍缓释片", "0.5g*60片", "0.5g*60片/盒", "示例制药有限公司", 5480, 6580,
                "糖尿病药", "用于单纯饮食控制不满意的2型糖尿病患者", 150, "二甲双胍", "降糖"));
        add(new Product("P1002", "格列美脲片", "2mg*15片", "2mg*15片/盒", "示例药业股份有限公司", 3600, 4200,
                "糖尿病药", "适用于控制饮食、运动疗法及减轻体重均不能满意控制血糖的2型糖尿病", 210, "格列美脲", "降糖"));
        add(new Product("P1003", "阿卡波糖片", "50mg*30片", "50mg*30片/盒", "示例药业股份有限公司", 4850, 5600,
                "糖尿病药", "配合饮食控制治疗2型糖尿病", 180, "阿卡波糖", "降糖"));
        add(new Product("P2001", "血糖仪套装", "血糖仪1台+试纸50片", "1套", "示例医疗器械有限公司", 19900, 25800,
                "器械", "家用血糖检测，5秒出结果", 95, "血糖仪"));
        add(new Product("P2002", "血糖试纸", "50片/盒", "50片/盒", "示例医疗器械有限公司", 8900, 9900,
                "器械", "配合血糖仪使用", 400, "血糖试纸", "试纸"));
        add(new Product("P2003", "瞬感动态血糖传感器", "14天/个", "1个/盒", "示例医疗器械有限公司", 59900, 69900,
                "器械", "免扎手指，连续14天监测血糖", 60, "雅培瞬感", "瞬感", "动态血糖"));
        add(new Product("P3001", "复合维生素片", "1.2g*60片", "60片/瓶", "示例健康科技有限公司", 6800, 8800,
                "保健品", "补充多种维生素和矿物质", 130, "保健品", "维生素"));
        add(new Product("P3002", "深海鱼油软胶囊", "1g*100粒", "100粒/瓶", "示例健康科技有限公司", 12800, 15800,
                "保健品", "辅助降血脂", 88, "保健品", "鱼油"));
    }

    private void add(Product product) {
        products.put(product.code, product);
    }

    // ---------------------------------------------------------------- hooks for tests

    /** What a payment notification does: an unpaid online order becomes paid. False if it isn't one. */
    public static boolean markPaid(String orderId) {
        MallRoutes routes = current;
        if (routes == null) {
            return false;
        }
        synchronized (routes) {
            Order order = routes.orders.get(orderId);
            if (order == null || order.cashOnDelivery || order.paid || !"0".equals(order.state)) {
                return false;
            }
            order.paid = true;
            order.state = "1";
            order.event("订单已付款，等待商家发货");
            return true;
        }
    }

    /** What the shop does when it sends the goods: a paid or cash-on-delivery order gets a tracking number. */
    public static boolean ship(String orderId) {
        MallRoutes routes = current;
        if (routes == null) {
            return false;
        }
        synchronized (routes) {
            Order order = routes.orders.get(orderId);
            if (order == null || !("1".equals(order.state) || ("0".equals(order.state) && order.cashOnDelivery))) {
                return false;
            }
            order.state = "2";
            order.expressNumber = "SF" + order.id.replaceAll("\\D", "");
            order.event("商家已发货，快递单号 " + order.expressNumber);
            return true;
        }
    }

    /** The order with this id, or null. */
    public static Order order(String orderId) {
        MallRoutes routes = current;
        if (routes == null) {
            return null;
        }
        synchronized (routes) {
            return routes.orders.get(orderId);
        }
    }

    /** The orders of a user (the loginName the app sends), newest first. */
    public static List<Order> ordersOf(String loginName) {
        MallRoutes routes = current;
        if (routes == null) {
            return Collections.emptyList();
        }
        synchronized (routes) {
            return routes.userOrders(loginName);
        }
    }

    @Override
    public void register(StubServer server) {
        current = this;
        // search and product details
        server.on(SEARCH_HOST, "/HomePage/searchByWord", this::search);
        server.on(API_HOST, "/HomePage/getSearchTips", this::tips);
        server.on(API_HOST, "/HomePage/getProductDetials", this::details);
        server.on(API_HOST, "/HomePage/Instructions", this::instructions);
        server.on(BANNER_HOST, "/diabetes/banner/listBanner", this::banners);
        server.on(CATEGORY_HOST, "/doctor-server/category/list", this::categories);
        // cart
        server.on(API_HOST, "/ShoppingCar/addShoppingCar", this::cartAdd);
        server.on(API_HOST, "/ShoppingCar/getShoppingCarCount", this::cartCount);
        server.on(API_HOST, "/ShoppingCar/newGetAllGoods", this::cartGoods);
        server.on(API_HOST, "/ShoppingCar/changeGoodsProductNum", this::cartChange);
        server.on(API_HOST, "/ShoppingCar/deleteSelectedGoods", this::cartDelete);
        // settlement and orders
        server.on(API_HOST, "/ShoppingCar/newJieSuan2", this::settle);
        server.on(API_HOST, "/ShoppingCar/newSubmitOrder2", this::submit);
        // the order list path is a @Path value with slashes, which Retrofit sends encoded
        server.on(API_HOST, "/%2FPersonalCenter%2FgetAllOrders", call -> orderList(call, "all"));
        server.on(API_HOST, "/%2FPersonalCenter%2FgetAllOrderWaitForPay", call -> orderList(call, "pay"));
        server.on(API_HOST, "/%2FPersonalCenter%2FgetAllOrderWaitForReceiver", call -> orderList(call, "receive"));
        server.on(API_HOST, "/PersonalCenter/getAllOrders", call -> orderList(call, "all"));
        server.on(API_HOST, "/PersonalCenter/getAllOrderWaitForPay", call -> orderList(call, "pay"));
        server.on(API_HOST, "/PersonalCenter/getAllOrderWaitForReceiver", call -> orderList(call, "receive"));
        server.on(API_HOST, "/PersonalCenter/orderDetials", this::orderDetails);
        server.on(API_HOST, "/PersonalCenter/getOrderStateAndLogistics", this::logistics);
        server.on(API_HOST, "/PersonalCenter/remindToSendGoods", this::remind);
        server.on(API_HOST, "/PersonalCenter/orderReceiver", this::receive);
        server.on(API_HOST, "/PersonalCenter/rebuy", this::rebuy);
        server.on(API_HOST, "/PersonalCenter/cancleOrderById", this::cancel);
        server.on(API_HOST, "/PersonalCenter/orderWaitForPayPayRightNow", this::payNow);
        // payment
        server.on(API_HOST, "/Alipay/requestParams", this::alipay);
        server.on(WXPAY_HOST, "/mbm/doctor/api/Wechat/pay", this::wxpay);
        server.on(BJ_HOST, "/pay/create/getProductCode", call -> bjOk(productCodes()));
        server.on(BJ_HOST, "/pay/create/orderPay", this::bjOrderPay);
        server.on(BJ_HOST, "/order/api/order/cancelOrder", this::bjCancel);
        // addresses
        server.on(API_HOST, "/PersonalCenter/getRecieverAddress", this::addressList);
        server.on(API_HOST, "/PersonalCenter/addRecieverAddress", this::addressAdd);
        server.on(API_HOST, "/PersonalCenter/updateRecieverAddress", this::addressUpdate);
        server.on(API_HOST, "/PersonalCenter/ChangeDefaultAddress", this::addressDefault);
        server.on(API_HOST, "/PersonalCenter/deleteRecieverAddress", this::addressDelete);
        // favourites
        server.on(API_HOST, "/PersonalCenter/addMyCollection", this::collect);
        server.on(FAVOURITE_HOST, "/favorite/product/check", this::favouriteCheck);
        server.on(FAVOURITE_HOST, "/favorite/product/add", this::favouriteAdd);
        server.on(FAVOURITE_HOST, "/favorite/product/delete", this::favouriteDelete);
        server.on(FAVOURITE_HOST, "/favorite/product/list", this::favouriteList);
    }

    // ---------------------------------------------------------------- search and details

    private synchronized Object search(StubServer.Call call) {
        String word = nz(call.param("searchWord")).trim();
        String sort = nz(call.param("searchType"));
        int page = Math.max(1, parseInt(call.param("currentPage"), 1));
        int rows = Math.max(1, parseInt(call.param("pagerows"), 10));
        List<Product> found = new ArrayList<>();
        for (Product product : products.values()) {
            if (matches(product, word)) {
                found.add(product);
            }
        }
        switch (sort) {
            case "1":   // sales, most first
                found.sort((a, b) -> b.sales - a.sales);
                break;
            case "2":   // price, high to low
                found.sort((a, b) -> b.price - a.price);
                break;
            case "3":   // price, low to high
                found.sort((a, b) -> a.price - b.price);
                break;
            default:
                break;
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (int i = (page - 1) * rows; i < found.size() && i < page * rows; i++) {
            Product product = found.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("productCode", product.code);
            item.put("platformId", Integer.parseInt(BUSINESS_ID));
            item.put("productName", product.name);
            item.put("productSize", product.size);
            item.put("manufacturer", product.manufacturer);
            item.put("ourPrice", String.valueOf(product.price));
            item.put("marketPrice", String.valueOf(product.marketPrice));
            item.put("productPic", product.pic());
            item.put("amount", 0);
            item.put("emark", 0);
            results.add(item);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("totalPage", (found.size() + rows - 1) / rows);
        info.put("productResults", results);
        return ok(info);
    }

    private static boolean matches(Product product, String word) {
        if (word.isEmpty() || product.name.contains(word) || product.manufacturer.contains(word)
                || product.category.equals(word)) {
            return true;
        }
        for (String tag : product.tags) {
            if (tag.contains(word) || word.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    private synchronized Object tips(StubServer.Call call) {
        String word = nz(call.param("keyWord")).trim();
        List<Map<String, Object>> tips = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        if (!word.isEmpty()) {
            for (Product product : products.values()) {
                if (matches(product, word) && !seen.contains(product.name) && seen.size() < 10) {
                    seen.add(product.name);
                    Map<String, Object> tip = new LinkedHashMap<>();
                    tip.put("searchResult", product.name);
                    tips.add(tip);
                }
            }
        }
        return ok(tips);
    }

    private synchronized Object details(StubServer.Call call) {
        Product product = products.get(call.param("priductCode"));
        if (product == null) {
            return fail("商品不存在或已下架");
        }
        List<Map<String, Object>> images = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("head_img", "/product/" + product.code + "_" + i + ".jpg");
            images.add(image);
        }
        List<Map<String, Object>> packings = new ArrayList<>();
        for (Product other : products.values()) {
            if (other.name.equals(product.name)) {
                Map<String, Object> packing = new LinkedHashMap<>();
                packing.put("productCode", other.code);
                packing.put("packing", other.packing);
                packings.add(packing);
            }
        }
        Map<String, Object> productInfo = new LinkedHashMap<>();
        productInfo.put("productCode", product.code);
        productInfo.put("productName", product.name);
        productInfo.put("packing", product.packing);
        productInfo.put("manufacturer", product.manufacturer);
        productInfo.put("ourPrice", String.valueOf(product.price));
        productInfo.put("marketPrice", String.valueOf(product.marketPrice));
        productInfo.put("productSpecialInfo", product.size);
        productInfo.put("productEffect", product.effect);
        productInfo.put("productDescription", product.effect);
        productInfo.put("eMark", "0");
        productInfo.put("iShopCart", BUSINESS_ID);
        productInfo.put("isContainOTC", "糖尿病药".equals(product.category));
        productInfo.put("isSell", "1");
        productInfo.put("productLeft", 999);
        productInfo.put("packings", packings);
        productInfo.put("monthSales", "月销量" + product.sales + "件");
        productInfo.put("freight", "满" + FREE_POST_FROM / 100 + "元包邮，不满收取运费" + POST_COST / 100 + "元");
        productInfo.put("MerchantService", "由" + BUSINESS_NAME + "发货并提供售后服务");
        productInfo.put("Manual", "<p>" + product.name + "（" + product.size + "）</p><p>" + product.effect + "</p>");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("imgList", images);
        info.put("productInfo", productInfo);
        return ok(info);
    }

    private synchronized Object instructions(StubServer.Call call) {
        Product product = products.get(call.param("productCode"));
        if (product == null) {
            return "<html><body><p>暂无说明书</p></body></html>";
        }
        return "<html><body><h3>" + product.name + "说明书</h3><p>规格：" + product.size + "</p><p>适应症："
                + product.effect + "</p><p>生产企业：" + product.manufacturer + "</p></body></html>";
    }

    private Object banners(StubServer.Call call) {
        List<Map<String, Object>> banners = new ArrayList<>();
        Map<String, Object> first = new LinkedHashMap<>();
        first.put("title", "二甲双胍缓释片");
        first.put("imageUrl", "http://img.shop.example/banner/P1001.jpg");
        first.put("url", "shoujitangbao://mall/product?productID=P1001");
        banners.add(first);
        Map<String, Object> second = new LinkedHashMap<>();
        second.put("title", "控糖好物");
        second.put("imageUrl", "http://img.shop.example/banner/sugar.jpg");
        second.put("url", "http://sugar.example/mall/activity");
        banners.add(second);
        return bjOk(banners);
    }

    private synchronized Object categories(StubServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(category("糖尿病药", "tnby", new String[]{"二甲双胍", "格列美脲", "阿卡波糖"}, new String[]{"ejsg", "glmn", "akbt"}));
        list.add(category("保健品", "bjp", new String[]{"维生素", "鱼油"}, new String[]{"wss", "yy"}));
        return bjOk(list);
    }

    private static Map<String, Object> category(String name, String folder, String[] items, String[] pics) {
        List<Map<String, Object>> symptoms = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("itemName", items[i]);
            item.put("picName", pics[i]);
            symptoms.add(item);
        }
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("categoryName", name);
        category.put("picFolder", folder);
        category.put("symptomNames", symptoms);
        return category;
    }

    // ---------------------------------------------------------------- cart

    /** The cart owner: the loginName, or the device for a guest. */
    private static String cartOwner(StubServer.Call call) {
        String loginName = call.param("loginName");
        if (loginName != null && !loginName.isEmpty()) {
            return loginName;
        }
        return "device:" + nz(call.param("uniquedid"));
    }

    private LinkedHashMap<String, Integer> cart(String owner) {
        return carts.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    private synchronized Object cartAdd(StubServer.Call call) {
        Product product = products.get(call.param("productId"));
        if (product == null) {
            return fail("商品不存在或已下架");
        }
        int number = parseInt(call.param("number"), 0);
        if (number < 1) {
            return fail("购买数量不能少于1");
        }
        LinkedHashMap<String, Integer> cart = cart(cartOwner(call));
        cart.put(product.code, cart.getOrDefault(product.code, 0) + number);
        return okMsg("添加购物车成功");
    }

    private synchronized Object cartCount(StubServer.Call call) {
        int count = 0;
        for (int n : cart(cartOwner(call)).values()) {
            count += n;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("shoppingCarCount", String.valueOf(count));
        return ok(info);
    }

    private synchronized Object cartGoods(StubServer.Call call) {
        LinkedHashMap<String, Integer> cart = cart(cartOwner(call));
        List<Map<String, Object>> goods = new ArrayList<>();
        int total = 0;
        int count = 0;
        for (Map.Entry<String, Integer> e : cart.entrySet()) {
            Product product = products.get(e.getKey());
            goods.add(good(product, e.getValue()));
            total += product.price * e.getValue();
            count += e.getValue();
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        if (!goods.isEmpty()) {
            groups.add(business(goods, total, count));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("allGoodsLists", groups);
        info.put("isFirstOrder", userOrders(call.param("loginName")).isEmpty());
        info.put("sendTips", "满" + FREE_POST_FROM / 100 + "元包邮");
        return ok(info);
    }

    private synchronized Object cartChange(StubServer.Call call) {
        Product product = products.get(call.param("ProductID"));
        if (product == null) {
            return fail("商品不存在或已下架");
        }
        int number = parseInt(call.param("productNum"), 0);
        if (number < 1) {
            return fail("购买数量不能少于1");
        }
        LinkedHashMap<String, Integer> cart = cart(cartOwner(call));
        if (cart.containsKey(product.code)) {
            cart.put(product.code, number);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("productPrice", product.price);
        return ok(info);
    }

    private synchronized Object cartDelete(StubServer.Call call) {
        JSONArray selected;
        try {
            selected = JSON.parseArray(nz(call.param("selectedProducts")));
        } catch (RuntimeException e) {
            selected = null;
        }
        if (selected == null || selected.isEmpty()) {
            return fail("请选择要删除的商品");
        }
        LinkedHashMap<String, Integer> cart = cart(cartOwner(call));
        for (int i = 0; i < selected.size(); i++) {
            cart.remove(selected.getJSONObject(i).getString("ProductCode"));
        }
        return okMsg("删除成功");
    }

    // ---------------------------------------------------------------- settlement and submit

    private synchronized Object settle(StubServer.Call call) throws Exception {
        String user = call.param("loginName");
        if (isEmpty(user)) {
            return fail("请先登录");
        }
        JSONObject body = JSON.parseObject(decrypt(call.param("body"), SETTLE_KEY));
        List<Line> lines = lines(body.getJSONArray("carGoodsIds"));
        if (lines == null) {
            return fail("请选择需要购买的商品");
        }
        int goodsTotal = 0;
        int count = 0;
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Line line : lines) {
            goods.add(good(line.product, line.count));
            goodsTotal += line.product.price * line.count;
            count += line.count;
        }
        int postage = postage(goodsTotal);
        Map<String, Object> group = business(goods, goodsTotal + postage, count);
        group.put("businessPostCost", postage);

        Address address = findAddress(user, body.getString("addressId"));
        if (address == null) {
            address = defaultAddress(user);
        }
        List<Map<String, Object>> usable = new ArrayList<>();
        for (Coupon coupon : coupons(user)) {
            if (!coupon.used && coupon.minimum <= goodsTotal) {
                usable.add(couponItem(coupon));
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("priductLists", Collections.singletonList(group));
        info.put("addressOrderId", address == null ? "" : address.id);
        info.put("receiverName", address == null ? "" : address.name);
        info.put("receiverAddress", address == null ? "" : address.whole());
        info.put("receiverPhone", address == null ? "" : address.phone);
        info.put("isOnlinePay", "true");
        info.put("couponActive", usable);
        info.put("isDefault", address != null && address.isDefault);
        return ok(info);
    }

    private synchronized Object submit(StubServer.Call call) throws Exception {
        String user = call.param("loginName");
        if (isEmpty(user)) {
            return fail("请先登录");
        }
        JSONObject body = JSON.parseObject(decrypt(call.param("body"), SUBMIT_KEY));
        List<Line> lines = lines(body.getJSONArray("carGoodsIds"));
        if (lines == null) {
            return fail("请选择需要购买的商品");
        }
        Address address = findAddress(user, body.getString("addressOrderId"));
        if (address == null) {
            return fail("请选择收货地址");
        }
        boolean online = !"false".equals(body.getString("isOnlinePay"));
        Order order = new Order(newOrderId(), "PAY" + System.currentTimeMillis() + (orderSeq % 100), user, !online, address,
                nz(call.param("invoice_" + BUSINESS_ID)), nz(call.param("remark_" + BUSINESS_ID)));
        order.lines.addAll(lines);
        for (Line line : lines) {
            order.goods += line.product.price * line.count;
            line.product.sales += line.count;
        }
        order.postage = postage(order.goods);
        // a coupon applies only when the order names one of the user's usable coupons
        JSONArray couponType = parseArray(body.getString("couponType"));
        for (Coupon coupon : coupons(user)) {
            if (!coupon.used && coupon.minimum <= order.goods && couponType.contains(coupon.id)) {
                coupon.used = true;
                order.coupon = coupon.amount;
                break;
            }
        }
        order.event(online ? "订单已提交，等待付款" : "货到付款订单已提交，等待商家发货");
        orders.put(order.id, order);
        // the ordered goods leave the cart
        LinkedHashMap<String, Integer> cart = cart(user);
        for (Line line : lines) {
            cart.remove(line.product.code);
        }
        return ok(orderCommit(order.payId, Collections.singletonList(order)));
    }

    /** The goods the app settles: [{pCode, mark, Number, ShopCartType}]. Null when there are none or one is unknown. */
    private List<Line> lines(JSONArray goods) {
        if (goods == null || goods.isEmpty()) {
            return null;
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; i < goods.size(); i++) {
            JSONObject good = goods.getJSONObject(i);
            Product product = products.get(good.getString("pCode"));
            int number = parseInt(good.getString("Number"), 0);
            if (product == null || number < 1) {
                return null;
            }
            counts.put(product.code, counts.getOrDefault(product.code, 0) + number);
        }
        List<Line> lines = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            lines.add(new Line(products.get(e.getKey()), e.getValue()));
        }
        return lines;
    }

    private static int postage(int goodsTotal) {
        return goodsTotal >= FREE_POST_FROM ? 0 : POST_COST;
    }

    private String newOrderId() {
        orderSeq++;
        return "M" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", orderSeq);
    }

    private static Map<String, Object> orderCommit(String payId, List<Order> orders) {
        int totalPay = 0;
        int totalCount = 0;
        int postage = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order order : orders) {
            totalPay += order.total();
            totalCount += order.count();
            postage += order.postage;
            List<Map<String, Object>> details = new ArrayList<>();
            for (Line line : order.lines) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("productID", line.product.code);
                item.put("productName", line.product.name);
                item.put("procuctNum", String.valueOf(line.count));
                item.put("productTotalPrice", String.valueOf(line.product.price * line.count));
                details.add(item);
            }
            Map<String, Object> mallOrder = new LinkedHashMap<>();
            mallOrder.put("Sum", String.valueOf(order.total()));
            mallOrder.put("PayId", order.payId);
            mallOrder.put("TotalCount", String.valueOf(order.count()));
            mallOrder.put("TransportCosts", String.valueOf(order.postage));
            mallOrder.put("orderId", order.id);
            mallOrder.put("orderDetails", details);
            list.add(mallOrder);
        }
        Map<String, Object> commit = new LinkedHashMap<>();
        commit.put("payId", payId);
        commit.put("sendValue", String.valueOf(postage));
        commit.put("totalCount", String.valueOf(totalCount));
        commit.put("totalPay", String.valueOf(totalPay));
        commit.put("orderLists", list);
        return commit;
    }

    // ---------------------------------------------------------------- orders

    private List<Order> userOrders(String user) {
        List<Order> list = new ArrayList<>();
        if (!isEmpty(user)) {
            for (Order order : orders.values()) {
                if (order.user.equals(user)) {
                    list.add(0, order);
                }
            }
        }
        return list;
    }

    /** The user's own order with this id, or null. */
    private Order userOrder(StubServer.Call call, String orderId) {
        Order order = orderId == null ? null : orders.get(orderId);
        return order != null && order.user.equals(call.param("loginName")) ? order : null;
    }

    private synchronized Object orderList(StubServer.Call call, String which) {
        String user = call.param("loginName");
        if (isEmpty(user)) {
            return fail("请先登录");
        }
        List<Order> found = new ArrayList<>();
        for (Order order : userOrders(user)) {
            boolean waitPay = "0".equals(order.state) && !order.cashOnDelivery;
            boolean waitReceive = "1".equals(order.state) || "2".equals(order.state)
                    || ("0".equals(order.state) && order.cashOnDelivery);
            if ("all".equals(which) || ("pay".equals(which) && waitPay) || ("receive".equals(which) && waitReceive)) {
                found.add(order);
            }
        }
        int page = Math.max(1, parseInt(call.param("currentpage"), 1));
        int rows = Math.max(1, parseInt(call.param("pagerows"), 10));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * rows; i < found.size() && i < page * rows; i++) {
            Order order = found.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orderId", order.id);
            item.put("orderState", order.stateText());
            item.put("orderType", order.state);
            item.put("orderPrice", String.valueOf(order.total()));
            item.put("totalNumber", String.valueOf(order.count()));
            item.put("productPic", order.lines.get(0).product.pic());
            item.put("originType", 0);
            list.add(item);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("currentpage", page);
        info.put("pagerows", rows);
        info.put("totalpager", (found.size() + rows - 1) / rows);
        info.put("totalcount", found.size());
        info.put("orderLists", list);
        return ok(info);
    }

    private synchronized Object orderDetails(StubServer.Call call) {
        Order order = userOrder(call, call.param("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        Map<String, Object> orderInfo = new LinkedHashMap<>();
        orderInfo.put("receiverName", order.receiverName);
        orderInfo.put("receiverPhone", order.receiverPhone);
        orderInfo.put("receiverAddress", order.receiverAddress);
        orderInfo.put("paymentType", order.cashOnDelivery ? "1" : "2");
        orderInfo.put("invoice", order.invoice);
        orderInfo.put("payValue", String.valueOf(order.total()));
        orderInfo.put("returnMoney", String.valueOf(order.coupon));
        orderInfo.put("transportValue", String.valueOf(order.postage));
        orderInfo.put("createTime", order.createTime);
        orderInfo.put("totlaCount", String.valueOf(order.count()));
        orderInfo.put("discountType", order.coupon > 0 ? "2" : "0");
        orderInfo.put("originType", 0);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Line line : order.lines) {
            goods.add(good(line.product, line.count));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("orderType", order.state);
        info.put("orderinfo", orderInfo);
        info.put("priductLists", goods);
        return ok(info);
    }

    private synchronized Object logistics(StubServer.Call call) {
        Order order = userOrder(call, call.param("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        List<Map<String, Object>> infos = new ArrayList<>();
        for (String[] event : order.events) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("time", event[0]);
            item.put("action", event[1]);
            infos.add(0, item);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        boolean shipped = !order.expressNumber.isEmpty();
        info.put("expressNumber", shipped ? "快递单号：" + order.expressNumber : "快递单号：暂无");
        info.put("logisticsCompany", shipped ? "物流公司：示例快递" : "物流公司：待发货");
        info.put("infos", infos);
        return ok(info);
    }

    private synchronized Object remind(StubServer.Call call) {
        Order order = userOrder(call, call.param("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (!("1".equals(order.state) || ("0".equals(order.state) && order.cashOnDelivery))) {
            return fail("订单当前状态无需提醒发货");
        }
        order.event("已提醒商家尽快发货");
        return okMsg("已提醒商家尽快发货");
    }

    private synchronized Object receive(StubServer.Call call) {
        Order order = userOrder(call, call.param("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (!"2".equals(order.state)) {
            return fail("订单尚未发货");
        }
        order.state = "4";
        order.paid = true;
        order.event("已确认收货，订单完成");
        return okMsg("确认收货成功");
    }

    private synchronized Object rebuy(StubServer.Call call) {
        Order order = userOrder(call, call.param("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        LinkedHashMap<String, Integer> cart = cart(order.user);
        for (Line line : order.lines) {
            cart.put(line.product.code, cart.getOrDefault(line.product.code, 0) + line.count);
        }
        return okMsg("成功加入购物车");
    }

    private synchronized Object cancel(StubServer.Call call) {
        Order order = userOrder(call, call.param("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        return cancel(order) ? okMsg("订单已取消") : fail("订单当前状态不能取消");
    }

    private boolean cancel(Order order) {
        if (!"0".equals(order.state)) {
            return false;
        }
        order.state = "8";
        // a coupon the order used is not given back
        order.event("订单已取消");
        return true;
    }

    /** Pay an unpaid online order from the list: [{"orderId":"..."}]. */
    private synchronized Object payNow(StubServer.Call call) {
        List<Order> list = unpaidOrders(call, call.param("orderIds"));
        if (list == null) {
            return fail("订单不存在或无需支付");
        }
        return ok(orderCommit(list.get(0).payId, list));
    }

    /** The user's unpaid online orders named by a JSON array of ids (objects with orderId, or plain ids). */
    private List<Order> unpaidOrders(StubServer.Call call, String ids) {
        JSONArray array = parseArray(ids);
        if (array.isEmpty()) {
            return null;
        }
        List<Order> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Object entry = array.get(i);
            String id = entry instanceof JSONObject ? ((JSONObject) entry).getString("orderId") : String.valueOf(entry);
            Order order = userOrder(call, id);
            if (order == null || order.cashOnDelivery || !"0".equals(order.state)) {
                return null;
            }
            list.add(order);
        }
        return list;
    }

    // ---------------------------------------------------------------- payment (parameters only; paying is the test's call)

    private synchronized Object alipay(StubServer.Call call) {
        List<Order> list = unpaidOrders(call, call.param("orderIds"));
        if (list == null) {
            return fail("订单不存在或无需支付");
        }
        int total = 0;
        StringBuilder ids = new StringBuilder();
        for (Order order : list) {
            total += order.total();
            ids.append(ids.length() == 0 ? "" : ",").append(order.id);
        }
        // A real Alipay app-pay order string is signed with the merchant's RSA private key
        // (SHA256withRSA for RSA2), and the signature is sent in Base64. Here sign is only the MD5
        // hex of the content, although sign_type says RSA2.
        String content = "app_id=2021000000000000&biz_content=" + JSON.toJSONString(mapOf(
                "out_trade_no", list.get(0).payId, "total_amount", yuan(total), "subject", BUSINESS_NAME + "订单" + ids))
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
        Map<String, Object> parames = new LinkedHashMap<>();
        parames.put("params", content + "&sign=" + md5(content));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("parames", parames);
        return ok(info);
    }

    private synchronized Object wxpay(StubServer.Call call) {
        JSONObject body;
        try {
            body = JSON.parseObject(nz(call.param("body")));
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null) {
            return fail("参数错误");
        }
        String user = body.getString("loginName");
        List<Order> list = new ArrayList<>();
        for (String id : nz(body.getString("orderId")).split(",")) {
            Order order = orders.get(id.trim());
            if (order == null || !order.user.equals(user) || order.cashOnDelivery || !"0".equals(order.state)) {
                return fail("订单不存在或无需支付");
            }
            list.add(order);
        }
        Map<String, String> pay = wxPayParams(list.get(0).payId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("appid", pay.get("appid"));
        info.put("mch_id", pay.get("partnerid"));
        info.put("nonce_str", pay.get("noncestr"));
        info.put("packages", pay.get("package"));
        info.put("prepay_id", pay.get("prepayid"));
        info.put("sign", pay.get("sign"));
        info.put("timeStamp", pay.get("timestamp"));
        return ok(info);
    }

    /** What a WeChat unified order gives the app: prepay id and a signature over the sorted fields. */
    private Map<String, String> wxPayParams(String payId) {
        // A real WeChat Pay unified order is a request to WeChat's server, and that server returns
        // the prepay id. No request is made here; the prepayid is built from the order's payId.
        Map<String, String> params = new java.util.TreeMap<>();
        params.put("appid", "wx0000000000000000");
        params.put("partnerid", "1900000109");
        params.put("prepayid", "wx" + payId);
        params.put("package", "Sign=WXPay");
        params.put("noncestr", Long.toHexString(random.nextLong()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // The signing follows WeChat's APP-pay scheme: the key=value pairs are sorted by key in
        // ASCII order (which the TreeMap gives), joined with &, followed by key= and the
        // merchant's API key, then hashed with MD5 and upper-cased. Here the appended key is a
        // fixed word, not a merchant's API key.
        params.put("sign", md5(text.append("key=stub").toString()).toUpperCase());
        return params;
    }

    private static Map<String, Object> productCodes() {
        Map<String, Object> codes = new LinkedHashMap<>();
        codes.put("orderZhenao", "100");
        codes.put("order", "101");
        codes.put("ask", "102");
        codes.put("mind", "103");
        codes.put("suggest", "104");
        codes.put("orderDiabetes", "201");
        codes.put("suggestDiabetes", "202");
        return codes;
    }

    /** BJ pay: payType 1 WeChat (URL-encoded JSON of the pay bean), 3 Alipay (order string). */
    private synchronized Object bjOrderPay(StubServer.Call call) throws Exception {
        Order order = orders.get(call.param("bizSn"));
        if (order == null || order.cashOnDelivery || !"0".equals(order.state)) {
            return bjFail("订单不存在或无需支付");
        }
        if ("1".equals(call.param("payType"))) {
            return bjOk(java.net.URLEncoder.encode(JSON.toJSONString(wxPayParams(order.payId)), "UTF-8"));
        }
        if ("3".equals(call.param("payType"))) {
            // A real Alipay app-pay order string also carries app_id, method, charset, sign_type,
            // timestamp, version and a biz_content holding out_trade_no and total_amount, and it
            // is signed with RSA. This one has only the two fields at the top level and an MD5 hex
            // sign.
            String content = "out_trade_no=" + order.payId + "&total_amount=" + yuan(order.total());
            return bjOk(content + "&sign=" + md5(content));
        }
        return bjFail("不支持的支付方式");
    }

    private synchronized Object bjCancel(StubServer.Call call) {
        Order order = orders.get(call.param("orderCode"));
        if (order == null) {
            return bjFail("订单不存在");
        }
        return cancel(order) ? bjOk("取消成功") : bjFail("订单当前状态不能取消");
    }

    // ---------------------------------------------------------------- addresses

    private List<Address> addresses(String user) {
        return addresses.computeIfAbsent(user, k -> new ArrayList<>());
    }

    private Address findAddress(String user, String addressId) {
        if (isEmpty(addressId)) {
            return null;
        }
        for (Address address : addresses(user)) {
            if (address.id.equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    private Address defaultAddress(String user) {
        for (Address address : addresses(user)) {
            if (address.isDefault) {
                return address;
            }
        }
        return addresses(user).isEmpty() ? null : addresses(user).get(0);
    }

    private void makeDefault(String user, Address chosen) {
        for (Address address : addresses(user)) {
            address.isDefault = address == chosen;
        }
    }

    /** Checks a new or edited address; null when it is fine. */
    private static String invalid(StubServer.Call call) {
        if (isEmpty(call.param("recieverName"))) {
            return "收货人不能为空";
        }
        if (!nz(call.param("contacePhone")).matches("1\\d{10}")) {
            return "手机号不正确";
        }
        if (isEmpty(call.param("province")) && isEmpty(call.param("city")) && isEmpty(call.param("area"))) {
            return "所在地区不能为空";
        }
        if (isEmpty(call.param("detailAddress"))) {
            return "详细地址不能为空";
        }
        return null;
    }

    private static void fill(Address address, StubServer.Call call) {
        address.name = call.param("recieverName");
        address.phone = call.param("contacePhone");
        address.province = nz(call.param("province"));
        address.city = nz(call.param("city"));
        address.area = nz(call.param("area"));
        address.detail = call.param("detailAddress");
    }

    private synchronized Object addressList(StubServer.Call call) {
        String user = call.param("loginName");
        if (isEmpty(user)) {
            return fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Address address : addresses(user)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("addressId", address.id);
            item.put("recieverName", address.name);
            item.put("contacePhone", address.phone);
            item.put("province", address.province);
            item.put("city", address.city);
            item.put("area", address.area);
            item.put("detailAddress", address.detail);
            item.put("wholeAddress", address.whole());
            item.put("isDefaultAddress", address.isDefault);
            item.put("isEdit", "1");
            if (address.isDefault) {
                list.add(0, item);
            } else {
                list.add(item);
            }
        }
        return ok(list);
    }

    private synchronized Object addressAdd(StubServer.Call call) {
        String user = call.param("loginName");
        if (isEmpty(user)) {
            return fail("请先登录");
        }
        String invalid = invalid(call);
        if (invalid != null) {
            return fail(invalid);
        }
        Address address = new Address(String.valueOf(++addressSeq));
        fill(address, call);
        List<Address> list = addresses(user);
        list.add(address);
        if (list.size() == 1 || "true".equals(call.param("isDefaultAddress"))) {
            makeDefault(user, address);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("addressId", address.id);
        return ok(info);
    }

    private synchronized Object addressUpdate(StubServer.Call call) {
        String user = call.param("loginName");
        Address address = findAddress(nz(user), call.param("addressId"));
        if (address == null) {
            return fail("地址不存在");
        }
        String invalid = invalid(call);
        if (invalid != null) {
            return fail(invalid);
        }
        fill(address, call);
        if ("true".equals(call.param("isDefaultAddress"))) {
            makeDefault(user, address);
        }
        return okMsg("地址修改成功");
    }

    private synchronized Object addressDefault(StubServer.Call call) {
        String user = call.param("loginName");
        Address address = findAddress(nz(user), call.param("addressId"));
        if (address == null) {
            return fail("地址不存在");
        }
        makeDefault(user, address);
        return okMsg("设置默认地址成功");
    }

    private synchronized Object addressDelete(StubServer.Call call) {
        String user = call.param("loginName");
        Address address = findAddress(nz(user), call.param("addressId"));
        if (address == null) {
            return fail("地址不存在");
        }
        if (address.isDefault) {
            return fail("默认地址不可删除");
        }
        addresses(user).remove(address);
        return okMsg("地址删除成功");
    }

    // ---------------------------------------------------------------- coupons

    /** The user's coupons; a user seen for the first time gets a welcome coupon: 10 yuan off from 99 yuan. */
    private List<Coupon> coupons(String user) {
        return coupons.computeIfAbsent(user, k -> {
            List<Coupon> list = new ArrayList<>();
            list.add(new Coupon("C" + (++couponSeq), 1000, 9900));
            return list;
        });
    }

    private static Map<String, Object> couponItem(Coupon coupon) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("couponId", coupon.id);
        item.put("coupon", coupon.amount);
        item.put("couponType", "1");
        item.put("couponUseType", "1");
        item.put("useRange", "全场通用");
        item.put("cCode", 0);
        item.put("minConsum", coupon.minimum);
        item.put("couponRangeType", 0);
        item.put("usefulTime", "领取后30天内有效");
        return item;
    }

    // ---------------------------------------------------------------- favourites

    /** Favourites are kept by user id; the cart's collect button sends the loginName (the phone). */
    private List<String> favourites(String userId) {
        return favourites.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private synchronized Object collect(StubServer.Call call) {
        String loginName = call.param("loginName");
        if (isEmpty(loginName)) {
            return fail("请先登录");
        }
        AccountRoutes.Account account = AccountRoutes.byPhone(loginName);
        List<String> list = favourites(account != null ? account.userId : loginName);
        for (String code : nz(call.param("productId")).split(",")) {
            if (products.containsKey(code) && !list.contains(code)) {
                list.add(code);
            }
        }
        return okMsg("收藏成功");
    }

    private synchronized Object favouriteCheck(StubServer.Call call) {
        String userId = call.param("userId");
        if (isEmpty(userId)) {
            return errorModel(1, "请先登录", null);
        }
        return favourites(userId).contains(call.param("productId")) ? errorModel(0, "已收藏", new HashMap<>())
                : errorModel(1, "未收藏", null);
    }

    private synchronized Object favouriteAdd(StubServer.Call call) {
        String userId = call.param("userId");
        Product product = products.get(call.param("productId"));
        if (isEmpty(userId)) {
            return fail("请先登录");
        }
        if (product == null) {
            return fail("商品不存在或已下架");
        }
        if (!favourites(userId).contains(product.code)) {
            favourites(userId).add(product.code);
        }
        return okMsg("收藏成功");
    }

    private synchronized Object favouriteDelete(StubServer.Call call) {
        String userId = call.param("userId");
        if (isEmpty(userId)) {
            return errorModel(1, "请先登录", null);
        }
        if (!favourites(userId).remove(call.param("productId"))) {
            return errorModel(1, "未收藏该商品", null);
        }
        return errorModel(0, "", "取消收藏成功");
    }

    private synchronized Object favouriteList(StubServer.Call call) {
        String userId = call.param("userId");
        if (isEmpty(userId)) {
            return errorModel(1, "请先登录", null);
        }
        List<String> codes = favourites(userId);
        int page = Math.max(1, parseInt(call.param("pageIndex"), 1));
        int size = Math.max(1, parseInt(call.param("pageSize"), 15));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = codes.size() - 1 - (page - 1) * size, n = 0; i >= 0 && n < size; i--, n++) {
            Product product = products.get(codes.get(i));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", product.code);
            item.put("name", product.name);
            item.put("pic", "http://img.shop.example" + product.pic());
            item.put("spec", product.size);
            item.put("price", yuan(product.price));
            item.put("marketPrice", yuan(product.marketPrice));
            list.add(item);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("list", list);
        return errorModel(0, "", info);
    }

    // ---------------------------------------------------------------- shared shapes

    /** A cart, settlement or order line (MallGood); prices are unit prices in fen. */
    private static Map<String, Object> good(Product product, int count) {
        Map<String, Object> good = new LinkedHashMap<>();
        good.put("productId", product.code);
        good.put("productCode", product.code);
        good.put("productName", product.name);
        good.put("productPic", product.pic());
        good.put("productImageUrl", product.pic());
        good.put("packing", product.packing);
        good.put("productSize", product.size);
        good.put("ourPrice", String.valueOf(product.price));
        good.put("marketPrice", String.valueOf(product.marketPrice));
        good.put("productPrice", String.valueOf(product.price));
        good.put("productMarketPrice", String.valueOf(product.marketPrice));
        good.put("productNum", count);
        good.put("productLeft", "999");
        good.put("iShopCart", BUSINESS_ID);
        good.put("eMark", "0");
        return good;
    }

    /** A shop's group of goods (MallAllGoods). */
    private static Map<String, Object> business(List<Map<String, Object>> goods, int totalPrice, int count) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("businessId", BUSINESS_ID);
        group.put("businessName", BUSINESS_NAME);
        group.put("businessPaymentType", "0");
        group.put("businessPlatformId", BUSINESS_ID);
        group.put("businessPostCost", 0);
        group.put("businessProductCount", count);
        group.put("businessSelectProductCount", count);
        group.put("businessTotalDiscount", 0);
        group.put("businessTotalPrice", totalPrice);
        group.put("businessGoodsList", goods);
        return group;
    }

    private static Map<String, Object> ok(Object info) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", true);
        result.put("msg", "成功");
        result.put("info", info);
        return result;
    }

    private static Map<String, Object> okMsg(String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", true);
        result.put("msg", msg);
        result.put("info", null);
        return result;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", false);
        result.put("msg", msg);
        result.put("info", null);
        return result;
    }

    private static Map<String, Object> errorModel(int code, String msg, Object info) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errorcode", code);
        result.put("errormsg", msg);
        result.put("info", info);
        return result;
    }

    private static Map<String, Object> bjOk(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("msg", mapOf("code", 0, "info", "成功", "success", true));
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> bjFail(String info) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("msg", mapOf("code", 1, "info", info, "success", false));
        result.put("data", null);
        return result;
    }

    private static Map<String, Object> mapOf(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return map;
    }

    /** Reverses DESUtils.encrypt: Base64, DES/CBC/PKCS5Padding with the app's key and IV. */
    static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(DES_IV.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(nz(base64))), StandardCharsets.UTF_8);
    }

    private static JSONArray parseArray(String text) {
        try {
            JSONArray array = JSON.parseArray(text);
            return array != null ? array : new JSONArray();
        } catch (RuntimeException e) {
            return new JSONArray();
        }
    }

    private static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }
}
