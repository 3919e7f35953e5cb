/*
 * Robolectric tests of finding doctors: a department list with its sort and filter popups, the
 * department grid, search by name with a stored history, the doctor detail with its timetable, and
 * the my-doctors screen that needs a login. Screens are reached by starting the intent that the
 * previous screen recorded, through nextIntent and open, instead of following a running activity.
 * The search screen is kept in the search controller so that one instance can search several times
 * and be paused and resumed between searches. Only the my-doctors test logs in; startProgram only
 * brings the servers up.
 */
package com.ralvonia.medicalinterrogation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;
import com.ralvonia.diabete.ui.interrogation.activity.MyDoctorActivity;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.activity.DoctorDepartmentSortActivity;
import com.ralvonia.medicalinterrogation.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogation.ui.activity.DoctorListActivity;
import com.ralvonia.medicalinterrogation.ui.activity.DoctorSearchActivity;
import com.ralvonia.medicalinterrogation.ui.activity.ReceptionTimeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import ralvonia.com.login.ui.activity.UserLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class DoctorJobsTest {
    private Application app;
    /**
     * Set in the department test before search() is called; search() and the history checks all
     * act on this one kept instance.
     */
    private ActivityController<DoctorSearchActivity> search;

    @Before
    public void startProgram() throws Exception {
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void endocrinologyDoctorsAreListedSortedAndFiltered() throws Exception {
        // A bare AppCompatActivity serves only as the context that ActivitySvc starts the list
        // from.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivitySvc.startDoctorListActivity(host, "1", "4", "内分泌科");
        Activity list = open(DoctorListActivity.class);
        assertTrue(AppHost.visibleTexts(list).contains("内分泌科医生"));
        RecyclerView doctors = list.findViewById(R.id.doctorListRV);
        untilNames(doctors, "赵敏", "王立群", "陈静", "孙伟", "刘洋");
        // A free doctor's row shows 免费, while a paid doctor's row shows the fee per consultation,
        // for example 30元/次.
        assertTrue(AppHost.texts(AppHost.row(doctors, "陈静")).containsAll(Arrays.asList("免费", "860人已问诊", "好评率：98")));
        assertTrue(AppHost.texts(AppHost.row(doctors, "王立群")).contains("30元/次"));

        list.findViewById(R.id.mallSortDefaultLL).performClick();
        AppHost.click(popup().getContentView(), "咨询人次");
        // Sorting by 咨询人次 moves 刘洋 ahead of 孙伟 and leaves the first three in place; the sort label
        // then shows the chosen option.
        untilNames(doctors, "赵敏", "王立群", "陈静", "刘洋", "孙伟");
        assertEquals("咨询人次", text(list, R.id.mallSortDefaultTV));

        list.findViewById(R.id.mallSortSalePriceLL).performClick();
        // The first price tap puts the free doctors 陈静 and 孙伟 first. The second tap turns the
        // direction around, but the two free doctors keep their relative order as a tie.
        untilNames(doctors, "陈静", "孙伟", "刘洋", "王立群", "赵敏");
        list.findViewById(R.id.mallSortSalePriceLL).performClick();
        untilNames(doctors, "赵敏", "王立群", "刘洋", "陈静", "孙伟");

        list.findViewById(R.id.mallSaleAmountLL).performClick();
        View filter = popup().getContentView();
        // On a list opened for one department, the filter popup hides its department section.
        assertEquals(View.GONE, filter.findViewById(R.id.departmentLL).getVisibility());
        assertTrue(AppHost.texts(filter).containsAll(Arrays.asList("免费", "20元以下", "20-50元", "住院医师")));
        AppHost.click(filter, "20-50元");
        AppHost.click(filter, "主任医师");
        AppHost.click(filter, "确定");
        // 20-50元 together with 主任医师 leaves only 赵敏 and 王立群.
        untilNames(doctors, "赵敏", "王立群");

        list.findViewById(R.id.mallSaleAmountLL).performClick();
        filter = popup().getContentView();
        // 重置 clears the previous price and title choices, so only 免费 applies and the list keeps 陈静
        // and 孙伟.
        AppHost.click(filter, "重置");
        AppHost.click(filter, "免费");
        AppHost.click(filter, "确定");
        untilNames(doctors, "陈静", "孙伟");
    }

    @Test
    public void departmentListsItsDoctorsAndSearchByNameKeepsHistory() throws Exception {
        Activity departments = AppHost.start(new Intent(app, DoctorDepartmentSortActivity.class));
        AbsListView grid = departments.findViewById(R.id.gvDoctorDepartment);
        AppHost.waitUntil("departments", () -> grid.getChildCount() == 4);
        assertEquals(Arrays.asList("内科", "外科", "眼科", "营养科"), AppHost.texts(grid));
        // The first grid item is 内科, whose list covers more doctors than the 内分泌科 list.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity internal = open(DoctorListActivity.class);
        assertTrue(AppHost.visibleTexts(internal).contains("内科医生"));
        untilNames(internal.findViewById(R.id.doctorListRV), "赵敏", "周红", "王立群", "陈静", "吴刚", "孙伟", "刘洋");

        departments.findViewById(R.id.llSearch).performClick();
        // The search screen is built from the intent the department screen recorded, inside a
        // controller so that it can be paused and resumed later.
        search = Robolectric.buildActivity(DoctorSearchActivity.class, nextIntent(DoctorSearchActivity.class)).setup();
        // The button reads 取消 while the keyword is empty and turns into 搜索 once text is typed.
        assertEquals("取消", text(search.get(), R.id.tv_search));
        Activity found = search("陈静");
        untilNames(found.findViewById(R.id.doctorListRV), "陈静");
        assertTrue(AppHost.visibleTexts(found).contains("找医生"));
        search("赵敏");
        // The history lists the newest search first.
        assertEquals(Arrays.asList("赵敏", "陈静"), history(search.get()));

        AbsListView historyList = search.get().findViewById(R.id.lv_doctor_search_history);
        // Tapping the second entry, 陈静, searches again; a freshly started search screen then lists
        // 陈静 first, so a repeated search moves to the top.
        historyList.performItemClick(historyList.getChildAt(1), 1, 1);
        untilNames(open(DoctorListActivity.class).findViewById(R.id.doctorListRV), "陈静");
        DoctorSearchActivity again = (DoctorSearchActivity) AppHost.start(new Intent(app, DoctorSearchActivity.class));
        assertEquals(Arrays.asList("陈静", "赵敏"), history(again));

        historyList = again.findViewById(R.id.lv_doctor_search_history);
        // Each row's delete icon removes only that entry, here 赵敏.
        historyList.getChildAt(1).findViewById(R.id.ivDeleteHistory).performClick();
        assertEquals(Collections.singletonList("陈静"), history(again));
        again.findViewById(R.id.ll_clear_history).performClick();
        AppHost.idle(50);
        assertEquals(View.GONE, again.findViewById(R.id.ll_clear_history).getVisibility());
        // After 清空, a freshly started search screen also shows no history, so the clearing reaches
        // the stored history, not just this screen.
        assertTrue(history((DoctorSearchActivity) AppHost.start(new Intent(app, DoctorSearchActivity.class))).isEmpty());
    }

    @Test
    public void detailShowsTheDoctorAppraisalsAndTimetable() throws Exception {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivitySvc.startDoctorListActivity(host, "1", "4", "内分泌科");
        RecyclerView doctors = open(DoctorListActivity.class).findViewById(R.id.doctorListRV);
        untilNames(doctors, "赵敏", "王立群", "陈静", "孙伟", "刘洋");
        AppHost.row(doctors, "王立群").performClick();
        Activity detail = open(DoctorDetailActivity.class);
        AppHost.waitUntil("detail", () -> "王立群".equals(text(detail, R.id.tv_doctor_name)));
        assertEquals("内分泌科", text(detail, R.id.tv_doctor_department));
        assertEquals("主任医师", text(detail, R.id.tv_doctor_job_desc));
        assertEquals("示例市第一人民医院", text(detail, R.id.tv_hospital));
        assertEquals("30", text(detail, R.id.tv_price));
        assertEquals("100", text(detail, R.id.tv_good_assessment_rate));
        assertEquals("1260", text(detail, R.id.tv_interrogation_count));
        assertEquals("糖尿病、甲状腺疾病、骨质疏松的诊治", text(detail, R.id.tvDoctorGoodAt));
        assertEquals("图文咨询（30.0元/次）", text(detail, R.id.tvAsk));
        assertEquals("用户评价（2）", text(detail, R.id.tvUserEvaluate));
        List<String> appraisals = AppHost.texts(detail.findViewById(R.id.recycler));
        assertTrue(appraisals.contains("医生解答很耐心，调整用药后血糖平稳了。"));
        // The appraisals are asserted in order, with the first text above the second.
        assertTrue(appraisals.indexOf("医生解答很耐心，调整用药后血糖平稳了。") < appraisals.indexOf("回复及时，建议很实用。"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_rest).getVisibility());
        // The rest banner shows the doctor's consultation times, and tapping it opens the
        // timetable.
        assertEquals("医生今日休息，出诊：周一上午、周四上午晚上、周日上午", text(detail, R.id.tv_tip));

        detail.findViewById(R.id.rl_rest).performClick();
        Activity timetable = open(ReceptionTimeActivity.class);
        ViewGroup slots = timetable.findViewById(R.id.col_0);
        // Column 0 holds three slot rows, each with a name and a time range, which gives six
        // texts.
        AppHost.waitUntil("timetable", () -> slots.getChildCount() == 3);
        assertEquals(Arrays.asList("上午", "08:00-12:00", "下午", "13:30-17:30", "晚上", "18:00-21:00"), AppHost.texts(slots));
        // 21 flags, three per day (morning, afternoon, evening), with the day index counted from
        // Monday.
        String week = "100000000101000000100";
        // DAY_OF_WEEK counts Sunday as 1 and Saturday as 7, so (d + 5) % 7 gives Monday 0 and
        // Sunday 6; a Thursday, d = 5, gives 3.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int col = 0; col < 2; col++) {
            ViewGroup cells = timetable.findViewById(col == 0 ? R.id.col_1 : R.id.col_2);
            for (int slot = 0; slot < 3; slot++) {
                // Columns 1 and 2 are today and tomorrow. On a Thursday, column 0 with slot 0
                // reads flag 9, which is '1', so that cell must read 接诊.
                boolean receives = week.charAt((today + col) % 7 * 3 + slot) == '1';
                // Only the last three children of each column are slot cells, so earlier children
                // are skipped.
                assertEquals(receives ? "接诊" : "", ((TextView) cells.getChildAt(cells.getChildCount() - 3 + slot)).getText().toString());
            }
        }
    }

    @Test
    public void myDoctorsAsksForLoginFirstThenListsTheDoctorAdded() throws Exception {
        Activity mine = AppHost.start(new Intent(app, MyDoctorActivity.class));
        // Without a login the screen starts UserLoginActivity and adds no fragment.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((MyDoctorActivity) mine).getSupportFragmentManager().getFragments().isEmpty());

        login();
        AppHost.waitUntil("my doctors", () -> AppHost.visibleTexts(mine).contains("我的医生"));
        // The detail is opened straight from a DoctorDelivery for doctor 1004, whose name is 赵敏.
        Activity detail = AppHost.start(new Intent(app, DoctorDetailActivity.class).putExtras(
                deliveryTo(new Intent(), "1004")));
        AppHost.waitUntil("detail", () -> "赵敏".equals(text(detail, R.id.tv_doctor_name)));
        AppHost.click(detail, "添加医生");
        AppHost.waitUntil("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已添加", text(detail, R.id.tvAddDoctor));

        // A freshly started my-doctors screen shows the doctor that was just added.
        Activity again = AppHost.start(new Intent(app, MyDoctorActivity.class));
        AppHost.waitUntil("赵敏 among my doctors", () -> AppHost.visibleTexts(again).contains("赵敏"));
    }

    // ---------------------------------------------------------------- the user's steps

    private static Intent deliveryTo(Intent intent, String doctorId) {
        // The detail screen reads the doctor to show from this DOCTOR_DELIVERY extra.
        return intent.putExtra("DOCTOR_DELIVERY",
                com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery.newBuilder().setDoctorId(doctorId).build());
    }

    /** Types a name on the search screen, taps search and returns the list it opens. */
    private Activity search(String name) throws Exception {
        ((EditText) search.get().findViewById(R.id.mi_etKeyword)).setText(name);
        assertEquals("搜索", text(search.get(), R.id.tv_search));
        search.get().findViewById(R.id.tv_search).performClick();
        Activity list = open(DoctorListActivity.class);
        // Pausing and resuming the kept search screen runs its resume step before the next search
        // or history read.
        search.pause().resume();
        return list;
    }

    private static List<String> history(DoctorSearchActivity search) {
        // Idles first so that the history list reflects the latest change before its rows are
        // read.
        AppHost.idle(50);
        return AppHost.rowTexts(search.findViewById(R.id.lv_doctor_search_history), R.id.tv_search_tips);
    }

    /** Registers a new phone with the stand-in's account service and logs it in as the login screen does. */
    private static void login() throws Exception {
        // Unlike the consultation tests, this does not wait for the chat client; a short idle is
        // enough here.
        AppHost.logInNewPhone();
        AppHost.idle(100);
    }

    // ---------------------------------------------------------------- the host's part

    private Intent nextIntent(Class<? extends Activity> expected) {
        // Fails at once when the next started screen is of another class, so a wrong navigation
        // shows up here rather than later.
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Activity open(Class<? extends Activity> expected) throws Exception {
        // Runs the recorded intent as a real activity, then idles so that its first load can
        // start.
        Activity activity = AppHost.start(nextIntent(expected));
        AppHost.idle(50);
        return activity;
    }

    private PopupWindow popup() {
        AppHost.idle(50);
        // Returns the popup most recently shown by the app, which must still be showing.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void untilNames(RecyclerView list, String... names) {
        // The failure message includes the names actually shown, so a mismatch in order is
        // visible.
        AppHost.waitUntil("doctors " + Arrays.toString(names) + " (shown " + names(list) + ")",
                () -> names(list).equals(Arrays.asList(names)));
    }

    private static List<String> names(RecyclerView list) {
        return AppHost.rowTexts(list, R.id.tvDoctorName);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
