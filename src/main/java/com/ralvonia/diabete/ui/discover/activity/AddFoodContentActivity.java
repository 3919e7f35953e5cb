/*
 * Lets the user set the amount of one food item and returns it to the caller. The FoodAnalysisBean
 * passed in under FOODBEAN is shown with its name and energy. The confirm button parses the typed
 * value as an integer size, stores it on the same bean and returns the bean with RESULT_OK.
 * Tapping the food row opens that food's library page in WebViewActivity.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.discover.bean.FoodAnalysisBean;
import com.ralvonia.diabete.ui.discover.contract.AddFoodContentContract;
import com.ralvonia.diabete.ui.discover.presenter.AddFoodContentPresenter;

import java.text.DecimalFormat;

public class AddFoodContentActivity extends BaseActivity implements AddFoodContentContract.IView {
    /**
     * Key used both for the incoming bean and for the bean returned in the result intent.
     */
    public static final String FOODBEAN = "FoodAnalysisBean";
    @BindView(R.id.nextTV)
    TextView mNextTV;
    @BindView(R.id.titleTV)
    TextView mTitleTV;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_value)
    EditText mTvValue;

    /**
     * Comes from the launching intent; initViews and every click branch assume it is present.
     */
    private FoodAnalysisBean foodAnalysisBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_food_content;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        foodAnalysisBean = getIntent().getParcelableExtra(FOODBEAN);
    }

    @Override
    protected void initViews() {
        mTitleTV.setText("添加饮食");
        mNextTV.setText("确定");

        mNextTV.setTextColor(getResources().getColor(R.color.api_colorPrimary));
        Drawable drawableLeft = ContextCompat.getDrawable(context, R.mipmap.btn_confirm);
        // setCompoundDrawables uses the drawable's bounds as they are, so they must be set first
        // or the icon has no size.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        mNextTV.setCompoundDrawables(drawableLeft, null, null, null);
        // The value is in pixels, not dp.
        mNextTV.setCompoundDrawablePadding(20);

        // The "#" pattern prints no fraction digits and uses half-even rounding, so 85.4 prints
        // "85" and 122.5 prints "122".
        DecimalFormat df = new DecimalFormat("#");
        // 食物名称
        mTvName.setText(foodAnalysisBean.getName());
        // 热量
        mTvDes.setText(formatEnergy(df.format(foodAnalysisBean.getEnergy())));
    }

    /**
     * Fills the energy_unit format with the number and colours the first energyStr.length()
     * characters. This highlights exactly the number only when the format string begins with it.
     * An empty input gives an empty string.
     */
    private SpannableString formatEnergy(String energyStr) {
        SpannableString spanString;
        if (TextUtils.isEmpty(energyStr)) {
            spanString = new SpannableString("");
            return spanString;
        } else {
            String str = getResources().getString(R.string.energy_unit);
            spanString = new SpannableString(String.format(str, energyStr));
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.font_blue02)), 0, energyStr.length(), 0);
            return spanString;
        }
    }

    @OnClick({
            R.id.backRL,
            R.id.ll_food,
            R.id.nextTV
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.ll_food:
                openFoodLibrary(foodAnalysisBean);
                break;
            case R.id.nextTV:
                // Only a whole number is accepted. Empty text, "12.5" or values beyond the int
                // range show the same toast and keep the screen open. A negative value such as
                // "-3" does parse and is accepted.
                String editStr = mTvValue.getText().toString();
                if (TextUtils.isEmpty(editStr)) {
                    ToastUtil.showShort(ContextManager.getContext(), "请输入正确的数据");
                    return;
                }
                try {
                    foodAnalysisBean.setSize(Integer.parseInt(editStr));
                } catch (NumberFormatException e) {
                    ToastUtil.showShort(ContextManager.getContext(), "请输入正确的数据");
                    return;
                }
                Intent intent = new Intent();
                // The caller gets the same bean object it sent, now carrying the entered size.
                intent.putExtra(FOODBEAN, foodAnalysisBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The food id becomes a string and goes into the library URL; the food name becomes the page
     * title.
     */
    private void openFoodLibrary(FoodAnalysisBean foodAnalysisBean) {
        WebViewInfo webViewInfo = WebViewInfo.WebViewInfoBuilder.builder()
                .setUrl(WebUrls.buildFoodLibraryUrl("" + foodAnalysisBean.getId()))
                .setTitle(foodAnalysisBean.getName())
                .createWebViewInfo();
        WebViewActivity.start(context, webViewInfo);
    }

    protected AddFoodContentPresenter newPresenter() {
        return null;
    }
}
