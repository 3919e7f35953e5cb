/*
 * Single-method callback that leaves loading of each carousel image, from any source object, to
 * the implementer.
 */
package com.ralvonia.ui.widget.banner;

import com.ralvonia.ui.widget.CircularImageView;

/**
 * 轮播图片加载：uri 为 AdsEntity 的图片地址（可能为空），由调用方加载到 imageView
 */
public interface AdsLooperPicLoadListener {

    void loadAdsPic(Object uri, CircularImageView imageView);
}
