/*
 * Row holder that looks views up by id once and keeps them in a SparseArray for later binds. Its
 * chainable setters each fetch a view through getView and return the holder. The static factory
 * inflates a layout into a new holder.
 */
package com.ralvonia.ui.widget.recyclerview.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用ViewHolder，按id缓存条目里的控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id, filled lazily by getView and kept for the holder's whole life, across
     * recycling.
     */
    private SparseArray<View> views;

    public ViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * The row is inflated against parent, so the layout's own root params apply, but not attached.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A cached null reads the same as no entry, so an id absent from the row is searched again
        // on every call and still returns null.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a view of the wrong class fails with ClassCastException where
        // the caller assigns the result.
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // Every setter returns this, so calls chain, for example holder.setText(a,
        // s).setVisible(b, false).
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Hidden views are GONE, so they take no space.
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * The drawables must already have bounds set.
     */
    public ViewHolder setCompoundDrawables(int viewId, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        TextView tv = getView(viewId);
        tv.setCompoundDrawables(left, top, right, bottom);
        return this;
    }

    public ViewHolder setCompoundDrawablePadding(int viewId, int padding) {
        TextView tv = getView(viewId);
        tv.setCompoundDrawablePadding(padding);
        return this;
    }
}
