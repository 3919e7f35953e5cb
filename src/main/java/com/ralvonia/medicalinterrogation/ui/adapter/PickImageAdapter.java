/*
 * Grid adapter for picked image paths. It adds one trailing "add" cell while fewer than maxCount
 * images are held. Tapping the add cell opens the image picker, and tapping an image opens the
 * preview, both through ARouter and started for a result with request codes 100 and 101. setDatas
 * replaces the paths and redraws. Every count and position check goes through getDataSize and
 * isFull, so a null list acts as empty.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.activity.AskSubmitQuestionActivity;

import java.util.ArrayList;

/**
 * 图片选择适配器
 */
public class PickImageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Null until setDatas is called. getDataSize treats null as 0.
     */
    private ArrayList<String> datas;

    private AskSubmitQuestionActivity activity;

    /**
     * Upper limit on images. Once it is reached, the add cell disappears.
     */
    private int maxCount;


    public PickImageAdapter(AskSubmitQuestionActivity activity, int maxCount) {
        this.activity = activity;
        this.maxCount = maxCount;
    }


    private int getDataSize() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    /**
     * With maxCount 9, holding 9 paths counts as full, while 8 paths leaves room for the add cell.
     */
    private boolean isFull() {
        return getDataSize() >= maxCount;
    }

    /**
     * Returns null when nothing has been set. Otherwise it returns the live list, not a copy.
     */
    public ArrayList<String> getDatas() {
        if (datas == null) {
            return null;
        }
        return datas;
    }

    public void setDatas(ArrayList<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 3 paths with maxCount 9 gives 4 cells, the last one being the add cell. 9 paths
        // gives exactly 9 cells.
        return isFull() ? getDataSize() : getDataSize() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell's item is an empty string instead of a path.
        return isFull() ? datas.get(position) : (getDataSize() != position ?
                datas.get(position) : "");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates a new cell only when there is no recycled view, and stores its holder in
            // the tag for reuse.
            convertView = LayoutInflater.from(activity).inflate(R.layout.mi_item_image_view, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 未选满时末尾位置为添加图片的imageView
        if (!isFull() && position == getDataSize()) {
            Glide.with(activity)
                    .load(R.mipmap.mi_chat_add_photos)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.imageview);
        } else {
            Glide.with(activity)
                    .load(datas.get(position))
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.imageview);
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 未选满时末尾位置为添加图片的imageView
        if (!isFull() && position == getDataSize()) {
            // Passes the current paths and the limit to the picker.
            ARouter.getInstance().build("/ImagePicker/Picker")
                    .withParcelable("IMAGE_PICKER_INFO", new ImagePickerInfo(maxCount, datas, ImagePickerInfo.Channel.SHOW_WINDOW))
                    .navigation(activity, 100);
        } else {
            // Passes all paths and the tapped index, so the preview opens on that image.
            ARouter.getInstance().build("/ImagePicker/Preview")
                    .withParcelable("IMAGE_PREVIEW_INFO", new ImagePreviewInfo(datas, position, null))
                    .navigation(activity, 101);
        }
    }

    /**
     * Holds the cell's image view, which ButterKnife fills in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView imageview;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
