/*
 * Shows the mall home screen: a title bar with a cart entry and count badge, a pull-to-refresh
 * banner carousel, a four-column grid of shortcuts and a row of category tiles. initViews sets up
 * the bar, the refresh layout and the grid, then starts the first banner load. The presenter
 * answers through the viewBanner… and viewGetShoppingCarCount… callbacks, which fill the AdsLooper
 * and the red badge. The cart count is fetched again on every onResume, on pull-to-refresh and on
 * repeatLoadData. The cart, orders, coupons and address entries hand their navigation to
 * KernelLoginUtils.startLoginForResult as a callback instead of opening the screen directly.
 */
package com.jk.mall.ui.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.observer.JkObservable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.AccountSubscriber;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.listener.KernelLoginListener;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.ui.widget.CircularImageView;
import com.ralvonia.ui.widget.banner.AdsLooper;
import com.ralvonia.ui.widget.banner.AdsLooperPicLoadListener;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.jk.mall.R;
import com.jk.mall.model.MallBannerBean;
import com.jk.mall.model.MallShoppingCarCount;
import com.jk.mall.ui.activity.AddressManagerActivity;
import com.jk.mall.ui.activity.MallCouponActivity;
import com.jk.mall.ui.activity.MallMedicationConsultationActivity;
import com.jk.mall.ui.activity.MallOrderListActivity;
import com.jk.mall.ui.activity.MallQuickBuyMedicineActivity;
import com.jk.mall.ui.activity.MallShopCarActivity;
import com.jk.mall.ui.activity.MedicineSearchResultActivity;
import com.jk.mall.ui.adapter.MallFunctionAdapter;
import com.jk.mall.ui.base.BaseFragment;
import com.jk.mall.ui.contract.MallContract;
import com.jk.mall.ui.presenter.MallPresenter;
import com.jk.mall.utils.BannerParserUtils;
import com.jk.mall.utils.MallLoginUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 商城首页
 */
@Route(path = "/mall/MallFragment")
public class MallFragment extends BaseFragment implements AccountSubscriber,
        AdsLooperPicLoadListener, OnItemClickListener, MallContract.IView {

    /**
     * Receives the user info from login(). While it is null, account login events are ignored.
     */
    private KernelLoginListener loginListener;
    @BindView(R.id.mallBackIV)
    ImageView mallBackIV;
    @BindView(R.id.mallTitleTV)
    TextView mallTitleTV;
    @BindView(R.id.mallNextTV)
    TextView mallNextTV;//购物车
    /**
     * Cart count badge. It is hidden when the count is empty, when it is "0", or when the count
     * request fails.
     */
    @BindView(R.id.mallRedPointTV)
    TextView mallRedPointTV;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;//刷新的控件
    @BindView(R.id.adsLooper)
    AdsLooper adsLooper;//广告
    @BindView(R.id.functionRV)
    RecyclerView functionRV;

    /**
     * Delegates to the protected factory below so a subclass can supply its own presenter. The
     * rest of the class casts presenter to MallPresenter, so whatever the factory returns must be
     * one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createMallPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mall;
    }

    protected MallPresenter createMallPresenter() {
        return new MallPresenter(this);
    }

    /**
     * Configures the reused title bar: the back button is hidden and the right-hand text becomes
     * the cart button, with its icon drawn left of the label.
     */
    @Override
    protected void initViews() {
        mallTitleTV.setText("商城");
        mallBackIV.setVisibility(View.GONE);
        mallNextTV.setTextColor(ContextCompat.getColor(activity,R.color.mall_blue_02));
        mallNextTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_cart, 0, 0, 0);
        mallNextTV.setCompoundDrawablePadding(DensityUtil.dip2px(activity, 5.0F));

        // 下拉刷新
        smartRefreshLayout.setEnableLoadmore(false);
        // Only pull-down refresh is enabled. Load-more is switched off because the page has no
        // paged content.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The refresh path passes false for both flags, while the first load and
            // repeatLoadData pass refresh=true. Both banner callbacks call finishRefresh, so the
            // pull header closes whether the request succeeds or fails.
            loadBanner(false,false);
            refreshShoppingCarCount();
        });

        mallNextTV.setText("购物车");
        // Four columns, so the adapter's items map to positions 0 to 3, which are the cases
        // handled in onItemClick.
        functionRV.setLayoutManager(new GridLayoutManager(activity,4));
        functionRV.setAdapter(new MallFunctionAdapter(this));
        loadBanner(true,false);
    }

    /**
     * 加载Banner
     */
    private void loadBanner(boolean refresh, boolean showLoading){
        // The presenter call runs only when loadData invokes fullViewLoading. The flags are passed
        // through to loadData unchanged.
        loadData(refresh, showLoading, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                ((MallPresenter) presenter).bannerListBanner(2, 2);
            }
        });
    }

    /**
     * Reads MallLoginUtils' static loginName and accessToken at the moment of the call, so the
     * request uses whatever account values are current.
     */
    private void refreshShoppingCarCount() {
        ((MallPresenter) presenter).getShoppingCarCount(MallLoginUtils.loginName, MallLoginUtils.accessToken);
    }

    @Override
    public void onResume() {
        // Fetches the count on every resume so the badge is current after returning from another
        // screen, such as the cart.
        super.onResume();
        refreshShoppingCarCount();
    }

    /**
     * Every category tile opens the search result screen with a fixed keyword. The search bar
     * passes an empty keyword. The drug zone opens its own screen, and the cart is opened only
     * through the login callback.
     */
    @OnClick({R.id.mallNextTV,R.id.searchMedicineTV,R.id.drugZoneLL,
            R.id.mallYapeiLL,R.id.mallBloodMetarLL,R.id.mallHealthProductsLL,
            R.id.mallTestPaperLL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mallNextTV://购物车
                KernelLoginUtils.startLoginForResult(userInfo -> startActivity(new Intent(activity, MallShopCarActivity.class)));
                break;
            case R.id.searchMedicineTV://搜索
                MedicineSearchResultActivity.startMedicineSearchResultActivity(activity,"");
                break;
            case R.id.drugZoneLL://药品专区
                startActivity(new Intent(activity,MallQuickBuyMedicineActivity.class));
                break;
            case R.id.mallYapeiLL://雅培瞬感
                MedicineSearchResultActivity.startMedicineSearchResultActivity(activity,"雅培瞬感");
                break;
            case R.id.mallHealthProductsLL://保健品专区
                MedicineSearchResultActivity.startMedicineSearchResultActivity(activity,"保健品");
                break;
            case R.id.mallBloodMetarLL://血糖仪
                MedicineSearchResultActivity.startMedicineSearchResultActivity(activity,"血糖仪");
                break;
            case R.id.mallTestPaperLL://血糖试纸
                MedicineSearchResultActivity.startMedicineSearchResultActivity(activity,"血糖试纸");
                break;
        }
    }

    /**
     * Handles only clicks coming from functionRV. Positions outside 0 to 3 fall through the switch
     * and do nothing.
     */
    @Override
    public void onItemClick(View parent, View container, RecyclerView.ViewHolder viewHolder, int position, Object item) {
        if(parent.getId() == R.id.functionRV){
            switch (position){
                case 0://用药咨询
                    startActivity(new Intent(activity, MallMedicationConsultationActivity.class));
                    break;
                case 1://我的订单
                    KernelLoginUtils.startLoginForResult(userInfo -> startActivity(new Intent(activity, MallOrderListActivity.class)));
                    break;
                case 2://优惠券
                    KernelLoginUtils.startLoginForResult(new KernelLoginListener() {
                        @Override
                        public void loginSuccess(UserInfo userInfo) {
                            startActivity(new Intent(activity, MallCouponActivity.class));
                        }
                    });
                    break;
                case 3://收货地址
                    KernelLoginUtils.startLoginForResult(userInfo -> AddressManagerActivity.startActivity(activity,false,null,100));
                    break;
            }
        }
    }

    /**
     * Stops the banner's automatic scrolling before the parent tears the view down, so the looper
     * does not keep scrolling a detached view.
     */
    @Override
    public void onDestroyView() {
        adsLooper.cancleAutoScroll();
        super.onDestroyView();
    }

    /**
     * Success and failure both end the pull refresh and the loading state first. An empty or null
     * list leaves the looper with whatever data it already had.
     */
    @Override
    public void viewBannerListBannerSuccess(List<MallBannerBean> banners) {
        smartRefreshLayout.finishRefresh();
        progressBar.loadSuccess();
        if (null != banners && banners.size() > 0) {
            // Builds one AdsEntity per banner; for example, three banners give three pages. Each
            // entity carries the image URL to display and the whole bean as its object, so the
            // click handler can recover the bean.
            List<AdsLooper.AdsEntity> adsEntityList = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                MallBannerBean bannerBean = banners.get(i);
                AdsLooper.AdsEntity adsEntity = new AdsLooper.AdsEntity();
                adsEntity.setUri(bannerBean.getImageUrl());
                adsEntity.setObject(bannerBean);
                adsEntityList.add(adsEntity);
            }
            adsLooper.setAdsLooperPicLoadListener(this);
            adsLooper.setDatas(adsEntityList);

            // A banner opens the web view route with URL and TITLE extras only when its URL is
            // non-empty and BannerParserUtils does not classify it as a product URL. Every other
            // banner click does nothing.
            adsLooper.setOnGalleryClickListener(entity -> {
                MallBannerBean bannerBean = (MallBannerBean) entity.getObject();
                if (null != bannerBean && !TextUtils.isEmpty(bannerBean.getUrl())) {
                    if (!BannerParserUtils.isProductUrl(bannerBean.getUrl())) {
                        ARouter.getInstance().build("/diabetes/WebView")
                                .withString("URL", bannerBean.getUrl())
                                .withString("TITLE",bannerBean.getTitle())
                                .navigation();
                    }
                }
            });
        }
    }

    @Override
    public void viewBannerListBannerFailure(String msg) {
        smartRefreshLayout.finishRefresh();
        progressBar.loadSuccess();
        //获取广告失败,广告滚动条加载默认图片
        List<AdsLooper.AdsEntity> adsEntityList = new ArrayList<>();
        adsEntityList.add(new AdsLooper.AdsEntity());
        adsLooper.setAdsLooperPicLoadListener(this);
        adsLooper.setDatas(adsEntityList);
    }

    @Override
    public void viewGetShoppingCarCountSuccess(MallShoppingCarCount carCount) {
        // The badge is shown first, then hidden again for an empty or "0" count. For example, "3"
        // leaves it visible showing 3, while "0" hides it.
        mallRedPointTV.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(carCount.getShoppingCarCount()) || "0".equals(carCount.getShoppingCarCount())){
            mallRedPointTV.setVisibility(View.GONE);
        }
        mallRedPointTV.setText(carCount.getShoppingCarCount());
    }

    @Override
    public void viewGetShoppingCarCountFailure(String message) {
        mallRedPointTV.setVisibility(View.GONE);
    }

    @Override
    public void logout(UserInfo userInfo) {

    }

    /**
     * Login events from the account service are forwarded to loginListener, if one is set.
     */
    @Override
    public void login(UserInfo userInfo) {
        if (null != loginListener) {
            loginListener.loginSuccess(userInfo);
        }
    }

    @Override
    public void update(JkObservable o, UserInfo userInfo) {

    }

    /**
     * A retry reloads both the banners (with refresh=true, like the first load) and the cart
     * count.
     */
    @Override
    public void repeatLoadData() {
        loadBanner(true,false);
        refreshShoppingCarCount();
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from AccountService's subscribers so account events stop reaching
        // it after it is destroyed.
        AccountService.getInstance().unSubscibe(this);
        super.onDestroy();
    }

    @Override
    public void loadAdsPic(Object uri, CircularImageView imageView) {
        // Returns early once the fragment is detached, so Glide is never started without a host
        // activity.
        if (null == getActivity()) {
            return;
        }
        // The default banner image is used both while loading and on error, so a failed or missing
        // URI still shows that picture.
        Glide.with(activity)
                .load(uri)
                .error(R.mipmap.img_banner_default)
                .placeholder(R.mipmap.img_banner_default)
                .into(imageView);
    }
}
