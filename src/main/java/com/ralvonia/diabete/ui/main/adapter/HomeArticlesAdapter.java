/*
 * Shows home-page articles in a list widget, each row a colored type label plus the article title.
 * setDatas swaps the whole list and asks the widget to redraw. getView recycles rows through a VH
 * holder kept in the row's tag, so the two view lookups run only when a row is first inflated.
 */
package com.ralvonia.diabete.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HomeArticle;

import java.util.List;

public class HomeArticlesAdapter extends BaseAdapter {

    /**
     * May be null. getCount reports 0 in that case, but getItem and getView index the list
     * directly, so they rely on being asked only for positions below getCount.
     */
    private List<HomeArticle> articles;

    public HomeArticlesAdapter(List<HomeArticle> articles) {
        this.articles = articles;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so the caller's later edits to
     * that list appear on the next redraw.
     */
    public void setDatas(List<HomeArticle> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articles != null ? articles.size() : 0;
    }

    @Override
    public HomeArticle getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id points to a different article after setDatas
        // reorders or replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeArticle item = articles.get(position);
        VH vh;
        // A fresh row is inflated and given a holder; a recycled row brings its holder back
        // through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_articals, parent, false);
            vh = new VH(convertView);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }

        // getArticleType must not be null, because switching on a null String throws. A type
        // outside "1" to "5" leaves the text empty and the background resource 0, which clears any
        // label and background a recycled row still carries; for example, type "3" gets the green
        // shape.
        String type = "";
        int typeBg = 0;
        switch (item.getArticleType()) {
            case "1":
                type = "公告";
                typeBg = R.drawable.shape_home_blue_4dp;
                break;
            case "2":
                type = "促销";
                typeBg = R.drawable.shape_home_red_4dp;
                break;
            case "3":
                type = "活动";
                typeBg = R.drawable.shape_home_green_4dp;
                break;
            case "4":
                type = "最新";
                typeBg = R.drawable.shape_home_cyan_4dp;
                break;
            case "5":
                type = "热门";
                typeBg = R.drawable.shape_home_orange_4dp;
                break;
        }
        vh.articleTypeTV.setText(type);
        vh.articleTypeTV.setBackgroundResource(typeBg);
        vh.articleTitleTV.setText(item.getTitle());
        return convertView;
    }

    /**
     * Holds the label and title views of one row so getView does not search the row on every bind.
     */
    public static class VH {
        TextView articleTypeTV;
        TextView articleTitleTV;

        public VH(View convertView) {
            articleTypeTV = convertView.findViewById(R.id.articleTypeTV);
            articleTitleTV = convertView.findViewById(R.id.articalTitleTV);
        }
    }
}
