/*
 * Search screen for the food library, backed by FoodLibraryHistoryUtils and a
 * FoodAnalysisSearchPresenter. Each non-empty query is stored as a history entry and the list is
 * reloaded. Tapping an entry sends that entry's food data back under the "FoodAnalysisBean" extra,
 * which FoodLibraryActivity reads to open the food's page, and then closes the screen.
 * BaseSearchActivity drives the screen through the adapter, history, clearing and hint hooks
 * overridden here.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.discover.presenter.BaseSearchPresenter;
import com.ralvonia.diabete.ui.discover.presenter.FoodAnalysisSearchPresenter;
import com.ralvonia.diabete.ui.main.bean.HistoryBean;
import com.ralvonia.diabete.ui.mine.bean.FoodListBean;
import com.ralvonia.diabete.utils.FoodLibraryHistoryUtils;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FoodLibrarySearchActivity extends BaseSearchActivity {
    private FoodLibraryHistoryUtils historyUtils;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // Until this runs historyUtils is null; the history, search and clearing hooks all use it.
        historyUtils = new FoodLibraryHistoryUtils(activity);
    }


    @Override
    protected BaseSearchPresenter newPresenter() {
        return new FoodAnalysisSearchPresenter(this);
    }

    @Override
    public void onItemClick(View view, View view2, RecyclerView.ViewHolder viewHolder, int i, Object o) {
        super.onItemClick(view, view2, viewHolder, i, i);
        HistoryBean history = (HistoryBean) o;
        if (history != null) {
            // Entries recorded by doSearch have no data attached, so the extra then carries null
            // and FoodLibraryActivity ignores it.
            FoodListBean.ListBean bean = (FoodListBean.ListBean) history.getData();
            Intent intent = new Intent();
            intent.putExtra("FoodAnalysisBean", bean);
            // setResult comes before finish so FoodLibraryActivity's onActivityResult gets the
            // chosen food.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public CommonAdapter getAdapter() {
        List<HistoryBean> dataSource = new ArrayList<>();
        // The source starts empty and is filled from the history list afterwards.
        CommonAdapter adapter = new CommonAdapter<HistoryBean>(activity, R.layout.item_food_list, dataSource) {
            @Override
            protected void convert(ViewHolder viewHolder, HistoryBean o, int i) {
                bindHistoryItem(viewHolder, o, i);
            }

            protected void bindHistoryItem(ViewHolder holder, HistoryBean data, int i) {
                if (data != null) {
                    FoodListBean.ListBean bean = (FoodListBean.ListBean) data.getData();
                    // Every history entry's data must be a FoodListBean.ListBean or null, or the
                    // cast fails.
                    if (bean == null) {
                        holder.setText(R.id.tv_name, data.getName());
                        // Empties the description so a recycled row does not keep an old calorie
                        // text.
                        holder.setText(R.id.tv_des, "");
                        return;
                    }
                    holder.setText(R.id.tv_name, bean.getName());
                    holder.setText(R.id.tv_des, formatCalorieText(bean.getCalorie()));
                }
            }

        };
        return adapter;
    }

    @Override
    public void cleanAllTag() {
        historyUtils.clean();
        // The list is reloaded right after the store is cleared so the screen matches it.
        reloadHistory();
    }

    @Override
    public void doSearch(String content) {
        // Null or empty queries are not recorded.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        HistoryBean historyBean = new HistoryBean();
        historyBean.setName(content);
        // Only the name and current time are set, so the row for this entry shows just the query.
        historyBean.setUpdateTime(System.currentTimeMillis());
        historyUtils.putHistory(historyBean);
        reloadHistory();
    }
    
    
    /**
     * Formats the calorie text into the energy_unit pattern and colors its first text.length()
     * characters. That span covers the value only when the placeholder starts the pattern; for
     * "52" the first two characters are colored. Null or empty input gives an empty span.
     */
    private SpannableString formatCalorieText(String text) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(String.format(activity.getResources().getString(R.string.energy_unit), text));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.font_blue02));
        spannableString.setSpan(foregroundColorSpan, 0, text.length(), 0);
        return spannableString;
    }

    @Override
    public List<HistoryBean> getHistoryList() {
        // The stored library search history is what the base screen lists.
        return historyUtils.getHistory();
    }

    @Override
    public String getHintText() {
        return "请输入食物名称";
    }
}
