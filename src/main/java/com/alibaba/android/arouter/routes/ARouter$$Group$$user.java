package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import ralvonia.com.login.ui.activity.UserLoginActivity;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key equals the stored path. A different login screen sits under "/commom/Login", so both
    // keys coexist.
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, UserLoginActivity.class, "/user/login", "user", null, -1, -2147483648));
  }
}
