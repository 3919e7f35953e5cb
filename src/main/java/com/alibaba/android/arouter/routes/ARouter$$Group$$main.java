package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jk.mall.ui.activity.MallCouponActivity;

import java.util.Map;

/**
 * The coupon routes the consultation pay and chat screens navigate to; both open the mall's coupon
 * screen.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/SelectAskCoupon", RouteMeta.build(RouteType.ACTIVITY, MallCouponActivity.class, "/main/selectaskcoupon", "main", null, -1, -2147483648));
    atlas.put("/main/ShowCouponList", RouteMeta.build(RouteType.ACTIVITY, MallCouponActivity.class, "/main/showcouponlist", "main", null, -1, -2147483648));
  }
}
