/*
 * Shows the home screen: a banner carousel, the latest blood sugar reading graded against the
 * user's control goals, and a list of articles. Every onResume and every pull-to-refresh calls
 * loadData, which asks the HomePresenter for the reading, the banners and the articles. The
 * presenter answers through the view callbacks, which fill the views bound by
 * HomeFragment_ViewBinding. Tapping a banner or an article opens WebViewActivity. The records and
 * add-reading buttons start their activity from inside a KernelLoginUtils.startLoginForResult
 * callback. Only the reading callbacks end the refresh animation.
 */
package com.ralvonia.diabete.ui.main.fragment;

import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.BloodSugar;
import com.ralvonia.diabete.model.ControlSugarGoal;
import com.ralvonia.diabete.model.HomeArticle;
import com.ralvonia.diabete.model.MeasurePeriod;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.base.BaseFragment;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.discover.activity.NewsSearchActivity;
import com.ralvonia.diabete.ui.home.activity.InputDataBloodGlucoseActivity;
import com.ralvonia.diabete.ui.main.activity.RecordsActivity;
import com.ralvonia.diabete.ui.main.adapter.HomeArticlesAdapter;
import com.ralvonia.diabete.ui.main.contract.HomeContract;
import com.ralvonia.diabete.ui.main.presenter.HomePresenter;
import com.ralvonia.diabete.ui.mine.bean.BannerBean;
import com.ralvonia.diabete.utils.BannerParserUtils;
import com.ralvonia.ui.widget.CircularImageView;
import com.ralvonia.ui.widget.banner.AdsLooper;
import com.ralvonia.ui.widget.banner.AdsLooperPicLoadListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页fragment
 */
public class HomeFragment extends BaseFragment implements HomeContract.IView, AdsLooperPicLoadListener {
    @BindView(R.id.backTV)
    TextView backTV;
    @BindView(R.id.titleIV)
    ImageView titleIV;
    @BindView(R.id.nextTV)
    TextView nextTV;
    @BindView(R.id.adsLooper)
    AdsLooper adsLooper;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.hasBloodSugarLL)
    View hasBloodSugarLL;
    @BindView(R.id.measureValueIV)
    ImageView measureValueIV;
    @BindView(R.id.measureValueLL)
    View measureValueLL;
    @BindView(R.id.measureValueTV)
    TextView measureValueTV;
    @BindView(R.id.measureTimeTV)
    TextView measureTimeTV;
    @BindView(R.id.measurePeriodTV)
    TextView measurePeriodTV;
    @BindView(R.id.remarkTV)
    TextView remarkTV;
    @BindView(R.id.tipsTV)
    TextView tipsTV;
    @BindView(R.id.homeArticalsLV)
    ListView homeArticalsLV;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    private HomeArticlesAdapter articlesAdapter;

    /**
     * Delegates to createHomePresenter. loadData, and every other call into the presenter, casts
     * the presenter field to HomePresenter, so an override of createHomePresenter must return one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createHomePresenter();
    }

    protected HomePresenter createHomePresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        // Load-more is turned off. Pulling to refresh reloads all three sections through loadData.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        // AdsLooper asks this fragment to load each banner picture through loadAdsPic.
        adsLooper.setAdsLooperPicLoadListener(this);
        // A banner with no attached BannerBean, or with an empty url, does nothing. A url that
        // BannerParserUtils.isProductUrl accepts also does nothing here. Any other url opens in
        // WebViewActivity under the banner's title.
        adsLooper.setOnGalleryClickListener(adsEntity -> {
            BannerBean bannerBean = (BannerBean) adsEntity.getObject();
            if ((bannerBean == null) || TextUtils.isEmpty(bannerBean.getUrl())) {
                return;
            }

            if (!BannerParserUtils.isProductUrl(bannerBean.getUrl())) {
                WebViewActivity.start(activity, WebViewInfo.WebViewInfoBuilder.builder()
                        .setUrl(bannerBean.getUrl())
                        .setTitle(bannerBean.getTitle())
                        .createWebViewInfo());
            }
        });


        // The adapter starts with no data. viewHomeArticleSuccess fills it later through setDatas.
        articlesAdapter = new HomeArticlesAdapter(null);
        homeArticalsLV.setAdapter(articlesAdapter);
        // Each article opens the knowledge page built from its article id, under a fixed title.
        // Sharing is enabled and the same id is passed along.
        homeArticalsLV.setOnItemClickListener((parent, view, position, id) -> {
            HomeArticle entity = articlesAdapter.getItem(position);

            WebViewInfo webViewInfo = WebViewInfo.WebViewInfoBuilder.builder()
                    .setUrl(WebUrls.buildKnowledgeUrl(entity.getArticleId()))
                    .setTitle("控糖知识")
                    .createWebViewInfo();
            webViewInfo.setShare(true);
            webViewInfo.setId(entity.getArticleId());
            WebViewActivity.start(activity, webViewInfo);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a reading entered in another activity appears when the user
        // comes back.
        loadData();
    }

    /**
     * Sends three separate requests, each answered by its own success or failure callback. Nothing
     * here depends on the order in which they return.
     */
    private void loadData() {
        ((HomePresenter) presenter).homeDetail();
        ((HomePresenter) presenter).bannerListBanner();
        ((HomePresenter) presenter).homeArticle();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @OnClick({R.id.searchNewsLL, R.id.nextTV, R.id.addBloodGlucoseRL})
    public void onClick(View view) {
        // The search bar opens directly. nextTV and addBloodGlucoseRL start their activity only
        // inside the startLoginForResult callback.
        switch (view.getId()) {
            case R.id.searchNewsLL:
                startActivity(new Intent(activity, NewsSearchActivity.class));
                break;
            case R.id.nextTV:
                KernelLoginUtils.startLoginForResult((userInfo) -> {
                    startActivity(new Intent(activity, RecordsActivity.class));
                });
                // The transition is applied right after the login request, outside the callback.
                // It runs whether or not the records screen opens.
                activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.alpha_out);
                break;
            case R.id.addBloodGlucoseRL:
                KernelLoginUtils.startLoginForResult((userInfo) -> {
                    startActivity(new Intent(activity, InputDataBloodGlucoseActivity.class));
                });
                break;
        }
    }

    @Override
    public void viewHomeDetailSuccess(BloodSugar bloodSugar) {
        smartRefreshLayout.finishRefresh(true);
        // A null reading, or one with an empty id, counts as no reading. The gauge shows the add
        // icon, the value row hides and the tips text appears.
        if ((bloodSugar == null) || TextUtils.isEmpty(bloodSugar.getId())) {
            hasBloodSugarLL.setVisibility(View.GONE);
            measureValueIV.setImageResource(R.drawable.selector_dashboard_add);
            measureValueLL.setVisibility(View.GONE);
            tipsTV.setVisibility(View.VISIBLE);
        } else {
            hasBloodSugarLL.setVisibility(View.VISIBLE);
            // The thresholds come from the control sugar goal held in the session.
            ControlSugarGoal controlSugarGoal = Session.getSession().getControlSugarGoal();
            MeasurePeriod measurePeriod = MeasurePeriod.setId(bloodSugar.getMeasurePeriod());
            float curValue = bloodSugar.getMeasureValue();
            float lowValue = controlSugarGoal.getLowBlood();
            float middleValue = controlSugarGoal.getMiddleBlood();
            float highValue = controlSugarGoal.getHighBlood();
            // For periods AB, AL and AD the normal range is (low, high]; every other period uses
            // (low, middle]. Example with low 4, middle 7 and high 10: a value of 8 is normal
            // under AB but high under any other period, and a value of exactly 4 counts as low
            // under both.
            switch (measurePeriod) {
                case AB:
                case AL:
                case AD:
                    if (curValue > lowValue && curValue <= highValue) {
                        updateIndicator(R.drawable.selector_dashboard_nor, R.color.btn_green_noraml);
                    } else if (curValue <= lowValue) {
                        updateIndicator(R.drawable.selector_dashboard_low, R.color.orange);
                    } else {
                        updateIndicator(R.drawable.selector_dashboard_high, R.color.mall_btn_red);
                    }
                    break;
                default:
                    if (curValue > lowValue && curValue <= middleValue) {
                        updateIndicator(R.drawable.selector_dashboard_nor, R.color.btn_green_noraml);
                    } else if (curValue <= lowValue) {
                        updateIndicator(R.drawable.selector_dashboard_low, R.color.orange);
                    } else {
                        updateIndicator(R.drawable.selector_dashboard_high, R.color.mall_btn_red);
                    }
                    break;
            }

            measureValueLL.setVisibility(View.VISIBLE);
            // Float concatenation shows at least one decimal place: 7f becomes "7.0" and 6.5f
            // becomes "6.5".
            measureValueTV.setText(curValue + "");
            // The measure time is read as epoch milliseconds and shown as month, day, hour and
            // minute.
            measureTimeTV.setText(DateUtils.formatDate(new Date(bloodSugar.getMeasureTime()), DateUtils.MM_DD_HH_mm));
            measurePeriodTV.setText(measurePeriod.toString());

            remarkTV.setText(bloodSugar.getRemark());
            tipsTV.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the gauge drawable and the value text colour in one place, so the icon and the number
     * always show the same grade.
     */
    private void updateIndicator(@DrawableRes int drawableId, @ColorRes int colorId) {
        measureValueIV.setImageResource(drawableId);
        measureValueTV.setTextColor(ContextCompat.getColor(activity, colorId));
    }

    @Override
    public void viewHomeDetailFailure(String errorMsg) {
        // Stops the refresh animation as failed. The reading views keep whatever they showed
        // before.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void viewHomeArticleSuccess(List<HomeArticle> homeArticles) {
        // Replaces the whole article list with the new result.
        articlesAdapter.setDatas(homeArticles);
    }

    @Override
    public void viewHomeArticleFailure(String errorMsg) {

    }

    @Override
    public void viewBannerListBannerSuccess(List<BannerBean> bannerBeans) {
        // A null or empty list leaves the carousel as it was.
        if ((bannerBeans == null) || (bannerBeans.size() <= 0)) {
            return;
        }
        // Each banner becomes one entry. Its image url is the uri, and the BannerBean is kept as
        // the entry's object so the click listener can read it back.
        List<AdsLooper.AdsEntity> datas = new ArrayList<>();
        for (int i = 0; i < bannerBeans.size(); i++) {
            BannerBean bannerBean = bannerBeans.get(i);
            AdsLooper.AdsEntity entity = new AdsLooper.AdsEntity();
            entity.setUri(bannerBean.getImageUrl());
            entity.setObject(bannerBean);
            datas.add(entity);
        }
        adsLooper.setDatas(datas);
        // Registers the same click handling as initViews, this time alongside the freshly set
        // data.
        adsLooper.setOnGalleryClickListener(adsEntity -> {
            BannerBean bannerBean = (BannerBean) adsEntity.getObject();
            if ((bannerBean == null) || TextUtils.isEmpty(bannerBean.getUrl())) {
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

    @Override
    public void viewBannerListBannerFailure(String errorMsg) {
        // On failure the carousel gets a single entry with no uri and no object. Clicking it
        // returns early at the null BannerBean check.
        List<AdsLooper.AdsEntity> datas = new ArrayList<>();
        datas.add(new AdsLooper.AdsEntity());
        adsLooper.setDatas(datas);
    }

    @Override
    public void onDestroyView() {
        // Stops auto-scrolling before the view hierarchy is torn down.
        adsLooper.cancleAutoScroll();
        super.onDestroyView();
    }


    /**
     * 重新请求数据
     */
    @Override
    public void repeatLoadData() {
        // Reloads the same three sections as pull-to-refresh.
        loadData();
    }

    /**
     * glide加载图片
     *
     * @param url
     * @param bannerIV
     */
    @Override
    public void loadAdsPic(Object url, CircularImageView bannerIV) {
        // Skips the load when the fragment has no activity, because Glide.with(fragment) fails on
        // a fragment that is not attached.
        if (getActivity() == null) {
            return;
        }
        // The default banner image is shown both while loading and when loading fails.
        Glide.with(this).load(url)
                .error(R.mipmap.img_banner_default)
                .placeholder(R.mipmap.img_banner_default)
                .into(bannerIV);
    }
}
