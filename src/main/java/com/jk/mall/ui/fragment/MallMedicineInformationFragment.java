/*
 * Shows the information tab of a product page: an image carousel, name, manufacturer, prices,
 * effect, packing options, purchase quantity, freight and merchant service, with a nested
 * MallProductDetailFragment below. The host pushes data in through setMallProductDetail, which
 * fills these views and passes the same detail on to the nested fragment. That call needs
 * initViews to have run first, because initViews creates the entity list and the nested fragment.
 * The host hears back only through three optional listeners: tapping a packing tag requests that
 * product code's details, the plus and minus buttons report the quantity, and the scroll
 * container's up and down events ask for a title change.
 */
package com.jk.mall.ui.fragment;

import android.graphics.Paint;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.ui.widget.CircularImageView;
import com.ralvonia.ui.widget.banner.AdsLooper;
import com.ralvonia.ui.widget.banner.AdsLooperPicLoadListener;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.jk.mall.R;
import com.jk.mall.listener.ChangeTitleListener;
import com.jk.mall.listener.GetProductDetailsListener;
import com.jk.mall.model.MallPackings;
import com.jk.mall.model.MallProductDetail;
import com.jk.mall.model.MallProductDetailImage;
import com.jk.mall.model.MallProductInfo;
import com.jk.mall.net.Urls;
import com.jk.mall.ui.base.BaseFragment;
import com.jk.mall.ui.contract.MallMedicineInformationContract;
import com.jk.mall.ui.presenter.MallMedicineInformationPresenter;
import com.jk.mall.view.ObservableScrollView;
import com.jk.mall.view.ProductScrollViewContainer;

import java.util.ArrayList;
import java.util.List;

public class MallMedicineInformationFragment extends BaseFragment implements
        AdsLooperPicLoadListener, MallMedicineInformationContract.IView, ProductScrollViewContainer.ProductScrollViewListener {

    @BindView(R.id.mallProductEffectTV)
    TextView mallProductEffectTV;
    @BindView(R.id.mallOSV)
    ObservableScrollView mallOSV;
    @BindView(R.id.mallProductNameTV)
    TextView mallProductNameTV;
    @BindView(R.id.mallManufacturerTV)
    TextView mallManufacturerTV;
    @BindView(R.id.mallOurPriceTV)
    TextView mallOurPriceTV;
    @BindView(R.id.mallMarketPriceTV)
    TextView mallMarketPriceTV;
    @BindView(R.id.mallPackingsIV)
    ImageView mallPackingsIV;
    @BindView(R.id.mallTFL)
    TagFlowLayout mallTFL;
    @BindView(R.id.mallPackingsLL)
    View mallPackingsLL;
    @BindView(R.id.mallPackingTV)
    TextView mallPackingTV;
    @BindView(R.id.mallAdsLooper)
    AdsLooper mallAdsLooper;
    @BindView(R.id.mallProductSVC)
    ProductScrollViewContainer mallProductSVC;
    @BindView(R.id.mallCountTV)
    TextView mallCountTV;
    @BindView(R.id.mallFreightTV)
    TextView mallFreightTV;
    @BindView(R.id.mallMerchantServiceTV)
    TextView mallMerchantServiceTV;

    /**
     * Reused across fills; it is cleared each time before the new images are added.
     */
    private List<AdsLooper.AdsEntity> adsEntities;
    private MallProductDetailFragment productDetailFragment;
    /**
     * Indexes line up with tag positions in mallTFL, which is how a tag click finds its product
     * code.
     */
    private List<MallPackings> packingsList;
    private MallCountListener mallCountListener;
    /**
     * Starts at 1, and the minus button never takes it below 1. It is not reset when a new product
     * detail arrives, so the chosen quantity carries over.
     */
    private int mallCount = 1;
    private ChangeTitleListener changeTitleListener;
    private GetProductDetailsListener productDetailsListener;

    public interface MallCountListener {
        void setMallCount(int count);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createMedicineInformationPresenter();
    }

    public static MallMedicineInformationFragment getInstance() {
        return new MallMedicineInformationFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.mall_fragment_medicine_information;
    }

    /**
     * The nested detail fragment is added with getFragmentManager into the
     * mallMedicineDetailFragment container. The transaction is committed asynchronously, but the
     * fragment object exists at once for setMallProductDetail.
     */
    @Override
    protected void initViews() {
        adsEntities = new ArrayList<>();

        mallProductSVC.setProductScrollViewListener(this);

        //商品详情
        productDetailFragment = MallProductDetailFragment.getInstance();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mallMedicineDetailFragment, productDetailFragment);
        fragmentTransaction.commit();

        mallTFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (null != productDetailsListener) {
                    productDetailsListener.getProductDetials(packingsList.get(position).getProductCode());
                }
                return true;
            }
        });
    }

    public void setChangeTitleListener(ChangeTitleListener listener) {
        changeTitleListener = listener;
    }

    public void setProductDetailsListener(GetProductDetailsListener productDetailsListener) {
        this.productDetailsListener = productDetailsListener;
    }

    /**
     * Fills this fragment first, then hands the same detail object to the nested detail fragment.
     */
    public void setMallProductDetail(MallProductDetail mallProductDetail) {
        fillProductDetail(mallProductDetail);
        productDetailFragment.setMallProductDetail(mallProductDetail);
    }

    /**
     * 绑定数据
     *
     * @param mallProductDetail：商品详情
     */
    private void fillProductDetail(final MallProductDetail mallProductDetail) {
        // Each image becomes one carousel page. The stored URI is a relative path; loadAdsPic adds
        // the base URL when it loads the image.
        adsEntities.clear();
        List<MallProductDetailImage> imgList = mallProductDetail.getImgList();
        for (MallProductDetailImage mallProductDetailImage : imgList) {
            AdsLooper.AdsEntity mAdsEntity = new AdsLooper.AdsEntity();
            mAdsEntity.setUri(mallProductDetailImage.getHead_img());
            adsEntities.add(mAdsEntity);
        }
        mallAdsLooper.setAdsLooperPicLoadListener(this);
        mallAdsLooper.setDatas(adsEntities);

        final MallProductInfo productInfo = mallProductDetail.getProductInfo();
        //商品名称
        mallProductNameTV.setText(productInfo.getProductName());
        //生产厂家
        mallManufacturerTV.setText(productInfo.getManufacturer());
        //我价
        mallOurPriceTV.setText(StringUtils.formatPrice(productInfo.getOurPrice()));
        //平销价
        mallMarketPriceTV.setText(StringUtils.formatPrice("¥", productInfo.getMarketPrice()));
        // setFlags replaces the paint's flags rather than adding to them, so this leaves exactly
        // strike-through and anti-aliasing on the market price.
        mallMarketPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //商品效力
        mallProductEffectTV.setText(productInfo.getProductEffect());
        //包装
        mallPackingTV.setText(productInfo.getPacking());
        //包装列表
        packingsList = productInfo.getPackings();
        // With packings, the row is shown and one tag is added per packing. With none, the row
        // turns INVISIBLE, which keeps its space in the layout.
        if (null != packingsList && packingsList.size() > 0) {
            mallPackingsLL.setVisibility(View.VISIBLE);
            mallTFL.setAdapter(new TagAdapter<MallPackings>(packingsList) {
                @Override
                public View getView(FlowLayout parent, int position, MallPackings packings) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    TextView mallPackingsTV = (TextView) inflater.inflate(R.layout.mall_item_medicine_packings, null);
                    mallPackingsTV.setText(packings.getPacking());
                    return mallPackingsTV;
                }

                @Override
                public boolean setSelected(int position, MallPackings packings) {
                    // Pre-selects the tag whose text equals the product's own packing. For
                    // example, a product packed as "box of 10" highlights the "box of 10" tag, and
                    // an empty packing selects no tag.
                    String smallPacking = productInfo.getPacking();
                    if(TextUtils.isEmpty(smallPacking)){
                        return false;
                    }
                    if(smallPacking.equals(packings.getPacking())){
                        return true;
                    }
                    return false;
                }
            });
        } else {
            mallPackingsLL.setVisibility(View.INVISIBLE);
        }

        // Shows the quantity kept from earlier clicks, not a fresh 1.
        mallCountTV.setText(mallCount + "");
        mallFreightTV.setText(productInfo.getFreight());
        mallMerchantServiceTV.setText(productInfo.getMerchantService());
    }

    @OnClick({R.id.mallPackingsLL, R.id.mallSubLL, R.id.mallAddLL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mallPackingsLL://包装的展开
                if (mallTFL.isShown()) {
                    mallPackingTV.setVisibility(View.INVISIBLE);
                    mallPackingsIV.setImageResource(R.mipmap.mall_load);
                } else {
                    mallPackingTV.setVisibility(View.VISIBLE);
                    mallPackingsIV.setImageResource(R.mipmap.mall_pick_up);
                }
                mallTFL.setVisibility(mallTFL.isShown() ? View.GONE : View.VISIBLE);
                break;
            case R.id.mallSubLL://减号
                // For example, 3 becomes 2, while 1 stays at 1. The listener is told the new value
                // even when it did not change.
                if (mallCount > 1) {
                    --mallCount;
                } else {
                    mallCount = 1;
                }

                mallCountTV.setText(mallCount + "");

                if (null != mallCountListener) {
                    mallCountListener.setMallCount(mallCount);
                }
                break;
            case R.id.mallAddLL://加号
                // No upper limit is applied here.
                ++mallCount;
                mallCountTV.setText(mallCount + "");
                if (null != mallCountListener) {
                    mallCountListener.setMallCount(mallCount);
                }
                break;

        }
    }

    @Override
    public void up() {
        if(null != changeTitleListener){
            changeTitleListener.changeTitlePullDown();
        }
    }

    @Override
    public void down() {
        if(null != changeTitleListener){
            changeTitleListener.changeTitlePullUp();
        }
    }

    protected MallMedicineInformationPresenter createMedicineInformationPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that was never bound. Clearing the load listener stops the
        // looper from calling back into this fragment after teardown.
        if(null != mallAdsLooper){
            mallAdsLooper.cancleAutoScroll();
            mallAdsLooper.setAdsLooperPicLoadListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void loadAdsPic(Object uri, CircularImageView adsIV) {
        // Loads only while the activity is alive and the fragment manager is not destroyed, so
        // Glide is not started for a closing screen.
        if(null != activity
                && null != getFragmentManager()
                && !getFragmentManager().isDestroyed()
                && !activity.isFinishing()){
            // Prefixes the image base URL; for example, a URI "p/1.jpg" is loaded from the base
            // URL followed by "p/1.jpg".
            Glide.with(activity)
                    .load(Urls.MEDICINE_IMG_BASE_URL.getBaseUrl() + uri)
                    .into(adsIV);
        }
    }

    public void setMallCountListener(MallCountListener listener) {
        mallCountListener = listener;
    }

}
