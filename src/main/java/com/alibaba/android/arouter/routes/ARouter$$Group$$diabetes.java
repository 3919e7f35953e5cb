package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;

import java.util.Map;

public class ARouter$$Group$$diabetes implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path differ only in case, so a rename must change both strings
    // together.
    atlas.put("/diabetes/WebView", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/diabetes/webview", "diabetes", null, -1, -2147483648));
  }
}
