/*
 * Search screen whose list shows the stored food-analysis search history. Each non-empty query is
 * saved through FoodAnalysisHistoryUtils, and the list is reloaded. Tapping an entry returns its
 * food data to the caller under the "FoodAnalysisBean" extra and closes the screen. Rows that
 * carry food data show the food's name and a colored calorie text; rows without it show just the
 * saved query. The adapter, history source, clearing and hint text are hooks that
 * BaseSearchActivity calls.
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
import com.ralvonia.diabete.utils.FoodAnalysisHistoryUtils;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FoodAnalysisSearchActivity extends BaseSearchActivity {
    private FoodAnalysisHistoryUtils historyUtils;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // historyUtils stays null until this runs, and getHistoryList, doSearch and cleanAllTag
        // all depend on it.
        historyUtils = new FoodAnalysisHistoryUtils(activity);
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
            // Entries saved by doSearch carry no data, so for them the extra holds null.
            FoodListBean.ListBean bean = (FoodListBean.ListBean) history.getData();
            Intent intent = new Intent();
            intent.putExtra("FoodAnalysisBean", bean);
            // The result is set before finish so the screen that started this one for a result
            // receives it in onActivityResult.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public CommonAdapter getAdapter() {
        List<HistoryBean> dataSource = new ArrayList<>();
        // The adapter starts with an empty source; rows are filled from the history list later.
        CommonAdapter adapter = new CommonAdapter<HistoryBean>(activity, R.layout.item_food_list, dataSource) {
            @Override
            protected void convert(ViewHolder viewHolder, HistoryBean o, int i) {
                bindHistoryItem(viewHolder, o, i);
            }

            protected void bindHistoryItem(ViewHolder holder, HistoryBean data, int i) {
                if (data != null) {
                    FoodListBean.ListBean bean = (FoodListBean.ListBean) data.getData();
                    // Assumes every history entry's data is a FoodListBean.ListBean or null. Any
                    // other type fails the cast.
                    if (bean == null) {
                        holder.setText(R.id.tv_name, data.getName());
                        // The description is cleared explicitly because a recycled row may still
                        // show an earlier calorie text.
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
        // Reloads right after the store is cleared so the list matches it.
        reloadHistory();
    }

    @Override
    public void doSearch(String content) {
        // Empty or null queries are neither stored nor shown.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        HistoryBean historyBean = new HistoryBean();
        historyBean.setName(content);
        // The entry gets the query text and the current time but no food data, so it renders
        // through the name-only branch.
        historyBean.setUpdateTime(System.currentTimeMillis());
        historyUtils.putHistory(historyBean);
        reloadHistory();
    }
    
    
    /**
     * Fills the energy_unit pattern with the calorie text and colors its first text.length()
     * characters. This lines up with the value only when the placeholder begins the pattern; for
     * "52" the first two characters are colored. Empty or null input returns an empty span.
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
        // The history store supplies the rows that the base screen shows.
        return historyUtils.getHistory();
    }

    @Override
    public String getHintText() {
        return "请输入食物名称";
    }
}
