/*
 * Robolectric tests walk through the mall against the stub server's mall routes. Each test logs in
 * a new phone, hosts MallFragment in a plain activity, then clicks through the search, cart,
 * address, order, pay and logistics screens. To move between screens, the test takes each next
 * started intent, asserts its class and starts it through AppHost; results between screens are
 * handed back by hand with receiveResult. The fields hold the application, the mall's activity
 * controller (paused and resumed to make the mall refresh) and the logged-in phone (used to look
 * up that account's orders in the stub routes).
 */
package com.jk.mall;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jk.mall.ui.activity.AddressManagerActivity;
import com.jk.mall.ui.activity.MallAddressAddAndEditActivity;
import com.jk.mall.ui.activity.MallCouponActivity;
import com.jk.mall.ui.activity.MallMedicationConsultationActivity;
import com.jk.mall.ui.activity.MallMedicineDetailsActivity;
import com.jk.mall.ui.activity.MallOrderConfirmActivity;
import com.jk.mall.ui.activity.MallOrderDetailsActivity;
import com.jk.mall.ui.activity.MallOrderListActivity;
import com.jk.mall.ui.activity.MallOrderLogisticsActivity;
import com.jk.mall.ui.activity.MallPayConfirmActivity;
import com.jk.mall.ui.activity.MallQuickBuyMedicineActivity;
import com.jk.mall.ui.activity.MallShopCarActivity;
import com.jk.mall.ui.activity.MedicineSearchResultActivity;
import com.jk.mall.ui.activity.PaymentOnArrivalActivity;
import com.jk.mall.ui.fragment.MallFragment;
import com.jk.mall.ui.fragment.MallMyOrderListFragment;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.MallSession;
import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;
import com.ralvonia.diabete.wxapi.WXPayEntryActivity;
import com.ralvonia.jkpay.config.ConstantValues;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stub.server.MallRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 2000dp height gives lists room to lay out their rows, so the lookups by child index and row
 * text can reach them.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MallJobsTest {
    private Application app;
    /**
     * Set by openMall. Tests pause and resume it and then expect the mall's cart badge to update.
     */
    private ActivityController<AppCompatActivity> host;
    /**
     * Set by login and used to find this account's orders in the stub routes.
     */
    private String phone;

    @Before
    public void startProgram() throws Exception {
        // The stub server is set up before each test opens any screen.
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The banner's first page leads to product P1001, each of the four function entries opens its
     * own screen in order, and a quick buy medicine opens a search with one matching result.
     */
    @Test
    public void mallHomeShowsBannerFunctionEntriesAndQuickBuyList() throws Exception {
        login();
        Activity mall = openMall();
        ViewPager banner = (ViewPager) ((ViewGroup) mall.findViewById(R.id.adsLooper)).getChildAt(0);
        // The banner pages arrive from the server, so the wait is for the adapter to hold two.
        until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        banner.getChildAt(0).performClick();
        Intent product = AppHost.nextStartedActivity();
        assertEquals(MallMedicineDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1001", product.getStringExtra(MallMedicineDetailsActivity.EXTRA_PRODUCTID));

        RecyclerView functions = mall.findViewById(R.id.functionRV);
        assertEquals(Arrays.asList("用药咨询", "我的订单", "优惠券", "地址管理"), AppHost.texts(functions));
        // Entry i must open opened[i], in the same order as the entry titles above.
        Class<?>[] opened = {MallMedicationConsultationActivity.class, MallOrderListActivity.class, MallCouponActivity.class, AddressManagerActivity.class};
        for (int i = 0; i < opened.length; i++) {
            functions.getChildAt(i).performClick();
            assertEquals(opened[i].getName(), AppHost.nextStartedActivity().getComponent().getClassName());
        }

        click(mall, R.id.drugZoneLL);
        Activity quick = open(MallQuickBuyMedicineActivity.class);
        RecyclerView medicines = quick.findViewById(R.id.mallQuickBuyMedicineRV);
        until(() -> AppHost.texts(medicines).equals(Arrays.asList("二甲双胍", "格列美脲", "阿卡波糖")));
        AppHost.row(medicines, "格列美脲").performClick();
        Activity results = open(MedicineSearchResultActivity.class);
        until(() -> AppHost.texts(results.findViewById(R.id.recycler_view)).contains("格列美脲片"));
        assertEquals(1, ((RecyclerView) results.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void searchWithTipsAndHistoryOpensProductDetails() throws Exception {
        login();
        Activity mall = openMall();
        click(mall, R.id.searchMedicineTV);
        Activity search = open(MedicineSearchResultActivity.class);
        RecyclerView words = search.findViewById(R.id.hotWordsRV);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // Before anything is typed, no tips or history are listed.
        assertTrue(AppHost.texts(words).isEmpty());
        type(search, R.id.mallSearchTitleET, "二甲");
        // Typing two characters brings exactly one tip. Tapping it runs a search whose two results
        // are the 30- and 60-tablet packs.
        until(() -> AppHost.texts(words).equals(Arrays.asList("二甲双胍缓释片")));
        AppHost.row(words, "二甲双胍缓释片").performClick();
        until(() -> AppHost.texts(results).contains("规格：0.5g*60片"));
        assertEquals(2, results.getAdapter().getItemCount());
        assertTrue(AppHost.texts(results).containsAll(Arrays.asList("规格：0.5g*30片", "¥29.80", "¥54.80")));

        type(search, R.id.mallSearchTitleET, "试纸");
        click(search, R.id.mallNextTV);
        until(() -> AppHost.texts(results).contains("血糖试纸") && results.getAdapter().getItemCount() == 1);
        type(search, R.id.mallSearchTitleET, "");
        // Clearing the field shows the search history, latest first: the word typed last, then the
        // tip searched earlier.
        assertEquals(Arrays.asList("试纸", "二甲双胍缓释片"), AppHost.texts(words));
        AppHost.row(words, "二甲双胍缓释片").performClick();
        until(() -> AppHost.texts(results).contains("规格：0.5g*30片"));
        // Searching the older word again moves it to the front of the stored history.
        assertEquals(Arrays.asList("二甲双胍缓释片", "试纸"), MallSession.getSession().getHotWords());

        AppHost.row(results, "规格：0.5g*30片").performClick();
        Activity details = open(MallMedicineDetailsActivity.class);
        until(() -> text(details, R.id.mallProductNameTV).equals("二甲双胍缓释片"));
        assertEquals("29.80", text(details, R.id.mallOurPriceTV));
        assertEquals("示例制药有限公司", text(details, R.id.mallManufacturerTV));
        assertEquals("满99元包邮，不满收取运费10元", text(details, R.id.mallFreightTV));
        String instructions = shadowOf((WebView) details.findViewById(R.id.productExplainWV)).getLastLoadedUrl();
        // The instructions web view's last loaded URL is fetched through AppHost to check the
        // page's content.
        assertTrue(AppHost.web(instructions, null).contains("二甲双胍缓释片说明书"));
    }

    @Test
    public void cartCountsAddedGoodsAndChangesQuantitySelectionAndDeletes() throws Exception {
        login();
        Activity mall = openMall();
        // Two packs at 29.80 make 59.60, and one strip at 89.00 brings the cart to 3 items and
        // 148.60.
        Activity details = addToCart(mall, "二甲双胍", "规格：0.5g*30片", 2);
        until(() -> text(details, R.id.shoppingCarCountTV).equals("2"));
        Activity search = searchFor(mall, "血糖试纸");
        RecyclerView results = search.findViewById(R.id.recycler_view);
        AppHost.row(results, "血糖试纸").findViewById(R.id.mallAddCarIV).performClick();
        untilToast("添加购物车成功");
        host.pause().resume();
        // After the host is paused and resumed, the mall badge counts every quantity: 2 + 1 = 3.
        until(() -> text(mall, R.id.mallRedPointTV).equals("3") && mall.findViewById(R.id.mallRedPointTV).getVisibility() == View.VISIBLE);

        click(mall, R.id.mallNextTV);
        Activity cart = open(MallShopCarActivity.class);
        RecyclerView goods = cart.findViewById(R.id.recycler_view);
        until(() -> goods.getAdapter().getItemCount() == 2);
        // The title counts the quantity of selected goods, and everything starts selected.
        assertEquals("购物车（3）", text(cart, R.id.mallTitleTV));
        assertEquals("148.60", text(cart, R.id.mallTotalMoneyTV));
        AppHost.row(goods, "血糖试纸").findViewById(R.id.mallAddIV).performClick();
        until(() -> text(cart, R.id.mallTitleTV).equals("购物车（4）"));
        // One more strip: 59.60 + 2 × 89.00 = 237.60.
        assertEquals("237.60", text(cart, R.id.mallTotalMoneyTV));
        // Tapping the metformin row deselects it, leaving 4 − 2 = 2 items and 2 × 89.00 = 178.00.
        AppHost.row(goods, "二甲双胍缓释片").findViewById(R.id.mallGoodsLL).performClick();
        idle();
        assertEquals("购物车（2）", text(cart, R.id.mallTitleTV));
        assertEquals("178.00", text(cart, R.id.mallTotalMoneyTV));

        // The title's next button switches the cart to a mode where the delete button removes the
        // tapped row; a later tap on it switches back.
        click(cart, R.id.mallNextTV);
        AppHost.row(goods, "血糖试纸").findViewById(R.id.mallGoodsLL).performClick();
        click(cart, R.id.mallCollectionDeleteBT);
        untilToast("删除成功");
        assertEquals(1, goods.getAdapter().getItemCount());
        assertTrue(AppHost.texts(goods).contains("二甲双胍缓释片"));
        click(cart, R.id.mallNextTV);
        // Select all reselects the remaining packs: 2 items and 2 × 29.80 = 59.60.
        click(cart, R.id.mallSelecteAllLL);
        assertEquals(1, goods.getAdapter().getItemCount());
        assertEquals("购物车（2）", text(cart, R.id.mallTitleTV));
        assertEquals("59.60", text(cart, R.id.mallTotalMoneyTV));
        host.pause().resume();
        // After the deletion, the badge drops to the 2 remaining packs.
        until(() -> text(mall, R.id.mallRedPointTV).equals("2"));
    }

    @Test
    public void orderWithNewAddressPaidOnArrivalIsListedWithItsTotalAndLogistics() throws Exception {
        login();
        Activity mall = openMall();
        addToCart(mall, "二甲双胍", "规格：0.5g*30片", 2);
        addToCart(mall, "血糖试纸", "血糖试纸", 1);
        click(mall, R.id.mallNextTV);
        Activity cart = open(MallShopCarActivity.class);
        until(() -> ((RecyclerView) cart.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        click(cart, R.id.mallSettlemenBT);
        Activity confirm = open(MallOrderConfirmActivity.class);
        // Two packs and one strip total 148.60; at over 99, no freight is added.
        until(() -> text(confirm, R.id.tv_order_confirm_total_expense1).equals("148.60"));
        // With no saved address, the receiver field shows its prompt.
        assertEquals("请填写收货人信息", text(confirm, R.id.tv_receiver));

        click(confirm, R.id.ly_addr_info);
        // The address list is started for a result, so its intent is kept to deliver that result
        // to the confirm screen later.
        Intent select = AppHost.nextStartedActivity();
        Activity addresses = AppHost.start(select);
        Activity add = addAddress(addresses, "", "13912345678", "广东省", "深圳市", "南山区", "科技园路1号");
        // An empty receiver name is rejected with a toast, checked at once, and the add screen
        // stays open.
        add.findViewById(R.id.okBT).performClick();
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        idle();
        assertFalse(add.isFinishing());
        type(add, R.id.mallReceiverNameET, "张三");
        click(add, R.id.okBT);
        untilToast("地址添加成功");
        // The add screen's result goes to the address list, which then shows the new entry with
        // region and street joined.
        returnResult(addresses, add);
        RecyclerView list = addresses.findViewById(R.id.mallAddressRV);
        until(() -> AppHost.texts(list).contains("张三"));
        assertTrue(AppHost.texts(list).contains("广东省深圳市南山区科技园路1号"));
        // Tapping the row sets the list's result, which is then delivered to the confirm screen
        // together with the original request intent.
        AppHost.row(list, "张三").performClick();
        shadowOf(confirm).receiveResult(select, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        until(() -> text(confirm, R.id.tv_receiver).equals("张三"));
        assertEquals("广东省深圳市南山区科技园路1号", text(confirm, R.id.tv_addr));

        click(confirm, R.id.rly_pay_way);
        Intent way = AppHost.nextStartedActivity();
        Activity method = AppHost.start(way);
        // Choosing pay on delivery sets the method screen's result, which is passed back the same
        // way.
        click(method, R.id.mallPayOnDeliveryRL);
        shadowOf(confirm).receiveResult(way, shadowOf(method).getResultCode(), shadowOf(method).getResultIntent());
        assertEquals("货到付款", text(confirm, R.id.tv_pay_way));
        click(confirm, R.id.btn_confirm_pay);
        // Confirming opens the pay-on-arrival success screen and closes the confirm screen.
        assertEquals("提交成功", text(open(PaymentOnArrivalActivity.class), R.id.mallTitleTV));
        assertTrue(confirm.isFinishing());

        // A new phone has only this order, so index 0 is the order just placed.
        MallRoutes.Order order = MallRoutes.ordersOf(phone).get(0);
        // Tab 0 is expected to list this order with its payment type, its total and the item count
        // 3.
        RecyclerView orders = orderList(mall, 0);
        until(() -> AppHost.texts(orders).contains("订单号：" + order.id));
        assertTrue(AppHost.texts(orders).containsAll(Arrays.asList("货到付款", "订单总价：¥148.60", "商品数量：3")));

        // Shipping on the server must succeed, and a freshly opened list then shows the order as
        // shipped.
        assertTrue(MallRoutes.ship(order.id));
        RecyclerView shipped = orderList(mall, 0);
        until(() -> AppHost.texts(shipped).contains("已发货"));
        AppHost.row(shipped, "订单号：" + order.id).findViewById(R.id.mallDetailsRL).performClick();
        Activity detail = open(MallOrderDetailsActivity.class);
        until(() -> text(detail, R.id.mallReceiverNameTV).equals("张三"));
        assertEquals("¥148.60", text(detail, R.id.mallTotalMoneyTV));
        assertEquals("货到付款", text(detail, R.id.mallPaymentTypeTV));
        // For a shipped order, the detail's cancel button reads as a logistics link and opens the
        // logistics screen.
        assertEquals("查看物流", text(detail, R.id.mallCancelBT));
        detail.findViewById(R.id.mallCancelBT).performClick();
        Activity logistics = open(MallOrderLogisticsActivity.class);
        // The logistics screen shows the express number the routes hold for the order, and its
        // events include both the shipping entry and the submission entry.
        until(() -> text(logistics, R.id.mallExpressNumberTV).equals("快递单号：" + order.expressNumber));
        assertEquals("物流公司：示例快递", text(logistics, R.id.mallLogisticsCompanyTV));
        List<String> events = AppHost.texts(logistics.findViewById(R.id.mallLogisticsLV));
        assertTrue(events.contains("商家已发货，快递单号 " + order.expressNumber));
        assertTrue(events.contains("货到付款订单已提交，等待商家发货"));
    }

    /**
     * A cancelled WeChat payment leaves the order unpaid and listed on the unpaid tab with a pay
     * button. Cancelling the order from its details then hides that button.
     */
    @Test
    public void wechatPayComesBackUnpaidOrderStaysUnpaidAndCanBeCancelled() throws Exception {
        login();
        Activity mall = openMall();
        Activity pay = orderToPay(mall);
        // One pack at 29.80 plus the freight of 10 for orders under 99 gives 39.80.
        assertEquals("¥39.80", text(pay, R.id.mallTotalPayTV));
        assertEquals("(包含运费10元)", text(pay, R.id.mallTransportCostsTV));
        click(pay, R.id.mallWxpayRL);
        click(pay, R.id.mallPayConfirmBT);
        // The result is fed in only once the WeChat app id constant holds the expected value.
        until(() -> "wx0000000000000000".equals(ConstantValues.WX_APP_ID));
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The cancel response goes through the WeChat entry activity's onResp.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancelled);
        untilToast("支付失败");
        assertFalse(pay.isFinishing());
        // A failed payment keeps the pay screen and starts no other activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        MallRoutes.Order order = MallRoutes.ordersOf(phone).get(0);
        assertFalse(order.paid);
        // Tab 1 is the unpaid list.
        RecyclerView unpaid = orderList(mall, 1);
        until(() -> AppHost.texts(unpaid).contains("订单号：" + order.id));
        assertTrue(AppHost.texts(unpaid).containsAll(Arrays.asList("在线支付未付款", "订单总价：¥39.80")));
        View item = AppHost.row(unpaid, "订单号：" + order.id);
        assertEquals(View.VISIBLE, item.findViewById(R.id.mallPayNotBT).getVisibility());

        item.findViewById(R.id.mallDetailsRL).performClick();
        Activity detail = open(MallOrderDetailsActivity.class);
        until(() -> text(detail, R.id.mallReceiverNameTV).equals("李四"));
        click(detail, R.id.mallCancelBT);
        // Cancelling asks through a dialog, and its OK button carries the cancel out.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您确定取消该订单？", ((TextView) ask.findViewById(com.ralvonia.ui.R.id.titleTV)).getText().toString());
        ask.findViewById(com.ralvonia.ui.R.id.okBT).performClick();
        untilToast("订单已取消");
        assertTrue(detail.isFinishing());
        RecyclerView all = orderList(mall, 0);
        until(() -> AppHost.texts(all).contains("订单已取消"));
        // Once the order is cancelled, its row no longer offers the pay button.
        assertEquals(View.GONE, AppHost.row(all, "订单号：" + order.id).findViewById(R.id.mallPayNotBT).getVisibility());
    }

    /**
     * When the server already marks the order paid, both pay methods answer with a pay error and
     * the screen stays.
     */
    @Test
    public void payingAnOrderNoLongerWaitingForPayShowsPayErrorWithAlipayAndWechat() throws Exception {
        login();
        Activity mall = openMall();
        Activity pay = orderToPay(mall);
        assertTrue(MallRoutes.markPaid(MallRoutes.ordersOf(phone).get(0).id));

        click(pay, R.id.mallAlipayRL);
        click(pay, R.id.mallPayConfirmBT);
        untilToast("支付错误");
        // Clearing the last toast makes the second wait need a new toast instead of passing on the
        // first.
        ShadowToast.reset();
        click(pay, R.id.mallWxpayRL);
        click(pay, R.id.mallPayConfirmBT);
        untilToast("支付错误");
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- the user's steps

    /** Adds an address, puts one product in the cart, settles and confirms: the pay screen of the new order. */
    private Activity orderToPay(Activity mall) throws Exception {
        ((RecyclerView) mall.findViewById(R.id.functionRV)).getChildAt(3).performClick();
        // Function entry 3 is address management, in the entry order the home test asserts. The
        // address is added before the cart step so the confirm screen fills it in as receiver.
        Activity addresses = open(AddressManagerActivity.class);
        Activity add = addAddress(addresses, "李四", "13812345678", "浙江省", "杭州市", "西湖区", "文三路100号");
        click(add, R.id.okBT);
        untilToast("地址添加成功");
        returnResult(addresses, add);
        until(() -> AppHost.texts(addresses.findViewById(R.id.mallAddressRV)).contains("李四"));

        // A single pack, which gives the 39.80 total with freight that the pay tests check.
        addToCart(mall, "二甲双胍", "规格：0.5g*30片", 1);
        click(mall, R.id.mallNextTV);
        Activity cart = open(MallShopCarActivity.class);
        until(() -> ((RecyclerView) cart.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        click(cart, R.id.mallSettlemenBT);
        Activity confirm = open(MallOrderConfirmActivity.class);
        // The wait ensures the confirm screen has filled in the saved receiver before the order is
        // confirmed.
        until(() -> text(confirm, R.id.tv_receiver).equals("李四"));
        click(confirm, R.id.btn_confirm_pay);
        Activity pay = open(MallPayConfirmActivity.class);
        return pay;
    }

    /** Registers a new phone with the stand-in's account service and logs it in as the login screen does. */
    private void login() throws Exception {
        // The login counts as done once the mall's login name equals the new phone.
        phone = AppHost.logInNewPhone().getPhone();
        until(() -> phone.equals(MallLoginUtils.loginName));
    }

    /** The mall tab: MallFragment in a plain activity, as MainActivity hosts it. */
    private Activity openMall() throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow adds the fragment synchronously, and the idle lets its first loads run. The
        // controller stays in host for later pause and resume.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MallFragment()).commitNow();
        idle();
        return host.get();
    }

    private Activity searchFor(Activity mall, String word) throws Exception {
        // Opens search from the mall, types the word, presses the search button and waits until
        // any result shows.
        click(mall, R.id.searchMedicineTV);
        Activity search = open(MedicineSearchResultActivity.class);
        type(search, R.id.mallSearchTitleET, word);
        click(search, R.id.mallNextTV);
        until(() -> !AppHost.texts(search.findViewById(R.id.recycler_view)).isEmpty());
        return search;
    }

    /** Searches, opens the product whose row shows the text, sets the count and adds it to the cart. */
    private Activity addToCart(Activity mall, String word, String rowText, int count) throws Exception {
        // The details screen starts at count 1, so count − 1 taps on add reach the target count;
        // for 2 that is one tap.
        AppHost.row(searchFor(mall, word).findViewById(R.id.recycler_view), rowText).performClick();
        Activity details = open(MallMedicineDetailsActivity.class);
        until(() -> !text(details, R.id.mallProductNameTV).isEmpty());
        for (int i = 1; i < count; i++) {
            click(details, R.id.mallAddLL);
        }
        assertEquals(String.valueOf(count), text(details, R.id.mallCountTV));
        // Resetting first makes the wait below see only the toast from this add.
        ShadowToast.reset();
        click(details, R.id.mallAddShoppingCarTV);
        untilToast("添加购物车成功");
        return details;
    }

    /** Opens the add screen from the address list and fills it, the region through the picker. */
    private Activity addAddress(Activity addresses, String name, String mobile, String province, String city, String area,
                                String detail) throws Exception {
        // The region is set by turning the picker's three wheels to province, city and area.
        click(addresses, R.id.mallAddAddressBT);
        Activity add = open(MallAddressAddAndEditActivity.class);
        type(add, R.id.mallReceiverNameET, name);
        type(add, R.id.mallContactPhoneET, mobile);
        click(add, R.id.mallAddressTV);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = AppHost.wheels(picker);
        AppHost.turn(wheels.get(0), province);
        AppHost.turn(wheels.get(1), city);
        AppHost.turn(wheels.get(2), area);
        List<View> confirm = new ArrayList<>();
        // The picker's confirm button is found by its text by walking the dialog's view tree. The
        // field must then show the three parts joined.
        find(picker.getWindow().getDecorView(), v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText()), confirm);
        confirm.get(0).performClick();
        assertEquals(province + city + area, text(add, R.id.mallAddressTV));
        type(add, R.id.mallDetailAddressET, detail);
        // The add screen is returned unsaved, and the caller presses OK.
        return add;
    }

    private static void find(View view, Predicate<View> match, List<View> found) {
        // Depth first: a matching view is added and its children are not searched.
        if (match.test(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }

    /** The order list from the mall's "my orders" entry, on the tab given. */
    private RecyclerView orderList(Activity mall, int tab) throws Exception {
        ((RecyclerView) mall.findViewById(R.id.functionRV)).getChildAt(1).performClick();
        // Entry 1 of the function list opens the order list. Switching the pager without animation
        // and idling lets the tab's fragment be created.
        MallOrderListActivity orders = (MallOrderListActivity) open(MallOrderListActivity.class);
        ((ViewPager) orders.findViewById(R.id.mallOrderListsVP)).setCurrentItem(tab, false);
        idle();
        // The fragment is chosen by the payment type argument equal to the tab index; if none
        // matches, the test fails.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallMyOrderListFragment && f.getArguments().getInt(MallMyOrderListFragment.EXTRA_PAYMENT_TYPE) == tab) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no order tab " + tab);
    }

    /** Hands a finished screen's result back to the one that started it for a result, as the system does. */
    private static void returnResult(Activity caller, Activity finished) {
        // The finished screen must have called finish. Its result code and intent reach the
        // caller, matched to the request by the finished screen's starting intent.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    // ---------------------------------------------------------------- the host's part

    private Activity open(Class<? extends Activity> expected) throws Exception {
        // The next started intent must target the expected class; it is then started through
        // AppHost and returned.
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppHost.start(intent);
    }

    private static void idle() {
        // Moves the main looper's clock 200 ms ahead, running any task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Lets clock time (and a little real time for network threads) pass until the condition holds, at most ~10 s. */
    private static void until(BooleanSupplier done) {
        // If the condition never holds, the test fails with the message "timed out".
        AppHost.waitUntil("timed out", done);
    }

    private static void untilToast(String text) {
        // Passes only when the latest toast has exactly this text, so an older identical toast
        // satisfies it unless the toasts are reset first.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void click(Activity screen, int id) {
        // Every click idles afterwards so that listeners' posted work runs before the next check.
        screen.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // Setting the text fires the field's watchers, and idling lets their follow-ups, such as
        // search tips, run.
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
