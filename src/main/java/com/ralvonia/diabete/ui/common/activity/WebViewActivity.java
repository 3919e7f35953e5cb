/*
 * Shows a web page in a WebView with a title bar and an optional share button. The page
 * description arrives as a WebViewInfo extra or as plain URL and TITLE extras. initData configures
 * the WebView, reads that description and decorates the URL with a channel tag and, when logged
 * in, the user id. onCreate then loads the URL only if the network is available. Sharing fetches
 * ShareInfo once, caches it, and reuses a single popup for later taps.
 */
package com.ralvonia.diabete.ui.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.NetUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.ShareInfo;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.popupwindow.SharePopupWindow;
import com.ralvonia.diabete.ui.widget.MWebChromeClient;
import com.ralvonia.diabete.ui.widget.MWebViewClient;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.jk.umeng.model.ShareImage;
import com.jk.umeng.model.UmengShareWebEntity;
import com.umeng.socialize.UMShareAPI;

@Route(path = "/diabetes/WebView")
public class WebViewActivity extends BaseActivity {
    /**
     * Extra keys used only when no EXTRA_INFO parcel is supplied; initData then builds a
     * WebViewInfo from these two strings.
     */
    public static final String URL   = "URL";
    public static final String TITLE = "TITLE";
    public static final String EXTRA_INFO = "EXTRA_INFO";
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.webview)
    WebView  webView;
    @BindView(R.id.nextIV)
    ImageView nextIV;
    @BindView(R.id.nextTV)
    TextView  nextTV;
    @BindView(R.id.nextRL)
    View      nextRl;

    private MWebViewClient  webViewClient;
    /**
     * URL actually loaded, which is webViewInfo's URL plus the channel and userId query
     * parameters; initUrl rebuilds it from webViewInfo each time it runs.
     */
    private String          url;
    private WebViewInfo     webViewInfo;

    //分享模块
    private SharePopupWindow sharePopupWindow;
    /**
     * Cached after the first successful request in share(), so later taps open the popup without
     * another network call.
     */
    private ShareInfo shareInfo;


    /**
     * NEW_TASK lets callers pass a non-Activity context, such as an application context, without
     * startActivity throwing.
     */
    public static void start(Context context, WebViewInfo info) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_INFO, info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        initSetting();
        initWebClients();
        // The parcel takes priority; the TITLE/URL string extras are read only when it is absent.
        webViewInfo = getIntent().getParcelableExtra(EXTRA_INFO);
        if (webViewInfo == null) {
            webViewInfo = WebViewInfo.WebViewInfoBuilder.builder()
                    .setTitle(getIntent().getStringExtra(TITLE))
                    .setUrl(getIntent().getStringExtra(URL))
                    .createWebViewInfo();
        }
        // initUrl overwrites this value straight away, so url's final value comes from initUrl.
        url = webViewInfo.getUrl();
        titleTV.setText(webViewInfo.getTitle());
        initUrl();
    }

    public void initUrl() {
        url = webViewInfo.getUrl();
        // An empty or null URL closes the screen; url keeps that empty value and nothing further
        // is appended.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort(this, "url为空");
            finish();
            return;
        }
        // If the URL already has a query string, the channel is added with "&" instead of a second
        // "?". For example, "p?a=1" becomes "p?a=1&channel=android".
        if (url.contains("?")) {
            url += "&channel=android";
        } else {
            url += "?channel=android";
        }
        if (AccountService.getInstance().isLogin()) {
            url += "&userId=" + AccountService.getInstance().getUserInfoImmediately().getUserid();
        }
    }

    /**
     * Must run before any page loads, because these settings apply only to later loads.
     * JavaScript, DOM storage and the database are enabled for the page scripts, and zoom is
     * turned off.
     */
    public void initSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        // Always fetches from the network instead of the WebView cache, so each load shows the
        // current server content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(false);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * The MWebViewClient is kept in a field so onDestroy can release it.
     */
    private void initWebClients() {
        MWebChromeClient webChromeClient = new MWebChromeClient(context);
        webView.setWebChromeClient(webChromeClient);

        webViewClient = new MWebViewClient(webView, this);
        webView.setWebViewClient(webViewClient);
    }

    /**
     * Reads webViewInfo, so it depends on initData having already filled it.
     */
    @Override
    protected void initViews() {
        titleTV.setText(webViewInfo.getTitle());
        if (webViewInfo.isShare()) {
            Glide.with(this)
                    .load(R.mipmap.btn_share)
                    .dontAnimate()
                    .into(nextIV);
            nextTV.setText(R.string.diabetes_share);
            nextTV.setTextColor(0xFF59BAFF);
            // DensityUtil turns dp into pixels, giving the icon 15dp on its left and the text 5dp
            // and 15dp on its sides.
            nextTV.setPadding(DensityUtil.dip2px(this, 5), 0, DensityUtil.dip2px(this, 15), 0);
            nextIV.setPadding(DensityUtil.dip2px(this, 15), 0, 0, 0);
            nextRl.setVisibility(View.VISIBLE);
            nextIV.setVisibility(View.VISIBLE);
            nextTV.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) nextTV.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.nextIV);
        } else {
            // Hiding the whole container removes the share tap target as well as its icon and
            // text.
            nextRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place during the base class setup.
        isProgressEnabled = true;
        super.onCreate(savedInstanceState);
        // The lambda reads url when it runs, so it gets the value that initUrl built during
        // initData.
        showFullViewLoading(true, false, () -> webView.loadUrl(url));
    }

    /**
     * Also bound to the backRL view, so the on-screen back button behaves like the system back
     * key.
     */
    @Override
    @OnClick(R.id.backRL)
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void showFullViewLoading(boolean showProgressBar, boolean showLoadingDialog,
            FullViewLoadingListener listener) {
        // When offline, the listener is never called, so the page is not loaded and the progress
        // view shows its no-network state.
        if (NetUtils.isNetAvailable(context)) {
            if (showProgressBar) {
                progressBarView.startLoading();
            }
            if (showLoadingDialog) {
                showLoading("页面正在加载");
            }
            if (listener != null) {
                listener.fullViewLoading();
            }
        } else {
            progressBarView.noNet();
        }
    }

    /**
     * Marks the progress bar as finished and also closes any progress dialog; share() relies on
     * this to close its dialog.
     */
    @Override
    public void dismissLoading() {
        progressBarView.loadSuccess();
        ShowProgressDialog.showProgressOff();
    }

    /**
     * Rebuilds url from webViewInfo before loading, so a login since the first load adds the
     * userId parameter.
     */
    public void reLoad() {
        initUrl();
        webView.loadUrl(url);
        webView.reload();
    }

    @OnClick(R.id.nextRL)
    public void share() {
        // First tap: fetch ShareInfo by the page id. onNext stores the result and calls share()
        // again, which now skips this branch and opens the popup.
        if (shareInfo == null) {
            showLoading(null);
            ApiClient.getDiscoverApi()
                    .getShareInfo(webViewInfo.getId())
                    .map(ApiClient::pretreat)
                    .subscribe(new CallBack<ShareInfo>() {
                        @Override
                        public void onNext(ShareInfo shareInfo) {
                            WebViewActivity.this.shareInfo = shareInfo;
                            WebViewActivity.this.share();
                        }

                        @Override
                        public void onCompleted() {
                            // Runs after onNext, so the loading dialog closes once the popup has
                            // been requested.
                            WebViewActivity.this.dismissLoading();
                        }
                    });
            return;
        }
        if (sharePopupWindow == null) {
            // The shared link is webViewInfo's plain URL, without the channel and userId
            // parameters added to url.
            UmengShareWebEntity umengShareWebEntity = new UmengShareWebEntity(shareInfo.getTitle(),
                    shareInfo.getContent(), webViewInfo.getUrl(), new ShareImage(this,
                    R.mipmap.logo));
            sharePopupWindow = new SharePopupWindow(this, umengShareWebEntity);
        }
        // The popup is anchored to the title view.
        sharePopupWindow.show(titleTV);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so that share flows which returned through
        // another activity can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the client still holds its WebView.
        webViewClient.destroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }
}
