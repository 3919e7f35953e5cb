/*
 * Runs the consultation journey end to end under Robolectric: a patient record is created, a
 * question with one image is asked, a doctor is chosen, and the fee is paid, refused or skipped,
 * with the outcome checked on screens, toasts, dialogs, the MedicalRoutes ask status and the
 * ImServer relay. Each test starts from a fresh login in startProgram, then builds its path from
 * the private step helpers at the bottom, which all wait on AppHost to find the next screen. The
 * tests refer to the ask by id "1" and to the free doctor by IM id "1002", so the helpers and
 * assertions share those values. Doctor-side events are injected through fromDoctor, and
 * server-side state changes such as setAskStatus or prescribe go directly through MedicalRoutes
 * before the matching chat message is sent.
 */
package com.ralvonia.medicalinterrogation;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jk.imlib.bean.Progress;
import com.norletia.im.core.im.ABCIMClient;
import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;
import com.ralvonia.diabete.ui.interrogation.activity.MyDoctorActivity;
import com.ralvonia.diabete.wxapi.WXPayEntryActivity;
import com.ralvonia.jkpay.config.ConstantValues;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.medicalinterrogation.api.MedicalInterrogation;
import com.ralvonia.medicalinterrogation.ui.activity.AskSubmitQuestionActivity;
import com.ralvonia.medicalinterrogation.ui.activity.CreatePatientRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogation.ui.activity.DoctorSelectActivity;
import com.ralvonia.medicalinterrogation.ui.activity.DrugDetailActivity;
import com.ralvonia.medicalinterrogation.ui.activity.GivingTipsActivity;
import com.ralvonia.medicalinterrogation.ui.activity.GivingTipsCompleteActivity;
import com.ralvonia.medicalinterrogation.ui.activity.OrderSubmitActivity;
import com.ralvonia.medicalinterrogation.ui.activity.OrderSuccessActivity;
import com.ralvonia.medicalinterrogation.ui.activity.PatientChatActivity;
import com.ralvonia.medicalinterrogation.ui.activity.PayActivity;
import com.ralvonia.medicalinterrogation.ui.activity.PrescriptionDetailActivity;
import com.ralvonia.medicalinterrogation.ui.activity.RecommendDoctorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.ImServer;
import stub.server.MedicalRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The very tall screen qualifier gives lists room to lay out many rows at once, so lookups by row
 * text can find items without scrolling.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ConsultationJobsTest {
    /**
     * Typed by askWithRecordAndImage and checked later both on the chat screen and in the server
     * log line, so the same string must be used in all three places.
     */
    private static final String QUESTION = "最近空腹血糖一直在八点以上，需要调整用药吗？";
    /**
     * Set in startProgram before each test; used to build Intents and to reach the cache directory
     * for the picked image.
     */
    private Application app;

    @Before
    public void startProgram() throws Exception {
        // The AppHost server is touched before the login, because login registers a new phone with
        // it and then waits for the IM client.
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
        login();
    }

    /**
     * The Alipay path runs without a preset result status, so payment fails and the ask stays a
     * draft. Fee trace: ¥30.00 - ¥10.00 coupon = ¥20.00, and choosing 不使用 restores ¥30.00.
     */
    @Test
    public void patientRecordIsCheckedThenAQuestionWithAnImageToAPaidDoctorComesBackUnpaid() throws Exception {
        Activity ask = askWithRecordAndImage();
        Activity select = AppHost.follow(ask, 100);
        assertTrue(select instanceof DoctorSelectActivity);
        Activity pay = payScreenFor(select, "王立群");
        // The fee arrives asynchronously, so it is waited for rather than read once.
        AppHost.waitUntil("fee to pay", () -> "¥30.00".equals(text(pay, R.id.tv_pay_money)));
        assertEquals("王立群", text(pay, R.id.tvPayDoctorName));
        assertEquals("1", pay.getIntent().getStringExtra(PayActivity.ASKID));
        AppHost.waitUntil("coupons", () -> "2张可用".equals(text(pay, R.id.tv_ask_coupon_count)));
        assertEquals("未使用", text(pay, R.id.tv_ask_coupon_status));

        Activity coupons = openCoupons(pay);
        List<String> shown = AppHost.texts(coupons.findViewById(R.id.rv_list));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("新人问诊券", "¥10.00", "¥20.00")));
        // The third text of the coupon list is expected to be an expiry line; only its prefix is
        // checked.
        assertTrue(shown.toString(), shown.get(2).startsWith("有效期至20"));
        assertFalse(shown.contains("已选择"));
        choose(coupons, "¥10.00", pay);
        AppHost.waitUntil("money off", () -> "¥20.00".equals(text(pay, R.id.tv_pay_money)));
        assertEquals("-¥10.00", text(pay, R.id.tv_ask_coupon_status));

        Activity again = openCoupons(pay);
        // Reopening the coupon list must mark only the coupon already applied, the ¥10.00 one, as
        // 已选择.
        assertTrue(AppHost.texts(AppHost.row(again.findViewById(R.id.rv_list), "¥10.00")).contains("已选择"));
        assertFalse(AppHost.texts(AppHost.row(again.findViewById(R.id.rv_list), "¥20.00")).contains("已选择"));
        choose(again, "不使用", pay);
        AppHost.waitUntil("the whole fee", () -> "¥30.00".equals(text(pay, R.id.tv_pay_money)));
        assertEquals("未使用", text(pay, R.id.tv_ask_coupon_status));
        // Deselecting does not consume a coupon, so the count stays at two.
        assertEquals("2张可用", text(pay, R.id.tv_ask_coupon_count));

        // rlPay selects the Alipay option before tvGoToBuy starts the payment.
        tap(pay, R.id.rlPay);
        tap(pay, R.id.tvGoToBuy);
        // Waits until the pay screen finishes, which marks the failed payment, and takes whatever
        // screen is shown next.
        Activity back = AppHost.followUntil(pay, shown2 -> pay.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A longer follow is used here so the flow can settle back on the doctor-select screen.
        assertEquals(select, AppHost.follow(back, 3500));
        // A failed payment must leave the ask in DRAFT on the server.
        assertEquals(Progress.DRAFT.getValue(), MedicalRoutes.askStatus("1"));
    }

    /**
     * Fee trace: ¥30.00 - ¥20.00 coupon = ¥10.00. The next PayTask result status is preset before
     * the tap, so the pay call returns it and the pay screen finishes.
     */
    @Test
    public void aChosenDoctorPaidWithACouponOpensThePaidConsultation() throws Exception {
        Activity select = AppHost.follow(askWithRecordAndImage(), 100);
        Activity pay = payScreenFor(select, "王立群");
        choose(openCoupons(pay), "¥20.00", pay);
        AppHost.waitUntil("money off", () -> "¥10.00".equals(text(pay, R.id.tv_pay_money)));
        tap(pay, R.id.rlPay);
        PayTask.setNextResultStatus("9000");
        tap(pay, R.id.tvGoToBuy);
        AppHost.waitUntil("paid", pay::isFinishing);
        String askId = pay.getIntent().getStringExtra(PayActivity.ASKID);
        // The server marks the ask paid only after the client finishes the pay screen; markPaid
        // returning true means the ask id sent to it is known.
        assertTrue(MedicalRoutes.markPaid(askId));

        Activity chat = AppHost.followUntil(pay, shown -> shown instanceof PatientChatActivity);
        assertTrue(chat instanceof PatientChatActivity);
        assertEquals(Progress.HAVE_ASK_QUESTIONS.getValue(), MedicalRoutes.askStatus(askId));
        // The server log line joins the ask id, the doctor id and the question text typed in
        // askWithRecordAndImage.
        assertEquals("ask " + askId + " to doctor 1001: " + QUESTION, lastAsked());

        // Opens the coupon list by route from the chat. Since the ¥20.00 coupon was spent, only
        // the ¥10.00 coupon may remain.
        ARouter.getInstance().build("/main/ShowCouponList").navigation(chat);
        RecyclerView left = ((Activity) AppHost.follow(chat, 100)).findViewById(R.id.rv_list);
        AppHost.waitUntil("the coupon left", () -> AppHost.texts(left).contains("¥10.00"));
        assertFalse(AppHost.texts(left).contains("¥20.00"));
    }

    /**
     * The free doctor's chat shows the record and a free-question hint. A JK:PRES message from the
     * doctor then leads to the prescription detail, an order with a new address, Alipay payment,
     * and finally the prescription showing as bought.
     */
    @Test
    public void aFreeQuestionOpensTheChatAndThePrescriptionBecomesAnOrder() throws Exception {
        Activity chat = askFreeDoctor();
        List<String> shown = AppHost.visibleTexts(chat);
        assertTrue(shown.containsAll(Arrays.asList("陈静", QUESTION, "性别：男 年龄：25",
                "您已向陈静医生免费提问，医生会尽快回复您")));
        assertEquals(Progress.HAVE_ASK_QUESTIONS.getValue(), MedicalRoutes.askStatus("1"));
        // The first ABC:Image relayed to the doctor must carry the local file path and an
        // uploaded, non-empty url.
        ImServer.Message image = sentToDoctor("ABC:Image");
        assertTrue(JSON.parseObject(image.raw).getString("filePath").endsWith("glucose.png"));
        assertFalse(JSON.parseObject(image.raw).getString("url").isEmpty());

        // Creates prescription lines on the server for ask "1" and returns the prescription id
        // that the chat message points to through preId.
        String prescription = MedicalRoutes.prescribe("1", "2型糖尿病", "饭后服用", "100201", "2", "100203", "1");
        // The message's sender becomes the patient's IM id, so the prescription is addressed back
        // to the user who sent the image.
        fromDoctor(image.sender, "JK:PRES", "{\"diagnose\":\"2型糖尿病\",\"name\":\"盐酸二甲双胍缓释片\",\"preId\":\"" + prescription + "\"}", "");
        AppHost.click(chat, "诊断：2型糖尿病");
        Activity detail = AppHost.follow(chat, 100);
        assertTrue(detail instanceof PrescriptionDetailActivity);
        AppHost.waitUntil("the prescription", () -> "姓名：张三".equals(text(detail, R.id.tv_name)));
        AppHost.waitUntil("buy button", () -> "立即购买".equals(text(detail, R.id.btn_confirm_pay)));
        assertEquals("2型糖尿病", text(detail, R.id.tv_diagnose));
        assertTrue(AppHost.texts(detail.findViewById(R.id.recyclerview)).containsAll(Arrays.asList("盐酸二甲双胍缓释片", "格列美脲片")));
        // Drug total before shipping; the order later adds ¥10.00 freight, giving ¥84.10 + ¥10.00
        // = ¥94.10.
        assertEquals("¥84.10", text(detail, R.id.tv_rmb));

        tap(detail, R.id.btn_confirm_pay);
        Activity order = AppHost.follow(detail, 100);
        assertTrue(order instanceof OrderSubmitActivity);
        tap(order, R.id.rly_addr_info);
        Activity addresses = AppHost.follow(order, 100);
        tap(addresses, com.jk.mall.R.id.mallAddAddressBT);
        Activity add = AppHost.follow(addresses, 100);
        fillAddress(add);
        tap(add, com.jk.mall.R.id.okBT);
        // Saving the address returns to the address list, which must reload before the new row can
        // be clicked.
        AppHost.followUntil(add, screen -> screen == addresses);
        RecyclerView list = addresses.findViewById(com.jk.mall.R.id.mallAddressRV);
        AppHost.waitUntil("the new address", () -> AppHost.texts(list).contains("张三"));
        AppHost.row(list, "张三").performClick();
        AppHost.followUntil(addresses, screen -> screen == order);
        // The total is waited for because the freight is added only after the address is chosen.
        AppHost.waitUntil("the order total", () -> text(order, R.id.tv_rmb).startsWith("¥94.10"));
        assertEquals("张三", text(order, R.id.tv_receiver));
        assertEquals("¥94.10 (含¥10.00运费)", text(order, R.id.tv_rmb));

        tap(order, R.id.rly_pay_ali);
        PayTask.setNextResultStatus("9000");
        tap(order, R.id.btn_confirm_pay);
        Activity done = AppHost.followUntil(order, screen -> screen instanceof OrderSuccessActivity);
        assertTrue(done instanceof OrderSuccessActivity);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The order number is read off the success screen by stripping its label, and that code is
        // then marked paid on the server.
        String code = text(done, R.id.tv_order_info).replace("订单编号：", "");
        assertTrue(MedicalRoutes.markPaid(code));
        // A fresh detail screen for the same prescription must now report it as bought and offer
        // contact with the doctor instead of purchase.
        Activity bought = AppHost.start(new Intent(app, PrescriptionDetailActivity.class).putExtra("prescriptionId", prescription));
        AppHost.waitUntil("bought", () -> "处方已购买".equals(text(bought, R.id.tv_state_tips)));
        assertEquals("联系医生", text(bought, R.id.btn_confirm_pay));
    }

    /**
     * Ending the ask on the server and then sending JK:STATUSCHANGE opens the appraisal dialog.
     * Submitting without stars is refused, and submitting with stars replaces the dialog with one
     * showing the comment; from there the test opens the doctor detail and pays a tip through the
     * WeChat path.
     */
    @Test
    public void theEndedConsultationIsAppraisedTheAppraisalShowsOnTheDetailAndATipIsPaid() throws Exception {
        Activity chat = askFreeDoctor();
        // The sender of the JK:ARCHIVE message is the patient's IM id, which fromDoctor needs as
        // the recipient.
        String patient = sentToDoctor("JK:ARCHIVE").sender;
        // The server status is set first so that the state the chat reloads agrees with the status
        // in the message.
        assertTrue(MedicalRoutes.setAskStatus("1", Progress.HAS_ENDED.getValue()));
        fromDoctor(patient, "JK:STATUSCHANGE", "{}", ",\"conversationStatus\":" + Progress.HAS_ENDED.getValue());
        Dialog appraise = ShadowDialog.getLatestDialog();
        assertEquals("请为陈静医生的服务打分", ((TextView) appraise.findViewById(R.id.appraiseTitleTV)).getText().toString());
        ((EditText) appraise.findViewById(R.id.appraiseET)).setText("回复很及时，建议很实用");
        AppHost.click(appraise.getWindow().getDecorView(), "提交评价");
        // The first submit has text but no rating, so the dialog stays and only a toast is raised.
        assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());
        ((RatingBar) appraise.findViewById(R.id.ratingBar)).setRating(5);
        AppHost.click(appraise.getWindow().getDecorView(), "提交评价");
        // Success means a different dialog is now the latest and shows the submitted comment.
        AppHost.waitUntil("the appraisal shown", () -> ShadowDialog.getLatestDialog() != appraise
                && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("回复很及时，建议很实用"));
        assertEquals(Progress.HAVE_EVALUATION.getValue(), MedicalRoutes.askStatus("1"));
        Dialog appraised = ShadowDialog.getLatestDialog();

        AppHost.click(appraised.getWindow().getDecorView(), "继续咨询");
        Activity detail = AppHost.follow(chat, 100);
        assertTrue(detail instanceof DoctorDetailActivity);
        AppHost.waitUntil("the appraisal on the detail", () -> "用户评价（1）".equals(text(detail, R.id.tvUserEvaluate)));
        assertTrue(AppHost.texts(detail.findViewById(R.id.recycler)).contains("回复很及时，建议很实用"));

        // Going back from the detail returns to the chat while the appraised dialog stays
        // available for the next click.
        detail.onBackPressed();
        assertEquals(chat, AppHost.follow(detail, 100));
        AppHost.click(appraised.getWindow().getDecorView(), "送心意");
        Activity tips = AppHost.follow(chat, 100);
        assertTrue(tips instanceof GivingTipsActivity);
        // rb2 is the tip option expected to cost ¥10.00 on the pay screen.
        tap(tips, R.id.rb2);
        tap(tips, R.id.btnSendMindSubmit);
        Activity pay = AppHost.followUntil(tips, screen -> screen instanceof PayActivity);
        assertTrue(pay instanceof PayActivity);
        assertEquals("¥10.00", text(pay, R.id.tv_pay_money));
        tap(pay, R.id.tvGoToBuy);
        // Waits until the pay path has written the app id this test expects into ConstantValues,
        // which marks that the WeChat request was made.
        AppHost.waitUntil("WeChat asked to pay", () -> "wx0000000000000000".equals(ConstantValues.WX_APP_ID));
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // The WeChat callback is simulated by building the entry activity and handing it a
        // successful PayResp, since no real WeChat app answers.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        Activity complete = AppHost.followUntil(pay, screen -> screen instanceof GivingTipsCompleteActivity);
        assertTrue(complete instanceof GivingTipsCompleteActivity);
        assertEquals("10元", text(complete, R.id.tv_mind_count_success));
        assertEquals("感谢您对陈静医生的支持", text(complete, R.id.tv_doctor_name_success));
        // The tip is marked paid on the server by the mind id the pay screen was opened with.
        assertTrue(MedicalRoutes.markPaid(pay.getIntent().getStringExtra(PayActivity.MINDID)));
    }

    /**
     * A HAVE_TURNED_OUT status with couponReceive and departmentName in the extra opens a dialog
     * offering the received coupon and other doctors.
     */
    @Test
    public void aTurnedOutQuestionShowsTheCouponsAndRecommendsOtherDoctorsOfTheDepartment() throws Exception {
        Activity chat = askFreeDoctor();
        assertTrue(MedicalRoutes.setAskStatus("1", Progress.HAVE_TURNED_OUT.getValue()));
        // The extra fragment must begin with a comma because fromDoctor appends it after the askId
        // field.
        fromDoctor(sentToDoctor("JK:ARCHIVE").sender, "JK:STATUSCHANGE", "{}", ",\"conversationStatus\":" + Progress.HAVE_TURNED_OUT.getValue()
                + ",\"couponReceive\":1,\"departmentName\":\"内分泌科\"");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppHost.texts(dialog).containsAll(Arrays.asList("医生已将您的问题转出，您可以找其他医生继续咨询", "您已获得一张内分泌科问诊券")));
        AppHost.click(dialog, "查看");
        Activity coupons = AppHost.follow(chat, 100);
        RecyclerView list = coupons.findViewById(R.id.rv_list);
        AppHost.waitUntil("the coupons", () -> AppHost.texts(list).containsAll(Arrays.asList("¥10.00", "¥20.00")));
        // Coupons opened from this dialog are for viewing only, so the 不使用 option is absent and
        // clicking a coupon does not close the screen.
        assertFalse(AppHost.visibleTexts(coupons).contains("不使用"));
        AppHost.row(list, "¥10.00").performClick();
        assertFalse(coupons.isFinishing());
        coupons.onBackPressed();
        assertEquals(chat, AppHost.follow(coupons, 100));
        AppHost.click(dialog, "找其他医生");
        // Choosing other doctors closes the chat before the recommendation list opens.
        assertTrue(chat.isFinishing());
        Activity recommended = AppHost.followUntil(chat, screen -> screen instanceof RecommendDoctorActivity);
        assertTrue(recommended instanceof RecommendDoctorActivity);
        RecyclerView doctors = recommended.findViewById(R.id.doctorListRV);
        // The recommended doctors are compared as an exact ordered list, so both the order and the
        // count matter.
        AppHost.waitUntil("recommended doctors", () -> names(doctors).equals(Arrays.asList("赵敏", "周红", "王立群", "吴刚", "孙伟")));
        AppHost.row(doctors, "赵敏").performClick();
        Activity detail = AppHost.follow(recommended, 100);
        assertTrue(detail instanceof DoctorDetailActivity);
        AppHost.waitUntil("the doctor chosen", () -> "赵敏".equals(text(detail, R.id.tv_doctor_name)));
    }

    /** The free question's hint stays in the doctor's chat when the user opens it again from my doctors. */
    @Test
    public void theFreeQuestionHintIsStillInTheDoctorsChatOpenedAgainFromMyDoctors() throws Exception {
        Activity chat = askFreeDoctor();
        String hint = "您已向陈静医生免费提问，医生会尽快回复您";
        assertTrue(AppHost.visibleTexts(chat).contains(hint));
        // Leaving the chat and following lets it finish before My Doctors is opened.
        chat.onBackPressed();
        AppHost.follow(chat, 100);
        Activity mine = AppHost.start(new Intent(app, MyDoctorActivity.class));
        RecyclerView doctors = mine.findViewById(R.id.doctorListRV);
        AppHost.waitUntil("陈静 among my doctors", () -> AppHost.texts(doctors).contains("陈静"));
        // Exactly one doctor is expected, since only one question was asked.
        assertEquals(1, doctors.getAdapter().getItemCount());
        AppHost.row(doctors, "陈静").performClick();
        Activity again = AppHost.followUntil(mine, shown -> shown instanceof PatientChatActivity);
        assertTrue(again instanceof PatientChatActivity);
        AppHost.waitUntil("the hint", () -> AppHost.visibleTexts(again).contains(hint));
    }

    /** 查看就诊人档案 of the consultation opens the record it was asked for, to edit, with its name. */
    @Test
    public void thePatientDetailOpensTheRecordOfTheConsultation() throws Exception {
        Activity chat = askFreeDoctor();
        // The archive id is read from the JK:ARCHIVE message that the chat sent, so the record
        // opened is the one the ask used.
        String archiveId = JSON.parseObject(sentToDoctor("JK:ARCHIVE").raw).getString("archiveId");
        MedicalInterrogation.getInstance().startPatientDetail(archiveId);
        // The record screen is opened through the MedicalInterrogation API rather than a tap, so
        // the test waits for any screen other than the chat.
        Activity record = AppHost.followUntil(chat, shown -> shown != chat);
        assertTrue(String.valueOf(record), record instanceof CreatePatientRecordActivity);
        assertEquals("张三", text(record, R.id.et_name_personal));
        assertTrue(AppHost.visibleTexts(record).contains("编辑就诊人"));
    }

    @Test
    public void aProductDetailOpenedWithoutItsProductSaysSoAndCloses() throws Exception {
        // Started with no extras, so the product id is missing and the screen must close itself
        // with a toast.
        Activity detail = AppHost.start(new Intent(app, DrugDetailActivity.class));
        AppHost.follow(detail, 100);
        assertTrue(detail.isFinishing());
        assertEquals("无效的商品", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- the user's steps

    /** Chooses the doctor on the doctor-select screen and asks: the pay screen that opens. */
    private static Activity payScreenFor(Activity select, String doctor) throws Exception {
        // Doctors appear asynchronously, so the row is waited for by name before it is clicked.
        RecyclerView doctors = select.findViewById(R.id.swipe_target);
        AppHost.waitUntil("doctors to choose", () -> names(doctors).contains(doctor));
        AppHost.row(doctors, doctor).performClick();
        // A paid doctor's submit button carries the fee in its label; the free doctor's reads just
        // 提问.
        assertEquals("提问(¥30.00)", text(select, R.id.tv_submit));
        tap(select, R.id.tv_submit);
        Activity pay = AppHost.followUntil(select, shown -> shown instanceof PayActivity);
        assertTrue(pay instanceof PayActivity);
        return pay;
    }

    /** Taps the pay screen's coupon row: the coupon screen that opens, once its two coupons show. */
    private static Activity openCoupons(Activity pay) throws Exception {
        // The pay screen is ready once two coupons show as usable or a discount has already been
        // applied, which covers opening the list a second time.
        AppHost.waitUntil("coupons", () -> "2张可用".equals(text(pay, R.id.tv_ask_coupon_count)) || text(pay, R.id.tv_ask_coupon_status).startsWith("-"));
        tap(pay, R.id.rl_ask_coupon);
        Activity coupons = AppHost.follow(pay, 100);
        // Returns only after both coupon amounts are listed, so choose can click them by text.
        AppHost.waitUntil("the coupons", () -> AppHost.texts(coupons.findViewById(R.id.rv_list)).containsAll(Arrays.asList("¥10.00", "¥20.00")));
        return coupons;
    }

    /** Taps the coupon (or 不使用) on the coupon screen and follows back to the pay screen. */
    private static void choose(Activity coupons, String text, Activity pay) throws Exception {
        AppHost.click(coupons, text);
        // Selecting a coupon or 不使用 must close the list and return to the very same pay screen
        // instance.
        assertEquals(pay, AppHost.followUntil(coupons, shown -> shown == pay));
    }

    /** The question the doctor received last, as the stand-in server logs it. */
    private static String lastAsked() throws Exception {
        // Keeps the last "ask " line in log order; returns null when none was logged, which the
        // caller's assertEquals then reports.
        String last = null;
        for (String line : AppHost.server().log()) {
            if (line.startsWith("ask ")) {
                last = line;
            }
        }
        return last;
    }

    /** The IM the patient's app sent to the doctor, of the given kind. */
    private static ImServer.Message sentToDoctor(String kind) {
        // Returns the first relayed message of that kind, in relay order, and fails the test if
        // none was sent.
        for (ImServer.Message message : ImServer.current().relayed()) {
            if (message.objName.equals(kind)) {
                return message;
            }
        }
        throw new AssertionError("no " + kind + " sent");
    }

    /** What the doctor's app sends to the patient over the chat. */
    private static void fromDoctor(String patient, String kind, String raw, String extra) {
        // raw must be a JSON object; userInfo names the doctor as id 1002, 陈静. Example: extra
        // ",\"conversationStatus\":N" yields {"askId":"1","conversationStatus":N}.
        JSONObject message = JSON.parseObject(raw);
        message.put("userInfo", JSON.parseObject("{\"id\":\"1002\",\"name\":\"陈静\"}"));
        message.put("extra", "{\"askId\":\"1\"" + extra + "}");
        // Sent as IM user 1002 to the patient; the idle afterwards lets the chat receive and
        // render the message before the caller asserts.
        ImServer.current().send("1002", patient, kind, message.toJSONString());
        AppHost.idle(500);
    }

    /** Fills the mall's new-address screen, the region through its picker. */
    private static void fillAddress(Activity add) {
        ((EditText) add.findViewById(com.jk.mall.R.id.mallReceiverNameET)).setText("张三");
        ((EditText) add.findViewById(com.jk.mall.R.id.mallContactPhoneET)).setText("13912345678");
        // The region picker is accepted with its default choice; only the dialog's 确定 is clicked.
        tap(add, com.jk.mall.R.id.mallAddressTV);
        AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) add.findViewById(com.jk.mall.R.id.mallDetailAddressET)).setText("科技园路1号");
    }

    /** Asks the free doctor a question with an image and returns the chat that opens. */
    private Activity askFreeDoctor() throws Exception {
        Activity select = AppHost.follow(askWithRecordAndImage(), 100);
        RecyclerView doctors = select.findViewById(R.id.swipe_target);
        AppHost.waitUntil("doctors to choose", () -> names(doctors).contains("陈静"));
        AppHost.row(doctors, "陈静").performClick();
        // The plain 提问 label, without a fee, marks the free doctor.
        assertEquals("提问", text(select, R.id.tv_submit));
        tap(select, R.id.tv_submit);
        Activity chat = AppHost.followUntil(select, shown -> shown instanceof PatientChatActivity);
        assertTrue(chat instanceof PatientChatActivity);
        // Gives the chat time to send its opening messages, such as JK:ARCHIVE and the image,
        // before callers read the relay.
        AppHost.idle(1000);
        return chat;
    }

    /**
     * Opens the ask screen by its route, refuses a record without a name, creates one, picks one image and
     * types the question, then submits.
     */
    private Activity askWithRecordAndImage() throws Exception {
        // Navigated without a context, so follow starts from no screen to find the ask screen.
        ARouter.getInstance().build("/medicalinterrogation/ask").navigation();
        Activity ask = AppHost.follow(null, 100);
        assertTrue(ask instanceof AskSubmitQuestionActivity);
        tap(ask, R.id.rl_add_patientid);
        Activity create = AppHost.follow(ask, 100);
        assertTrue(create instanceof CreatePatientRecordActivity);
        tap(create, R.id.rb_male);
        tap(create, R.id.rl_select_age);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The age picker is accepted unchanged, and the record then shows 25岁.
        AppHost.click(picker.getWindow().getDecorView(), "确定");
        assertEquals("25岁", text(create, R.id.et_age_personal));
        tap(create, R.id.tv_sure);
        // Saving without a name is refused with a toast and the record screen stays open.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        ((EditText) create.findViewById(R.id.et_name_personal)).setText("张三");
        tap(create, R.id.tv_sure);
        AppHost.followUntil(create, shown -> shown == ask);
        assertEquals("张三", text(ask, R.id.choose_patient_name));
        assertEquals("男 25岁", text(ask, R.id.choose_patient_sexage));

        // A real 4x4 PNG is written to the cache so the picked path points to an existing image
        // file.
        File image = new File(app.getCacheDir(), "glucose.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(ask, R.id.iv_default_pics);
        // Picking starts the picker for a result. The app-level started-activity record is also
        // consumed, so later lookups do not return this start.
        ShadowActivity.IntentForResult request = shadowOf(ask).getNextStartedActivityForResult();
        shadowOf(app).getNextStartedActivity();
        ImagePickerInfo picked = request.intent.getParcelableExtra("IMAGE_PICKER_INFO");
        assertEquals(8, picked.getMaxCount());
        picked.setPath(new ArrayList<>(Collections.singletonList(image.getAbsolutePath())));
        // The picker's own info object, with one path set, is returned as the result, just as the
        // picker would return it.
        shadowOf(ask).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PICKER_INFO", picked));
        assertEquals(View.VISIBLE, ask.findViewById(R.id.gvImageItems).getVisibility());
        // One picked image makes the grid visible, and its adapter then reports two items.
        assertEquals(2, ((android.widget.GridView) ask.findViewById(R.id.gvImageItems)).getAdapter().getCount());

        ((EditText) ask.findViewById(R.id.etContent)).setText(QUESTION);
        // After submit the caller follows from the ask screen to the doctor-select screen.
        AppHost.click(ask, "提交");
        return ask;
    }

    /** Registers a new phone with the stand-in's account service and logs it in as the login screen does. */
    private void login() throws Exception {
        AppHost.logInNewPhone("张先生");
        // Waits for the IM client so that later chat messages and relays reach ImServer.
        AppHost.waitUntil("the chat client logged in", () -> ABCIMClient.getInstance().isLogin());
    }

    // ---------------------------------------------------------------- the host's part

    private static List<String> names(RecyclerView list) {
        // Reads each row's tvDoctorName, in list order, which is what the recommended-doctor check
        // compares.
        return AppHost.rowTexts(list, R.id.tvDoctorName);
    }

    private static void tap(Activity screen, int id) {
        // A short idle after each click lets posted work run before the next step.
        screen.findViewById(id).performClick();
        AppHost.idle(50);
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the id is not a TextView, and a NullPointerException if the
        // screen lacks it.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
