/*
 * Fills ARouter's route table for the main group with two paths that open the same
 * AskCouponActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralvonia.diabete.ui.interrogation.activity.AskCouponActivity;

import java.util.Map;

/**
 * The coupon routes the consultation pay and chat screens navigate to; both open the app's
 * consultation-coupon screen.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/SelectAskCoupon", RouteMeta.build(RouteType.ACTIVITY, AskCouponActivity.class, "/main/selectaskcoupon", "main", null, -1, -2147483648));
    // Both keys lead to one Activity and carry no parameter types (null), so the route alone does
    // not tell the Activity which path was used.
    atlas.put("/main/ShowCouponList", RouteMeta.build(RouteType.ACTIVITY, AskCouponActivity.class, "/main/showcouponlist", "main", null, -1, -2147483648));
  }
}
