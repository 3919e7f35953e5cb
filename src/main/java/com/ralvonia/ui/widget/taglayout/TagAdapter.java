/*
 * Holds the tag data for TagFlowLayout and creates one view per item; subclasses may also report
 * which tags start checked.
 */
package com.ralvonia.ui.widget.taglayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * TagFlowLayout 的数据适配器
 */
public abstract class TagAdapter<T> {

    private List<T> tagDatas;

    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        // Arrays.asList wraps the array rather than copying it, so later element changes show up.
        // A null array becomes a null list, which counts as empty.
        tagDatas = datas == null ? null : Arrays.asList(datas);
    }

    /**
     * A null list counts as empty.
     */
    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 是否默认选中
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
