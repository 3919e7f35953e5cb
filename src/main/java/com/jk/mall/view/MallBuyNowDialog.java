/*
 * Bottom dialog for buying one product at once: it shows image, name, packing, price and a
 * quantity stepper. Each stepper tap sends a request through the cart presenter, and count and
 * price change locally only when that request succeeds. Buy now adds the current count to the
 * cart, then opens order confirmation with a one-item list and closes. ButterKnife binds the views
 * in initViews and unbinds them in dismiss, so the bound fields are null after dismissal, and the
 * count callback checks for that. Every request turns a progress dialog on and turns it off in
 * both its success and error paths.
 */
package com.jk.mall.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.ui.window.BaseDialog;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.jk.mall.R;
import com.jk.mall.model.MallGood;
import com.jk.mall.model.MallProductInfo;
import com.jk.mall.model.MallProductPrice;
import com.jk.mall.net.Urls;
import com.jk.mall.net.core.ErrorAction;
import com.jk.mall.ui.activity.MallOrderConfirmActivity;
import com.jk.mall.ui.presenter.MallShopCarPresenter;
import com.jk.mall.ui.presenter.MedicineSearchResultPresenter;
import com.jk.mall.utils.MallSession;
import com.jk.mall.utils.UniquedidUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 立即购买弹框
 */
public class MallBuyNowDialog extends BaseDialog {
    @BindView(R.id.mallHeadImgIV)
    ImageView mallHeadImgIV;//商品图片
    @BindView(R.id.mallProductNameTV)
    TextView mallProductNameTV;//商品名称
    @BindView(R.id.mallPackingsTV)
    TextView mallPackingsTV;//商品包装描述
    @BindView(R.id.mallOurPriceTV)
    TextView mallOurPriceTV;//商品价格
    @BindView(R.id.mallCountTV)
    TextView mallCountTV;//商品数量

    private String imageUrlSuffix;//图片URL后缀
    private MallProductInfo productInfo;//商品信息
    private int count;//当前商品数量
    private int totalPrice;//当前商品总价
    /**
     * Set in initViews and cleared in dismiss. While it is null, the bound view fields have been
     * released.
     */
    protected Unbinder unbinder;

    /**
     * Only stores the arguments. Views are filled later in initViews, and count is the starting
     * quantity both shown and sent.
     */
    public MallBuyNowDialog(@NonNull Context context, String imageUrlSuffix, MallProductInfo productInfo, int count) {
        super(context);
        this.imageUrlSuffix = imageUrlSuffix;
        this.productInfo = productInfo;
        this.count = count;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_buy_now;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setWindowGravity(Gravity.BOTTOM);
        setCancelable(true);
        unbinder = ButterKnife.bind(this);
        // The image URL is the medicine base URL plus the suffix. The default image is used as the
        // placeholder and on load failure.
        Glide.with(context).load(Urls.MEDICINE_IMG_BASE_URL.getBaseUrl() + imageUrlSuffix).placeholder(R.mipmap.img_medicine_default).error(R.mipmap.img_medicine_default).into(mallHeadImgIV);
        mallProductNameTV.setText(productInfo.getProductName());
        mallPackingsTV.setText(productInfo.getPacking());
        /*
        * 商品价格
        * */
        try {
            // The shown price is the unit price times the count. If ourPrice is not a number, the
            // price text keeps its layout value.
            double price = Double.parseDouble(productInfo.getOurPrice());
            // Worked example: ourPrice "12.5" with count 3 passes "37.5" to formatPrice.
            mallOurPriceTV.setText(StringUtils.formatPrice("¥", price * count + ""));
        } catch (Exception e) {

        }

        mallCountTV.setText(count + "");
    }

    @OnClick({R.id.mallCloseIV, R.id.mallSubLL, R.id.mallAddLL, R.id.mallBuyNowTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mallCloseIV:
                dismiss();
                break;
            case R.id.mallSubLL:
                // A count of 1 is the floor: the minus tap returns without a request, so the
                // quantity never drops below 1 here.
                if (count <= 1) return;
                // The number sent is the count before the change, and the local count moves by one
                // only after the server answers successfully.
                changeCount(count + "", false);
                break;
            case R.id.mallAddLL:
                changeCount(count + "", true);
                break;
            case R.id.mallBuyNowTV:
                addToCart();
                break;
        }
    }


    /**
     * Sends the current quantity with user, product, spec and shop identifiers. On success it
     * moves count one step in the direction given by increase, which is final so the callback can
     * read it. It then redraws the count and the total from the unit price returned.
     */
    private void changeCount(String oldNumber, final boolean increase) {
        String customNumber = MallSession.getSession().getLoginName();
        String customCode = MallSession.getSession().getUserId();
        String goodsCode = productInfo.getProductCode();
        String spec = productInfo.geteMark();
        String shopId = productInfo.getiShopCart();
        ShowProgressDialog.showProgressOn3s(context, "正在加载", "");
        MallShopCarPresenter.changeGoodsProductNumObserver(customNumber, customCode, goodsCode, spec, shopId, oldNumber)
                .subscribe(new Action1<MallProductPrice>() {
                               @Override
                               public void call(MallProductPrice mallProductPrice) {
                                   ShowProgressDialog.showProgressOff();
                                   if (increase) {
                                       count += 1;
                                   } else {
                                       count -= 1;
                                   }

                                   // A reply that arrives after dismissal finds the views unbound,
                                   // so the view updates are skipped, but count has already
                                   // changed.
                                   if (mallCountTV == null) return;
                                   mallCountTV.setText(count + "");
                                   // Integer arithmetic with the returned unit price: 1500 times a
                                   // count of 3 gives 4500, which is shown through formatPrice.
                                   totalPrice = mallProductPrice.getProductPrice() * count ;
                                   mallOurPriceTV.setText(StringUtils.formatPrice("¥", totalPrice + ""));
                               }
                           },
                        new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(String errorMsg) {
                                // On failure count and price stay unchanged, and the error text is
                                // shown as a toast.
                                ShowProgressDialog.showProgressOff();
                                ShowMessage.showToast(context, errorMsg);
                            }
                        });

    }

    /**
     * 添加到购物车
     */

    private void addToCart() {
        String customNumber = MallSession.getSession().getLoginName();//客户编号
        String goodsCode = productInfo.getProductCode();//产品编号
        String deviceId = UniquedidUtils.getUniqueId(ContextManager.getContext());//设备ID
        String productNum = count + "";//加入购物车的产品数量
        String spec = productInfo.geteMark();//产品规格
        final String shopId = productInfo.getiShopCart();//shopID
        String customCode = MallSession.getSession().getUserId();//用户ID
        ShowProgressDialog.showProgressOn3s(context, "正在添加到购物车", "");
        // The request carries the quantity chosen in the dialog, and nothing changes locally until
        // it succeeds.
        MedicineSearchResultPresenter.addShoppingCarObservable(customNumber, goodsCode, deviceId, productNum, spec, shopId, customCode).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        ShowProgressDialog.showProgressOff();

                        /*
                        * 添加完成后,进入下一个界面
                        * */
                        List<MallGood> gs = new ArrayList<>();
                        // The confirmation screen gets only this product with the chosen count and
                        // shop, not the rest of the cart.
                        MallGood g = new MallGood();
                        g.setProductCode(productInfo.getProductCode());//商品code
                        g.seteMark(productInfo.geteMark());//商品规格
                        g.setProductNum(count);//已选商品数量
                        g.setiShopCart(shopId);//店铺ID
                        gs.add(g);
                        MallOrderConfirmActivity.startConfirmActivity(getContext(), gs);
                        // Closes only after the confirmation screen has been started. On error the
                        // dialog stays open so the user can retry.
                        dismiss();
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorMsg) {
                        ShowProgressDialog.showProgressOff();
                        ShowMessage.showToast(context, errorMsg);
                    }
                });
    }

    @Override
    public void dismiss() {
        // unbind clears the bound view fields. A second unbind throws IllegalStateException, so
        // a dismiss after the dialog is already closed, e.g. from a late cart answer, skips it.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

}
