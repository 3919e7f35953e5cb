/*
 * Shows a product's specification and graphic details in two WebViews and switches between them
 * with two tab labels. initViews configures the graphic-details WebView and appends the app
 * version to its user agent. setMallProductDetail takes the product from the caller, then loads
 * the specification page by product code and the manual HTML. onClick updates the tab colours and
 * the panel visibility together. createPresenter returns null, so the data arrives only through
 * setMallProductDetail.
 */
package com.jk.mall.ui.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jk.mall.R;
import com.jk.mall.model.MallProductDetail;
import com.jk.mall.model.MallProductInfo;
import com.jk.mall.net.Urls;
import com.jk.mall.ui.base.BaseFragment;
import com.jk.mall.ui.contract.MallProductDetailContract;
import com.jk.mall.ui.presenter.MallProductDetailPresenter;
import com.jk.mall.utils.HtmlFormatUtils;

/**
 * 商品详情 药品说明Fragment
 */
public class MallProductDetailFragment extends BaseFragment implements MallProductDetailContract.IView {

    @BindView(R.id.tvSpecification)
    TextView tvSpecification;
    @BindView(R.id.tvGraphicDetails)
    TextView tvGraphicDetails;
    @BindView(R.id.graphicDetailsRL)
    View graphicDetailsRL;
    @BindView(R.id.llNoGraphicDetails)
    View llNoGraphicDetails;
    @BindView(R.id.graphicDetailsWv)
    WebView graphicDetailsWv;

    @BindView(R.id.productExplainLL)
    LinearLayout productExplainLL;
    @BindView(R.id.productExplainWV)
    WebView productExplainWV;

    /**
     * Set only by setMallProductDetail and read by loadDetailWebViews. The views must already be
     * bound when it is set, because the WebViews are loaded at once.
     */
    private MallProductInfo productInfo;

    public static MallProductDetailFragment getInstance() {
        return new MallProductDetailFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mall_product_detail;
    }

    @Override
    protected void initViews() {
        // Only graphicDetailsWv gets these settings; productExplainWV keeps its defaults.
        WebSettings webSettings = graphicDetailsWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        // setMixedContentMode exists only from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A tab and the version are appended, for example "...\tSampleClient/2.3.1(45)".
        webSettings.setUserAgentString(webSettings.getUserAgentString() +
                "\t" + "SampleClient/" + getVersionName(activity));
    }

    public void setMallProductDetail(MallProductDetail productDetail) {
        // productDetail must be non-null, and its product info must be non-null too for
        // loadDetailWebViews.
        this.productInfo = productDetail.getProductInfo();
        loadDetailWebViews();
    }

    @Override
    protected MallProductDetailPresenter createPresenter() {
        return null;
    }

    /**
     * 获取App版本
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // Produces versionName followed by versionCode in brackets, for example "2.3.1(45)".
            return packageInfo.versionName + "(" + packageInfo.versionCode + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any lookup failure the literal "versionName" is returned instead.
        return "versionName";
    }


    /**
     * 药品详情
     */
    private void loadDetailWebViews() {
        // The specification is a server page selected by the product code in the query string.
        productExplainWV.loadUrl(Urls.mall_dongguan.getBaseUrl() + "HomePage/Instructions?productCode=" + productInfo.getProductCode());
        // The manual HTML is passed through formatWidth100 and loaded with the base URL, so
        // relative links and images resolve against the server; the history URL is null.
        graphicDetailsWv.loadDataWithBaseURL(Urls.mall_dongguan.getBaseUrl(), HtmlFormatUtils.formatWidth100(productInfo.getManual()), "text/html", "utf-8", null);
    }

    @OnClick({R.id.tvSpecification, R.id.tvGraphicDetails})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSpecification:
                updateTabColors(true, false);
                toggleDetailPanel(true);
                break;
            case R.id.tvGraphicDetails:
                updateTabColors(false, true);
                toggleDetailPanel(false);
                break;
        }
    }

    /**
     * The two flags are independent, but both callers pass opposite values, so exactly one tab is
     * highlighted at a time.
     */
    private void updateTabColors(boolean specification, boolean graphicDetails) {
        if (specification) {
            tvSpecification.setTextColor(ContextCompat.getColor(activity, R.color.mall_blue_02));
        } else {
            tvSpecification.setTextColor(ContextCompat.getColor(activity, R.color.color_66));
        }
        if (graphicDetails) {
            tvGraphicDetails.setTextColor(ContextCompat.getColor(activity, R.color.mall_blue_02));
        } else {
            tvGraphicDetails.setTextColor(ContextCompat.getColor(activity, R.color.color_66));
        }
    }

    /**
     * llNoGraphicDetails is never shown or hidden here.
     */
    private void toggleDetailPanel(boolean specification) {
        if (specification) {
            productExplainLL.setVisibility(View.VISIBLE);
            graphicDetailsRL.setVisibility(View.GONE);
        } else {
            productExplainLL.setVisibility(View.GONE);
            graphicDetailsRL.setVisibility(View.VISIBLE);
        }
    }
}
