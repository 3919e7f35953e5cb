/*
 * Shows one product's details on a two-page ViewPager: page 0 is the information fragment and page
 * 1 is the detail fragment. initViews reads the product id from the Intent, builds both pages and
 * calls loadData. loadData asks the presenter for the details and, when an access token is
 * present, for the favourite state. The presenter answers through the IView callbacks, which store
 * productInfo and detailImages, fill both fragments, and update the collection icon and the cart
 * badge. The information fragment reports title changes, reload requests and the chosen quantity
 * back here. The cart, add-to-cart and buy-now actions run only inside a KernelLoginUtils
 * loginSuccess callback.
 */
package com.jk.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ShowMessage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.listener.KernelLoginListener;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.jk.mall.R;
import com.jk.mall.listener.ChangeTitleListener;
import com.jk.mall.listener.GetProductDetailsListener;
import com.jk.mall.model.MallProductDetail;
import com.jk.mall.model.MallProductDetailImage;
import com.jk.mall.model.MallProductInfo;
import com.jk.mall.model.MallShoppingCarCount;
import com.jk.mall.ui.adapter.MallCommonFragmentAdapter;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.MallMedicineDetailsContract;
import com.jk.mall.ui.fragment.MallMedicineInformationFragment;
import com.jk.mall.ui.fragment.MallProductDetailFragment;
import com.jk.mall.ui.presenter.MallMedicineDetailsPresenter;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.view.MallBuyNowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品详情
 **/
@Route(path = "/mall/MallMedicineDetails")
public class MallMedicineDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ChangeTitleListener,GetProductDetailsListener,
        MallMedicineDetailsContract.IView, MallMedicineInformationFragment.MallCountListener {
    /**
     * Key that startDetailsActivity writes and initViews reads back for the product id.
     */
    public final static String EXTRA_PRODUCTID = "productId";
    @BindView(R.id.mallDetailsTitleLL)
    View mallDetailsTitleLL;
    @BindView(R.id.mallProductDetailsLL)
    View mallProductDetailsLL;
    @BindView(R.id.mallProductTitleTV)
    TextView mallProductTitleTV;
    @BindView(R.id.mallProductTitleIV)
    ImageView mallProductTitleIV;
    @BindView(R.id.mallProductDetailTitleTV)
    TextView mallProductDetailTitleTV;
    @BindView(R.id.mallProductDetailTitleIV)
    ImageView mallProductDetailTitleIV;
    @BindView(R.id.mallDetailsVP)
    ViewPager mallDetailsVP;
    @BindView(R.id.mallCollectionIV)
    ImageView mallCollectionIV;
    @BindView(R.id.shoppingCarCountTV)
    TextView shoppingCarCountTV;

    private String productId;
    private List<Fragment> fragments;
    private MallMedicineInformationFragment informationFragment;
    private MallProductDetailFragment productDetailFragment;
    private MallCommonFragmentAdapter pagerAdapter;
    private MallProductInfo productInfo;
    private List<MallProductDetailImage> detailImages;
    /**
     * Quantity used by add-to-cart and by the buy-now dialog. It starts at 1 and changes only when
     * the information fragment calls setMallCount.
     */
    private int buyCount = 1;
    /**
     * Set only through setCollectedState, so it always matches the icon. The collection click
     * reads it to choose between collecting and cancelling.
     */
    private boolean collected = false;//是否已经收藏

    @Override
    protected BasePresenter createPresenter() {
        // Every presenter call in this class casts to MallMedicineDetailsPresenter, and
        // newPresenter's return type keeps that cast valid.
        return newPresenter();
    }

    /**
     * 启动页面
     *
     * @param context
     * @param productId
     */
    public static void startDetailsActivity(Context context, String productId) {
        Intent detailIntent = new Intent(context, MallMedicineDetailsActivity.class);
        detailIntent.putExtra(EXTRA_PRODUCTID, productId);
        // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context that is
        // not an Activity, such as the application context.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(detailIntent);
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this getter also sets the inherited showProgress flag.
        showProgress = true;
        return R.layout.mall_activity_medicine_details;
    }

    @Override
    protected void initViews() {
        // This is null when the extra is missing, and it is passed on to the presenter unchecked.
        productId = getIntent().getStringExtra(EXTRA_PRODUCTID);
        fragments = new ArrayList<>();
        informationFragment = MallMedicineInformationFragment.getInstance();
        // The information fragment gets this activity as three listeners: title bar changes,
        // reload requests through getProductDetials or repeatLoadData, and quantity changes.
        informationFragment.setChangeTitleListener(this);
        informationFragment.setProductDetailsListener(this);
        informationFragment.setMallCountListener(this);
        productDetailFragment = MallProductDetailFragment.getInstance();
        // The order in which pages are added fixes their indexes: 0 is information and 1 is
        // detail. onClick and onPageSelected rely on these indexes.
        fragments.add(informationFragment);
        fragments.add(productDetailFragment);
        mallDetailsVP.addOnPageChangeListener(this);
        pagerAdapter = new MallCommonFragmentAdapter(getSupportFragmentManager(), fragments);
        mallDetailsVP.setAdapter(pagerAdapter);
        // Runs after the adapter is set, so both fragments exist before any detail callback tries
        // to fill them.
        loadData(true);
    }

    /**
     * 请求网络数据
     */
    private void loadData(boolean isShowLoading) {
        // The detail request is made inside the FullViewLoadingListener handed to the inherited
        // loadData overload, not directly here.
        loadData(isShowLoading, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                ((MallMedicineDetailsPresenter) presenter).getProductDetials(productId);
            }
        });
        // The favourite state is checked only with a non-empty token. This call passes false,
        // while the login callback of the collection button passes true.
        if (!TextUtils.isEmpty(MallLoginUtils.accessToken)) { //已登录
            refreshFavoriteChecked(false);
        }
    }

    /**
     * 刷新购物车数量
     */
    private void refreshShoppingCarCount() {
        ((MallMedicineDetailsPresenter) presenter).getShoppingCarCount(context, MallLoginUtils.loginName, MallLoginUtils.accessToken);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge picks up changes made in the cart screen. It runs
        // whether or not a token exists.
        refreshShoppingCarCount();
    }

    /**
     * 刷新商品是否收藏
     */
    private void refreshFavoriteChecked(boolean isFavorite) {
        // This guard also covers the login callback, which calls this method directly.
        if (!TextUtils.isEmpty(MallLoginUtils.accessToken)) { //已登录
            ((MallMedicineDetailsPresenter) presenter).favoriteChecked(MallLoginUtils.accessToken, productId,
                    "1", isFavorite);
        }
    }


    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.mallBackIV, R.id.mallProductTitleRL, R.id.mallProductDetailTitleRL, R.id.mallShopCarLL, R.id.mallAddShoppingCarTV,
            R.id.mallBuyRightNowTV, R.id.mallProductCollectionLL})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mallBackIV) {
            finish();
        } else if (id == R.id.mallProductTitleRL) {
            switchTitleTab(true);
            // setCurrentItem also fires onPageSelected when the page actually changes, which
            // applies the same tab styling a second time.
            mallDetailsVP.setCurrentItem(0);
        } else if (id == R.id.mallProductDetailTitleRL) {
            switchTitleTab(false);
            mallDetailsVP.setCurrentItem(1);
        } else if (id == R.id.mallProductCollectionLL) {
            if (!TextUtils.isEmpty(MallLoginUtils.accessToken)) {
                // collected changes only in the success callbacks, so after a failed request the
                // next click repeats the same action.
                if (collected) {
                    ((MallMedicineDetailsPresenter) presenter).cancelCollectProduct(MallLoginUtils.accessToken, productId);
                } else {
                    ((MallMedicineDetailsPresenter) presenter).collecteProduct(MallLoginUtils.accessToken, productId);
                }
            } else {
                // With no token, a successful login only re-checks the favourite state. The
                // product is not collected until the user clicks again.
                KernelLoginUtils.startLoginForResult(new KernelLoginListener() {
                    @Override
                    public void loginSuccess(UserInfo user) {
                        refreshFavoriteChecked(true);
                    }
                });
            }
        } else if (id == R.id.mallShopCarLL) { //购物车
            // The cart screen opens only from the loginSuccess callback.
            KernelLoginUtils.startLoginForResult(new KernelLoginListener() {
                @Override
                public void loginSuccess(UserInfo user) {
                    Intent shopCarIntent = new Intent(context, MallShopCarActivity.class);
                    startActivity(shopCarIntent);
                }
            });
        } else if (id == R.id.mallAddShoppingCarTV) { //加入购物车
            KernelLoginUtils.startLoginForResult(new KernelLoginListener() {
                @Override
                public void loginSuccess(UserInfo user) {
                    // productInfo stays null until the details arrive, so a click before that does
                    // nothing. Values go out as strings; for example, buyCount 3 becomes "3".
                    if (productInfo != null) {
                        ((MallMedicineDetailsPresenter) presenter).addShoppingCar(MallLoginUtils.loginName, MallLoginUtils.accessToken, productId,
                                buyCount + "", productInfo.geteMark() + "", productInfo.getiShopCart() + "");
                    }
                }
            });
        } else if (id == R.id.mallBuyRightNowTV) { //立即购买
            KernelLoginUtils.startLoginForResult(new KernelLoginListener() {
                @Override
                public void loginSuccess(UserInfo user) {
                    // The head image of the first detail image is used. It stays null when the
                    // list is null or empty or its first entry is null, and the dialog then
                    // receives null.
                    String imgUrl = null;
                    if (detailImages != null && detailImages.size() > 0) {
                        MallProductDetailImage imgInfo = detailImages.get(0);
                        if (imgInfo != null) {
                            imgUrl = imgInfo.getHead_img();
                        }
                    }
                    if (productInfo != null) {
                        MallBuyNowDialog buyNowDialog = new MallBuyNowDialog(context, imgUrl, productInfo, buyCount);
                        buyNowDialog.show();
                    }
                }
            });
        }
    }

    /**
     * 处理标题切换
     *
     * @param isLeft
     */
    private void switchTitleTab(boolean isLeft) {
        // true highlights the product tab (page 0) with blue text and a visible indicator, and
        // greys the detail tab and hides its indicator. false does the reverse.
        if (isLeft) {
            mallProductTitleTV.setTextColor(ContextCompat.getColor(context, R.color.mall_blue_02));
            mallProductDetailTitleTV.setTextColor(ContextCompat.getColor(context, R.color.color_66));
            mallProductTitleIV.setVisibility(View.VISIBLE);
            mallProductDetailTitleIV.setVisibility(View.GONE);
        } else {
            mallProductDetailTitleTV.setTextColor(ContextCompat.getColor(context, R.color.mall_blue_02));
            mallProductTitleTV.setTextColor(ContextCompat.getColor(context, R.color.color_66));
            mallProductTitleIV.setVisibility(View.GONE);
            mallProductDetailTitleIV.setVisibility(View.VISIBLE);
        }
    }

    protected MallMedicineDetailsPresenter newPresenter() {
        return new MallMedicineDetailsPresenter(this);
    }

    /**
     * 标题栏切换下拉
     */
    @Override
    public void changeTitlePullDown() {
        // Called by the information fragment. Pull-down hides the tab title bar and shows the
        // product-details bar, and pull-up swaps them back.
        mallDetailsTitleLL.setVisibility(View.GONE);
        mallProductDetailsLL.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏切换上拉
     */
    @Override
    public void changeTitlePullUp() {
        mallDetailsTitleLL.setVisibility(View.VISIBLE);
        mallProductDetailsLL.setVisibility(View.GONE);
    }

    /**
     * 获取详情成功
     *
     * @param productDetail
     */
    @Override
    public void setDetailsDataView(final MallProductDetail productDetail) {
        // A null detail is ignored, so neither loadSuccess nor loadFail is called and the loading
        // view stays as it was.
        if (productDetail != null) {
            productInfo = productDetail.getProductInfo();
            detailImages = productDetail.getImgList();
            // The fields are stored at once so the click handlers can use them. Filling the
            // fragments and calling loadSuccess are posted 100 ms later on the progressBar.
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    informationFragment.setMallProductDetail(productDetail);
                    productDetailFragment.setMallProductDetail(productDetail);
                    progressBar.loadSuccess();
                }
            }, 100);
        }
    }

    /**
     * 获取详情失败
     *
     * @param errorMessage
     */
    @Override
    public void setDetailsDataFailureView(String errorMessage) {
        progressBar.loadFail();
    }

    /**
     * 购物车数量成功
     *
     * @param mallShoppingCarCount
     */
    @Override
    public void setShoppingCarCountView(MallShoppingCarCount mallShoppingCarCount) {
        // The badge shows the count only when the string is non-null and not "0". For example, "5"
        // shows 5, while "0" or null hides the badge. The argument itself is assumed non-null.
        if (mallShoppingCarCount.getShoppingCarCount() != null && !"0".equals(mallShoppingCarCount.getShoppingCarCount())) {
            shoppingCarCountTV.setVisibility(View.VISIBLE);
            shoppingCarCountTV.setText(mallShoppingCarCount.getShoppingCarCount());
        } else {
            shoppingCarCountTV.setVisibility(View.GONE);
        }
    }

    /**
     * 购物车数量数量失败
     *
     * @param errorMessage
     */
    @Override
    public void setShoppingCarCountFailureView(String errorMessage) {
        // A failed count request hides the badge instead of leaving a stale number.
        shoppingCarCountTV.setVisibility(View.GONE);
    }

    /**
     * 收藏商品成功
     *
     * @param message
     */
    @Override
    public void setCollecteProductSuccessView(String message) {
        showToast(message);
        // The icon and collected change only after the server reports success.
        setCollectedState(true);
    }

    /**
     * 收藏商品失败
     *
     * @param errorMessage
     */
    @Override
    public void setCollecteProductFailureView(String errorMessage) {
        showToast(errorMessage);
    }

    /**
     * 取消收藏商品成功
     *
     * @param message
     */
    @Override
    public void setCancelCollecteProductSuccessView(String message) {
        showToast(message);
        setCollectedState(false);
    }

    /**
     * 取消收藏商品失败
     *
     * @param errorMessage
     */
    @Override
    public void setCancelCollecteProductFailureView(String errorMessage) {
        showToast(errorMessage);
    }

    /**
     * 已收藏
     */
    @Override
    public void setFavoriteCheckedSuccessView() {
        // A positive favourite check marks the product as collected, and the failure callback
        // below is treated as not collected.
        setCollectedState(true);
    }

    /**
     * 没有收藏
     */
    @Override
    public void setFavoriteCheckedFailureView() {
        setCollectedState(false);
    }

    @Override
    public void viewAddShoppingCarSuccess(String message) {
        ShowMessage.showToast(context,message);
        //刷新购物车数量
        ((MallMedicineDetailsPresenter)presenter).getShoppingCarCount(context,MallLoginUtils.loginName,MallLoginUtils.accessToken);
    }

    @Override
    public void viewAddShoppingCarFailure(String message) {
        ShowMessage.showToast(context,message);
    }

    /**
     * 设置是否收藏
     *
     * @param isCollected
     */
    private void setCollectedState(boolean isCollected) {
        // The only place that writes collected, which keeps the flag and the icon in step.
        collected = isCollected;
        if (isCollected) {
            mallCollectionIV.setImageResource(R.mipmap.mall_collected);
        } else {
            mallCollectionIV.setImageResource(R.mipmap.mall_collrct_gray);
        }
    }


    /***************************************ViewPager 切换监听****************************************/
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Page 0 selects the left tab, and any other index (only 1 exists here) selects the right
        // tab. This keeps the title in sync when the user swipes.
        if (i == 0) {
            switchTitleTab(true);
        } else {
            switchTitleTab(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /*************************************************结束***********************************************/

    @Override
    public void getProductDetials(String productId) {
        // Lets the information fragment switch to another product. The new id replaces the old one
        // before reloading, so the favourite check also uses the new id.
        this.productId = productId;
        loadData(true);
    }

    @Override
    public void repeatLoadData() {
        // A retry reloads with the current productId.
        loadData(true);
    }

    @Override
    public void setMallCount(int buyCount) {
        // Stores the latest quantity from the information fragment with no range check here.
        this.buyCount = buyCount;
    }
}
