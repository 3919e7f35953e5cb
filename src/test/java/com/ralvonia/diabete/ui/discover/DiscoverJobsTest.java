/*
 * Drives the discover screens end to end against the stub server started in setUp: the knowledge
 * list, article search and sharing, the food library and the meal totals. Each test starts screens
 * through AppHost, clicks, and waits on what the screens show. The helpers at the end stand in for
 * a person: typing a search, pulling a list, and carrying a finished screen's result back to the
 * screen that opened it. The WebView renders nothing here, so web pages are fetched over HTTP from
 * the same server instead.
 */
package com.ralvonia.diabete.ui.discover;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.discover.activity.ControlSugarKnowledgeActivity;
import com.ralvonia.diabete.ui.discover.activity.FoodAnalysisActivity;
import com.ralvonia.diabete.ui.discover.activity.FoodLibraryActivity;
import com.ralvonia.diabete.ui.discover.fragment.SugarControlKnowledgeFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.server.DiscoverRoutes;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifier sets a 360dp by 1200dp screen, so lists lay out more rows at once for the text
 * lookups over the view tree.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DiscoverJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Called before any screen starts so that its requests find the server; call below takes
        // its address from the same method.
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void knowledgeListPagesAndEachClassTabListsItsOwnArticles() throws Exception {
        Activity news = AppHost.start(new Intent(app, ControlSugarKnowledgeActivity.class));
        RecyclerView list = news.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = news.findViewById(R.id.refreshLayout);
        // The adapter holds one row besides the articles. Pages of 15 over 41 articles give 15,
        // then 30, then 41.
        AppHost.waitUntil("first page", () -> list.getAdapter().getItemCount() == 1 + 15);
        pull(refresh, true);
        AppHost.waitUntil("second page", () -> list.getAdapter().getItemCount() == 1 + 30);
        pull(refresh, true);
        AppHost.waitUntil("last page", () -> list.getAdapter().getItemCount() == 1 + 41);
        // A pull past the last page must load nothing: after 300 ms of idling, the count is still
        // 41 plus one.
        pull(refresh, true);
        AppHost.idle(300);
        assertEquals(1 + 41, list.getAdapter().getItemCount());
        // Pulling down refreshes, and the list falls back to the first page alone.
        pull(refresh, false);
        AppHost.waitUntil("refreshed", () -> list.getAdapter().getItemCount() == 1 + 15);

        AppHost.click(news, "常识");
        Activity encyclopedia = AppHost.follow(news, 300);
        assertEquals("常识", ((TextView) encyclopedia.findViewById(R.id.titleTV)).getText().toString());
        AppHost.click(encyclopedia, "并发症");
        // All three tab titles stay visible, and the click moved the pager to the second one.
        assertTrue(AppHost.visibleTexts(encyclopedia).containsAll(Arrays.asList("基础知识", "并发症", "血糖监测")));
        assertEquals(1, ((ViewPager) encyclopedia.findViewById(R.id.sugarControlVP)).getCurrentItem());
        // Each tab's page fills its own list, and the next two asserts check that neither page
        // shows the other's article.
        AppHost.waitUntil("class pages", () -> texts(classPage(encyclopedia, 0).getView()).contains("什么是糖尿病")
                && texts(classPage(encyclopedia, 1).getView()).contains("糖尿病肾病早知道"));
        assertFalse(texts(classPage(encyclopedia, 0).getView()).contains("糖尿病肾病早知道"));
        assertFalse(texts(classPage(encyclopedia, 1).getView()).contains("什么是糖尿病"));

        AppHost.click(classPage(encyclopedia, 1).getView(), "糖尿病肾病早知道");
        Activity web = AppHost.follow(encyclopedia, 300);
        assertTrue(web instanceof WebViewActivity);
        assertTrue(loadedUrl(web).startsWith("http://sugar.example/#/Knowledge?id=9"));
    }

    @Test
    public void searchedArticleOpensWithHistoryKeptAndIsCollectedFromItsPage() throws Exception {
        // A fresh user id per run, so the collection check below sees only what this test
        // collected.
        String userId = "disc" + System.nanoTime();
        UserInfo user = new UserInfo();
        user.setUserid(userId);
        // With a user logged in, the article URL carries a userId, which is checked below.
        AccountService.getInstance().login(user);
        Activity news = AppHost.start(new Intent(app, ControlSugarKnowledgeActivity.class));
        news.findViewById(R.id.newsSearchTV).performClick();
        Activity search = AppHost.follow(news, 100);
        search(search, "血糖仪");
        AppHost.click(search.findViewById(R.id.recycler_view), "血糖仪的保养");
        Activity web = AppHost.follow(search, 300);
        String url = loadedUrl(web);
        assertTrue(url, url.startsWith("http://sugar.example/#/Knowledge?id=16") && url.contains("userId=" + userId));

        String page = get(url.replace("/#/", "/"));
        // Takes the page's first form: group 1 is its action path and group 2 its inner markup.
        // The dot does not cross line breaks, so the form must sit on one line.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">(.*?)</form>").matcher(page);
        assertTrue(page, form.find());
        FormBody.Builder fields = new FormBody.Builder();
        // Every name/value pair inside the form is posted as it stands, in page order, empty
        // values included.
        Matcher input = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(form.group(2));
        while (input.find()) {
            fields.add(input.group(1), input.group(2));
        }
        post(form.group(1), fields.build());
        // The server now lists article 16 as collected for this user, and the article's page then
        // shows the collected label.
        assertTrue(DiscoverRoutes.collectedBy(userId).contains(16));
        assertTrue(get(url.replace("/#/", "/")).contains("已收藏"));

        news.findViewById(R.id.newsSearchTV).performClick();
        Activity again = AppHost.follow(news, 100);
        // The earlier search word is kept in history, and clicking it runs the search again.
        assertTrue(AppHost.visibleTexts(again).contains("血糖仪"));
        AppHost.click(again, "血糖仪");
        AppHost.waitUntil("results", () -> AppHost.find(again.findViewById(R.id.recycler_view), "血糖仪的保养") != null);
    }

    @Test
    public void articleIsSharedToTheChosenClientThroughTheSharePopup() throws Exception {
        // Registers a package under this name so that, for the share popup, the client counts as
        // installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Activity news = AppHost.start(new Intent(app, ControlSugarKnowledgeActivity.class));
        AppHost.click(news, DiscoverRoutes.article(41).title);
        Activity web = AppHost.follow(news, 300);
        web.findViewById(R.id.nextRL).performClick();
        AppHost.waitUntil("share sheet", () -> shadowOf(app).getLatestPopupWindow() != null);
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.ll_we_chat).performClick();
        // The send intent is the next activity start the application recorded. It names the
        // client's package and carries the article's title and link.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(DiscoverRoutes.article(41).title, sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("#/Knowledge?id=41"));
    }

    @Test
    public void foodLibraryListsACategoryPagesAndSearchesWithHistory() throws Exception {
        Activity library = AppHost.start(new Intent(app, FoodLibraryActivity.class));
        assertTrue(AppHost.visibleTexts(library).contains("蔬菜菌藻类"));
        // The banner's pages sit in the first child of the looper view and may be empty at first,
        // hence the wait.
        ViewGroup banner = (ViewGroup) ((ViewGroup) library.findViewById(R.id.adsLooper)).getChildAt(0);
        AppHost.waitUntil("banner", () -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Activity bannerPage = AppHost.follow(library, 100);
        assertEquals("http://sugar.example/#/Knowledge?id=37", info(bannerPage).getUrl());

        AppHost.click(library, "谷薯类");
        Activity foods = AppHost.follow(library, 100);
        RecyclerView list = foods.findViewById(R.id.recycler_view);
        // A page holds 20 foods and this category has 22, so loading more adds 2.
        AppHost.waitUntil("first page", () -> list.getAdapter().getItemCount() == 20);
        pull((SmartRefreshLayout) foods.findViewById(R.id.smart_refresh_layout), true);
        AppHost.waitUntil("second page", () -> list.getAdapter().getItemCount() == 22);
        AppHost.click(foods, "薏米");
        Activity food = AppHost.follow(foods, 100);
        assertEquals("薏米", info(food).getTitle());
        assertTrue(get(info(food).getUrl().replace("/#/", "/")).contains("<h1 id=\"name\">薏米</h1>"));

        library.findViewById(R.id.tv_search).performClick();
        Activity search = open(library);
        // A blank search hides the result list, and a real word shows it.
        search(search, "");
        assertEquals(View.GONE, search.findViewById(R.id.smart_refresh_layout).getVisibility());
        search(search, "苹果");
        assertEquals(View.VISIBLE, search.findViewById(R.id.smart_refresh_layout).getVisibility());
        AppHost.click(search.findViewById(R.id.recycler_view), "苹果");
        // Picking a result finishes the search screen. Its result, once handed back, makes the
        // library open the food page.
        back(library, search);
        Activity apple = AppHost.follow(library, 100);
        assertEquals("苹果", info(apple).getTitle());
        assertTrue(get(info(apple).getUrl().replace("/#/", "/")).contains("<h1 id=\"name\">苹果</h1>"));

        library.findViewById(R.id.tv_search).performClick();
        Activity again = open(library);
        // History holds one entry, the word searched for, so the blank search was not recorded.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history_list).getVisibility());
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.flow_layout)).getChildCount());
        assertTrue(texts(again.findViewById(R.id.flow_layout)).contains("苹果"));
    }

    @Test
    public void mealOf150And80GramsShowsTheTotalsAndEmptyGramsAreRefused() throws Exception {
        Activity meal = AppHost.start(new Intent(app, FoodAnalysisActivity.class));
        assertEquals("饮食总量：0克", text(meal, R.id.tv_top_size));

        meal.findViewById(R.id.btn_save).performClick();
        Activity common = open(meal);
        AppHost.click(common, "米饭");
        Activity grams = open(common);
        // Confirming with no grams typed shows an error toast and keeps the screen open.
        AppHost.click(grams, "确定");
        assertEquals("请输入正确的数据", ShadowToast.getTextOfLatestToast());
        assertFalse(grams.isFinishing());
        ((EditText) grams.findViewById(R.id.tv_value)).setText("150");
        AppHost.click(grams, "确定");
        // Each back hands a finished screen's result to its parent, innermost first: the grams
        // screen to the common list, then the list to the meal.
        back(common, grams);
        back(meal, common);
        assertEquals("饮食总量：150克", text(meal, R.id.tv_top_size));
        assertEquals("174大卡", text(meal, R.id.tv_top_energy));

        meal.findViewById(R.id.btn_save).performClick();
        common = open(meal);
        // This time the food comes from a search. Picking it returns to the common list, which
        // then opens the grams screen for a result.
        common.findViewById(R.id.ll_search).performClick();
        Activity search = open(common);
        search(search, "鸡蛋");
        AppHost.click(search.findViewById(R.id.recycler_view), "鸡蛋");
        back(common, search);
        grams = open(common);
        ((EditText) grams.findViewById(R.id.tv_value)).setText("80");
        AppHost.click(grams, "确定");
        back(common, grams);
        back(meal, common);
        // The second food adds 80 g, so 150 + 80 = 230 g. It also adds 289 − 174 = 115 kcal on top
        // of the first food's 174.
        assertEquals("饮食总量：230克", text(meal, R.id.tv_top_size));
        assertEquals("289大卡", text(meal, R.id.tv_top_energy));

        meal.findViewById(R.id.rl_total).performClick();
        String url = info(AppHost.follow(meal, 100)).getUrl();
        // The total's page receives both servings in its URL, as consumption fields of 150 and 80.
        assertTrue(url, url.contains("\"consumption\":150") && url.contains("\"consumption\":80"));
    }

    // ---- what a person does on the screens ----

    private static void search(Activity search, String text) {
        // The text goes into the field and the IME search action submits it, as the keyboard's
        // search key would. The 50 ms idle lets the screen react.
        EditText field = search.findViewById(R.id.titleSearchET);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idle(50);
    }







    /**
     * Collects the text of this view and of every TextView below it, depth first and in child
     * order; views without text add nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger pulls the list down at its top (refresh) or up at its bottom (load more). */
    private static void pull(SmartRefreshLayout layout, boolean up) {
        // The layout must hold a RecyclerView among its children; if it holds several, the last
        // one is used.
        RecyclerView list = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RecyclerView) {
                list = (RecyclerView) layout.getChildAt(i);
            }
        }
        // The list is first moved to the edge the gesture works at: its last item for loading
        // more, its first item for refreshing.
        list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        AppHost.idle(50);
        // The drag starts at mid-height and runs 300dp converted to pixels, with negative meaning
        // upward. At density 2, that is 600 pixels up for loading more.
        AppHost.drag(layout, layout.getHeight() / 2f, 300 * layout.getResources().getDisplayMetrics().density * (up ? -1 : 1));
    }

    /**
     * Returns the page at the given index, in the order the fragment manager lists them, skipping
     * fragments of other types.
     */
    private static Fragment classPage(Activity encyclopedia, int index) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) encyclopedia).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SugarControlKnowledgeFragment) {
                pages.add(fragment);
            }
        }
        return pages.get(index);
    }

    /** Starts the screen the parent last asked for with a request code. */
    private static Activity open(Activity parent) throws Exception {
        ShadowActivity.IntentForResult last = shadowOf(parent).getNextStartedActivityForResult();
        // Draining the application's record of started activities means later checks, such as the
        // share intent, see only what starts after this point.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        // A start without a request code carries -1, so this proves the screen was opened for a
        // result.
        assertTrue(last.intent + " " + last.requestCode, last.requestCode >= 0);
        return AppHost.start(last.intent);
    }

    /** The finished child's result reaches the parent. */
    private static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The child's own intent tells the parent which of its requests this result answers, and
        // the idle lets the parent act on it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.idle(50);
    }

    private static WebViewInfo info(Activity web) {
        assertTrue(web instanceof WebViewActivity);
        // The title and URL are read from the extra the screen was started with.
        return web.getIntent().getParcelableExtra(WebViewActivity.EXTRA_INFO);
    }

    private static String loadedUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    // ---- the web page's part (a WebView renders nothing here) ----

    private static String get(String url) throws Exception {
        return call(new Request.Builder().url(url));
    }

    private static void post(String path, RequestBody form) throws Exception {
        // Form actions are paths, so the site's host is put in front before call rewrites the URL.
        call(new Request.Builder().url("http://sugar.example" + path).post(form));
    }

    private static String call(Request.Builder request) throws Exception {
        Request original = request.build();
        String server = AppHost.server().address();
        String url = server + original.url().encodedPath() + (original.url().encodedQuery() == null ? "" : "?" + original.url().encodedQuery());
        // Reusing the builder keeps the method and form body, and the original host travels in the
        // ORIGINAL_HOST header. The body is read in full before try-with-resources closes the
        // response.
        try (okhttp3.Response response = new OkHttpClient().newCall(request.url(url)
                .header(StubServer.ORIGINAL_HOST, original.url().host()).build()).execute()) {
            return response.body().string();
        }
    }
}
