/*
 * Presenter for the food library screen. The category grid is built locally from three parallel
 * arrays and passed to the view at once. Banners are fetched from the network, with the view's
 * loading indicator shown before the request and dismissed in onCompleted.
 */
package com.ralvonia.diabete.ui.discover.presenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.BannerPostion;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.discover.bean.FoodGridData;
import com.ralvonia.diabete.ui.discover.contract.FoodLibraryContract;
import com.ralvonia.diabete.ui.mine.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class FoodLibraryPresenter implements FoodLibraryContract.Presenter {

    private FoodLibraryContract.IView view;

    /**
     * Category display names. This array and the two below are parallel: index i in each describes
     * the same category, so all three must keep the same length and order.
     */
    private String[] foodNames = new String[]{
            "谷薯类",
            "蔬菜菌藻类",
            "蛋奶类",
            "肉类",
            "豆类",
            "水果类",
            "坚果类",
            "油脂类",
            "调料类",
            "小吃零食类",
            "饮品类",
            "其他"
    };
    private int[] iconResIds = new int[]{
            R.mipmap.foodlibrary_img_grain,
            R.mipmap.foodlibrary_img_vegetable,
            R.mipmap.foodlibrary_img_egg,
            R.mipmap.foodlibrary_img_meat,
            R.mipmap.foodlibrary_img_bean,
            R.mipmap.foodlibrary_img_fruit,
            R.mipmap.foodlibrary_img_nut,
            R.mipmap.foodlibrary_img_oil,
            R.mipmap.foodlibrary_img_seasoning,
            R.mipmap.foodlibrary_img_snack,
            R.mipmap.foodlibrary_img_beverage,
            R.mipmap.foodlibrary_img_others,
    };
    /**
     * Category ids attached to each grid entry. They do not follow position order, so only the
     * index links an id to its name and icon.
     */
    private int[] foodIds = new int[]{
            4,  //谷薯类
            7,  //  蔬菜菌藻类
            9,  //  蛋奶类
            10, //   肉类
            5,  //  豆类
            8,  // 水果类
            6,  //坚果
            1,  //油脂
            2,  //调料
            11, // 零食
            3,  // 饮品
            12, //  其他
    };

    public FoodLibraryPresenter(FoodLibraryContract.IView view) {
        this.view = view;
    }

    @Override
    public void loadLibraryData() {
        // Synchronous, with no network call and no loading state.
        view.showLibraryData(buildFoodGrid());
    }

    @Override
    public void loadBannerData() {
        loadBanner();
    }

    private List<FoodGridData> buildFoodGrid() {
        List<FoodGridData> list = new ArrayList<>();
        // The loop bound comes from foodNames. If iconResIds or foodIds were shorter, indexing
        // would throw ArrayIndexOutOfBoundsException; extra entries in them would be ignored.
        for (int i = 0; i < foodNames.length; i++) {
            FoodGridData data = new FoodGridData();
            data.setName(foodNames[i]);
            data.setResIcon(iconResIds[i]);
            data.setId(foodIds[i]);
            list.add(data);
        }

        return list;
    }

    private void loadBanner() {
        // Shown before the request and dismissed only in onCompleted.
        view.showLoading("");
        ApiClient.getDiabetesApi()
                .bannerListBanner(2, BannerPostion.FOOD.getValue())
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<List<BannerBean>>() {
                    @Override
                    public void onNext(List<BannerBean> banners) {
                        // A null or empty banner list leaves the view's banners unchanged.
                        if (banners == null || banners.isEmpty()) {
                            return;
                        }
                        view.showBannerData(banners);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissLoading();
                    }
                });
    }

    @Override
    public void onUnSubscribe() {

    }
}
