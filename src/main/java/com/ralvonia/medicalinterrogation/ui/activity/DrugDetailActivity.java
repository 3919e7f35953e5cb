/*
 * Shows one drug's detail screen, starting from a DrugDetailDeliver passed in the launching
 * intent. initData reads that extra and builds the instructions URL. initViews then sets up the
 * WebView and starts two independent requests: one loads the product data through ApiClient and
 * fills the header views; the other downloads the instructions page, cleans its entities and shows
 * it in the WebView. Both requests are held in one CompositeSubscription, and onDestroy cancels
 * that subscription.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.DrugDetail;
import com.ralvonia.medicalinterrogation.net.model.DrugDetailDeliver;

import java.io.IOException;

import org.jsoup.Jsoup;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DrugDetailActivity extends MiBaseActivity {
    /**
     * Key shared by startDrugDetailActivity, which writes the extra, and initData, which reads it
     * back.
     */
    private static final String EXTRA_DRUG_DETAIL_DELIVER = "DRUG_DETAIL_DELIVER";

    private String instructionsUrl;

    private DrugDetailDeliver drugDetailDeliver;

    /**
     * Holds both loading requests so that one unsubscribe call cancels them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @BindView(R2.id.iv_drug)
    ImageView ivDrug;
    @BindView(R2.id.tv_drug_name)
    TextView tvDrugName;
    @BindView(R2.id.tv_drug_specification)
    TextView tvDrugSpecification;
    @BindView(R2.id.tv_drug_range)
    TextView tvDrugRange;
    @BindView(R2.id.webView)
    WebView webView;

    public static void startDrugDetailActivity(Context fromActivity,
                                               DrugDetailDeliver drugDetailDeliver) {
        Intent intent = new Intent(fromActivity, DrugDetailActivity.class);
        intent.putExtra(EXTRA_DRUG_DETAIL_DELIVER, drugDetailDeliver);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as an application context,
        // start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromActivity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mi_activity_drug_detail;
    }

    @Override
    protected void initData() {
        super.initData();

        drugDetailDeliver = getIntent().getParcelableExtra(EXTRA_DRUG_DETAIL_DELIVER);
        // The extra is null when the screen is started without it; the activity shows a toast and
        // closes instead of loading anything.
        if (drugDetailDeliver == null) {
            ToastUtil.showShort(this, "无效的商品");
            finish();
            return;
        }

        instructionsUrl = buildInstructionsUrl();
    }

    @NonNull
    private String buildInstructionsUrl() {
        // The product code is appended as is; for example, code A1 gives a URL ending in
        // productCode=A1.
        return "https://api.shop.example/HomePage/Instructions?productCode=" + drugDetailDeliver.getProductCode();
    }

    @Override
    protected void initViews() {
        // Skips setup when initData found no extra, because both steps below dereference
        // drugDetailDeliver.
        if (drugDetailDeliver == null) return;
        setupWebView();
        loadDrugDetail();
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_drug_detail;
    }

    private void bindDrugDetail(DrugDetail drugDetail) {
        // The image URL comes from the deliver, not from the fetched detail. The placeholder shows
        // until the image loads.
        Glide.with(this).
                load(drugDetailDeliver.getImageUrl()).
                dontAnimate().
                placeholder(R.mipmap.default_medicine).
                dontAnimate().
                into(ivDrug);

        // Prescription drugs get an icon left of the name. setBounds is required because
        // setCompoundDrawables draws a drawable with its existing bounds, and a fresh drawable has
        // empty bounds.
        if (drugDetail.getProduct().isIsRX()) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_rx);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvDrugName.setCompoundDrawables(drawable, null, null, null);
            tvDrugName.setCompoundDrawablePadding(DensityUtil.dip2px(this, 10));
        }
        tvDrugName.setText(drugDetail.getProduct().getProductName());
        // When the packing is empty, the specification view keeps whatever text the layout gave
        // it.
        if (!TextUtils.isEmpty(drugDetail.getProduct().getPacking())) {
            tvDrugSpecification.setText(String.format(getString(R.string.mi_drag_package_st),
                                                      drugDetail.getProduct().getPacking()));
        }
        String drugIntroduction = drugDetail.getProduct().getIntroduction();
        tvDrugRange.setText(drugIntroduction);
    }

    private void showInstructions(String instructionsHtml) {
        // Passing the page URL as base URL lets relative links and images in the fetched HTML
        // resolve against that page.
        webView.loadDataWithBaseURL(instructionsUrl,
                                    instructionsHtml,
                                    "text/html; charset=UTF-8",
                                    null,
                                    null);
    }

    /**
     * Runs on an io thread. A lambda passed to map cannot throw a checked IOException, so the
     * exception is wrapped. RxJava then turns it, or the empty-page error, into the onError path.
     */
    private String fetchInstructionsHtml(String url) {
        String instructionsHtml;
        try {
            instructionsHtml = Jsoup.connect(url).get().html();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        if (TextUtils.isEmpty(instructionsHtml)) {
            throw new IllegalArgumentException("load html null");
        }
        return instructionsHtml;
    }

    /**
     * html实体转换
     */
    private String replaceHtmlEntities(String instructionsHtml) {
        // Entities arrive escaped twice and would show literally. For example, "&amp;ge;5" becomes
        // "≥5". The patterns hold no regex metacharacters, so replaceAll matches them as plain
        // text.
        instructionsHtml = instructionsHtml
                .replaceAll("&amp;ldquo;", "“")
                .replaceAll("&amp;rdquo;", "”")
                .replaceAll("&amp;mdash;", "--")
                .replaceAll("&amp;middot;", "•")
                .replaceAll("&amp;hellip;", "…")
                .replaceAll("&amp;beta;", "β")
                .replaceAll("&amp;ge;", "≥")
                .replaceAll("&amp;gt;", ">")
                .replaceAll("&amp;le;", "≤")
                .replaceAll("&amp;lt;", "<");
        return instructionsHtml;
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();

        // JavaScript is turned on so that scripts inside the fetched page still run when it is
        // shown from a string.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadWithOverviewMode(true);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this screen loads its data directly.
        return null;
    }

    private void loadDrugDetail() {
        // Only the detail request drives the progress indicator; the instructions request never
        // touches it.
        showProgress(true);
        subscriptions.add(ApiClient.getDrugApi().getDrugDetail(drugDetailDeliver.getProductCode()).
                subscribe(drugDetail -> {
                              bindDrugDetail(drugDetail);
                              showProgress(false);
                          }, throwable -> {
                              ToastUtil.showShort(this, "网络异常");
                              showProgress(false);
                              LogUtils.e(throwable);
                          }));

        // just emits on the subscribing thread. observeOn(io) moves the download and the entity
        // replacement off the main thread, and the second observeOn brings the result back to the
        // main thread for the WebView.
        subscriptions.add(Observable.just(instructionsUrl).
                observeOn(Schedulers.io()).
                map(this::fetchInstructionsHtml).
                map(this::replaceHtmlEntities).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(this::showInstructions, throwable -> {
                    // On any failure in the chain, the WebView is hidden rather than left blank.
                    ToastUtil.showShort(this, "加载药品说明失败");
                    webView.setVisibility(View.GONE);
                }));

    }

    @Override
    protected void onDestroy() {
        // Both requests end with the screen, so no answer reaches its released views.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
