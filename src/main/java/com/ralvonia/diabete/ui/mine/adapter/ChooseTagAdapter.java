/*
 * Provides selectable tags for a TagFlowLayout and also handles their clicks, toggling each tag
 * between picked and unpicked. Construction pairs every tag string with a Picker whose initial
 * state is whether the string appears in the given selection. Those Pickers hold the state from
 * then on: getView and onTagClick read and flip them, and the two getters join the picked tags or
 * their 1-based positions with commas.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.Picker;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ChooseTagAdapter extends TagAdapter<String> implements TagFlowLayout.OnTagClickListener {

    private Context context;
    private List<Picker<String>> pickers;
    /**
     * Consulted only while the constructor builds the pickers; later toggles do not update it.
     */
    private HashSet<String> selectedSet;

    public ChooseTagAdapter(Context context, List<String> datas, List<String> selectedSet) {
        super(datas);
        this.context = context;
        // With null data the constructor returns here, leaving pickers and selectedSet unset.
        if (datas == null) return;

        if (selectedSet != null) {
            this.selectedSet = new LinkedHashSet<>(selectedSet);
        }
        else {
            this.selectedSet = new LinkedHashSet<>();
        }

        // pickers is indexed like the data, so a tag's position in the layout is also its index
        // here.
        pickers = new ArrayList<>(datas.size());
        for (String data : datas) {
            pickers.add(new Picker<>(data, this.selectedSet.contains(data)));
        }
    }

    public ChooseTagAdapter(Context context, String[] datas, List<String> selectedSet) {
        super(datas);
        this.context = context;
        if (datas == null) return;

        if (selectedSet != null) {
            this.selectedSet = new LinkedHashSet<>(selectedSet);
        }
        else {
            this.selectedSet = new LinkedHashSet<>();
        }

        pickers = new ArrayList<>(datas.length);
        for (String data : datas) {
            pickers.add(new Picker<>(data, this.selectedSet.contains(data)));
        }
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // The row is inflated without a parent, so its root takes no layout parameters from the
        // flow layout.
        View view = LayoutInflater.from(context).inflate(R.layout.diabetes_item_choose_tag, null);
        TextView tagTV = view.findViewById(R.id.tagTV);
        tagTV.setText(s);
        updateTagStyle((TextView) view.findViewById(R.id.tagTV), pickers.get(position).isPicked());
        return view;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        TextView tagTV = view.findViewById(R.id.tagTV);
        pickers.get(position).switchState();
        updateTagStyle(tagTV, pickers.get(position).isPicked());
        // Returning true reports the click as handled.
        return true;
    }

    /**
     * Picked tags get the selected background and white text; unpicked tags get the unselected
     * background and a light blue text colour.
     */
    private void updateTagStyle(TextView tv, boolean isPicked) {
        if (isPicked) {
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_tag_selected));
            tv.setTextColor(Color.WHITE);
        }
        else {
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_tag_unselected));
            tv.setTextColor(Color.parseColor("#59BAFF"));
        }
        // Padding is set after the background because setting a background drawable can replace
        // the view's padding with the drawable's own.
        int padding = DensityUtil.dip2px(context, 10.0F);
        tv.setPadding(padding, padding, padding, padding);
        tv.invalidate();
    }

    /**
     * 得到所有选中状态tag组成的string
     */
    public String getSelectedTag() {
        // Example: tags a, b, c with a and c picked give "a,c"; with none picked the result is an
        // empty string.
        StringBuilder sb = new StringBuilder();
        for (Picker<String> picker : pickers) {
            if (picker.isPicked()) {
                sb.append(picker.getElement());
                sb.append(",");
            }
        }
        // Drops the trailing comma left by the loop.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * 得到选中状态的tag的下标组成的字符串,如 2,3,5
     */
    public String getSelectedTagIndex() {
        // Positions are written 1-based: picking zero-based items 1, 2 and 4 gives "2,3,5".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pickers.size(); i++) {
            Picker<String> picker = pickers.get(i);
            if (picker.isPicked()) {
                sb.append(i + 1);
                sb.append(",");
            }
        }
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

}
