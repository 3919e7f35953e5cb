/*
 * Robolectric tests that log a fresh account into the app and drive its record screens as a user
 * would. They enter glucose, pressure, BMI, HbA1c, drug and check-list records, then check how the
 * home tab, today's records, the record lists and the analysis charts show them. The helpers in
 * the lower half each perform one user action (open, tap, type, save, back) and return the
 * Activity shown next, so steps chain into one expression. Server replies arrive asynchronously,
 * so most checks go through AppHost.waitUntil instead of asserting once. Toasts and dialogs are
 * read as the latest one through Robolectric shadows, so each read comes right after the action
 * that produced it.
 */
package com.ralvonia.diabete.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.ui.home.adapter.CheckListAdapter;
import com.ralvonia.diabete.ui.home.activity.InputDataBloodGlucoseActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataBloodPressureActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataCheckListActivity;
import com.ralvonia.diabete.ui.main.activity.MainActivity;
import com.ralvonia.diabete.ui.main.activity.RecordsActivity;
import com.ralvonia.diabete.ui.mine.activity.BloodSugarAnalysisActivity;
import com.ralvonia.diabete.ui.mine.activity.ControlSugarGoalActivity;
import com.ralvonia.diabete.ui.mine.activity.DataAnalysisActivity;
import com.ralvonia.diabete.ui.mine.activity.TodayHealthRecordActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.server.StubServer;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs under AppTestRunner with the screen qualifiers set to 360dp wide and 1200dp
 * high.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class RecordJobsTest {
    /**
     * Assigned in setUp before every test; color() and the permission grants read it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Reaches AppHost's stub server before each test; the retry test calls AppHost.server()
        // again to add its own route.
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void glucoseAndPressureShowOnHomeInTodaysRecordsAndInTheAnalysisCharts() throws Exception {
        // Two glucose readings, at 00:05 and 00:10 today, and one pressure reading at 00:30 are
        // entered; every screen that summarizes them is then checked.
        Activity main = startLoggedIn();
        assertTrue(AppHost.visibleTexts(main).contains("点击记录血糖"));
        AppHost.click(main, "点击记录血糖");
        main = enterGlucose(open(main, InputDataBloodGlucoseActivity.class), "5.2", "空腹", 5, "早饭前");
        main = enterGlucose(fromGrid(main, "血糖"), "11.0", "早餐后", 10, "早饭后");
        // The pressure save lands on its record list, so back returns to the home tab before the
        // pull refreshes it.
        main = back(assertListed(enterPressure(fromGrid(main, "血压"), "128", "82", "76"), "血压记录", "128/82"));

        pull(main.findViewById(R.id.refreshLayout));
        Activity home = main;
        // The 00:10 reading of 11.0 is the later glucose entry, so home shows it, with its period,
        // its remark and the red text color.
        AppHost.waitUntil("latest reading on home", () -> text(home, R.id.measureValueTV).equals("11.0"));
        assertEquals("早餐后", text(home, R.id.measurePeriodTV));
        assertEquals("早饭后", text(home, R.id.remarkTV));
        assertEquals(color(R.color.mall_btn_red), ((TextView) home.findViewById(R.id.measureValueTV)).getCurrentTextColor());

        Activity today = todaysRecords(main);
        RecyclerView rows = today.findViewById(R.id.rv_list);
        AppHost.waitUntil("today's records", () -> AppHost.texts(rows).containsAll(Arrays.asList("5.2", "11.0", "128/82")));
        AppHost.click(rows, "5.2");
        Activity analysis = open(today, BloodSugarAnalysisActivity.class);
        Chart<?> total = analysis.findViewById(R.id.glycemicComplianceRatePC);
        AppHost.waitUntil("compliance pie", () -> total.getData() != null);
        // One reading is counted normal and one high, which gives the two equal halves of the
        // compliance pie.
        assertEquals(Arrays.asList(50f, 50f), values(total));
        assertEquals(Arrays.asList(color(R.color.pie_blue), color(R.color.pie_red)), colors(total));
        // 11.0 and 5.2 are the two readings, and 8.1 is their mean: (5.2 + 11.0) / 2 = 8.1.
        assertEquals(Arrays.asList(11.0f, 5.2f, 8.1f), values(analysis.findViewById(R.id.bloodSugarRangeBC)));
        assertEquals("正常 1次", text(analysis, R.id.fastingAnalysisNormalTV));
        assertEquals("偏高 1次", text(analysis, R.id.afterTheMealAnalysisHighTV));
        AppHost.waitUntil("day detail", () -> AppHost.texts(analysis.findViewById(R.id.detailsSLV)).containsAll(Arrays.asList("5.2", "11.0")));
    }

    @Test
    public void pressureIsEditedFromItsListAndDeletedByALongPress() throws Exception {
        // The edit screen opens filled with the saved reading, including the remark that
        // enterPressure always types.
        Activity list = assertListed(enterPressure(fromGrid(startLoggedIn(), "血压"), "128", "82", "76"), "血压记录", "128/82");
        AppHost.click(list.findViewById(R.id.recycler_view), "128/82");
        Activity edit = open(list, InputDataBloodPressureActivity.class);
        assertEquals(Arrays.asList("128", "82", "76", "饭后"), Arrays.asList(text(edit, R.id.et_max_value),
                text(edit, R.id.et_min_value), text(edit, R.id.et_pulse), text(edit, R.id.et_remark)));
        type(edit, R.id.et_max_value, "135");
        // After the high value is changed to 135, the list shows the edited row in place of the
        // old one, not beside it.
        RecyclerView editedRows = assertListed(save(edit), "血压记录", "135/82").findViewById(R.id.recycler_view);
        assertFalse(AppHost.texts(editedRows).contains("128/82"));

        AppHost.row(editedRows, "135/82").performLongClick();
        // The idle lets the long press open its confirmation dialog before the latest dialog is
        // read.
        AppHost.idle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗?", ((TextView) confirm.findViewById(R.id.titleTV)).getText().toString());
        confirm.findViewById(R.id.okBT).performClick();
        AppHost.waitUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waits on the adapter count because the row goes away only after the delete reply.
        AppHost.waitUntil("list emptied", () -> editedRows.getAdapter().getItemCount() == 0);
    }

    /** A delete that the unavailable server makes retry is not sent again once the user has left the list. */
    @Test
    public void aDeleteRetryingWhenTheUserLeavesTheListIsNotSentAgain() throws Exception {
        // Counts each delete request the stub receives; each one is answered with a 503 and an
        // empty body.
        AtomicInteger deletes = new AtomicInteger();
        AppHost.server().on("ncds-api.example", "/diabetes/bloodPressure/delete", call -> {
            deletes.incrementAndGet();
            return new StubServer.Reply(503, "text/plain", new byte[0]);
        });
        Activity list = assertListed(enterPressure(fromGrid(startLoggedIn(), "血压"), "128", "82", "76"), "血压记录", "128/82");
        AppHost.row(list.findViewById(R.id.recycler_view), "128/82").performLongClick();
        AppHost.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBT).performClick();
        AppHost.waitUntil("delete sent", () -> deletes.get() == 1);
        // The case under test: the user leaves the list while the delete is still failing.
        back(list);

        // The six-second sleep gives any scheduled retry time to fire; the count must stay at the
        // one request sent before leaving.
        Thread.sleep(6000);
        AppHost.idle(100);
        assertEquals(1, deletes.get());
    }

    @Test
    public void pressureListHeadsEachDayWhenTwoReadingsFallAWeekApartInOneMonth() throws Exception {
        Activity main = startLoggedIn();
        // first is day 1 of last month and weekLater is day 8 of the same month, both at the
        // current time of day, so the two readings share a month but not a day.
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar weekLater = (Calendar) first.clone();
        weekLater.add(Calendar.DAY_OF_MONTH, 7);
        // Readings are saved straight through the API so their times can lie in past days, which
        // pickTime cannot set because it only turns the hour and minute.
        recordPressure(first.getTimeInMillis(), "128");
        recordPressure(weekLater.getTimeInMillis(), "135");

        Activity today = todaysRecords(main);
        AppHost.click(today.findViewById(R.id.rv_list), "血压");
        Activity list = assertListed(open(today, DataAnalysisActivity.class), "血压记录",
                "135/80", "128/80", day(weekLater), day(first));
        List<String> shown = AppHost.texts(list.findViewById(R.id.recycler_view));
        // Expected order is newest day first, each day's header above its reading: day 8's header,
        // 135/80, day 1's header, 128/80. The message prints the whole list if the order is wrong.
        assertTrue(shown.toString(), shown.indexOf(day(weekLater)) < shown.indexOf("135/80")
                && shown.indexOf("135/80") < shown.indexOf(day(first)) && shown.indexOf(day(first)) < shown.indexOf("128/80"));
    }

    @Test
    public void aLongPressureListLoadsItsNextPageWhenPulledUpAtItsEnd() throws Exception {
        Activity main = startLoggedIn();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        // Twenty readings on one day, a minute apart: i = 0 is 12:00 with high 100, and i = 19 is
        // 11:41 with high 119.
        for (int i = 0; i < 20; i++) {
            recordPressure(yesterday.getTimeInMillis() - i * 60000L, String.valueOf(100 + i));
        }

        Activity today = todaysRecords(main);
        AppHost.click(today.findViewById(R.id.rv_list), "血压");
        Activity list = assertListed(open(today, DataAnalysisActivity.class), "血压记录", "100/80");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        AppHost.waitUntil("first page", () -> rows.getAdapter().getItemCount() == 16);
        // Scrolling to the last loaded row first puts the list at its end, so the drag that
        // follows pulls up past the end.
        rows.scrollToPosition(15);
        AppHost.idle(50);
        SmartRefreshLayout layout = list.findViewById(R.id.smart_refresh_layout);
        // Starts three quarters of the way down the layout and moves 300dp upward, converted to
        // pixels by the display density.
        AppHost.drag(layout, layout.getHeight() * 3 / 4f, -300 * layout.getResources().getDisplayMetrics().density);
        AppHost.waitUntil("second page", () -> rows.getAdapter().getItemCount() == 22);
        rows.scrollToPosition(21);
        // The reading with high 119, the oldest of the twenty, is checked once the second page is
        // in.
        assertListed(list, "血压记录", "119/80");
    }

    @Test
    public void bmiHbA1cAndDrugUseAreSavedFromTheRecordsGridAndListedInTheirAnalysis() throws Exception {
        Activity main = startLoggedIn();
        Activity bmi = fromGrid(main, "身高体重");
        type(bmi, R.id.tv_height, "175");
        type(bmi, R.id.tv_weight, "70");
        // BMI is weight over height squared: 70 / 1.75² = 70 / 3.0625 ≈ 22.86, shown to one
        // decimal as 22.9.
        assertEquals("22.9 正常", text(bmi, R.id.tv_bmi));
        back(assertListed(save(bmi), "身高体重记录", "175/70", "BMI 22.9 正常"));

        Activity hba1c = fromGrid(main, "糖化");
        type(hba1c, R.id.ed_value, "6.8");
        back(assertListed(save(hba1c), "糖化血红蛋白记录", "糖化血红蛋白", "6.8"));

        Activity drug = fromGrid(main, "用药");
        AppHost.click(drug, "口服药");
        Dialog picker = ShadowDialog.getLatestDialog();
        // Turns the picker's first wheel to the insulin entry, and the unit label becomes U.
        AppHost.turn(AppHost.wheels(picker).get(0), "胰岛素");
        AppHost.click(picker.getWindow().getDecorView(), "确定");
        assertEquals("U", text(drug, R.id.tv_drug_unit));
        type(drug, R.id.et_drug_value, "门冬胰岛素");
        type(drug, R.id.et_drug_limit, "8");
        Activity again = fromGrid(back(assertListed(save(drug), "用药记录", "门冬胰岛素", "8", "(U)")), "用药");
        // Tapping the entry built from the earlier drug name, dose and unit refills the screen, so
        // the second save lists the drug twice.
        AppHost.click(again, "门冬胰岛素-8U");
        RecyclerView drugs = save(again).findViewById(R.id.recycler_view);
        AppHost.waitUntil("both drug uses listed", () -> Collections.frequency(AppHost.texts(drugs), "门冬胰岛素") == 2);
        assertEquals(2, Collections.frequency(AppHost.texts(drugs), "(U)"));
    }

    @Test
    public void checkListNeedsAPhotoAndKeepsTheOneTaken() throws Exception {
        // Granted up front so the photo path runs without any permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = startLoggedIn();
        Activity checkList = fromGrid(main, "检查单");
        assertEquals("添加检查单", text(checkList, R.id.titleTV));
        // A save with no photo attached must be refused.
        tap(checkList, R.id.btn_save);
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());

        AppHost.click(checkList, "添加图片");
        Intent pick = shadowOf(app).getNextStartedActivity();
        // The screen the check-list asked for is started by hand from its intent, passed through a
        // parcel by delivered().
        Activity wrapper = AppHost.start(delivered(pick));
        tap(wrapper, R.id.take_photos);
        ShadowActivity.IntentForResult shot;
        // Skips other for-result starts until the camera capture intent appears.
        do {
            shot = shadowOf(wrapper).getNextStartedActivityForResult();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.intent.getAction()));
        // Writes a 4×4 PNG to the output uri that the capture intent names, before the capture
        // result is returned.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(wrapper).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertTrue(wrapper.isFinishing());
        // The wrapper's result code and intent go back to the check-list screen under its original
        // pick intent, as happens when a started screen finishes.
        shadowOf(checkList).receiveResult(pick, shadowOf(wrapper).getResultCode(), shadowOf(wrapper).getResultIntent());
        AppHost.idle(50);
        RecyclerView images = checkList.findViewById(R.id.recycler_view);
        assertEquals(2, images.getAdapter().getItemCount());
        type(checkList, R.id.et_remark, "血常规");
        Activity list = save(checkList);
        assertListed(list, "检查单记录", "检查单", "1", "(张)");

        AppHost.click(list.findViewById(R.id.recycler_view), "检查单");
        Activity detail = open(list, InputDataCheckListActivity.class);
        AppHost.waitUntil("stored photo", () -> text(detail, R.id.et_remark).equals("血常规"));
        RecyclerView stored = detail.findViewById(R.id.recycler_view);
        assertEquals(2, stored.getAdapter().getItemCount());
        // The first stored item's path must contain the stub server's record image path, so the
        // detail screen shows the uploaded photo.
        assertTrue(((CheckListAdapter) stored.getAdapter()).getDatas().get(0).contains("/stub/record/image/"));
    }

    @Test
    public void sugarGoalIsCheckedSavedAndJudgesReadingsOnInputHomeAndAnalysis() throws Exception {
        Activity main = startLoggedIn();
        AppHost.click(main, "我的");
        AppHost.click(main, "控糖目标");
        Activity goal = open(main, ControlSugarGoalActivity.class);
        // 10.0 is the post-meal goal loaded before any change.
        AppHost.waitUntil("goal shown", () -> text(goal, R.id.postprandial_blood_glucose_content).equals("10.0"));
        type(goal, R.id.fasting_blood_glucose_content, "");
        AppHost.click(goal, "保存");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // A lower bound of 6.5 above the fasting upper bound of 6.0 must be refused as out of
        // range.
        type(goal, R.id.min_blood_glucose_content, "6.5");
        type(goal, R.id.fasting_blood_glucose_content, "6.0");
        AppHost.click(goal, "保存");
        assertEquals("超出血糖录入范围", ShadowToast.getTextOfLatestToast());
        // With 4.0, 6.0 and 8.0 the goal is valid; the save closes the goal screen and main shows
        // again.
        type(goal, R.id.min_blood_glucose_content, "4.0");
        type(goal, R.id.postprandial_blood_glucose_content, "8.0");
        AppHost.click(goal, "保存");
        main = AppHost.followUntil(goal, shown -> shown instanceof MainActivity);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        AppHost.click(main, "首页");
        AppHost.click(main, "点击记录血糖");
        Activity glucose = open(main, InputDataBloodGlucoseActivity.class);
        AppHost.click(glucose, "空腹");
        type(glucose, R.id.tv_value, "6.5");
        // While it is typed, 6.5 keeps the input's usual color; it is judged against the new goal
        // on home and in the analysis.
        assertEquals(color(R.color.color_input), ((TextView) glucose.findViewById(R.id.tv_value)).getCurrentTextColor());
        main = enterGlucose(glucose, "6.5", "空腹", 5, "");
        pull(main.findViewById(R.id.refreshLayout));
        Activity home = main;
        AppHost.waitUntil("reading on home", () -> text(home, R.id.measureValueTV).equals("6.5"));
        // 6.5 is above the fasting upper bound of 6.0, so home shows it in red and the analysis
        // counts one high fasting reading with an all-red fasting pie.
        assertEquals(color(R.color.mall_btn_red), ((TextView) home.findViewById(R.id.measureValueTV)).getCurrentTextColor());

        Activity today = todaysRecords(main);
        AppHost.click(today.findViewById(R.id.rv_list), "6.5");
        Activity analysis = open(today, BloodSugarAnalysisActivity.class);
        AppHost.waitUntil("fasting judged", () -> text(analysis, R.id.fastingAnalysisHighTV).equals("偏高 1次"));
        assertEquals("目标范围 4.0～6.0 mmol/L", text(analysis, R.id.bloodRangeTV));
        assertEquals(Arrays.asList(color(R.color.pie_red)), colors(analysis.findViewById(R.id.fastingAnalysisPC)));
    }

    @Test
    public void emptyAndOutOfRangeValuesAreRefusedByTheInputChecks() throws Exception {
        Activity main = startLoggedIn();
        AppHost.click(main, "记录");
        Activity records = open(main, RecordsActivity.class);
        Activity glucose = entry(records, "血糖");
        // An empty value is refused on save.
        tap(glucose, R.id.btn_save);
        assertEquals("请输入正确的血糖值", ShadowToast.getTextOfLatestToast());
        // 40 is refused as soon as it is typed: the toast shows and the field is cleared, with no
        // save.
        type(glucose, R.id.tv_value, "40");
        assertEquals("超出血糖录入范围", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(glucose, R.id.tv_value));
        // A lone dot gets past typing but not past the save.
        type(glucose, R.id.tv_value, ".");
        tap(glucose, R.id.btn_save);
        assertEquals("请输入正确的血糖值", ShadowToast.getTextOfLatestToast());
        // Back returns the same records grid object, which the later entries reuse.
        assertTrue(back(glucose) == records);

        Activity pressure = entry(records, "血压");
        type(pressure, R.id.et_max_value, "128");
        tap(pressure, R.id.btn_save);
        assertEquals("请输入正确的低压", ShadowToast.getTextOfLatestToast());
        type(pressure, R.id.et_min_value, "82");
        // A pulse of 501 is one above the 0–500 range that the toast names.
        type(pressure, R.id.et_pulse, "501");
        tap(pressure, R.id.btn_save);
        assertEquals("收缩压、舒张压、脉搏范围：0-500", ShadowToast.getTextOfLatestToast());
        back(pressure);

        Activity hba1c = entry(records, "糖化");
        // 20.5 is above the 20.0 upper bound.
        type(hba1c, R.id.ed_value, "20.5");
        tap(hba1c, R.id.btn_save);
        assertEquals("糖化值为0.0-20.0", ShadowToast.getTextOfLatestToast());
        back(hba1c);

        Activity bmi = entry(records, "身高体重");
        // 250 cm is above the 240 cm height limit.
        type(bmi, R.id.tv_height, "250");
        type(bmi, R.id.tv_weight, "70");
        tap(bmi, R.id.btn_save);
        assertEquals("身高限制:30-240cm", ShadowToast.getTextOfLatestToast());
        back(bmi);
        tap(records, R.id.nextRL);
        main = AppHost.follow(records, 100);

        Activity today = todaysRecords(main);
        RecyclerView rows = today.findViewById(R.id.rv_list);
        // Nothing was saved, so each row laid out in today's records must show the no-data text.
        AppHost.waitUntil("today's records loaded", () -> rows.getAdapter().getItemCount() == 8);
        for (View row : children(rows)) {
            assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains("暂无数据"));
        }
    }

    // ---- what a person does on the screens ----

    /** A fresh phone registered with the account endpoints and logged in, then the program started to its home tab. */
    private Activity startLoggedIn() throws Exception {
        AppHost.logInNewPhone();
        // Waits for the account service to report the login before the launch, so the app starts
        // logged in.
        AppHost.waitUntil("logged in", () -> AccountService.getInstance().isLogin());
        // Follows the launched screen to the one it opens, which must be the main screen.
        Activity main = AppHost.follow(AppHost.launch(), 3500);
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** Fills the glucose screen: value, period, the time at 00:minute today, remark; saves and returns to the home tab. */
    private static Activity enterGlucose(Activity glucose, String value, String period, int minute, String remark) throws Exception {
        assertEquals("血糖记录", text(glucose, R.id.titleTV));
        type(glucose, R.id.tv_value, value);
        AppHost.click(glucose, period);
        // The period is chosen by clicking its label; the remark may be empty, as the goal test
        // passes it.
        pickTime(glucose, minute);
        type(glucose, R.id.et_remark, remark);
        Activity shown = save(glucose);
        // A glucose save returns to the main screen, while pressure, BMI, HbA1c, drug and
        // check-list saves in these tests land on a record list.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown instanceof MainActivity);
        return shown;
    }

    /** Fills the pressure screen with a remark and the time at 00:30 today, saves, and returns the screen that follows. */
    private static Activity enterPressure(Activity pressure, String high, String low, String pulse) throws Exception {
        assertEquals("血压记录", text(pressure, R.id.titleTV));
        type(pressure, R.id.et_max_value, high);
        type(pressure, R.id.et_min_value, low);
        type(pressure, R.id.et_pulse, pulse);
        pickTime(pressure, 30);
        type(pressure, R.id.et_remark, "饭后");
        // Returns whatever follows the save; callers check it with assertListed.
        return save(pressure);
    }

    /** A pressure reading of high/80, pulse 70, saved through the app's own request as its pressure screen sends it. */
    private static void recordPressure(long time, String high) {
        List<String> saved = new ArrayList<>();
        // Arguments are high, low, pulse, the time in milliseconds as text, and an empty remark;
        // the pretreated reply is collected into saved.
        ApiClient.getDiabetesApi().bloodPressureAdd(high, "80", "70", String.valueOf(time), "")
                 .map(ApiClient::pretreat).subscribe(saved::add);
        // The reply can arrive later, so the wait polls until it has been added.
        AppHost.waitUntil("pressure " + high + " saved", () -> !saved.isEmpty());
    }

    /** Opens the time row's picker and sets 00:minute of today. */
    private static void pickTime(Activity screen, int minute) {
        // The idle lets the click open the picker before the latest dialog is read.
        screen.findViewById(R.id.rl_time).performClick();
        AppHost.idle(50);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = AppHost.wheels(picker);
        // Wheels 3 and 4 hold the hour and the minute; the earlier wheels are left at today.
        AppHost.turn(wheels.get(3), "0时");
        AppHost.turn(wheels.get(4), minute + "分");
        AppHost.click(picker.getWindow().getDecorView(), "确定");
    }

    private static Activity save(Activity screen) throws Exception {
        tap(screen, R.id.btn_save);
        // Returns the first screen after the tap that is neither the saved screen nor already
        // finishing.
        return AppHost.followUntil(screen, shown -> shown != screen && !shown.isFinishing());
    }

    private static Activity fromGrid(Activity main, String entry) throws Exception {
        AppHost.click(main, "记录");
        // Opens the records grid through the main screen's tab each time, so main must be the
        // screen passed in.
        return entry(open(main, RecordsActivity.class), entry);
    }

    private static Activity entry(Activity records, String entry) throws Exception {
        AppHost.click(records, entry);
        Activity shown = AppHost.follow(records, 200);
        // Fails if the click opened nothing new.
        assertTrue(shown != records);
        return shown;
    }

    /** Mine, its health-analysis entry: today's records. */
    private static Activity todaysRecords(Activity main) throws Exception {
        AppHost.click(main, "我的");
        AppHost.click(main, "健康分析");
        Activity today = open(main, TodayHealthRecordActivity.class);
        assertTrue(AppHost.visibleTexts(today).contains("今日记录"));
        return today;
    }

    private static Activity assertListed(Activity list, String title, String... shown) {
        // Every record list is a DataAnalysisActivity, told apart by its title.
        assertTrue(list instanceof DataAnalysisActivity);
        assertEquals(title, text(list, R.id.titleTV));
        // Waits because rows load after the screen opens; all the given texts must appear, in any
        // order.
        AppHost.waitUntil(title + " lists " + Arrays.toString(shown),
                () -> AppHost.texts(list.findViewById(R.id.recycler_view)).containsAll(Arrays.asList(shown)));
        return list;
    }

    /** The title bar's back: the screen closes and the one below shows again. */
    private static Activity back(Activity screen) throws Exception {
        tap(screen, R.id.backRL);
        Activity below = AppHost.follow(screen, 100);
        // Checks both that the screen is closing and that another screen took its place.
        assertTrue(screen.isFinishing() && below != screen);
        return below;
    }

    /** Pulls the refresh layout down, as a finger does. */
    private static void pull(SmartRefreshLayout layout) {
        // Starts a quarter of the way down the layout and moves 300dp downward, converted to
        // pixels by the display density.
        AppHost.drag(layout, layout.getHeight() / 4f, 300 * layout.getResources().getDisplayMetrics().density);
        AppHost.idle(100);
    }

    // ---- the host's part ----

    private static Activity open(Activity shown, Class<? extends Activity> expected) throws Exception {
        Activity next = AppHost.follow(shown, 200);
        // Fails unless the next screen is exactly the expected class; a subclass does not match.
        assertEquals(expected, next.getClass());
        return next;
    }

    /** A tap on a view of the screen; the app's click debouncing lets the next tap through once the looper runs. */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppHost.idle(50);
    }

    /** The intent as the started screen receives it: through a parcel, as the system hands it over. */
    private static Intent delivered(Intent intent) {
        // Writing the intent to a parcel and reading it back makes the copy's extras go through
        // unmarshalling, as on a real delivery.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The test's class loader lets the copy's parcelable extras of the app's own classes be
        // read.
        copy.setExtrasClassLoader(RecordJobsTest.class.getClassLoader());
        return copy;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // setText fires the field's text watchers; the idle lets whatever they schedule run before
        // the next step.
        AppHost.idle(50);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A day's header as the record lists show it. */
    private static String day(Calendar day) {
        // Formats the date followed by the full weekday name, in the default locale.
        return new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault()).format(day.getTime());
    }

    private int color(int id) {
        // Needs app from setUp, so unlike the other helpers it is an instance method.
        return ContextCompat.getColor(app, id);
    }

    private static List<Float> values(Chart<?> chart) {
        List<Float> values = new ArrayList<>();
        // Reads only the first data set, in entry order.
        for (Object entry : ((DataSet<?>) chart.getData().getDataSets().get(0)).getValues()) {
            values.add(((Entry) entry).getY());
        }
        return values;
    }

    private static List<Integer> colors(Chart<?> chart) {
        DataSet<?> set = (DataSet<?>) chart.getData().getDataSets().get(0);
        List<Integer> colors = new ArrayList<>();
        // One color per entry of the first data set, in entry order.
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
        }
        return colors;
    }

    private static List<View> children(ViewGroup group) {
        List<View> children = new ArrayList<>();
        // Collects only the views currently laid out as children, not every adapter item.
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        return children;
    }
}
