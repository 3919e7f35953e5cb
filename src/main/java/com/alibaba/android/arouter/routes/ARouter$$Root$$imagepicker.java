/*
 * Tells ARouter which group class holds the routes of the ImagePicker group; that class's loadInto
 * runs only when a path in the group is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$imagepicker implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key is the group as written in the paths ("/ImagePicker/..."), which navigation looks up.
    routes.put("ImagePicker", ARouter$$Group$$ImagePicker.class);
  }
}
