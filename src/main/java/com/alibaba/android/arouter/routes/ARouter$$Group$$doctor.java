/*
 * Fills ARouter's route table for the doctor group with the single agreement path, which leads to
 * UserAgreementActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import ralvonia.com.login.ui.activity.UserAgreementActivity;

/**
 * The agreement route the login and register screens navigate to; its screen is the login module's
 * agreement page.
 */
public class ARouter$$Group$$doctor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its capital letter while the path stored in the RouteMeta is lower-cased,
    // so callers must use the key exactly: "/doctor/Agreement".
    atlas.put("/doctor/Agreement", RouteMeta.build(RouteType.ACTIVITY, UserAgreementActivity.class, "/doctor/agreement", "doctor", null, -1, -2147483648));
  }
}
