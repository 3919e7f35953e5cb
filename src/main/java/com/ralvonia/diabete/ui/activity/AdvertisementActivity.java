/*
 * Splash advert screen. initViews picks a cached image, trying the second-level advert first, and
 * shows it with a countdown. The countdown, the skip label or a tap on the image then leaves for
 * MainActivity. isJumped makes toMain and openAdvert take effect only once, whichever fires first,
 * and every exit removes the pending countdown.
 */
package com.ralvonia.diabete.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.FirstAdvert;
import com.ralvonia.diabete.model.SecondAdvert;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.main.activity.MainActivity;
import com.ralvonia.diabete.utils.AdvertUtils;
import com.ralvonia.diabete.utils.BannerParserUtils;
import com.ralvonia.diabete.utils.ModelTransferUtils;

/**
 * 描述：开屏广告页。呈现 AdvertUtils 选出的广告图（二级广告优先，其次一级广告），
 * 倒计时结束或点“跳过”进入首页；点二级广告图进入首页并打开其链接。
 */
public class AdvertisementActivity extends BaseActivity {

    /**
     * 广告呈现的秒数
     */
    private static final int SHOW_SECONDS = 3;

    private ImageView advertIV;
    private TextView  skipTV;

    private int     seconds = SHOW_SECONDS;
    /**
     * Guard so the main screen starts only once, even if the countdown and a click fire close
     * together.
     */
    private boolean isJumped;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Ticks once a second. Starting from 3, the label shows 2, then 1, and at 0 the screen
            // leaves, so the total wait is 3 seconds.
            seconds--;
            if (seconds <= 0) {
                toMain();
            } else {
                skipTV.setText(getString(R.string.app_advert_skip, seconds));
                skipTV.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        advertIV = findViewById(R.id.advertIV);
        skipTV = findViewById(R.id.skipTV);

        // Index 0 holds the second-level advert and index 1 the first-level one; either may be
        // null.
        Object[] adverts = AdvertUtils.getAdvert();
        SecondAdvert secondAdvert = (SecondAdvert) adverts[0];
        FirstAdvert firstAdvert = (FirstAdvert) adverts[1];
        String imagePath = null;
        if (secondAdvert != null) {
            // A null path here means the code falls through to the first-level advert below.
            imagePath = AdvertUtils.getImageCacheFile(secondAdvert.getImageUrl());
        }
        if (imagePath == null) {
            // 二级广告图没有缓存时呈现一级广告，一级广告没有跳转
            secondAdvert = null;
            if (firstAdvert != null) {
                imagePath = AdvertUtils.getImageCacheFile(firstAdvert.getUrl());
            }
        }
        // With no usable image, the screen leaves before any countdown is posted.
        if (imagePath == null) {
            toMain();
            return;
        }
        advertIV.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        // Only a second-level advert with a non-empty link makes the image clickable; a
        // first-level advert never gets a listener.
        if (secondAdvert != null && !TextUtils.isEmpty(secondAdvert.getUrl())) {
            final SecondAdvert clickAdvert = secondAdvert;
            advertIV.setOnClickListener(v -> openAdvert(clickAdvert));
        }
        skipTV.setText(getString(R.string.app_advert_skip, seconds));
        skipTV.setOnClickListener(v -> toMain());
        // The first tick comes after one second, because the label already shows the full count.
        skipTV.postDelayed(countDown, 1000);
    }

    /**
     * 先进入首页，广告链接（商品或网页）在首页之上打开
     */
    private void openAdvert(SecondAdvert secondAdvert) {
        if (isJumped) {
            return;
        }
        isJumped = true;
        // Stops the countdown so that it cannot call toMain after this jump.
        skipTV.removeCallbacks(countDown);
        startActivity(new Intent(this, MainActivity.class));
        // The advert is converted to a BannerBean, so the shared banner jump logic opens its link;
        // the last two arguments are passed as null.
        BannerParserUtils.jumpActivity(this, ModelTransferUtils.secondAdvertTransferToBannerBean(secondAdvert), null, null);
        finish();
    }

    private void toMain() {
        if (isJumped) {
            return;
        }
        isJumped = true;
        if (skipTV != null) {
            skipTV.removeCallbacks(countDown);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops a pending tick from calling toMain on a destroyed activity
        // when the user leaves early.
        if (skipTV != null) {
            skipTV.removeCallbacks(countDown);
        }
        super.onDestroy();
    }
}
