/*
 * Lists image folders for a ListView-style widget. Each row shows a folder's cover image, name and
 * image count. The folder list is empty until setImageFolders supplies one. Rows reuse views
 * through the ViewHolder stored in each view's tag.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvonia.sdk.imagepicker.R;
import com.ralvonia.sdk.imagepicker.modle.ImageFolder;

import java.util.List;

public class ImageFolderAdapter extends BaseAdapter {
    private Context context;
    private List<ImageFolder> folders;

    public ImageFolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is kept by reference, then the list view is told to redraw. Passing null
     * makes the adapter empty again.
     */
    public void setImageFolders(List<ImageFolder> imageFolders) {
        folders = imageFolders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (folders == null) {
            return 0;
        } else {
            return folders.size();
        }
    }

    @Override
    public ImageFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageFolder imageFolder = getItem(position);

        ViewHolder holder;
        // A recycled convertView already holds a bound ViewHolder in its tag. Only a fresh
        // inflation needs new bindings.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ip_item_image_folder, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.idDirItemCount.setText(String.valueOf(imageFolder.getCount()));
        holder.idDirItemName.setText(imageFolder.getName());
        // Glide loads the cover asynchronously into the recycled ImageView.
        Glide.with(context).load(imageFolder.getCoverImagePath()).into(holder.idDirItemImage);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.id_dir_item_image)
        ImageView idDirItemImage;
        @BindView(R.id.id_dir_item_name)
        TextView idDirItemName;
        @BindView(R.id.id_dir_item_count)
        TextView idDirItemCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
