/*
 * Shows a medicine search screen that switches between a suggestion panel (saved history or
 * keyword tips) and a paged, sortable product list. A keyword passed in the launching intent
 * starts a search at once; without one the history is shown and the input takes focus. Typing asks
 * the presenter for tips. The next button or a tapped history word saves the word to session
 * history and loads page one, and sort clicks reset the page and reload. Results come back through
 * the view-contract callbacks, which merge into a shared product list, advance the page counter
 * and turn load-more on or off against the total page count.
 */
package com.jk.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.Utils;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.listener.KernelLoginListener;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.widget.recyclerview.FullyLinearLayoutManager;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.jk.mall.R;
import com.jk.mall.model.MallProduct;
import com.jk.mall.model.MallSearchMedicine;
import com.jk.mall.model.Tip;
import com.jk.mall.ui.adapter.MallSearchHistoryAdapter;
import com.jk.mall.ui.adapter.MallSearchHotWordsAdapter;
import com.jk.mall.ui.adapter.MallSearchProductsAdapter;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.MedicineSearchResultContract;
import com.jk.mall.ui.presenter.MedicineSearchResultPresenter;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.MallSession;
import com.jk.mall.utils.UniquedidUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品搜索结果界面
 */
public class MedicineSearchResultActivity extends BaseActivity
        implements OnItemClickListener, MedicineSearchResultContract.IView {
    /**
     * Intent extra key that startMedicineSearchResultActivity writes the keyword under and
     * initViews reads it back from.
     */
    private static final String EXTRA_KEYWORD = "extra_keyword";
    @BindView(R.id.mallTitleSearchLL)
    LinearLayout mallTitleSearchLL;

    @BindView(R.id.mallSearchTitleET)
    EditText mallSearchTitleET;

    @BindView(R.id.mallSearchTitleDeleteIV)
    View mallSearchTitleDeleteIV;

    @BindView(R.id.hotwordsLL)
    View hotwordsLL;
    @BindView(R.id.hotWordsRV)
    RecyclerView hotWordsRV;

    @BindView(R.id.mallSearchClearLL)
    View mallSearchClearLL;

    @BindView(R.id.searchResultLL)
    View searchResultLL;

    @BindView(R.id.mallSortDefaultTV)
    TextView mallSortDefaultTV;

    @BindView(R.id.mallSortDefaultIV)
    ImageView mallSortDefaultIV;

    @BindView(R.id.mallSaleAmountTV)
    TextView mallSaleAmountTV;

    @BindView(R.id.mallSaleAmountIV)
    ImageView mallSaleAmountIV;

    @BindView(R.id.mallSortSalePriceTV)
    TextView mallSortSalePriceTV;

    @BindView(R.id.mallSortSalePriceUPIV)
    ImageView mallSortSalePriceUPIV;

    @BindView(R.id.mallSortSalePriceDownIV)
    ImageView mallSortSalePriceDownIV;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shows keyword tips; showTips and refreshHotWords swap it and historyAdapter in and out of
     * the same hotWordsRV.
     */
    private MallSearchHotWordsAdapter hotWordsAdapter;
    private MallSearchHistoryAdapter historyAdapter;
    private MallSearchProductsAdapter productsAdapter;

    /**
     * Built in initViews in default, sales, price order, so updateSortStyle's txIndex 0 to 2
     * selects the matching label.
     */
    private List<TextView> sortTextViews;
    /**
     * Order is default, sales, price-down, price-up; updateSortStyle treats the last entry as the
     * up arrow, so ivIndex 3 lights the price-up icon.
     */
    private List<ImageView> sortImageViews;

    /**
     * When true, the next text-change callback is treated as coming from code: it keeps the result
     * list visible and resets the flag, so it must be set right before a programmatic setText.
     */
    private boolean suppressTextChange = false;
    /**
     * Sent to the presenter as text with every search request.
     */
    private int sortType = 0;//0综合（默认）1销量 2、3价格
    /**
     * Results merged across pages; cleared only when a first-page response arrives, and handed
     * whole to productsAdapter.
     */
    private List<MallProduct> products;
    /**
     * Word from the intent or the last tapped history entry; searchWithKeyword copies it into
     * searchKeyword.
     */
    private String keyword;
    /**
     * Term actually sent with each request, so load-more and re-sorting reuse it even after the
     * input box is edited.
     */
    private String searchKeyword;
    /**
     * Search history shared with MallSession, newest first and capped at 20 by saveHotWord; may be
     * null from the session until refreshHotWords or saveHotWord replaces it.
     */
    private List<String> hotWords;
    private final int firstPage = 1;
    /**
     * Next page to request: reset to firstPage before a new search and incremented after each
     * non-empty response, so after page 1 arrives it holds 2 and load-more asks for page 2.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Chooses the next price sort: false gives type 2, true gives type 3; flipped after every
     * price click and not reset by the other sort buttons.
     */
    private boolean sortPriceAscending = false;

    /**
     * Delegates to newPresenter so the presenter type is chosen in one protected method.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Opens the screen with an optional keyword; a null or empty keyword opens it in history mode
     * instead of searching.
     */
    public static void startMedicineSearchResultActivity(Activity activity, String keyword) {
        Intent intent = new Intent(activity, MedicineSearchResultActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        showProgress = true;
        return R.layout.activity_medicine_search_result;
    }

    @Override
    protected void initViews() {
        // Fills the sort view lists in the index order updateSortStyle relies on, wires both lists
        // and the refresh listeners, then either searches or shows history depending on the intent
        // keyword.
        products = new ArrayList<>();

        sortTextViews = new ArrayList<>();
        sortTextViews.add(mallSortDefaultTV);
        sortTextViews.add(mallSaleAmountTV);
        sortTextViews.add(mallSortSalePriceTV);

        sortImageViews = new ArrayList<>();
        sortImageViews.add(mallSortDefaultIV);
        sortImageViews.add(mallSaleAmountIV);
        sortImageViews.add(mallSortSalePriceDownIV);
        sortImageViews.add(mallSortSalePriceUPIV);

        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        hotWords = MallSession.getSession().getHotWords();

        hotWordsAdapter = new MallSearchHotWordsAdapter(null, this);
        historyAdapter = new MallSearchHistoryAdapter(hotWords, this);

        hotWordsRV.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        hotWordsRV.setLayoutManager(new FullyLinearLayoutManager(activity));
        hotWordsRV.setAdapter(historyAdapter);

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadmore(true);
        // Load-more keeps the current page, which already points past the last loaded one, and
        // passes false so the full-screen loading view stays hidden behind the refresh footer.
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> loadProducts(false));
        // Pull-to-refresh goes back to page 1 so the response replaces the merged list instead of
        // appending to it.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = firstPage;
            loadProducts(false);
        });

        productsAdapter = new MallSearchProductsAdapter(null, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        recyclerView.setAdapter(productsAdapter);

        //是否有搜索关键词
        if (TextUtils.isEmpty(keyword)) {
            // No keyword: show the history panel, let the input take focus so typing counts as
            // user input, and fill the history list.
            switchHotWordsView(true);
            suppressTextChange = false;
            mallSearchTitleET.setFocusable(true);
            mallSearchTitleET.setFocusableInTouchMode(true);
            mallSearchTitleET.requestFocus();
            refreshHotWords();
        } else {
            // A keyword is present; page still holds its initial value 1, so this first search
            // loads page one.
            searchWithKeyword();
        }
    }

    /**
     * 通过关键字搜索
     */
    private void searchWithKeyword() {
        // Reads keyword's length, so keyword must be non-null here; page is not reset inside, so
        // callers set it when a fresh search is wanted.
        mallSearchTitleET.setFocusable(true);
        mallSearchTitleET.setFocusableInTouchMode(true);

        switchHotWordsView(false);
        // Set before setText so the text-change callback it raises keeps the result list and
        // clears the flag instead of opening suggestions and asking for tips.
        suppressTextChange = true;
        searchKeyword = keyword;
        mallSearchTitleET.setText(searchKeyword);
        mallSearchTitleET.setSelection(searchKeyword.length());
        loadProducts(true);
    }

    /**
     * 加载药品
     *
     * @param showLoadingView 是否显示loadingView
     */
    private void loadProducts(boolean showLoadingView) {
        // Runs the search through the base class loadData; the listener reads searchKeyword,
        // sortType, page and pageSize only when it fires, all as text, for example ("aspirin",
        // "0", "1", "10") for a default first-page search.
        loadData(showLoadingView, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                ((MedicineSearchResultPresenter) presenter).searchMedicine(searchKeyword, sortType + "", page + "", pageSize + "");
            }
        });
    }

    @OnClick({R.id.mallBackIV, R.id.mallNextTV, R.id.mallSearchTitleDeleteIV, R.id.mallSearchClearLL})
    public void onClick(View v) {
        if (v.getId() == R.id.mallBackIV) {
            finish();
        } else if (v.getId() == R.id.mallNextTV) {
            // Trimmed input from the box; an empty result shows a toast and loads nothing.
            String searchKey = mallSearchTitleET.getText().toString().trim();
            if (!TextUtils.isEmpty(searchKey)) {
                // Saved before searching so the word tops the history next time suggestions show;
                // a new term restarts at page 1 so the response replaces old results.
                saveHotWord(searchKey);
                switchHotWordsView(false);
                page = firstPage;
                searchKeyword = searchKey;
                Utils.hideKeyBoard(activity);
                loadProducts(true);
            } else {
                ShowMessage.showToast(activity, "请输入关键字");
            }
        } else if (v.getId() == R.id.mallSearchTitleDeleteIV) {
            // With suppressTextChange false, clearing the text fires textChanage, which hides this
            // icon and shows the history list.
            mallSearchTitleET.setText(null);
        } else if (v.getId() == R.id.mallSearchClearLL) {
            //清除历史记录
            MallSession.getSession().setHotWords(null);
            // Empties the list the history adapter holds; refreshHotWords then hides the clear
            // view because the list has no entries.
            hotWords.clear();
            refreshHotWords();
        }
    }

    @OnClick({R.id.mallSearchTitleET})
    public void setMallSearchTitleETFocus() {
        // Asking for focus on tap lets onFocusChange move the cursor to the end of existing text.
        mallSearchTitleET.setFocusable(true);
        mallSearchTitleET.requestFocus();
    }

    @OnClick({R.id.mallSortDefaultLL, R.id.mallSaleAmountLL, R.id.mallSortSalePriceLL})
    public void sortOperationView(View view) {
        int viewId = view.getId();
        // Every sort change restarts at page 1 and reloads with the loading view; the pairs passed
        // to updateSortStyle are (0,0) default, (1,1) sales, and (2,2) or (2,3) price.
        page = firstPage;
        if (viewId == R.id.mallSortDefaultLL) {
            sortType = 0;
            updateSortStyle(0, 0);
        } else if (viewId == R.id.mallSaleAmountLL) {
            sortType = 1;
            updateSortStyle(1, 1);
        } else if (viewId == R.id.mallSortSalePriceLL) {
            //每次点击在两种价格排序间切换
            if (sortPriceAscending) {
                sortType = 3;
                updateSortStyle(2, 3);
            } else {
                sortType = 2;
                updateSortStyle(2, 2);
            }
            // Flipped after choosing, so the first price click sends 2 and lights the down arrow,
            // the second sends 3 and lights the up arrow, and so on alternately.
            sortPriceAscending = !sortPriceAscending;
        }
        loadProducts(true);
    }

    /**
     * 更新排序的字体颜色与箭头图标
     *
     * @param txIndex 文字的index
     * @param ivIndex 被选中的图标索引
     */
    private void updateSortStyle(int txIndex, int ivIndex) {
        //设置排序按钮的字体色
        for (int i = 0; i < sortTextViews.size(); i++) {
            // Only the label at txIndex gets the highlight colour; every other label goes back to
            // the normal colour.
            TextView textView = sortTextViews.get(i);
            if (txIndex == i) {
                textView.setTextColor(ContextCompat.getColor(activity, R.color.font_blue02));
            } else {
                textView.setTextColor(ContextCompat.getColor(activity, R.color.color_77));
            }
        }
        //设置价格排序的上下箭头
        for (int i = 0, len = sortImageViews.size(); i < len; i++) {
            // The last entry, the price-up arrow, uses the up icon pair and all others the plain
            // pair; only ivIndex is lit, so ivIndex 3 lights price-up and dims default, sales and
            // price-down.
            ImageView imageView = sortImageViews.get(i);
            if (i == len - 1) {
                if (i == ivIndex) {
                    imageView.setImageResource(R.mipmap.mall_search_sort_iron_up_lighted);
                } else {
                    imageView.setImageResource(R.mipmap.mall_search_sort_iron_up);
                }
            } else {
                if (i == ivIndex) {
                    imageView.setImageResource(R.mipmap.mall_search_sort_iron_lighted);
                } else {
                    imageView.setImageResource(R.mipmap.mall_search_sort_iron);
                }
            }
        }
    }

    @OnTextChanged(R.id.mallSearchTitleET)
    public void textChanage(CharSequence s, int start, int before, int count) {
        // User edits open the suggestion panel: empty text hides the delete icon and shows
        // history, other text asks the presenter for tips. A change made by searchWithKeyword
        // arrives with the flag set, keeps the results visible and clears the flag so later typing
        // is handled normally.
        if (!suppressTextChange) {
            switchHotWordsView(true);
            if (TextUtils.isEmpty(s)) {
                mallSearchTitleDeleteIV.setVisibility(View.GONE);
                refreshHotWords();
            } else {
                mallSearchTitleDeleteIV.setVisibility(View.VISIBLE);
                ((MedicineSearchResultPresenter) presenter).tipsByKeyWord(s.toString());
            }
        } else {
            switchHotWordsView(false);
            suppressTextChange = false;
        }
    }

    @OnFocusChange(R.id.mallSearchTitleET)
    void onFocusChange(View view, boolean hasFocus) {
        // On gaining focus a non-empty input is set again to put the cursor at the end; unless
        // suppressTextChange is set, that setText fires textChanage, which opens suggestions and
        // asks for tips on the current text.
        if (hasFocus) {
            String keyword = mallSearchTitleET.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                mallSearchTitleET.setText(keyword);
                mallSearchTitleET.setSelection(keyword.length());
            }
        }
    }

    /**
     * 切换显示热搜界面或搜索列表界面
     *
     * @param showHotWordsLayout true 热搜界面。  false  搜素列表界面
     */
    private void switchHotWordsView(boolean showHotWordsLayout) {
        // The two panels are always shown one at a time, never both.
        if (showHotWordsLayout) {
            hotwordsLL.setVisibility(View.VISIBLE);
            searchResultLL.setVisibility(View.GONE);
        } else {
            hotwordsLL.setVisibility(View.GONE);
            searchResultLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示提示
     *
     * @param datas
     */
    private void showTips(List<Tip> datas) {
        // Hides the clear-history view, swaps hotWordsRV to the tips adapter only if history is
        // showing, then replaces the tip rows.
        mallSearchClearLL.setVisibility(View.GONE);
        RecyclerView.Adapter adapter = hotWordsRV.getAdapter();
        if (adapter != null && adapter instanceof MallSearchHistoryAdapter) {
            hotWordsRV.setAdapter(hotWordsAdapter);
        }
        hotWordsAdapter.setDatas(datas);
    }

    /**
     * 刷新热搜
     */
    private void refreshHotWords() {
        //判断清空按钮展示
        if (hotWords != null && hotWords.size() > 0) {
            // The clear view appears only when history has entries; a null or empty history is
            // replaced with a new empty list so later adds and clears have a list to act on.
            mallSearchClearLL.setVisibility(View.VISIBLE);
        } else {
            hotWords = new ArrayList<>();
            mallSearchClearLL.setVisibility(View.GONE);
        }
        //更换热搜列表展示View
        RecyclerView.Adapter adapter = hotWordsRV.getAdapter();
        // Swaps back from the tips adapter so the same RecyclerView shows history again.
        if (adapter != null && adapter instanceof MallSearchHotWordsAdapter) {
            hotWordsRV.setAdapter(historyAdapter);
        }
        historyAdapter.setDatas(hotWords);
    }

    /**
     * 保存搜索历史记录
     *
     * @param keyword
     */
    private void saveHotWord(String keyword) {
        // An existing word moves to the front rather than being duplicated; with 20 entries, a new
        // word makes 21 and the oldest, last entry is dropped.
        if (TextUtils.isEmpty(keyword)) return;
        if (hotWords == null) {
            hotWords = new ArrayList<>();
        }
        if (hotWords != null && hotWords.contains(keyword)) {
            hotWords.remove(keyword);
        }
        hotWords.add(0, keyword);
        if (hotWords.size() > 20) {
            hotWords.remove(hotWords.size() - 1);
        }
        // Writes the same list object back to the session and refreshes the history rows.
        MallSession.getSession().setHotWords(hotWords);
        historyAdapter.setDatas(hotWords);
    }

    protected MedicineSearchResultPresenter newPresenter() {
        return new MedicineSearchResultPresenter(this);
    }

    @Override
    public void onItemClick(View parentView, View view, RecyclerView.ViewHolder holder, int position, Object item) {
        // Clicks are routed by parent list id: string items in the suggestion list start a search
        // for that word, and product rows either add to the cart or open details.
        if (parentView.getId() == R.id.hotWordsRV) {
            if (item instanceof String) {
                // Hides the delete icon and the keyboard and clears focus before the search
                // starts.
                mallSearchTitleDeleteIV.setVisibility(View.GONE);
                Utils.hideKeyBoard(activity, mallSearchTitleET);
                mallSearchTitleET.clearFocus();

                String hotWord = item.toString();
                saveHotWord(hotWord);
                // keyword must be set before searchWithKeyword, which copies it into
                // searchKeyword; page is reset so the response replaces old results.
                keyword = hotWord;
                page = firstPage;
                searchWithKeyword();
            }

        } else if (parentView.getId() == R.id.recycler_view) {
            MallProduct product = (MallProduct) item;
            // A tap on the add-to-cart icon goes through the login flow first and adds one unit
            // once login succeeds; any other tap in the row opens the product details.
            if (view.getId() == R.id.mallAddCarIV) {
                //加入购物车
                KernelLoginUtils.startLoginForResult(new KernelLoginListener() {//因为有要跳转登陆页的可能性，所以调用此接口
                    @Override
                    public void loginSuccess(UserInfo userInfo) {
                        ((MedicineSearchResultPresenter) presenter).addShoppingCar(MallLoginUtils.loginName, product.getProductCode(), UniquedidUtils.getUniqueId(activity), "1", product.getEmark() + "", product.getPlatformId() + "");
                    }
                });
            } else {
                MallMedicineDetailsActivity.startDetailsActivity(activity, product.getProductCode());
            }
        }
    }

    /**
     * 提示数据展示
     *
     * @param datas
     */
    @Override
    public void setTipsDataView(List<Tip> datas) {
        showTips(datas);
    }

    /**
     * 提示数据为空
     */
    @Override
    public void setTipsDataEmptyView() {

    }

    /**
     * 提示数据加载失败
     *
     * @param msg
     */
    @Override
    public void setTipsDataFailureView(String msg) {

    }

    /**
     * 药品搜索结果数据展示
     *
     * @param datas
     */
    @Override
    public void setSearchMedicineDataView(MallSearchMedicine datas) {
        //处理结束刷新状态
        finishRefreshing();

        // Both refresh indicators were already finished above; the loading view is marked
        // successful before the merged list is checked for emptiness.
        progressBar.loadSuccess();
        List<MallProduct> productList = datas.getProductResults();

        // Only a first-page response replaces the list; later pages append, and a null product
        // list adds nothing.
        if (page == firstPage) {
            products.clear();
        }
        if (productList != null) {
            products.addAll(productList);
        }
        // Empty after merging shows the empty state and returns before page or load-more change.
        if (products.isEmpty()) {
            progressBar.loadEmpty("未找到相关产品");
            return;
        }

        productsAdapter.setDatas(products);

        page++;//加载更多，自增一页起始页码
        //防止意外情况，加载更多计数大于总页数
        if (page > datas.getTotalPage()) {
            // With totalPage 3, loading page 3 makes page 4, which is over 3, so load-more is
            // disabled; after page 1, page becomes 2 and load-more stays on.
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            smartRefreshLayout.setEnableLoadmore(true);
        }
    }

    /**
     * 结束刷新状态
     */
    private void finishRefreshing() {
        // Finishes both indicators because the caller does not track whether a pull-refresh or a
        // load-more started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    /**
     * 药品搜索结果数据加载失败
     *
     * @param msg
     */
    @Override
    public void setSearchMedicineLoadFailureView(String msg) {
        // page is left unchanged, so a retry or load-more asks for the same page again.
        finishRefreshing();
        progressBar.loadFail();
    }

    /**
     * 重新加载
     */
    @Override
    public void repeatLoadData() {
        // Reloads with the current searchKeyword, sortType and page.
        loadProducts(true);
    }

    /**
     * 添加购物车成功
     *
     * @param msg
     */
    @Override
    public void setAddShotcartSuccessView(String msg) {
        // Shows the presenter's message as given; the failure callback below does the same.
        ShowMessage.showToast(activity, msg);
    }

    /**
     * 添加购物车失败
     *
     * @param msg
     */
    @Override
    public void setAddShotcartFailureView(String msg) {
        ShowMessage.showToast(activity, msg);
    }
}
