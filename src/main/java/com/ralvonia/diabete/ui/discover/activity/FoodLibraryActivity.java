/*
 * Food library screen: a three-column grid of food categories under a banner carousel.
 * FoodLibraryPresenter loads both and calls back showLibraryData and showBannerData. Tapping a
 * category opens FoodListActivity with the category's name and id, and tapping a banner opens
 * non-product links in a web view. The search entry opens FoodLibrarySearchActivity for a result,
 * and onActivityResult shows the chosen food's library page titled with its name.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.bumptech.glide.Glide;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.discover.adapter.FoodGridAdapter;
import com.ralvonia.diabete.ui.discover.bean.FoodGridData;
import com.ralvonia.diabete.ui.discover.contract.FoodLibraryContract;
import com.ralvonia.diabete.ui.discover.presenter.FoodLibraryPresenter;
import com.ralvonia.diabete.ui.mine.bean.BannerBean;
import com.ralvonia.diabete.ui.mine.bean.FoodListBean;
import com.ralvonia.diabete.utils.BannerParserUtils;
import com.ralvonia.ui.widget.banner.AdsLooper;

import java.util.ArrayList;
import java.util.List;

public class FoodLibraryActivity extends BaseActivity implements FoodGridAdapter.OnItemClickListener,
                                                                 FoodLibraryContract.IView {
    /**
     * Identifies the search request when its result arrives in onActivityResult.
     */
    public static final int REQUESTCODE = 1001;
    @BindView(R.id.backRL)
    RelativeLayout        mBackRL;
    @BindView(R.id.titleTV)
    TextView              mTitleTV;
    @BindView(R.id.swipe_target)
    RecyclerView          mSwipeTarget;
    @BindView(R.id.adsLooper)
    AdsLooper             mAdsLooper;
    private FoodGridAdapter    adapter;
    /**
     * Built in initData with this activity as its view. createPresenter returns it through
     * newPresenter, and it starts both loads.
     */
    private FoodLibraryPresenter presenter2;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        presenter2 = new FoodLibraryPresenter(this);
    }

    @Override
    protected void initViews() {
        mTitleTV.setText("食物库");
        adapter = new FoodGridAdapter(new ArrayList<FoodGridData>(), this);
        // Three columns per row in the category grid.
        mSwipeTarget.setLayoutManager(new GridLayoutManager(this, 3));
        mSwipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Both loads start after the adapter exists, so the null check in showLibraryData matters
        // only for calls made before initViews.
        presenter2.loadLibraryData();
        presenter2.loadBannerData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_library;
    }

    protected FoodLibraryPresenter newPresenter() {
        return presenter2;
    }

    @OnClick(R.id.backRL)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_search)
    public void onSearchClick() {
        Intent intent = new Intent(activity, FoodLibrarySearchActivity.class);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void OnItemClick(int position, Object data) {
        Intent intent = new Intent(this, FoodListActivity.class);
        // The item data must be a FoodGridData, or the cast fails.
        FoodGridData foodGridData = (FoodGridData) data;
        intent.putExtra("foodName", foodGridData.getName());
        intent.putExtra("foodId", foodGridData.getId());
        startActivity(intent);
    }

    @Override
    public void showLibraryData(List<FoodGridData> libraryData) {
        if (adapter != null) {
            // If the views are not set up yet, the data is dropped rather than stored.
            adapter.setData(libraryData);
        }
    }

    @Override
    public void showBannerData(final List<BannerBean> bannerData) {
        // Entities are built in the same order as bannerData, so a tapped entity's index can serve
        // as a position in bannerData.
        final List<AdsLooper.AdsEntity> entityList = new ArrayList<>();
        for (BannerBean bannerBean : bannerData) {
            AdsLooper.AdsEntity entiy = new AdsLooper.AdsEntity();
            entiy.setUri(bannerBean.getImageUrl());
            entityList.add(entiy);
        }
        AdsLooper.AdsLooperPicLoadListener listener = new AdsLooper.AdsLooperPicLoadListener() {
            @Override
            public void onPicLoad(@Nullable String uri, ImageView iv) {
                // Skips the image load once no activity is attached.
                if (activity == null) {
                    return;
                }
                Glide.with((Activity) activity)
                        .load(uri)
                        .into(iv);
            }
        };
        mAdsLooper.setAdsLooperPicLoadListener(listener);
        mAdsLooper.setDatas(entityList);
        mAdsLooper.setOnGalleryClickListener(new AdsLooper.OnGalleryClickListener() {
            @Override
            public void OnGalleryItemClick(AdsLooper.AdsEntity adsEntity) {
                // The final bannerData captured here gives the click handler the banner's title
                // and URL, which the entity does not carry.
                BannerBean bannerBean = bannerData.get(adsEntity.getIndex());
                if (bannerBean == null ||
                    TextUtils.isEmpty(bannerBean.getUrl())) {
                    return;
                }
                // Product URLs are not opened here; other links open a web view titled with the
                // banner's title.
                if (!BannerParserUtils.isProductUrl(bannerBean.getUrl())) {
                    WebViewInfo.WebViewInfoBuilder builder = WebViewInfo.WebViewInfoBuilder.builder();
                    builder.setTitle(bannerBean.getTitle()).setUrl(bannerBean.getUrl());
                    WebViewActivity.start(activity, builder.createWebViewInfo());
                }
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            // Reads the same "FoodAnalysisBean" key that FoodLibrarySearchActivity sets;
            // showFoodDetail ignores a null value.
            FoodListBean.ListBean bean = data.getParcelableExtra("FoodAnalysisBean");
            showFoodDetail(bean);
        }
    }
    
    private void showFoodDetail(FoodListBean.ListBean history) {
        if (history != null) {
            // The numeric id becomes a string by concatenation before the library URL is built.
            String url = WebUrls.buildFoodLibraryUrl(history.getId() + "");
            WebViewActivity.start(ContextManager.getContext(),
                    WebViewInfo.WebViewInfoBuilder.builder().setUrl(url).setTitle(history.getName()).createWebViewInfo());
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdsLooper != null) {
            // Detaches the image loader so the carousel no longer calls into this activity after
            // it is destroyed.
            mAdsLooper.removeAdsLooperPicLoadListener();
        }
    }
}
