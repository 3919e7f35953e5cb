/*
 * Runs the expert advice tab: a banner carousel plus two entries into the doctor module. initViews
 * first gives the carousel a Glide image loader and one empty placeholder entry. It then requests
 * the banners for the ASK position. A non-empty answer replaces the placeholder and installs a
 * click handler that opens non-product links in the in-app web view. onDestroyView stops the
 * carousel's auto scrolling before the view is torn down.
 */
package com.ralvonia.diabete.ui.main.fragment;

import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.bumptech.glide.Glide;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.BannerPostion;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.base.BaseFragment;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.mine.bean.BannerBean;
import com.ralvonia.diabete.utils.BannerParserUtils;
import com.ralvonia.medicalinterrogation.api.MedicalInterrogation;
import com.ralvonia.ui.widget.banner.AdsLooper;

import java.util.ArrayList;
import java.util.List;

public class ExpertAdviceFragment extends BaseFragment {

    @BindView(R.id.adsLooper)
    AdsLooper adsLooper;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.diabetes_expert_advice_layout;
    }

    @Override
    protected void initViews() {
        List<AdsLooper.AdsEntity> defaultDatas = new ArrayList<>();
        // The loader does nothing when the activity is gone or finishing or no image view was
        // passed, so a late load never targets a closed screen. The default banner image shows
        // while an image loads and when it fails.
        adsLooper.setAdsLooperPicLoadListener((url, iv) -> {
            if (activity == null || activity.isFinishing() || iv == null) {
                return;
            }
            Glide.with(activity)
                    .load(url)
                    .placeholder(R.mipmap.img_banner_default)
                    .error(R.mipmap.img_banner_default)
                    .into(iv);
        });
        // One empty entry keeps the carousel non-empty until the network answer arrives. It stays
        // in place if that answer is null or empty.
        defaultDatas.add(new AdsLooper.AdsEntity());
        adsLooper.setDatas(defaultDatas);

        // Each result passes through ApiClient.pretreat before it reaches onNext.
        ApiClient.getDiabetesApi()
                .bannerListBanner(2, BannerPostion.ASK.getValue())
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<List<BannerBean>>() {
                    @Override
                    public void onNext(List<BannerBean> bannerBeans) {
                        // Returning early leaves the placeholder entry in place and installs no
                        // click handler.
                        if (bannerBeans == null || bannerBeans.isEmpty()) {
                            return;
                        }
                        List<AdsLooper.AdsEntity> datas = new ArrayList<>();
                        for (BannerBean bannerBean : bannerBeans) {
                            AdsLooper.AdsEntity entity = new AdsLooper.AdsEntity();
                            entity.setUri(bannerBean.getImageUrl());
                            // The BannerBean travels inside the entity so the click handler can
                            // read its url and title back.
                            entity.setObject(bannerBean);
                            datas.add(entity);
                        }
                        adsLooper.setDatas(datas);
                        // The handler is set only after real banners arrive. A banner with no url
                        // does nothing, and a url that BannerParserUtils.isProductUrl accepts also
                        // does nothing here.
                        adsLooper.setOnGalleryClickListener(adsEntity -> {
                            BannerBean bannerBean = (BannerBean) adsEntity.getObject();
                            if (bannerBean == null || TextUtils.isEmpty(bannerBean.getUrl())) {
                                return;
                            }
                            if (!BannerParserUtils.isProductUrl(bannerBean.getUrl())) {
                                WebViewActivity.start(activity, WebViewInfo.WebViewInfoBuilder.builder()
                                        .setUrl(bannerBean.getUrl())
                                        .setTitle(bannerBean.getTitle())
                                        .createWebViewInfo());
                            }
                        });
                    }
                });
    }

    @OnClick(R.id.rl_look_for_doctor)
    public void startLookForDoctor() {
        // Both doctor entries hand control to the MedicalInterrogation singleton; this fragment
        // keeps no state about the result.
        MedicalInterrogation.getInstance().startDoctorList();
    }

    @OnClick(R.id.rl_my_doctor)
    public void startMyDoctor() {
        MedicalInterrogation.getInstance().startMyDoctor();
    }

    @Override
    public void onDestroyView() {
        // Auto scrolling is stopped before the base class tears down the view, so the carousel
        // does not keep advancing a detached view.
        adsLooper.cancleAutoScroll();
        super.onDestroyView();
    }
}
