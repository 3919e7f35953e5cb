/*
 * Banner that pages ads in a ViewPager with a row of dots over its bottom edge. setDatas replaces
 * the pages, rebuilds the dots and starts a self-reposting auto-scroll task on the main thread
 * when there are at least two pages. Images are loaded through the pic load listener as each page
 * is created, and a tap reports that page's entity. The task stops on cancleAutoScroll or when the
 * view is detached.
 */
package com.ralvonia.ui.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.ui.widget.CircularImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：每页一张图，图片由 AdsLooperPicLoadListener 加载；多于一页时自动翻页，
 * 底部圆点指示当前页，点击图片回调 OnGalleryClickListener
 */
public class AdsLooper extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long AUTO_SCROLL_DELAY = 4000;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<AdsEntity> datas = new ArrayList<>();
    private com.ralvonia.ui.widget.banner.AdsLooperPicLoadListener picLoadListener;
    private OnGalleryClickListener galleryClickListener;
    /**
     * Bound to the main looper so the scroll task always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (datas.size() > 1) {
                // The modulo wraps the last page back to the first: with 3 pages, item 2 goes to
                // (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size(), true);
                // The task reposts itself only while there are at least two pages, so shrinking to
                // one page stops it.
                handler.postDelayed(this, AUTO_SCROLL_DELAY);
            }
        }
    };

    public AdsLooper(Context context) {
        this(context, null);
    }

    public AdsLooper(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = DensityUtil.dip2px(context, 8);
        addView(indicatorLayout, indicatorParams);
        // Dots follow both manual swipes and automatic turns through this listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Replaces the pages, numbers each entity by its position and restarts auto-scroll when there
     * is more than one page.
     */
    public void setDatas(List<AdsEntity> entities) {
        // Cancelled first so a task from a previous list is not left running alongside the new
        // one.
        cancleAutoScroll();
        // Only the list is copied; the entities are shared, so their index fields are set on the
        // caller's objects.
        datas = new ArrayList<>(entities);
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).index = i;
        }
        // A new adapter makes the pager rebuild every page from the new list.
        viewPager.setAdapter(new AdsPagerAdapter());
        // Dots are built after the adapter is set so the highlighted dot matches the pager's
        // current item.
        buildIndicator();
        if (datas.size() > 1) {
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
        }
    }

    /**
     * The listener is read when each page is created, so pages made before it is set stay without
     * an image.
     */
    public void setAdsLooperPicLoadListener(com.ralvonia.ui.widget.banner.AdsLooperPicLoadListener listener) {
        this.picLoadListener = listener;
    }

    /**
     * Pages made afterwards get no image.
     */
    public void removeAdsLooperPicLoadListener() {
        this.picLoadListener = null;
    }

    public void setOnGalleryClickListener(OnGalleryClickListener listener) {
        this.galleryClickListener = listener;
    }

    public void cancleAutoScroll() {
        // Auto-scroll is started again only by setDatas.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancleAutoScroll();
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // A single page needs no dots.
        if (datas.size() <= 1) {
            return;
        }
        // Dots are 6dp wide with 3dp on each side, leaving 6dp between neighbours.
        int size = DensityUtil.dip2px(getContext(), 6);
        int margin = DensityUtil.dip2px(getContext(), 3);
        for (int i = 0; i < datas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicatorLayout.addView(dot, params);
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // A fresh drawable is made for every dot on every call: solid white for the current
            // page, white at alpha 128 of 255 for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.argb(128, 255, 255, 255));
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private class AdsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own image view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The entity is captured per page, so a tap reports the ad on that page.
            final AdsEntity entity = datas.get(position);
            CircularImageView imageView = new CircularImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (galleryClickListener != null) {
                        galleryClickListener.OnGalleryItemClick(entity);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (picLoadListener != null) {
                // Called with the entity's uri string and the page view.
                picLoadListener.loadAdsPic(entity.getUri(), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page's view is dropped from the pager when it leaves the cached range.
            container.removeView((View) object);
        }
    }

    /**
     * 一页广告：图片地址、附带的数据、在列表中的位置
     */
    public static class AdsEntity {

        private String uri;
        private Object object;
        /**
         * Set only by setDatas; there is no public setter.
         */
        private int index;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        /**
         * Position in the list last given to setDatas.
         */
        public int getIndex() {
            return index;
        }
    }

    /**
     * Picture loader taking the uri as a string and the page as a plain ImageView.
     */
    public interface AdsLooperPicLoadListener extends com.ralvonia.ui.widget.banner.AdsLooperPicLoadListener {

        void onPicLoad(@Nullable String uri, ImageView iv);

        /**
         * Adapts the outer loading call to onPicLoad: a null uri stays null, any other value is
         * passed as its toString text.
         */
        @Override
        default void loadAdsPic(Object uri, CircularImageView imageView) {
            onPicLoad(uri == null ? null : uri.toString(), imageView);
        }
    }

    public interface OnGalleryClickListener {
        /**
         * Receives the entity of the tapped page; not called when no listener is set.
         */
        void OnGalleryItemClick(AdsEntity adsEntity);
    }
}
