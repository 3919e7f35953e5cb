package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralvonia.diabete.ui.activity.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$commom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null declares no typed extras. -1 is the priority and -2147483648, Integer.MIN_VALUE, the
    // extra value.
    atlas.put("/commom/Login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/commom/login", "commom", null, -1, -2147483648));
  }
}
