package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Records group classes only. Routes are added when each group's loadInto runs.
    routes.put("commom", ARouter$$Group$$commom.class);
    routes.put("diabetes", ARouter$$Group$$diabetes.class);
    routes.put("main", ARouter$$Group$$main.class);
  }
}
