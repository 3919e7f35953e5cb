/*
 * Drives a grid of image thumbnails that the user picks by tapping, up to maxCount. Each path in
 * images becomes a Picker whose picked flag starts from the preselected imagePaths. onItemClick
 * flips that flag, redraws the tapped cell and keeps pickedPaths in step. pickedPaths can also
 * hold preselected paths that are not in this grid, and those count toward the limit.
 * getChoosedImagePaths returns the picked paths in the order they were first added.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvonia.api.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.ralvonia.sdk.imagepicker.R;
import com.ralvonia.sdk.imagepicker.modle.Picker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * ImagePickerAdapter  选择图片的adapter
 */
public class ImagePickerAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private ArrayList<Picker> pickers;
    private Context context;
    private int maxCount;
    /**
     * A LinkedHashSet is used so that returned paths keep selection order and a repeated path is
     * stored only once.
     */
    private HashSet<String> pickedPaths;
    private int initialPickedCount;

    public ImagePickerAdapter(Context context, int maxCount, @Nullable ArrayList<String> imagePaths,
                              ArrayList<String> images) {
        this.context = context;
        this.maxCount = maxCount;

        if (imagePaths == null) {
            pickedPaths = new LinkedHashSet<>();
        } else {
            pickedPaths = new LinkedHashSet<>(imagePaths);
        }
        initialPickedCount = pickedPaths.size();

        pickers = new ArrayList<>();
        // A path is marked picked only if it exactly matches a preselected path.
        for (String image : images) {
            pickers.add(new Picker(image, pickedPaths.contains(image)));
        }
    }

    @Override
    public int getCount() {
        if (pickers == null) {
            return 0;
        } else {
            return pickers.size();
        }
    }

    @Override
    public Picker getItem(int position) {
        return pickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Picker picker = getItem(position);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ip_item_grid_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context).load(picker.getPath()).into(holder.idItemImage);
        updateSelection(picker.isPicked(), holder);

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Picker picker = getItem(position);
        // Example: with maxCount 9 and 9 paths picked, tapping an unpicked cell only shows the
        // limit toast. Tapping a picked cell still unpicks it.
        if (pickedPaths.size() == maxCount && !picker.isPicked()) {
            ToastUtil.showShort(context, String.format(context.getString(R.string.choose_st_image_at_more), maxCount));
            return;
        }

        // The tapped cell is updated directly instead of calling notifyDataSetChanged. The
        // ViewHolder comes from the tag that getView set.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        picker.switchState();
        updateSelection(picker.isPicked(), viewHolder);

        if (picker.isPicked()) {
            pickedPaths.add(picker.getPath());
        } else {
            pickedPaths.remove(picker.getPath());
        }
    }

    /**
     * A selected cell gets a translucent black color filter and a visible marker. Clearing the
     * filter restores the plain thumbnail.
     */
    private void updateSelection(boolean selected, ViewHolder viewHolder) {
        if (selected) {
            viewHolder.idItemImage.setColorFilter(Color.parseColor("#77000000"));
            viewHolder.idItemSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.idItemImage.setColorFilter(null);
            viewHolder.idItemSelect.setVisibility(View.GONE);
        }
    }

    public ArrayList<String> getChoosedImagePaths() {
        // Adding picked paths again cannot create duplicates, because pickedPaths is a set.
        for (Picker picker : pickers) {
            if (picker.isPicked()) {
                pickedPaths.add(picker.getPath());
            }
        }

        // Returns a new list, so the caller cannot change the adapter's set through it.
        return new ArrayList<String>(pickedPaths);
    }

    static class ViewHolder {
        @BindView(R.id.id_item_image)
        ImageView idItemImage;
        @BindView(R.id.id_item_select)
        ImageView idItemSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
